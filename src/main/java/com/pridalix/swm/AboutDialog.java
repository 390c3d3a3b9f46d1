package com.pridalix.swm;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipFile;

public class AboutDialog extends Dialog {
    /**
     * Kept so that readRawText and onCreate can reach resources and the package manager after
     * construction.
     */
    private Context context = null;

    AboutDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads a raw resource line by line and joins the lines with no separator, so line breaks in
     * the resource do not appear in the result. Returns null if reading throws.
     */
    private String readRawText(int id) {
        InputStream inputStream = context.getResources().openRawResource(id);
        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader buffReader = new BufferedReader(inputReader);
        StringBuilder text = new StringBuilder();
        String line;
        try {
            while ((line = buffReader.readLine()) != null) {
                text.append(line);
            }
            buffReader.close();
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.about);
        setTitle("About SWM");

        TextView legalText = findViewById(R.id.legal_text);
        legalText.setText(readRawText(R.raw.legal));

        // These defaults remain when the package lookup throws, which gives the version line
        // "Version .0".
        String versionName = "";
        int versionCode = 0;

        TextView infoText = findViewById(R.id.info_text);

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            ZipFile zf = new ZipFile(ai.sourceDir);
            long time = zf.getEntry("classes.dex").getTime();
            zf.close();
            SimpleDateFormat.getInstance().format(new Date(time));
        } catch (PackageManager.NameNotFoundException | IOException e) {
            e.printStackTrace();
        }

        String aboutText = readRawText(R.raw.info);
        aboutText = aboutText.replace("COPYRIGHTREPLACE", context.getResources().getString(R.string.Copyright));
        // Example: versionName "2.1" and versionCode 34 produce "Version 2.1.34".
        aboutText = aboutText.replace("REPLACETHISTEXT", "Version " + versionName + "." + versionCode);
        infoText.setText(Html.fromHtml(aboutText));
        TextView orderTag = findViewById(R.id.orderTags);
        Linkify.addLinks(orderTag, Linkify.WEB_URLS);

        TextView cellarCount = findViewById(R.id.cellarCount);
        cellarCount.setText("Bottles in cellar: " + SWMEntryDataSource.countOwned());
        // The count text is computed and set first, then the view is hidden.
        cellarCount.setVisibility(View.GONE);

        TextView consumedCount = findViewById(R.id.consumedCount);
        consumedCount.setText("Consumed bottles: " + SWMEntryDataSource.countConsumed());
        consumedCount.setVisibility(View.GONE);

        TextView dbSize = findViewById(R.id.databaseSize);
        // Formats the size with two decimals in the default locale, so 3.456 becomes "3.46MB".
        dbSize.setText("Database size: " + String.format("%.2f", SWMEntryDataSource.getDatabaseSizeMb()) + "MB");
    }
}
