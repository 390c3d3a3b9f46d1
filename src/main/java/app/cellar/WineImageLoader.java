/*
 * Loads the picture for one wine into a list ImageView. The constructor tags the view with the
 * wine id. doInBackground reads the wine's Picture blob through the content resolver, downloads it
 * when the blob holds an http URL or decodes it otherwise, and scales it to fit a 120 dp square.
 * onPostExecute shows the bitmap or the bottle placeholder only while the view still carries the
 * same tag.
 */
package app.cellar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pridalix.swm.R;
import com.pridalix.swm.SWMEntryDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class WineImageLoader extends AsyncImageTask<Object, Bitmap> {
	private final WeakReference<ImageView> imageViewRef;

	private int expectedTag = 0;
	
	private final int maxSize;

	/**
	 * A later loader for the same reused view overwrites the tag, which is how older loaders
	 * detect stale results. For example, density 2.0 gives maxSize 240 pixels.
	 */
	WineImageLoader(ImageView imageView, int wineId, float density) {
		imageViewRef = new WeakReference<>(imageView);

		imageView.setTag(wineId);
		
		expectedTag = wineId;
		
		maxSize = Math.round(120.0f * density);
	}
	
    private Bitmap downloadBitmap(String strUrl) {
    	ImageView imageView = imageViewRef.get();
    	// Skips the network fetch when the view is gone or already rebound to a different wine.
    	if(imageView == null || ((Integer)imageView.getTag()) != expectedTag)
    		return null;

    	try (InputStream is = (InputStream) FirebasePerfUrlConnection.getContent(new URL(strUrl))) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

    	return null;
    }

    @Override
    public Bitmap doInBackground(Object... params) {
		// Find the wine image

		String wineId = (String) params[1];

		Context context = (Context) params[2];

		// wineId is passed as the query's selection. Only the first row's Picture is used, and the
		// cursor is closed before any decoding.
		Cursor c = context.getContentResolver().query(SWMEntryDataSource.wineEntryUri,
				new String[]{String.valueOf(3)}, wineId, null, null);
		byte[] picture = null;
		if(c!=null && c.moveToFirst())
			picture = c.getBlob(c.getColumnIndex("Picture"));
		if(c!=null)
			c.close();

		if (picture != null) {
			if (picture.length > 0) {
				Bitmap wineBitmap;
				// A blob starting with the bytes of "http" is treated as URL text; anything else
				// is treated as encoded image data.
				if(picture[0] == 'h' && picture[1] == 't' && picture[2] == 't' && picture[3] == 'p')
				{
					wineBitmap = downloadBitmap(new String(picture));
				}
				else
				{
					wineBitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
				}

				if(wineBitmap != null) {

					int width = wineBitmap.getWidth();
					int height = wineBitmap.getHeight();

					// Fits the bitmap within maxSize on both sides while keeping its aspect ratio,
					// and enlarges small images too. For example, with maxSize 240 a 480 by 960
					// image is scaled by 0.25 to 120 by 240.
					float scale = Math.min(((float) maxSize / width),
							((float) maxSize / height));
					Matrix matrix = new Matrix();
					matrix.postScale(scale,scale);

					Bitmap scaledBitmap = Bitmap.createBitmap(wineBitmap.copy(wineBitmap.getConfig(), false), 0, 0, width, height, matrix, true);

					wineBitmap.recycle();
					wineBitmap = scaledBitmap;
				}

				return wineBitmap;
			}
		}
		return null;
	}
	
	@Override
	public void onPostExecute(Bitmap bmp) {
		ImageView imageView = imageViewRef.get();
		// A missing view or a changed tag means the row now shows another wine, so the bitmap is
		// recycled instead of shown.
		if (imageView != null && ((int) imageView.getTag()) == expectedTag) {
			if(bmp != null) {
				imageView.setImageBitmap(bmp);
			}
			else {
				imageView.setImageResource(R.drawable.bottle_logo);
			}
		}
		else if(bmp != null) {
			bmp.recycle();
		}
	}

}
