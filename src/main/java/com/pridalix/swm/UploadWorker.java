/*
 * Background job that encrypts the active database into one backup file in the app's files
 * directory and sends it to Google Drive or Dropbox. doWork gets both clients from ViewEntries and
 * fails early if neither exists or encryption fails; it then uses Drive when the preference says
 * so and Dropbox otherwise. Both uploads run asynchronously, so doWork returns success as soon as
 * an upload has started. Callbacks report each outcome through cloud notifications and delete the
 * local backup only after a successful upload. The Drive listener classes reach this worker's
 * context and driveService through DriveFileListCallback.worker.
 */
package com.pridalix.swm;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.cellar.DriveBackup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;

public class UploadWorker extends Worker
{
	/**
	 * Appended to the files directory path, so every run overwrites the same local backup file.
	 */
	public static String BACKUP_PATH = "/SWMbackup";
	/**
	 * Copy buffer used during encryption: 20 × 1024 = 20480 bytes per read.
	 */
	public static int BUFFER_SIZE = 20 * 1024;
	final Context context;
	/**
	 * Set in doWork and read by the Drive listener classes; null means no Drive connection.
	 */
	DriveBackup driveService = null;
	private DbxClientV2 dropboxClient = null;

	public UploadWorker(Context context, WorkerParameters params) {
		super(context, params);
		this.context = context;
	}

	/**
	 * Starts an asynchronous Dropbox upload of the file at path and returns at once. The callback
	 * reports the outcome and removes the local file only on success.
	 */
	private void uploadToDropbox(final String path) {
		ViewEntries.showCloudNotification(context,"Saving file to Dropbox");
		new FileLoadTask(dropboxClient, new FileLoadTask.Callback() {
			@Override
			public void onError(Exception e) {
				ViewEntries.showCloudNotification(context,"Dropbox save has failed: " + e.getMessage());
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
			}

			@Override
			public void onSuccess(FileMetadata result) {
				ViewEntries.showCloudNotification(context,"Dropbox save has completed");
				//remove the local backup file once uploaded

				try {
					new File(path).delete();
				}
				catch (Exception e)
				{
					com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
				}
			}

		}).execute(path);
	}

	/**
	 * Returns true only when the whole source was encrypted into targetPath. On any exception it
	 * logs to Crashlytics, closes the streams that were opened and returns false, which can leave
	 * a partial target file.
	 */
	private boolean encryptFile(String sourceDB, String targetPath)
	{
		FileInputStream in = null;
		FileOutputStream out = null;
		CipherOutputStream myCipherOutputStream = null;
		
		try
		{
			in = new FileInputStream(sourceDB);
			out = new FileOutputStream(targetPath);
			
			BufferedInputStream inb = new BufferedInputStream(in);
			
			// The AES key is derived with PBKDF2-HMAC-SHA1 over 32768 iterations into 128 bits.
			// The password is SWMEntryDataSource.searchColumns plus a fixed suffix, so the same
			// inputs always give the same key.
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			char[] pass = (SWMEntryDataSource.searchColumns + "CreatedOn").toCharArray();
			byte[] salt = { 0x00, 0x00, 0x00, 0x00, 0x00 }; // placeholder
			int iterations = 32768; 
			PBEKeySpec spec = new PBEKeySpec(pass, salt, iterations, 128);
			SecretKey secretKey = skf.generateSecret(spec);
			SecretKeySpec secret = new SecretKeySpec(secretKey.getEncoded(), "AES");
			
			//Wrap the output stream
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
			// ECB mode takes no IV, so the key alone sets the output for a given input.
			cipher.init(Cipher.ENCRYPT_MODE, secret);
			myCipherOutputStream = new CipherOutputStream(out, cipher);
			BufferedOutputStream outb = new BufferedOutputStream(myCipherOutputStream);
						
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			// Copies chunks of up to BUFFER_SIZE bytes until read returns -1 at the end of the
			// file.
			while ((read = inb.read(buffer)) != -1) 
			{
				outb.write(buffer, 0, read);
			}

			outb.flush();
			
			// Closing the buffered stream also closes the CipherOutputStream, which writes the
			// final padded block; closing only out would lose that block.
			outb.close();
			out.close();
			
			inb.close();
			outb.close();
			in.close();
			return true;
		}
		catch (Exception e1)
		{
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e1);
			try
			{
				if (in != null)
					in.close();
				if (out != null)
					out.close();
				if (myCipherOutputStream != null)
					myCipherOutputStream.close();
			}
			catch (IOException e)
			{
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
		return false;
	}

	/**
	 * Checks for a Drive connection, then lists the remote files. DriveFileListCallback uses that
	 * list to decide whether to create a new remote file or update an existing one.
	 */
	private void uploadToGoogleDrive(final String backupPath) {
		if (driveService == null)
		{
			ViewEntries.showCloudNotification(context,"Google save failed: no connection");
			return;
		}

		ViewEntries.showCloudNotification(context,"Saving file to Google Drive");
			
		// Keeps only the text after the last slash, so a backupPath ending in "/SWMbackup" gives
		// "SWMbackup" as the remote file name.
		String fileNameWithoutPath = backupPath.substring(backupPath.lastIndexOf("/") + 1);
		File backupFile = new File(backupPath);

		// A listing failure only notifies and logs, and the local backup file is kept.
		driveService.listRemoteFilesAsync()
				.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
					@Override
					public void onFailure(Exception exception) {
						ViewEntries.showCloudNotification(context,"Google Drive access failure!");
						com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
					}
				})
				.addOnSuccessListener(new DriveFileListCallback( this, fileNameWithoutPath, backupFile, backupPath));		
	}

	@Override
	public Result doWork() {

		//Verify we are ready;
		boolean useDrive = ViewEntries.isUseDrive(context);
		this.driveService = ViewEntries.getDriveHelper();
		this.dropboxClient = ViewEntries.getDropboxClient();

		// Fails only when neither client exists; one client is enough to go on.
		if (driveService == null && dropboxClient == null) {
			ViewEntries.showCloudNotification(context, "Save has failed: No authorization found");
			return Result.failure();
		}

		// The backup is written to app-private storage before any upload starts.
		String targetFullPath = this.context.getFilesDir().getPath() + BACKUP_PATH;
		if (!encryptFile(SWMEntryDataSource.getActiveDatabasePath(), targetFullPath)) {
			ViewEntries.showCloudNotification(context, "Save has failed: backup could not be written");
			return Result.failure();
		}

		if (useDrive)
			uploadToGoogleDrive(targetFullPath);
		else
			uploadToDropbox(targetFullPath);

        // Returned once an upload has started; the upload's own success or failure is reported
        // later by its callbacks, not through this Result.
        return Result.success();
	}
}
