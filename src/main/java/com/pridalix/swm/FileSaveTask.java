/*
 * Downloads the file with the same name from the Dropbox root into a local path. onPostExecute
 * reports either the local File or the stored exception to a Callback.
 */
package com.pridalix.swm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cellar.AsyncImageTask;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;

class FileSaveTask extends AsyncImageTask<String, File> {
    private final DbxClientV2 client;
    private final Callback callback;
    private Exception error;

    FileSaveTask(DbxClientV2 client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public File doInBackground(String... params) {
        String local = params[0];
        File file = new File(local);
        // Opening the stream creates or truncates the local file before the download begins, so a
        // failed download leaves it empty or only partly written.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            client.files().download("/" + file.getName()).download(outputStream);
        } catch (DbxException | IOException e) {
            error = e;
            return null;
        }

        // Reached only when the download finished without an exception.
        return file;
    }

    @Override
    public void onPostExecute(File result) {
        super.onPostExecute(result);
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(result);
        }
    }

    public interface Callback {
        public void onSuccess(File file);

        public void onError(Exception e);
    }
}
