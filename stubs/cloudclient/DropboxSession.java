// Stand-in for the Dropbox-like cloud client (no registry serves it): a session over a local folder
// that keeps the files it is given.
package cloudclient;

import cloudfiles.FileRequests;

import java.io.File;

public class DropboxSession {
    private final FileRequests files;

    public DropboxSession(File folder) {
        files = new FileRequests(folder);
    }

    public FileRequests files() {
        return files;
    }
}
