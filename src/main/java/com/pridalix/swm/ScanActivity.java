/*
 * Lets the user supply a bottle tag code in one of three ways and returns it to the caller as a
 * result extra: an NFC tag read through foreground dispatch or the launching intent, a QR code
 * from the photo barcode scanner, or a generated code from the no-tag button. The NFC and QR paths
 * both go through handleScannedCode, which Base64-decodes the code, DESede-decrypts it and checks
 * its prefix before setting RESULT_OK. They preset RESULT_CANCELED, so any failure returns that,
 * and then finish the activity. Foreground dispatch is enabled in onResume and disabled in
 * onPause, and only when onCreate found an NFC adapter.
 */
package com.pridalix.swm;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.ivan200.photobarcodelib.PhotoBarcodeScannerBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

//------------------------------------------------
// Responsible for asking user to scan a bottle tag
// or manually entering a tag.

public class ScanActivity extends AppCompatActivity
{
	/**
	 * Name of the string extra that carries the accepted code back to the caller.
	 */
	static public String RESULT_EXTRA_KEY ="resulting_scanned_code";
	
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	/**
	 * Slot 0 receives the NDEF filter and slot 1 the plain tag filter in onCreate. Both stay null
	 * on devices without an NFC adapter, which is why dispatch is gated on nfcAvailable.
	 */
	private IntentFilter[] intentFilters = new IntentFilter[2];
	private String[][] techLists;
	/**
	 * True only when onCreate found an NFC adapter; onPause and onResume check it so they never
	 * touch a null nfcAdapter.
	 */
	private boolean nfcAvailable = false;
	private String invalidTagMessage = "Not a valid Supreme Wine Manager tag!";
	
	//------------------------------
	// Convert bytes to text
	private String decodeTextRecord(NdefRecord rec) throws UnsupportedEncodingException
	{
	    String encoding;
	    byte[] recPayload = rec.getPayload();
	    
	    // The first payload byte is the NDEF Text status byte: bit 7 selects UTF-16 over UTF-8,
	    // and the low six bits give the length of the language code that follows. An empty payload
	    // makes this index throw ArrayIndexOutOfBoundsException.
	    if ((recPayload[0] & 0x80) == 0) {
	        encoding = "UTF-8";
	    }
	    else {
	        encoding = "UTF-16";
	    }
	
	    int textLength = recPayload[0] & 0x3F;
	    // The text starts after the status byte and the language code. Example: status 0x02
	    // followed by "en" gives textLength 2, so decoding starts at offset 3 and covers the
	    // payload length minus 3 bytes.
	    return new String(recPayload, textLength + 1, recPayload.length - textLength - 1, encoding);
	}
	
	//------------------------------
	// Decrypt, verify and conditionally set intent result
	
	public void handleScannedCode(String scannedCode, Intent returnIntent)
	{	
		// The Base64 text of this resource supplies the DESede key bytes, while its raw
		// characters, before decoding, supply the IV.
		String cryptoKey = this.getResources().getString(R.string.PublicKey);
		
		//setup empty result (just in case)
        setResult(AppCompatActivity.RESULT_CANCELED, returnIntent);
        byte[]codeBytes;
        byte[]keyBytes;
        IvParameterSpec IV;
        SecretKey key = null;

        String resultKey = null;
        
        // Null or empty input is rejected before any decoding, and the canceled result set above
        // stays in place.
        if (scannedCode== null || scannedCode.length() < 1)
        {
        	Toast.makeText(this,"Invalid Supreme Wine Manager tag!", Toast.LENGTH_LONG).show();
            return;
        }
        
        // Any failure here shows the invalid-tag toast and leaves the result canceled. Examples
        // are invalid Base64 in the scanned code (IllegalArgumentException) or a decoded key
        // shorter than the 24 bytes DESedeKeySpec needs (InvalidKeyException).
        try
        {
            keyBytes = Base64.decode(cryptoKey.getBytes(), Base64.DEFAULT);
            codeBytes = Base64.decode(scannedCode.getBytes(), Base64.DEFAULT);

            // Arrays.copyOf truncates or zero-pads the ciphertext to exactly 24 bytes, which is
            // three DESede blocks. A 16-byte code gains 8 zero bytes, and a 32-byte code loses its
            // last 8.
            codeBytes = Arrays.copyOf(codeBytes, 24);
            // The IV is the first 8 bytes of the key string as text, not of the decoded key, which
            // matches the 8-byte DESede block size; a shorter string would be zero-padded.
            byte[] ivBytes = Arrays.copyOf(cryptoKey.getBytes(), 8);
			
			DESedeKeySpec spec = new DESedeKeySpec(keyBytes);
            IV = new IvParameterSpec(ivBytes);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			key = keyFactory.generateSecret(spec);
        }
        catch (Exception e)
        {
			Toast.makeText(this, "Invalid Supreme Wine Manager tag!", Toast.LENGTH_LONG).show();
        	return;
        }
         
        if (key != null)
        {
	        try
	        {	   
	        	//Decrypt
	        	Cipher aesCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
	        	aesCipher.init(Cipher.DECRYPT_MODE, key, IV);
	        	// A wrong final PKCS5 padding makes doFinal throw, which is how codes not made
	        	// with this key are usually caught; that case also shows the toast and keeps the
	        	// result canceled.
	        	byte[] plainTextBytes = aesCipher.doFinal(codeBytes);
				// Decoded with the platform default charset, which is UTF-8 on Android.
				resultKey = new String(plainTextBytes);
	        }
	        catch (Exception e)
	        {
	        	Toast.makeText(this, "Not a valid Supreme Wine Manager tag!", Toast.LENGTH_LONG).show();
	        	return;
	        }
        }
        else
			resultKey = scannedCode;
        
        //Verify we know prefix
		String[] parts = resultKey.split(";");
        // Only the text before the first semicolon is compared. Decrypted text "SWM;42" gives
        // parts[0] "SWM" and is accepted; text without a semicolon is compared whole.
        if (!parts[0].equals("SWM"))
        {
			Toast.makeText(this, "Not a valid Supreme Wine Manager tag!", Toast.LENGTH_LONG).show();
		}
        
        else
        {
			//set extra the result
			returnIntent.putExtra(RESULT_EXTRA_KEY, scannedCode);
			// The extra set just above holds scannedCode exactly as scanned, still encrypted and
			// Base64-encoded. The decrypted text serves only the prefix check.
			setResult(AppCompatActivity.RESULT_OK, returnIntent);
		}
	}
	
