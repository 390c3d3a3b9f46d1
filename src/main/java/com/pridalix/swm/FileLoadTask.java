package com.pridalix.swm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.cellar.AsyncImageTask;
import cloudclient.DropboxSession;
import cloudcore.CloudException;
import cloudfiles.RemoteFile;
import cloudfiles.UploadMode;

/**
 * Uploads the local file at params[0] to the remote root under the same name. For example,
 * "a/b/c.db" goes to "/c.db".
 */
class FileLoadTask extends AsyncImageTask<String, RemoteFile> {
    private final DropboxSession client;
    private final Callback callback;
    private Exception error;

    FileLoadTask(DropboxSession client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public RemoteFile doInBackground(String... params) {
        String local = params[0];
        File file = new File(local);
        String remote = "/" + file.getName();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            RemoteFile out = client.files().upload(remote).withMode(UploadMode.DEFAULT).send(inputStream);
            return out;
        } catch (CloudException | IOException e) {
            error = e;
            return null;
        }
    }

    @Override
    public void onPostExecute(RemoteFile result) {
        super.onPostExecute(result);
        // onError can receive null when the upload returns no file without throwing, so callbacks
        // must handle a null exception.
        if (error != null) {
            callback.onError(error);
        } else if (result == null) {
            callback.onError(null);
        } else {
            callback.onSuccess(result);
        }
    }

    public interface Callback {
        public void onSuccess(RemoteFile file);

        public void onError(Exception e);
    }
}
