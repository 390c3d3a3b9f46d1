/*
 * Shows the user's preferences as checkboxes, saves each change straight to the default
 * SharedPreferences, and offers data clearing and Google sign-out. onCreate loads the stored
 * values into the boxes, and onCheckBox writes them back under the same keys; do_not_use_NFC is
 * the key ScanActivity reads to open the QR scanner at once. Data clearing goes from a static
 * confirm dialog to ClearDataTask, which sends one query to the entry content provider behind a
 * progress dialog. The useDrive field follows the Drive checkbox and controls whether the sign-out
 * button is visible.
 */
package com.pridalix.swm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.cellar.AsyncImageTask;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public class SettingsActivity extends AppCompatActivity
{
	/**
	 * Loaded from use_drive in onCreate and flipped in onCheckBox, so it matches the box only
	 * while every change goes through onCheckBox.
	 */
	Boolean useDrive = false;

	/**
	 * Static, so it needs only a Context and not this activity. erase true asks to wipe
	 * everything, false asks to delete unused entries, and the same flag is passed to
	 * ClearDataTask.
	 */
	public static void showConfirmDialog(Context context, final boolean erase)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Confirm action...");
		
		if (erase)
			builder.setMessage("Are you sure you want erase everything?");
		else
			builder.setMessage("Are you sure you want to delete all unused wine entries?");
		
		builder.setIconAttribute(android.R.attr.alertDialogIcon);
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{				
				// The clearing task starts only after YES; NO just cancels the dialog.
				new ClearDataTask(context).execute(erase);
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		
		builder.show();
	}

	/**
	 * Runs one database clearing operation behind a progress dialog, using the constructor's
	 * context for both the dialog and the content resolver.
	 */
	static class ClearDataTask extends AsyncImageTask<Boolean, Void>
	{
		Context context;
		ProgressDialog progressDialog;
		
		public ClearDataTask(Context c1)
		{
			context = c1;
		}

		@Override
		public void onPreExecute()
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Performing database operation... this may take some time.");
			// Not cancelable, so the user cannot dismiss the dialog while the operation is
			// running.
			progressDialog.setCancelable(false);
			progressDialog.show();
         }

		@Override
		public Void doInBackground(Boolean... params)
		{
			// The operation is chosen by a one-element projection sent to the provider at
			// SWMEntryDataSource.baseUri: 11 when erasing, 9 otherwise.
			if (params[0])
				context.getContentResolver().
										query(SWMEntryDataSource.baseUri, new String[] {String.valueOf(11)}, null, null, null);
			else
				context.getContentResolver().
										query(SWMEntryDataSource.baseUri, new String[] {String.valueOf(9)}, null, null, null);
			
			return null;
		}
			
		@Override
		public void onPostExecute(Void outputResults)
		{
			//close the progress dialog
			if (progressDialog != null)
			{
				// Both checks avoid dismissing a dialog that was never created or is no longer
				// showing.
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();	
				}
			}
		}
	  }

	/**
	 * Builds a client with the default sign-in options plus the Drive per-file scope, then signs
	 * out. On success the sign-out button is hidden; on failure only a snackbar appears.
	 */
	public void googleSignOutClick(View v)
	{
		GoogleSignInOptions signInOptions =
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
						.build();

		GoogleSignIn.getClient(this, signInOptions).signOut()
				.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						EntryUtils.showSnackbar(findViewById(R.id.settingsCoordinatorLayout), "Disconnect failed!");
					}
				})
				.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void v) {
						EntryUtils.showSnackbar(findViewById(R.id.settingsCoordinatorLayout), "Disconnect successful");
						findViewById(R.id.signOutButton).setVisibility(View.INVISIBLE);

					}
				});
	}

	/**
	 * Shared click handler for the settings checkboxes. The view id picks the preference key, and
	 * the box's new checked state is stored under it; an unknown id commits an empty edit.
	 */
	public void onCheckBox(View v)
	{
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPrefs.edit();
		
		switch(v.getId())
		{
			case R.id.socialcheckBox:
				editor.putBoolean("share_when_consumed", ((CheckBox)v).isChecked());
				break;
				
			case R.id.notagscheckBox:
				editor.putBoolean("do_not_use_tags", ((CheckBox)v).isChecked());
				break;
				
			case R.id.noNFCcheckBox:
				editor.putBoolean("do_not_use_NFC", ((CheckBox)v).isChecked());			
				break;
				
			case R.id.useDropboxCheckBox:
				editor.putBoolean("use_drive", ((CheckBox)v).isChecked());

				// Flipped rather than read from the box, so it depends on useDrive matching the
				// box before the click. The sign-out button is shown only while Drive is enabled.
				useDrive = !useDrive;
				if (useDrive)
					findViewById(R.id.signOutButton).setVisibility(View.VISIBLE);
				else
					findViewById(R.id.signOutButton).setVisibility(View.INVISIBLE);

				break;
		}
		
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Any exception, such as a null action bar, is sent to Crashlytics and swallowed; the
		// controls keep whatever was set before it.
		try
		{
			useDrive = sharedPrefs.getBoolean("use_drive", false);
			((CheckBox) findViewById(R.id.socialcheckBox)).setChecked(sharedPrefs.getBoolean("share_when_consumed", false));
			((CheckBox) findViewById(R.id.notagscheckBox)).setChecked(sharedPrefs.getBoolean("do_not_use_tags", false));
			((CheckBox) findViewById(R.id.noNFCcheckBox)).setChecked(sharedPrefs.getBoolean("do_not_use_NFC", false));
			((CheckBox) findViewById(R.id.useDropboxCheckBox)).setChecked(useDrive);
			// The sign-out button is only made visible here; onCreate never hides it.
			if (useDrive)
				findViewById(R.id.signOutButton).setVisibility(View.VISIBLE);
			
			getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		catch (Exception e)
		{
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
		}
     }
}
