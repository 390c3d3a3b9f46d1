/*
 * Uploads one local file to the root of the user's Dropbox under the same file name and reports
 * the outcome to a Callback. doInBackground stores any failure in error, and onPostExecute uses
 * that field to choose between onError and onSuccess.
 */
package com.pridalix.swm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.cellar.AsyncImageTask;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;

class FileLoadTask extends AsyncImageTask<String, FileMetadata> {
    private final DbxClientV2 client;
    private final Callback callback;
    private Exception error;

    FileLoadTask(DbxClientV2 client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public FileMetadata doInBackground(String... params) {
        String local = params[0];
        File file = new File(local);
        // Only the file name is kept, so "/data/x/backup.db" is uploaded as "/backup.db" and
        // replaces any existing file there.
        String remote = "/" + file.getName();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            FileMetadata out = client.files().uploadBuilder(remote).withMode(WriteMode.OVERWRITE).uploadAndFinish(inputStream);
            return out;
        } catch (DbxException | IOException e) {
            error = e;
            return null;
        }
    }

    @Override
    public void onPostExecute(FileMetadata result) {
        super.onPostExecute(result);
        if (error != null) {
            callback.onError(error);
        } else if (result == null) {
            // A null result with no stored error still counts as a failure and is reported with a
            // null exception.
            callback.onError(null);
        } else {
            callback.onSuccess(result);
        }
    }

    public interface Callback {
        public void onSuccess(FileMetadata file);

        public void onError(Exception e);
    }
}
