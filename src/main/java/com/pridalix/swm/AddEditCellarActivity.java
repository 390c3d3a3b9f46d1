/*
 * Runs the form that adds a bottle to the cellar, edits a cellar bottle, or copies a wine into a
 * new cellar bottle. onCreate reads the intent extras to set isEditMode, isCopyMode and
 * isNewBottle, then fills the form through loadForEdit or loadWineEntry, both ending in
 * populateForm. On save, edit mode goes straight to saveBottle; otherwise acquireTag supplies
 * bottleId, either as a timestamp or from ScanActivity through onActivityResult and
 * verifyTagAvailable. saveBottle builds a WineRecord from the fields, first inserting the wine
 * itself when isNewBottle, then inserts or updates the cellar entry. wineId and a showing
 * duplicate-tag dialog survive activity recreation through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.pridalix.swm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.cellar.DecimalDigitsWatcher;
import app.cellar.WineRecord;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.ByteArrayOutputStream;

public class AddEditCellarActivity extends androidx.appcompat.app.AppCompatActivity implements DatePickerFragment.Listener
{
    /**
     * Tells a ScanActivity result apart from the camera result (request code 103) in
     * onActivityResult.
     */
    private static int SCAN_REQUEST_CODE = 76;
    /**
     * EXTRA_EDIT_ID is looked up in SWMEntry for an edit and in WineEntry for a copy or any other
     * action.
     */
    public static String EXTRA_EDIT_ID = "EDIT_ID_ARG";
    public static String EXTRA_ACTION = "ACTION_TO_TAKE";
    /**
     * onCreate checks only EDIT and COPY, so any other action, NEW included, leaves both modes off
     * and loadWineEntry loads the wine with the given id.
     */
    public static String ACTION_NEW = "NEW";
    public static String ACTION_EDIT = "EDIT";
    public static String ACTION_COPY = "COPY";
    private Spinner sizeSpinner;
    private Spinner typeSpinner;
    private ArrayAdapter<CharSequence> sizeAdapter;
    private ArrayAdapter<CharSequence> typeAdapter;
    /**
     * Starts as the placeholder decoded in onCreate; saveBottle stores image bytes only when this
     * differs from that placeholder, and stores none when it is null.
     */
    private Bitmap bottlePicture;
    /**
     * Cellar entry id: a scanned tag or a millisecond timestamp. saveBottle writes nothing while
     * it is empty.
     */
    private String bottleId = "";
    /**
     * Replaced by the loaded record's status only in a plain edit; adds and copies keep this
     * value.
     */
    private String cellarStatus = "In Cellar"; //entering a new bottle means it is in cellar
    private boolean isEditMode = false;
    private boolean isCopyMode = false;
    /**
     * True with no intent extras or in copy mode. saveBottle then validates and inserts the wine
     * record first, and populateForm leaves the wine fields editable.
     */
    private boolean isNewBottle = false; //the wine record has to be saved before the bottle
    /**
     * Id of the linked WineEntry record; saved across recreation so an already inserted wine is
     * not inserted twice.
     */
    private String wineId = "";
    android.content.Intent resultIntent = null;
    private ImageButton takePicButton;
    /**
     * Held so onSaveInstanceState can dismiss it and record that it was showing.
     */
    private androidx.appcompat.app.AlertDialog duplicateTagDialog;

    /**
     * Gets a cellar id before saving a new entry. When the do_not_use_tags preference is on, the
     * id is the current time in milliseconds and the save skips the duplicate check. Otherwise
     * ScanActivity is started and the flow continues in onActivityResult.
     */
    private void acquireTag()
    {
        //special case is using RFID is blocked
        boolean noRFID = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("do_not_use_tags",false);
        if(noRFID)
        {
            bottleId = String.valueOf(System.currentTimeMillis());
            saveBottle();
            return;
        }

        android.content.Intent intent = new android.content.Intent(this, ScanActivity.class);
        this.startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * Looks up the scanned tag in SWMEntry: no row means the tag is free and the save goes ahead,
     * while an existing row asks whether to reassign the tag.
     */
    private void verifyTagAvailable()
    {
        //check to see if this bottle already exists
        WineRecord record = EntryUtils.queryEntry(bottleId,"SWMEntry",getApplicationContext());
        if(record == null)
            saveBottle();
        else
            showDuplicateTagDialog();
    }

    /**
     * Builds a WineRecord from every form field and writes it. When isNewBottle, the wine record
     * is inserted first and its id becomes wineId. The cellar entry is then updated in edit mode
     * or inserted otherwise, and only a successful edit closes the activity.
     */
    private void saveBottle()
    {
        EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Saving information....");

        // An empty id stops the save before any database write; the error snackbar replaces the
        // "Saving" one.
        if(bottleId.equals(""))
        {
            EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Bottle cannot be stored in cellar!");
            return;
        }

        //create the wine record
        WineRecord wine = new WineRecord();

        byte[] imageBytes = null;
        // Decoded from the same resource onCreate uses, so an untouched placeholder compares equal
        // under sameAs and no picture bytes are stored.
        Bitmap placeholderPicture = BitmapFactory.decodeResource(getResources(), R.drawable.bottle_logo);

        if (bottlePicture != null)
        {
            if (!bottlePicture.sameAs(placeholderPicture))
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect.
                bottlePicture.compress(Bitmap.CompressFormat.PNG,100,baos);
                imageBytes = baos.toByteArray();
            }
        }

        // An empty price is written back to the field as "0.00" so the Double parse below succeeds
        // and the user sees the value that was stored.
        if(((TextView)findViewById(R.id.PricePaid)).getText().toString().equals(""))
            ((TextView)findViewById(R.id.PricePaid)).setText("0.00");

        wine.id = bottleId;
        wine.wineId = wineId;
        wine.picture = imageBytes;
        wine.vintage = ((TextView)findViewById(R.id.Vintage)).getText().toString();
        wine.winery = ((TextView)findViewById(R.id.Winery)).getText().toString();
        wine.wineName = ((TextView)findViewById(R.id.WineName)).getText().toString();
        try
        {
            // Two decimals with a decimal point in any locale, so "12.5" becomes "12.50" and reads
            // back on the next save. If parsing fails, both price fields become empty instead.
            wine.price = String.format(java.util.Locale.US,"%.2f",Double.valueOf(((TextView) findViewById(R.id.PricePaid)).getText().toString()));
            wine.pricePaidFormatted = String.format(java.util.Locale.US,"%.2f",Double.valueOf(((TextView) findViewById(R.id.PricePaid)).getText().toString()));
        }
        catch(Exception e)
        {
            // A bad price such as "." is only logged to Crashlytics; the save continues with empty
            // price fields.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            wine.price = "";
            wine.pricePaidFormatted = "";
        }

        wine.location = ((TextView)findViewById(R.id.Location)).getText().toString();
        wine.type = typeSpinner.getSelectedItem().toString();
        wine.size = sizeSpinner.getSelectedItem().toString();
        wine.status = cellarStatus;
        wine.purchaseLocation = ((TextView)findViewById(R.id.PurchaseLocation)).getText().toString();
        wine.userRating = ((RatingBar)findViewById(R.id.Rating)).getRating();
        wine.tastingNotes = ((TextView)findViewById(R.id.TastingNotes)).getText().toString();
        wine.tastedWith = ((TextView)findViewById(R.id.TastedWith)).getText().toString();
        wine.owned = true; //all bottles in cellar are owned by default

        //normalize numerical drinkStart and End fields in SWM
        try
        {
            // Non-numeric text becomes 0. For example "None", which populateForm shows for a
            // missing year on an existing wine, is stored as 0 and shows as "None" again on the
            // next load.
            wine.drinkStart = Long.parseLong(((TextView)findViewById(R.id.DrinkStart)).getText().toString());
        }
        catch(Exception e)
        {
            wine.drinkStart = 0l;
        }

        try
        {
            wine.drinkEnd = Long.parseLong(((TextView)findViewById(R.id.DrinkEnd)).getText().toString());
        }
        catch(Exception e)
        {
            wine.drinkEnd = 0l;
        }

        //keep copies of the current fields
        wine.purchaseLocationCopy = wine.purchaseLocation;
        wine.tastedWithCopy = wine.tastedWith;
        wine.pricePaidCopy = wine.pricePaidFormatted;
        wine.sizeCopy = wine.size;

        //for date
        try {
            // Parsed with the default-locale SHORT format that populateForm and the form use.
            // Empty text leaves cellarDate at its WineRecord default, and unparseable text sets it
            // to 0.
            String dateString = ((TextView) findViewById(R.id.CellarDate)).getText().toString();
            if(dateString.length() > 0)
            {
                java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
                java.util.Date d = dateFormat.parse(dateString);
                wine.cellarDate = d.getTime();
            }

        }
        catch(java.text.ParseException pe)
        {
            pe.printStackTrace();
            wine.cellarDate = 0l;
        }


        if(isNewBottle) //the wine has not yet been saved
        {
            //wine should have been manually edited before save, else error
            //check for valid edit
            if(wine.vintage.length() < 4 || wine.winery.length() == 0 || wine.wineName.length() == 0)
            {
                EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"You must enter proper Vintage,  Winery, and Wine name!");
                return;
            }

            wineId = bottleId; //keep track of bottle id
            wine.id = String.valueOf(System.currentTimeMillis());
            // The wine record is written under a fresh timestamp id; -1 means the insert failed
            // and the cellar entry is not attempted.
            long result = EntryUtils.insertBottle(wine, getApplicationContext(),false);

            if(result != -1)
            {
                // Swaps ids back. For a tag T and timestamp N, the wine was inserted as N, and the
                // cellar entry now gets id T with wineId N. The field wineId keeps N for later
                // saves and for recreation.
                wine.wineId = wine.id;
                wine.id = wineId;
                wineId = wine.wineId;
                isNewBottle = false;
                // With isNewBottle now false, the wine fields lock, so a second save does not
                // insert the wine again. Because isEditMode is off, the form's date resets to
                // today, but wine already holds the parsed date.
                populateForm(wine); //reload values for edit
            }
            else
            {
                EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Could not save bottle to database!");
                return;
            }

        }


        //update the entry when editing, otherwise insert it
        long saveResult = isEditMode ? EntryUtils.updateEntry(wine,getApplicationContext()) : EntryUtils.insertEntry(wine,getApplicationContext());

        // A successful add leaves the form open after the snackbar; only an edit finishes the
        // activity.
        if(saveResult != -1)
        {
            setResult(android.app.Activity.RESULT_OK, resultIntent);

            EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Information has been saved.");
            if(isEditMode)
                finish();
        }
        else
            EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Bottle cannot be added to cellar (Is the tag already in use?)");
    }

    /**
     * Not cancelable, so the user must choose. Yes renames the existing SWMEntry row's _id from
     * tag T to T followed by the current milliseconds. It then saves the new entry under T, but
     * only if exactly one row changed; No just closes the dialog. The listener reads bottleId when
     * clicked, so an id restored after recreation is the one used.
     */
    private void showDuplicateTagDialog()
    {
        //yes: user wants to reuse an old tag, so assign it new tag id -> this allows some tag reassignment with the old tag
        duplicateTagDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Duplicate tag")
                .setMessage("This tag is already in use. Do you want to reassign it?")
                .setInverseBackgroundForced(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        //assign old bottle a new temporary tag value
                        String tmpBottleId = bottleId + System.currentTimeMillis();

                        //update previous entry in db to use new tmp bottle id
                        android.content.ContentValues updateBotTagId = new android.content.ContentValues();
                        updateBotTagId.put("_id", tmpBottleId);

                        // bottleId is passed as the selection string; what it matches is up to
                        // SWMEntryDataSource.
                        int retVal = getContentResolver().update(com.pridalix.swm.SWMEntryDataSource.swmEntryUri
                                                                , updateBotTagId
                                                                , bottleId
                                                                , null);
                        if(retVal != 1)
                            EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Error updating bottle!");
                        else
                            saveBottle(); //do save here
                    }
                }).setNegativeButton("No",null).show();
    }

    /**
     * An edit reads the cellar entry from SWMEntry and keeps its status. A copy reads the wine
     * from WineEntry, takes a new timestamp id and switches to new-bottle, non-edit mode. Saving a
     * copy therefore scans a tag and inserts a fresh wine record, with the fields editable and the
     * date set to today.
     */
    public void loadForEdit()
    {
        setTitle("Edit bottle");
        WineRecord wine;

        if(!isCopyMode)
            wine = EntryUtils.queryEntry(bottleId,"SWMEntry",getApplicationContext());
        else
            wine = EntryUtils.queryEntry(bottleId,"WineEntry",getApplicationContext());

        // A missing record ends the activity, since there is nothing to edit.
        if(wine == null)
        {
            EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Error in getting bottle information to edit!");
            finish();
            return;
        }

        //if copy mode, we need to generate a new cellar entry and wineId
        if(isCopyMode)
        {
            bottleId = String.valueOf(System.currentTimeMillis()); //generate unique id
            wineId = "";
            isNewBottle = true;
            isEditMode = false;
        }
        else //an edit keeps the bottle's status
            cellarStatus = wine.status;

        populateForm(wine);

        //do not show before button message for edit
        findViewById(R.id.beforeBtnmessage).setVisibility(View.GONE);
    }

    /**
     * For a new bottle, shows an empty record with a timestamp id and no linked wine. Otherwise it
     * loads the wine whose id is bottleId from WineEntry and links the new cellar entry to it by
     * setting wineId to that id.
     */
    public void loadWineEntry()
    {
        WineRecord wine = new WineRecord();

        if(isNewBottle) //then, this is just a new bottle
        {
            bottleId = String.valueOf(System.currentTimeMillis());
            wineId = "";
            populateForm(wine);
            
            return;
        }

        wine = EntryUtils.queryEntry(bottleId,"WineEntry",getApplicationContext()); //wineId should have been set to be the same as bottleId

        // A missing wine record ends the activity.
        if(wine == null)
        {
            EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Error in getting wine information!");
            finish();
            return;
        }

        wineId = bottleId;
        populateForm(wine);
    }

    /**
     * Copies a record into the form. Unless isNewBottle, the wine's identity fields and type are
     * disabled, and the tasting notes, rating and camera button are hidden. Price, locations, size
     * and date stay editable. Must run after onCreate has created the spinners and adapters it
     * uses.
     */
    public void populateForm(WineRecord wine)
    {
        TextView vText = findViewById(R.id.Vintage);
        vText.setText(wine.vintage);
        if(!isNewBottle)
            vText.setEnabled(false);

        TextView wText = findViewById(R.id.Winery);
        wText.setText(wine.winery);
        if(!isNewBottle)
            wText.setEnabled(false);

        TextView nText = findViewById(R.id.WineName);
        nText.setText(wine.wineName);
        if(!isNewBottle)
            nText.setEnabled(false);

        TextView dsText = findViewById(R.id.DrinkStart);

        // A drink year of 0 shows as "None" for an existing wine but leaves the field as it is for
        // a new one.
        if(wine.drinkStart > 0l)
            dsText.setText(String.valueOf(wine.drinkStart));
        else if(!isNewBottle)
            dsText.setText("None");

        if(!isNewBottle)
            dsText.setEnabled(false);


        TextView deText = findViewById(R.id.DrinkEnd);

        if(wine.drinkEnd > 0l)
            deText.setText(String.valueOf(wine.drinkEnd));
        else if(!isNewBottle)
            deText.setText("None");

        if(!isNewBottle)
            deText.setEnabled(false);


        ((TextView)findViewById(R.id.PricePaid)).setText(wine.price);
        ((TextView)findViewById(R.id.Location)).setText(wine.location);
        ((TextView)findViewById(R.id.PurchaseLocation)).setText(wine.purchaseLocation);

        TextView tnNotext = findViewById(R.id.TastingNotes);
        if(!isNewBottle)
            tnNotext.setVisibility(View.GONE);

        TextView tnText = findViewById(R.id.TNtext);
        if(!isNewBottle)
            tnText.setVisibility(View.GONE);

        TextView twNoText = findViewById(R.id.TastedWith);
        if(!isNewBottle)
            twNoText.setVisibility(View.GONE);

        TextView twText = findViewById(R.id.TWtext);
        if(!isNewBottle)
            twText.setVisibility(View.GONE);

        if(!isNewBottle)
            findViewById(R.id.Rating).setVisibility(View.GONE);

        TextView rText = findViewById(R.id.RBtext);
        if(!isNewBottle)
            rText.setVisibility(View.GONE);


        //select nearest for spinners
        typeSpinner.setSelection(typeAdapter.getPosition(wine.type));
        if(!isNewBottle)
            typeSpinner.setEnabled(false);

        sizeSpinner.setSelection(sizeAdapter.getPosition(wine.size));
        //always editable - since may need to change

        if(isEditMode)
        {
            //set the cellar date string to format long used by java date
            String dateFinal = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.Date(wine.cellarDate));
            ((TextView) findViewById(R.id.CellarDate)).setText(dateFinal);
        }
        else //always set date as current date when adding new record
        {
            String dateFinal = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.Date());
            ((TextView) findViewById(R.id.CellarDate)).setText(dateFinal);
        }


        //deal with the picture
        byte[] imageBytes = wine.picture;

        // A picture is decoded only when bytes exist and the first byte is non-zero. If decoding
        // returns null, bottlePicture becomes null, the placeholder stays on screen and saveBottle
        // stores no picture.
        if(imageBytes != null && imageBytes.length != 0)
        {
            if(imageBytes[0] != 0)
            {
                bottlePicture = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                if(bottlePicture != null)
                {
                    SubsamplingScaleImageView imgView = findViewById(R.id.BottlePictureImg);
                    imgView.setImage(ImageSource.cachedBitmap(bottlePicture));
                }
            }
        }

        if(!isNewBottle)
            takePicButton.setVisibility(View.INVISIBLE);
    }


    public void showHelpDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.ghelp);
        dialog.setTitle("Help");
        TextView text = dialog.findViewById(R.id.helpTextToShow);
        text.setText(R.string.cellar_item_help_text);
        dialog.show();
    }


    /**
     * Called by DatePickerFragment; saveBottle must be able to parse this text with the SHORT date
     * format, or cellarDate becomes 0.
     */
    @Override
    public void onDateSelected(String selectedDate)
    {
        ((TextView)findViewById(R.id.CellarDate)).setText(selectedDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // The camera result is handled whatever the resultCode; a null bitmap from
        // loadRotatedBitmap only shows an error.
        if (requestCode == 103)
        {
            bottlePicture = EntryUtils.loadRotatedBitmap(300,this);

            if(bottlePicture != null)
            {
                SubsamplingScaleImageView imgView = findViewById(R.id.BottlePictureImg);
                imgView.setImage(ImageSource.cachedBitmap(bottlePicture));
            }
            else
                EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Cannot get photo!");
        }

        // A cancelled scan changes nothing. A successful scan sets bottleId; an empty tag is
        // rejected, and any other tag is checked for duplicates before saving.
        if (requestCode == SCAN_REQUEST_CODE)
        {
            if(resultCode == android.app.Activity.RESULT_CANCELED)
                return;

            if (resultCode == android.app.Activity.RESULT_OK)
            {
                bottleId = imageReturnedIntent.getStringExtra(ScanActivity.RESULT_EXTRA_KEY);

                //check to see if no tag was assigned
                if(bottleId.equals(""))
                    EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb),"Bottle cannot be added to cellar with that tag!");
                else
                    verifyTagAvailable();
            }
        }
    }

    /**
     * Back never closes the activity directly; finish runs only from the exit confirmation's
     * callback.
     */
    @Override public void onBackPressed()
    {
        EntryUtils.showExitConfirm(this,new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog,int whichButton)
            {
                finish();
            }
        });

    }

    /**
     * The order matters. The placeholder bitmap must be set before loading so saveBottle can
     * compare against it, and the adapters must exist before populateForm selects from them. The
     * intent extras are read last and decide which loader runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerb);

        //action bar setup
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        isEditMode = false;
        isCopyMode = false;
        bottleId = "";


        EntryUtils.loadAutoCompleteSuggestions(this);


        bottlePicture = BitmapFactory.decodeResource(getResources(), R.drawable.bottle_logo);
        SubsamplingScaleImageView imgView = findViewById(R.id.BottlePictureImg);
        imgView.setImage(ImageSource.cachedBitmap(bottlePicture));


        //set up custom adapter for size spinner
        sizeSpinner = findViewById(R.id.Size);
        typeSpinner =  findViewById(R.id.Type);

        sizeAdapter = ArrayAdapter.createFromResource(
                this, R.array.size_array, R.layout.spinners);
        sizeSpinner.setAdapter(sizeAdapter);

        typeAdapter = ArrayAdapter.createFromResource(
                this, R.array.type_array, R.layout.spinners);
        typeSpinner.setAdapter(typeAdapter);

        EditText et = findViewById(R.id.PricePaid);
        et.addTextChangedListener(new DecimalDigitsWatcher());

        takePicButton = findViewById(R.id.TakePicBtn);
        takePicButton.setOnClickListener(EntryUtils.createCameraClickListener(this));

        final EditText DateBox = this.findViewById(R.id.CellarDate);
        DateBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDatePickerDialog(view);
            }
        });


        android.os.Bundle b = getIntent().getExtras();

        if (b != null)
        {
            bottleId = b.getString(EXTRA_EDIT_ID);
            String action = b.getString(EXTRA_ACTION);

            // Extras without an id or an action end the activity at once.
            if(bottleId == null || bottleId.equalsIgnoreCase("") || action == null)
            {
                EntryUtils.showSnackbar(findViewById(R.id.coordinatorLayoutRegisterb), "Cannot find bottle to edit!");
                finish();
                return;
            }

            if(action.equals(ACTION_EDIT))
                isEditMode = true;

            if(action.equals(ACTION_COPY))
            {
                isCopyMode = true;
                isEditMode = true; //this is really set to true here!
            }
        }
        else //no wine bottle passed to us so we are doing a new bottle
            isNewBottle = true; //--- this is what we really care about for conditions below


        // Copy mode enters here through isEditMode, and loadForEdit then turns isEditMode off
        // again.
        if(isEditMode)
            loadForEdit();
        else
            loadWineEntry();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //load menu for this activity - no back button
        getMenuInflater().inflate(R.menu.rb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                EntryUtils.showExitConfirm(this,new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog,int whichButton)
                    {
                        finish();
                    }
                });
                return true;
            // An edit keeps its existing bottleId and skips tag scanning; adds and copies get a
            // tag or timestamp first.
            case R.id.save_entry_action:
                //check here - if we are updating, don't acquire tag
                if(isEditMode)
                    saveBottle();
                else
                    acquireTag();
                return true;
            case R.id.help_option:
                showHelpDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // For request code 29, calls EntryUtils.dispatchTakePicture only when the first result is
        // granted; a denial does nothing.
        if (requestCode == 29)
        {
            //if permission was granted, then show the camera
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                EntryUtils.dispatchTakePicture(this);
        }
    }

    /**
     * Runs after onCreate, which has already reset the modes and reloaded the form.
     */
    @Override
    public void onRestoreInstanceState(Bundle state)
    {
        super.onRestoreInstanceState(state);

        if(state != null)
            wineId = state.getString("wine_id");

        if(state.getBoolean("alertIsShowing"))
            showDuplicateTagDialog();

        //in case of rotation, wineId might already be populated because we saved
        //previous record for tag, so, bottle details are now not empty
        if(!wineId.equalsIgnoreCase("") && isNewBottle)
        {
            bottleId = wineId;
            isNewBottle = false;
            wineId = "";
            loadWineEntry();
        }

        //the tag a re-shown duplicate dialog asks about
        bottleId = state.getString("bottle_id", bottleId);
    }

    /**
     * A showing duplicate dialog is dismissed and recorded with its tag so onRestoreInstanceState
     * can show it again for the same tag.
     */
    @Override
    public void onSaveInstanceState(android.os.Bundle state)
    {
        super.onSaveInstanceState(state);

        state.putString("wine_id", wineId);

        if(duplicateTagDialog != null && duplicateTagDialog.isShowing())
        {
            duplicateTagDialog.dismiss();
            state.putBoolean("alertIsShowing", true);
            state.putString("bottle_id", bottleId);
        }
    }

    /**
     * Passes the current date text to the picker as "datetoshow"; the chosen date comes back
     * through onDateSelected.
     */
    public void showDatePickerDialog(View v)
    {
        DatePickerFragment newFragment = new DatePickerFragment();
        TextView tv = findViewById(R.id.CellarDate);

        android.os.Bundle state = new android.os.Bundle();
        state.putString("datetoshow",tv.getText().toString());
        newFragment.setArguments(state);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
}
