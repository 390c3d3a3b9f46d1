/*
 * Shows a license dialog until the user agrees to it. showEula checks a boolean preference. If the
 * preference is unset, it reads the raw eula resource as HTML and shows it under a title made of
 * the app name and version. Agree stores true in the preference, and Cancel finishes the activity.
 * The activity is held in a static field set by the constructor, so an instance must be built
 * before the static readRawResource is used.
 */
package app.cellar;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pridalix.swm.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/***
 *  implements the EULA dialog
 */
public class EulaDialog {
    /**
     * Because the field is static, every instance and the static readRawResource share it, and the
     * most recently constructed instance sets it.
     */
    private static AppCompatActivity activity;

    public EulaDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    private PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        try {
            // If the lookup fails, null is returned, and showEula reads versionName from this
            // result.
            pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String readRawResource(int resourceId) {
        String result = null;
        InputStream inputStream = activity.getResources().openRawResource(resourceId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            // readLine strips line endings, so the lines are joined with nothing between them. On
            // an IOException the method returns null.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            result = stringBuilder.toString();
        } catch (IOException e) {
        }

        return result;
    }

    /**
     * The key has no version in it, so one acceptance covers every later version of the app.
     */
    private String eulaPrefKey = "eula_";
    public void showEula() {
        PackageInfo versionInfo = getPackageInfo2();

        final String eulaKey = eulaPrefKey;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // With a default of false, the dialog is shown on the first run and after preferences are
        // cleared.
        boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
        if (!hasBeenShown) {

            // Show the Eula
            String eulaText = readRawResource(R.raw.eula);
            String title = activity.getString(R.string.app_name) +" v" +versionInfo.versionName;

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(Html.fromHtml(eulaText))
                    .setPositiveButton("Agree", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Remember that the EULA was accepted.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(eulaKey, true);
                            // commit writes to disk synchronously before the dialog is dismissed.
                            editor.commit();
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Close the activity as they have declined the EULA
                            activity.finish();
                        }

                    })
                    .create();
            // The message TextView exists only after show(), so it is looked up afterwards to set
            // its text size to 10.
            dialog.show();
            TextView tw = (TextView) dialog.findViewById(android.R.id.message);
            tw.setTextSize(10) ;
        }
    }
}
