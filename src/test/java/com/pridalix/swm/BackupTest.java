package com.pridalix.swm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.model.FileList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import standin.DriveServer;
import standin.DropboxServer;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final DriveServer drive = new DriveServer();
    private final DropboxServer dropbox = new DropboxServer();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshAppState();
        prefs = PreferenceManager.getDefaultSharedPreferences(TestSupport.context());
        TestSupport.acceptEula();
        TestSupport.addBottle("w1", "2015", "Estate", "Old Oak", "In Cellar");
        drive.start();
        TestSupport.startWorkManager();
    }

    @After
    public void tearDown() throws Exception {
        drive.stop();
        dropbox.stop();
    }

    /** Starts the main screen, backs up from its menu and waits for the given outcome. */
    private static void backUpFromMainScreen(String outcome) {
        ViewEntries activity = Robolectric.buildActivity(ViewEntries.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.backup_now);
        TestSupport.waitFor(() -> outcome.equals(lastNotification()));
    }

    private static String lastNotification() {
        NotificationManager manager = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The database file the backup was made of, as the backup's key decrypts it. */
    private static byte[] decrypt(byte[] backup) throws Exception {
        PBEKeySpec spec = new PBEKeySpec((SWMEntryDataSource.searchColumns + "CreatedOn").toCharArray(), new byte[5], 32768, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(backup);
    }

    private static byte[] database() throws Exception {
        return Files.readAllBytes(new java.io.File(SWMEntryDataSource.getActiveDatabasePath()).toPath());
    }

    @Test
    public void driveBackupCreatesThenReplacesTheFileAndDownloadsItBack() throws Exception {
        prefs.edit().putBoolean("use_drive", true).putString("drive_root_url", drive.rootUrl()).commit();
        backUpFromMainScreen("Google Drive save has completed");
        assertEquals(1, drive.fileCount());
        assertArrayEquals(database(), decrypt(drive.content("SWMbackup")));
        java.io.File local = new java.io.File(TestSupport.context().getFilesDir(), "SWMbackup");
        assertFalse(local.exists());

        TestSupport.addBottle("w2", "2016", "Estate", "Young Vine", "In Cellar");
        NotificationManager manager = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        backUpFromMainScreen("Google Drive save has completed");
        assertEquals(1, drive.fileCount());
        assertArrayEquals(database(), decrypt(drive.content("SWMbackup")));

        Task<FileList> list = ViewEntries.getDriveHelper().listRemoteFilesAsync();
        TestSupport.waitFor(list::isComplete);
        java.io.File restored = new java.io.File(TestSupport.context().getCacheDir(), "restored");
        Task<Pair<String, String>> download =
                ViewEntries.getDriveHelper().downloadFile(list.getResult().getFiles().get(0).getId(), restored.getPath());
        TestSupport.waitFor(download::isComplete);
        assertEquals("SWMbackup", download.getResult().first);
        assertArrayEquals(drive.content("SWMbackup"), Files.readAllBytes(restored.toPath()));

        // A download that cannot be written fails instead of naming a file that is not there.
        Task<Pair<String, String>> unwritable = ViewEntries.getDriveHelper().downloadFile(
                list.getResult().getFiles().get(0).getId(), new java.io.File(restored, "restored").getPath());
        TestSupport.waitFor(unwritable::isComplete);
        assertFalse(unwritable.isSuccessful());
    }

    @Test
    public void dropboxBackupStoresTheFileThatFileSaveTaskBringsBack() throws Exception {
        dropbox.start();
        prefs.edit().putString("dropbox_token", "token").commit();
        backUpFromMainScreen("Dropbox save has completed");
        byte[] stored = dropbox.content("/SWMbackup");
        assertArrayEquals(database(), decrypt(stored));

        java.io.File restored = new java.io.File(TestSupport.context().getCacheDir(), "SWMbackup");
        final java.io.File[] result = new java.io.File[1];
        new FileSaveTask(ViewEntries.getDropboxClient(), new FileSaveTask.Callback() {
            @Override
            public void onSuccess(java.io.File file) {
                result[0] = file;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        }).execute(restored.getPath());
        TestSupport.waitFor(() -> result[0] != null);
        assertArrayEquals(stored, Files.readAllBytes(restored.toPath()));
    }

    @Test
    public void withNoCloudLinkedTheBackupFails() {
        backUpFromMainScreen("Save has failed: No authorization found");
    }
}
