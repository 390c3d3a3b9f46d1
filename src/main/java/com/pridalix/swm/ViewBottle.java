package com.pridalix.swm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.cellar.WineRecord;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows one cellar entry, wine or wish, and starts the edit, add-a-bottle and copy modes of
 * AddEditCellarActivity.
 */
public class ViewBottle extends AppCompatActivity {
    public static final String ARG_ENTRY_ID = "entry_id";
    public static final String ARG_ENTRY_TABLE = "entry_table";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewbottle);
    }

    /** Filled on each return, so the values an edit saved are shown. */
    @Override
    protected void onResume() {
        super.onResume();
        String table = getIntent().getStringExtra(ARG_ENTRY_TABLE);
        final WineRecord wine = EntryUtils.queryEntry(getIntent().getStringExtra(ARG_ENTRY_ID), table, this);
        if (wine == null) {
            Toast.makeText(this, "Entry not found!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        Bitmap picture = wine.picture == null ? null : BitmapFactory.decodeByteArray(wine.picture, 0, wine.picture.length);
        ImageView pictureView = findViewById(R.id.bottlePicture);
        if (picture != null)
            pictureView.setImageBitmap(picture);
        else
            pictureView.setImageResource(R.drawable.bottle_logo);

        ((TextView) findViewById(R.id.bottleTitle)).setText(wine.vintage + " " + wine.winery + " " + wine.wineName);
        ((TextView) findViewById(R.id.bottleType)).setText(wine.type);
        ((RatingBar) findViewById(R.id.bottleRating)).setRating(wine.userRating > 0 ? wine.userRating : wine.snRating);

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        String details;
        if (table.equals("SWMEntry")) {
            details = "Stored in: " + wine.location + "\nSize: " + wine.size + "\nPrice: $" + wine.price
                    + "\nStatus: " + wine.status + "\nCellar date: " + dateFormat.format(new Date(wine.cellarDate))
                    + (wine.consumeDate > 0 ? "\nConsumed on: " + dateFormat.format(new Date(wine.consumeDate)) : "")
                    + "\nPurchased from: " + wine.purchaseLocation;
            showAction(R.id.editButton, AddEditCellarActivity.ACTION_EDIT, wine.id);
        } else if (table.equals("WishEntry")) {
            details = "Wished at: " + wine.wishedAt + "\nWished with: " + wine.wishedWith
                    + "\nSize: " + wine.wishedSize + "\nPossible price: $" + wine.possPrice;
        } else {
            details = "Value: $" + wine.value + "\nDrink from " + wine.drinkStart + " to " + wine.drinkEnd
                    + "\nTasting notes: " + wine.tastingNotes;
            showAction(R.id.addBottleButton, AddEditCellarActivity.ACTION_NEW, wine.id);
            showAction(R.id.copyWineButton, AddEditCellarActivity.ACTION_COPY, wine.id);
        }
        ((TextView) findViewById(R.id.bottleDetails)).setText(details);
    }

    private void showAction(int buttonId, final String action, final String id) {
        Button button = findViewById(buttonId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ViewBottle.this, AddEditCellarActivity.class)
                        .putExtra(AddEditCellarActivity.EXTRA_EDIT_ID, id)
                        .putExtra(AddEditCellarActivity.EXTRA_ACTION, action));
            }
        });
    }
}
