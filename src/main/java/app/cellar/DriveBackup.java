package app.cellar;

import androidx.annotation.NonNull;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * All Drive calls go through one single-thread executor, so they run one at a time in submission
 * order.
 */
public class DriveBackup {
    private final Executor executor = Executors.newSingleThreadExecutor();

    // Chunk size
    private int chunkSize = 20 * (1024); // 20k

    private final Drive drive;

    public DriveBackup(@NonNull Drive driveService) {
        this.drive = driveService;
    }

    /**
     * Creates a new remote file.
     *
     * @param fileName The file's name on the server.
     * @return The newly created file's ID
     * @throws IOException Thrown if there was an error creating the file.
     */
    private String createRemoteFile(String fileName) throws IOException {
        // New files go under the Drive root with a generic binary MIME type.
        File metadata = new File()
                .setParents(Collections.singletonList("root"))
                .setMimeType("application/octet-stream")
                .setName(fileName);

        File googleFile = drive.files().create(metadata).execute();
        if (googleFile == null) {
            throw new IOException("Null result when requesting file creation.");
        }

        return googleFile.getId();
    }

    /**
     * Lists backed up files.
     *
     * @return A list of backed up files.
     * @throws IOException Thrown if there was an error requesting files.
     */
    private FileList listRemoteFiles() throws IOException {

        // Returns only the first page the service sends; no page token is followed.
        return drive.files().list()
                .setSpaces("drive")
                .execute();

    }

    /**
     * Updates an existing remote file.
     *
     * @param fileName   The updated file's name.
     * @param fileId     The ID of the file to update.
     * @param localFile The local file to upload.
     * @return Always null.
     * @throws IOException Thrown if there was an error uploading the file.
     */
    private Void updateRemoteFile(String fileName, java.io.File localFile, String fileId) throws IOException {
        // Create a File containing any metadata changes.
        File metadata = new File().setName(fileName);

        // Convert content to an AbstractInputStreamContent instance.
        FileContent contentStream = new FileContent("application/octet-stream", localFile);

        // Update the metadata and contents.
        drive.files().update(fileId, metadata, contentStream).execute();

        // The Void return lets this method be wrapped as a Callable by updateRemoteFileAsync.
        return null;
    }

    /**
     * Async version of {@code createRemoteFile}
     *
     * @param fileName The file's name on the server.
     * @return An async result containing the file's ID.
     */
    public Task<String> createRemoteFileAsync(final String fileName) {
        // createRemoteFile's IOException may escape from this Callable rather than being caught
        // here.
        return Tasks.call(executor, () -> createRemoteFile(fileName));
    }

    /**
     * Async version of {@code listRemoteFiles}
     *
     * @return An async result containing the backed up files.
     */
    public Task<FileList> listRemoteFilesAsync() {
        return Tasks.call(executor, this::listRemoteFiles);
    }

    /**
     * Downloads a remote file asynchronously.
     *
     * @param fileId         The ID of the file to download.
     * @param destinationPath The local file to store the downloaded contents.
     *
     * @return Pair of fileName and path to downloaded file
     */
    public Task<Pair<String,String>> downloadFile(final String fileId, final String destinationPath) {
        return Tasks.call(executor, new Callable<Pair<String, String>>() {
            @Override
            public Pair<String, String> call() throws IOException {
                // A failure in the name lookup or while streaming below fails the task.
                String fileName = drive.files().get(fileId).execute().getName();
                // Stream the file's contents.
                try (InputStream is = drive.files().get(fileId).executeMediaAsInputStream();
                     OutputStream os = new FileOutputStream(destinationPath)) {
                    // chunkSize is 20 * 1024 = 20480 bytes per read.
                    byte[] buffer = new byte[chunkSize];
                    int len;
                    // read returns -1 at the end, and the last read may fill only part of the
                    // buffer, so just len bytes are written.
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    // Rethrown, so no partial or missing local file is handed on as a download.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw e;
                }

                // First value is the remote file name, second the local destination path.
                return Pair.create(fileName, destinationPath);
            }
        });
    }

    /**
     * Async version of {@code updateRemoteFile}
     *
     * @param fileName   The updated file's name.
     * @param fileId     The ID of the file to update.
     * @param localFile The local file to upload.
     * @return An async result.
     */
    public Task<Void> updateRemoteFileAsync(final String fileId, final String fileName, final java.io.File localFile) {
        // Parameter order differs from updateRemoteFile: fileId comes first here, fileName first
        // there.
        return Tasks.call(executor, () -> updateRemoteFile(fileName, localFile, fileId));
    }
}
