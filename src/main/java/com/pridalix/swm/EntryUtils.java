/*
 * Static helpers shared by the entry screens. The insert and update helpers write cellar entries,
 * wine bottles and wishes to the content provider as ContentValues stamped with the current time,
 * and queryEntry reads one record back. Camera capture runs in steps: createImageFile records a
 * temp path in SWM.capturedPhotoPath, dispatchTakePicture launches the camera with request code
 * 103, and loadRotatedBitmap later reads, scales, rotates and deletes that file. Permission
 * requests use code 29, and the remaining helpers start autocomplete loading and show toasts,
 * snackbars and an exit prompt.
 */
package com.pridalix.swm;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import cellar.SyncHelper;
import app.cellar.WineRecord;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EntryUtils {

    static String validTag = "APvalid";
    private static String cachedPath;
    /**
     * Holds the last result of hasCamera.
     */
    private static boolean cameraAvailable;

    /**
     * Inserts a cellar entry row with CreatedOn and UpdatedOn set to the same instant. The return
     * value depends on the URI the provider returns: null gives 0, and any non-null URI gives -1.
     * The special "LimitHit" URI also shows the limit toast.
     */
    public static long insertEntry(WineRecord wm, Context ctx) {

        long now = new Date().getTime();

        ContentValues values = new ContentValues();

        values.put("_id", wm.id);
        values.put("WineID", wm.wineId);
        values.put("Price", wm.price);
        // String fields are trimmed before they are stored, so a null location or purchase
        // location throws here.
        values.put("Location", wm.location.trim());
        values.put("Size", wm.size);
        values.put("Status", wm.status);
        values.put("PurchaseLocation", wm.purchaseLocation.trim());
        values.put("CellarDate", wm.cellarDate);
        values.put("ConsumeDate", wm.consumeDate);
        values.put("CreatedOn", now);
        values.put("UpdatedOn", now);

        SyncHelper syncHelper = ViewEntries.syncHelper;
        Uri insertUri = ctx.getContentResolver().insert(SWMEntryDataSource.swmEntryUri, values);

        if (insertUri != null) {
            if (insertUri.toString().equals("LimitHit")) {
                showLimitToast(ctx);
            }
            return -1;
        }
        return 0;
    }

    /**
     * Follows the same result rules as insertEntry, for the wine table. The exception is that when
     * suppressLimitToast is true, a "LimitHit" URI returns -2 and shows no toast, so the caller
     * can tell the limit apart from other failures and report it itself.
     */
    public static long insertBottle(WineRecord wm, Context ctx, boolean suppressLimitToast) {

        long now = new Date().getTime();

        ContentValues values = new ContentValues();

        values.put("_id", wm.id);
        values.put("Picture", wm.picture);
        values.put("Vintage", wm.vintage);
        values.put("Winery", wm.winery.trim());
        values.put("WineName", wm.wineName.trim());
        values.put("Value", wm.value);
        values.put("Type", wm.type);
        values.put("DrinkStart", wm.drinkStart);
        values.put("DrinkEnd", wm.drinkEnd);
        values.put("UA", wm.ua);
        values.put("TastingNotes", wm.tastingNotes.trim());
        values.put("TastedWith", wm.tastedWith.trim());
        values.put("UserRating", wm.userRating);
        values.put("SNRating", wm.snRating);
        values.put("CreatedOn", now);
        values.put("UpdatedOn", now);
        // FullText joins the untrimmed vintage, winery and name with single spaces, so 2015,
        // "Opus", "One" give "2015 Opus One".
        values.put("FullText", wm.vintage + " " + wm.winery + " " + wm.wineName);

        Uri insertUri = ctx.getContentResolver().insert(SWMEntryDataSource.wineEntryUri, values);

        if (insertUri != null) {
            if (insertUri.toString().equals("LimitHit")) {

                if (suppressLimitToast) {
                    return -2;
                }

                showLimitToast(ctx);
            }
            return -1;
        }
        return 0;
    }

    /**
     * Inserts a wish row using the same result rules as insertEntry.
     */
    public static long insertWish(WineRecord wm, Context ctx) {

        long now = new Date().getTime();

        ContentValues values = new ContentValues();

        values.put("_id", wm.id);
        values.put("WineID", wm.wineId);
        values.put("WishedAt", wm.wishedAt.trim());
        values.put("WishedWith", wm.wishedWith.trim());
        values.put("WishedSize", wm.wishedSize);
        values.put("PossPrice", wm.possPrice);
        values.put("CreatedOn", now);
        values.put("UpdatedOn", now);

        SyncHelper syncHelper = ViewEntries.syncHelper;
        Uri insertUri = ctx.getContentResolver().insert(SWMEntryDataSource.wishEntryUri, values);

        if (insertUri != null) {
            if (insertUri.toString().equals("LimitHit")) {
                showLimitToast(ctx);
            }
            return -1;
        }
        return 0;
    }

    /**
     * The dialog cannot be cancelled, so it closes only through Yes, which runs listener, or No,
     * which does nothing.
     */
    public static void showExitConfirm(Context ctx, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setCancelable(false);
        alert.setTitle("Confirm");
        alert.setMessage("Are you sure you want to exit?");
        alert.setPositiveButton("Yes", listener);
        alert.setNegativeButton("No", null);
        alert.show();
    }

    /**
     * Creates an empty JPEG file in the app cache directory and stores its absolute path in
     * SWM.capturedPhotoPath for loadRotatedBitmap to use. createTempFile adds its own characters
     * between the prefix and the suffix, so two calls in the same second still get different
     * files.
     */
    private static File createImageFile(AppCompatActivity ctx) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = ctx.getCacheDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        SWM.capturedPhotoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Queries the table named by uriKey, passing id as the selection string, and maps the cursor's
     * first row through SWMEntryDataSource.readEntry. A null cursor gives null.
     */
    public static WineRecord queryEntry(String id, String uriKey, Context ctx) {

        Cursor cursor = ctx.getContentResolver().query(SWMEntryDataSource.uriForTable(uriKey), new String[]{String.valueOf(1)}, id, null, null);
        WineRecord wr = null;
        if (cursor != null) {
            // The result of moveToFirst is not checked, so an empty cursor is passed to readEntry
            // unchanged.
            cursor.moveToFirst();
            wr = SWMEntryDataSource.readEntry(cursor, uriKey);
            cursor.close();
        }
        return wr;
    }

    static String getCachedPath() {
        return cachedPath;
    }

    /**
     * Reads the photo at SWM.capturedPhotoPath, scales its longer side to 1024 pixels, rotates it
     * to match its EXIF orientation and deletes the file. Without read permission it requests
     * permissions with code 29 and returns null, so the caller has to retry after the user grants
     * them.
     */
    public static Bitmap loadRotatedBitmap(int type, Context c) {
        int permissionCheck = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AppCompatActivity) c, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 29);
            return null;

        }

        BitmapFactory.Options bmpfo = new BitmapFactory.Options();
        bmpfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(SWM.capturedPhotoPath, bmpfo);
        // BitmapFactory treats a sample size of 0 like 1, so the whole image is decoded before
        // scaleBitmap shrinks it.
        bmpfo.inSampleSize = 0;
        bmpfo.inJustDecodeBounds = false;
        Bitmap mBitmap = BitmapFactory.decodeFile(SWM.capturedPhotoPath, bmpfo);
        mBitmap = scaleBitmap(mBitmap, 1024);
        Matrix matrix = new Matrix();

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(SWM.capturedPhotoPath);
        } catch (IOException e2) {
        }
        // If the EXIF data cannot be read, orientation stays undefined and matches no case, so no
        // rotation is applied.
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        if (exif != null)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                // A 90 or 270 degree rotation swaps width and height, so 1024x768 becomes
                // 768x1024.
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                break;
        }

        // Deletes the temp file after decoding, so the same capture cannot be loaded a second
        // time.
        new File(SWM.capturedPhotoPath).delete();

        return mBitmap;
    }

    /**
     * Scales so that the longer side equals maxSize while keeping the aspect ratio, and smaller
     * images are enlarged. For example, 4000x3000 gives 1024x768, 3000x4000 gives 768x1024, and
     * 500x400 gives 1024x819. A square image is not counted as landscape but still ends up maxSize
     * by maxSize.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        float aspectRatio = ((float) bitmap.getWidth() / (float) bitmap.getHeight());
        boolean landscape = (aspectRatio > 1F);

        int width = (landscape ? maxSize : (int) (maxSize * aspectRatio));
        int height = (landscape ? (int) (maxSize / aspectRatio) : maxSize);

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean hasCamera(Context ctx) {
        cameraAvailable = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        return cameraAvailable;
    }

    /**
     * The returned listener starts a capture only when a camera exists and both camera and
     * storage-read permissions are held. Otherwise it shows a toast, or requests both permissions
     * with code 29, and the user must tap again after granting them.
     */
    public static View.OnClickListener createCameraClickListener(final AppCompatActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasCamera(v.getContext())) {
                    Toast.makeText(v.getContext(), "No camera!", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean cameraPermitted = (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                boolean filePermitted = (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                if (cameraPermitted && filePermitted) {
                    dispatchTakePicture(activity);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 29);
                }
            }
        };
    }

    /**
     * Requests both permissions together if either is missing. The outcome arrives in the
     * activity's permission callback with code 29.
     */
    static void requestCameraPermissions(AppCompatActivity activity) {
        boolean cameraPermitted = (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        boolean filePermitted = (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        if (!cameraPermitted || !filePermitted)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 29);
    }

    /**
     * Starts one AutoCompleteTask per mode, filling the four suggestion fields independently of
     * each other.
     */
    public static void loadAutoCompleteSuggestions(AppCompatActivity ctx) {
        new AutoCompleteTask(ctx, 1).execute();
        new AutoCompleteTask(ctx, 2).execute();
        new AutoCompleteTask(ctx, 3).execute();
        new AutoCompleteTask(ctx, 4).execute();
    }


    public static void showLimitToast(Context ctx) {
        Toast.makeText(ctx, "Cannot add more than 25 bottles in this version.", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null view is ignored, so callers can pass a view that may not exist yet. The snackbar's
     * message text is set to white.
     */
    static void showSnackbar(View view, String text) {

        if (view == null) {
            return;
        }

        Snackbar sb = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        View v = sb.getView();
        TextView text_view = v.findViewById(R.id.snackbar_text);
        text_view.setTextColor(Color.WHITE);
        sb.show();
    }

    /**
     * Launches a camera app to write a full-size photo into a new cache file shared through the
     * app's FileProvider authority. The result returns to the activity with request code 103,
     * after which loadRotatedBitmap reads the file. If the file cannot be created, the error is
     * sent to Crashlytics and nothing is launched.
     */
    public static void dispatchTakePicture(AppCompatActivity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createImageFile(activity);
        } catch (IOException ex) {
            // Error occurred while creating the File
            FirebaseCrashlytics.getInstance().recordException(ex);
            Toast.makeText(activity, "Cannot capture image!", Toast.LENGTH_SHORT).show();

            return;
        }
        Uri photoURI = FileProvider.getUriForFile(activity, "com.pridalix.swm.fileprovider", photoFile);
        // The camera writes the full-size photo to this URI, which is the file whose path is
        // stored in SWM.capturedPhotoPath.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        takePictureIntent.putExtra("photoURIString", photoFile);
        activity.startActivityForResult(takePictureIntent, 103);
    }

    /**
     * Updates the cellar entry selected by wm.id, changing only the editable fields and UpdatedOn,
     * while CreatedOn, _id and WineID keep their stored values. Returns 1 whatever the update
     * reports.
     */
    public static long updateEntry(WineRecord wm, Context ctx) {


        long now = new Date().getTime();

        ContentValues values = new ContentValues();
        values.put("Price", wm.price);
        values.put("Location", wm.location.trim());
        values.put("Size", wm.size);
        values.put("Status", wm.status);
        values.put("PurchaseLocation", wm.purchaseLocation.trim());
        values.put("ConsumeDate", wm.consumeDate);
        values.put("CellarDate", wm.cellarDate);
        values.put("UpdatedOn", now);

        SyncHelper syncHelper = ViewEntries.syncHelper;
        ctx.getContentResolver().update(SWMEntryDataSource.swmEntryUri, values, wm.id, null);
        return 1;
    }

    /**
     * Applies the same update pattern to the wine row, rebuilding FullText so it matches the
     * edited vintage, winery and name.
     */
    public static long updateBottle(WineRecord wm, Context ctx) {

        long now = new Date().getTime();

        ContentValues values = new ContentValues();

        values.put("Picture", wm.picture);
        values.put("Vintage", wm.vintage);
        values.put("Winery", wm.winery.trim());
        values.put("WineName", wm.wineName.trim());
        values.put("Value", wm.value);
        values.put("Type", wm.type);
        values.put("DrinkStart", wm.drinkStart);
        values.put("DrinkEnd", wm.drinkEnd);
        values.put("UA", wm.ua);
        values.put("TastingNotes", wm.tastingNotes.trim());
        values.put("TastedWith", wm.tastedWith.trim());
        values.put("UserRating", wm.userRating);
        values.put("SNRating", wm.snRating);
        values.put("UpdatedOn", now);
        values.put("FullText", wm.vintage + " " + wm.winery + " " + wm.wineName);

        ctx.getContentResolver().update(SWMEntryDataSource.wineEntryUri, values, wm.id, null);
        return 1;
    }

    /**
     * Applies the same update pattern to the wish row, changing only the wish fields and
     * UpdatedOn.
     */
    public static long updateWish(WineRecord wm, Context ctx) {

        long now = new Date().getTime();

        ContentValues values = new ContentValues();

        values.put("WishedAt", wm.wishedAt.trim());
        values.put("WishedSize", wm.wishedSize);
        values.put("WishedWith", wm.wishedWith.trim());
        values.put("PossPrice", wm.possPrice);
        values.put("UpdatedOn", now);

        SyncHelper syncHelper = ViewEntries.syncHelper;
        ctx.getContentResolver().update(SWMEntryDataSource.wishEntryUri, values, wm.id, null);
        return 1;
    }

}
