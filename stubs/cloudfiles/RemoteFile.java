// Part of the stand-in for the Dropbox-like cloud client (no registry serves it): a stored file.
package cloudfiles;

public class RemoteFile {
    final String path;
    final long size;

    RemoteFile(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
