// Part of the stand-in for the Dropbox-like cloud client (no registry serves it): uploads and downloads
// files that it really stores in a local folder, remote path "/name" being that folder's file "name".
package cloudfiles;

import cloudcore.CloudException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileRequests {
    private final File root;

    public FileRequests(File root) {
        this.root = root;
    }

    private File stored(String path) throws CloudException {
        if (!path.startsWith("/") || path.length() < 2)
            throw new CloudException("Invalid path: " + path);
        return new File(root, path.substring(1));
    }

    public Upload upload(String path) {
        return new Upload(path);
    }

    public Download download(String path) {
        return new Download(path);
    }

    public class Upload {
        private final String path;

        Upload(String path) {
            this.path = path;
        }

        public Upload withMode(UploadMode mode) {
            return this;
        }

        public RemoteFile send(InputStream in) throws CloudException, IOException {
            File target = stored(path);
            if (!root.isDirectory() && !root.mkdirs())
                throw new CloudException("Cannot reach storage folder " + root);
            long size = Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            in.close();
            return new RemoteFile(path, size);
        }
    }

    public class Download {
        private final String path;

        Download(String path) {
            this.path = path;
        }

        public void writeTo(OutputStream out) throws CloudException, IOException {
            File source = stored(path);
            if (!source.isFile())
                throw new CloudException("Not found: " + path);
            Files.copy(source.toPath(), out);
            out.close();
        }
    }
}