	/**
	 * Reads the cached NDEF message of a tag, keeps the text of its well-known Text records and
	 * passes it to handleScannedCode. Every path ends with finish, and the result stays
	 * RESULT_CANCELED unless the code checks out.
	 */
	public void processNdefTag(Ndef sourceTag)
	{		
        // Stays empty when no Text record is found or decoding fails, and handleScannedCode then
        // rejects it as invalid.
        String decodedTagData = "";
		Intent returnIntent = new Intent();
        
		//Preset empty returnIntent
		setResult(AppCompatActivity.RESULT_CANCELED, returnIntent);
		 
		//Check for no tag
		if (sourceTag == null)
		{
	        Toast.makeText(this, invalidTagMessage, Toast.LENGTH_LONG).show();
	        finish();
	        return;
		}
		
		//use the cached NdefMessage
        NdefMessage snifMessage = sourceTag.getCachedNdefMessage();
        if (snifMessage == null)
        {
	        Toast.makeText(this, invalidTagMessage, Toast.LENGTH_LONG).show();
	        finish();
	        return;
        }
        
        //read records from tag and decode
		for (NdefRecord record : snifMessage.getRecords())
        {
			// Other record types, such as URI or MIME, are skipped. When several Text records are
			// present, the last one decoded wins, because each overwrites decodedTagData.
			if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT))
			{
				try
				{
					decodedTagData =  decodeTextRecord(record);
				}
				catch (UnsupportedEncodingException e)
				{
					// An unsupported charset is only logged, so that record adds nothing and any
					// text decoded earlier is kept.
					Log.e("SWM Process Tag", "Unsupported Encoding", e);
				}
			}
        }

        //verify and set return result based on tag
        handleScannedCode(decodedTagData, returnIntent);
        finish(); //done
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //transparent window background
        {
        	// The transparent background lets the previous screen show around the scan layout.
        	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
		
        setContentView(R.layout.scan);
        
        //------------
        //setup Animations
        final ImageView imageView = findViewById(R.id.bottle_animation);
        
	    final AnimationDrawable animationDrawable = new AnimationDrawable();
	    // Each of the three frames shows for 500 ms, so one loop takes 1.5 seconds, and
	    // setOneShot(false) repeats it.
	    final int duration = 500;
	    animationDrawable.addFrame(ContextCompat.getDrawable(this, R.drawable.loop0), duration);
	    animationDrawable.addFrame(ContextCompat.getDrawable(this, R.drawable.loop1), duration);
	    animationDrawable.addFrame(ContextCompat.getDrawable(this, R.drawable.loop2), duration);
	    animationDrawable.setOneShot(false);

	    // setBackground exists only from API 16; older devices use the deprecated
	    // setBackgroundDrawable.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	    	imageView.setBackground(animationDrawable);
	    else
	    	imageView.setBackgroundDrawable(animationDrawable);
	    
	    // AnimationDrawable implements Runnable. Posting it to the view runs it once the view is
	    // attached, which starts advancing the frames.
	    imageView.post(animationDrawable); // start the animation
        //------------
        
        ImageButton scanQRButton = (ImageButton)findViewById(R.id.ScanQRBtn);
        ImageButton noTagButton = (ImageButton)findViewById(R.id.noTagBtn);
        
        // The scanner hands its result to onTagResult. That method presets a canceled result,
        // validates the raw barcode text through handleScannedCode and then closes this activity.
        scanQRButton.setOnClickListener(new View.OnClickListener()
        {
        	private void onTagResult(final Barcode tagResult)
        	{        		
                Intent returnIntent = new Intent();
        	    setResult(AppCompatActivity.RESULT_CANCELED, returnIntent);
        	    handleScannedCode(tagResult.rawValue, returnIntent);
	        	//tagResult.rawValue == scanned string
        	    finish();
        	}
        	 
                    @Override
                    public void onClick(final View v)
                    {
                            final PhotoBarcodeScannerBuilder configuration = new PhotoBarcodeScannerBuilder();

                            configuration.withActivity(ScanActivity.this)
                            .withResultListener(tagResult -> onTagResult(tagResult))
                            .build()
                            .start();
                    }
        });
        
        noTagButton.setOnClickListener(new View.OnClickListener()
        {	 
        	@Override
        	public void onClick(View v)
        	{	
        		// This path skips handleScannedCode and its prefix check. It returns RESULT_OK
        		// with the current epoch time in milliseconds, as a decimal string, as a fresh
        		// code.
        		String fakeCode = "";
        		fakeCode = String.valueOf(System.currentTimeMillis()); 
        		          		
                Intent returnIntent = new Intent();
                returnIntent.putExtra(ScanActivity.RESULT_EXTRA_KEY,fakeCode);
        		setResult(AppCompatActivity.RESULT_OK, returnIntent);
        		
        		finish();   		
        	}
        });
        
       //Check if we are doing launch app bit
        Intent currentIntent = getIntent();
        Bundle extras = currentIntent.getExtras();
        if (extras != null)
        {
        	// Arriving with the launcher extra hides the no-tag option and clears extras, so the
        	// NFC tag handling below is skipped; an intent with no extras skips it too.
        	if (extras.containsKey("launcher"))
        	{
        		noTagButton.setVisibility(View.GONE);
        		extras = null; //don't process intents if we are arriving from launcher
        	}
        }
        
        //Get the default NFC adapter for this device, if any
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        
        // Without an adapter, nothing NFC-related is set up and nfcAvailable stays false, so the
        // lifecycle hooks skip foreground dispatch.
        if (nfcAdapter!= null) //if there is nfc...
        {
	        // FLAG_ACTIVITY_SINGLE_TOP makes a dispatched tag reach this running instance through
	        // onNewIntent instead of starting a new one. The PendingIntent is mutable because the
	        // system adds the tag extras to it.
	        pendingIntent = PendingIntent.getActivity(this, 0, 
	                                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
	                                PendingIntent.FLAG_MUTABLE);
    
	        //Setup the tag discovery actions we handle
	        intentFilters[0] = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
	        try
	        {
	        	// Matches NDEF messages of any MIME type. This wildcard is well formed, and the
	        	// checked exception is rethrown unchecked because onCreate cannot declare it.
	        	intentFilters[0].addDataType("*/*");
	        }
	        catch (IntentFilter.MalformedMimeTypeException e)
	        {
	        	throw new RuntimeException("fail", e);
	        }
	        
	        // Catches discovered tags that the NDEF filter does not match.
	        intentFilters[1] = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
	
	        // Tech list passed to enableForegroundDispatch; it names only NfcF.
	        techLists = new String[][] { new String[] { NfcF.class.getName() } };
	        
	        nfcAvailable = true;
        }
        else
        {
        	nfcAvailable = false;
        }
        
        //check if the launching intent carries a tag, then handle it just like a new intent call
        //only if we didn't arrive from launcher icon
		if (extras != null)
        {
            // The launching intent carries a tag when NFC discovery started this activity. The
            // extra is removed before processing, and processNdefTag finishes the activity
            // afterwards.
            Tag myTag = (Tag) getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
            getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
            processNdefTag(Ndef.get(myTag));
        }
		
		//user prefers not to use NFC: start the QR scan right away
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean noNFCPref = sharedPrefs.getBoolean("do_not_use_NFC", false);
        
        if (noNFCPref&& savedInstanceState == null) //don't do this on a config change (such as screen rotation)
        {
        	// performClick runs the same scan listener as a user tap, so the QR scanner opens
        	// without user input.
        	scanQRButton.performClick();
        }
        
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Foreground dispatch delivers tags here while this activity is in front. The tag is
		// handled as in onCreate, and processNdefTag ends the activity.
		Tag myTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		intent.removeExtra(NfcAdapter.EXTRA_TAG);
        processNdefTag(Ndef.get(myTag));
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Android requires foreground dispatch to be disabled before onPause returns. Together
		// with onResume, this keeps dispatch active only while the activity is in front.
		if (nfcAvailable)
			nfcAdapter.disableForegroundDispatch(this);
	};
    
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Re-enabled on every resume because onPause turns it off.
		if (nfcAvailable)
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
	}
	
	//------------------------------------------
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// A saved bundle is passed back to onCreate on recreation, and a non-null bundle there
		// skips the automatic QR scan.
		outState.putBoolean("FirstRun", false);
		super.onSaveInstanceState(outState);
	}
}
