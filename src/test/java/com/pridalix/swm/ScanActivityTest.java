/*
 * Drives ScanActivity under Robolectric through its ways of getting a code: an NFC tag in the
 * starting intent or in a later one, a QR scan whose result is stubbed by
 * PhotoBarcodeScanner.setNextScan, and the no-tag button. Every scanned code here lacks the
 * maker's key, so the screen must finish cancelled, with a toast and no result. Only the no-tag
 * path returns a result, which is a timestamp string. A preference and the launcher extra change
 * which controls show and whether scanning starts at once.
 */
package com.pridalix.swm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.ivan200.photobarcodelib.PhotoBarcodeScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /** Has the right prefix in plain text: only a skipped key check would let it through. */
    private static final String CODE = "SWM;bottle-1";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshAppState();
        // The stubbed scan result is static, so each test clears whatever the last one set.
        PhotoBarcodeScanner.setNextScan(null);
        // A phone with NFC: the screen then waits for tags by foreground dispatch.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the adapter shadow and the package manager must report NFC.
        shadowOf(TestSupport.context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** An NFC intent carrying a tag; a null message makes an NDEF tag with no cached message. */
    private static Intent tagIntent(String action, NdefMessage message) {
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 1024);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        // The tag offers only NDEF, read-only, with the given message as its cached one; the id
        // bytes are arbitrary.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 0L);
        return new Intent(TestSupport.context(), ScanActivity.class).setAction(action).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private static NdefMessage text(String code) {
        return new NdefMessage(NdefRecord.createTextRecord("en", code));
    }

    private static void assertRefused(Activity activity, String toastStart) {
        // The refusal is posted to the main looper, so it runs only after idling; the toast text
        // goes into the failure message.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(shadow.getResultIntent().getStringExtra(ScanActivity.RESULT_EXTRA_KEY));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(toastStart));
    }

    @Test
    public void nfcTagAtStartIsReadAndRefusedWithoutTheMakersKey() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                tagIntent(NfcAdapter.ACTION_NDEF_DISCOVERED, text(CODE))).setup().get();
        assertRefused(activity, "Invalid ");
    }

    @Test
    public void nfcTagAsNewIntentWhileWaiting() {
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        // Foreground dispatch is what brings a tag to the waiting screen.
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity());
        controller.newIntent(tagIntent(NfcAdapter.ACTION_TAG_DISCOVERED, text(CODE)));
        assertRefused(activity, "Invalid ");
    }

    @Test
    public void nfcTagWithoutNdefMessageIsNotValid() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                tagIntent(NfcAdapter.ACTION_TAG_DISCOVERED, null)).setup().get();
        // A tag with no NDEF message gets a different toast from one whose code fails the check.
        assertRefused(activity, "Not a valid ");
    }

    @Test
    public void qrResultIsCheckedAndRefused() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The stub is set after setup, and the click makes the scanner return it.
        PhotoBarcodeScanner.setNextScan(CODE);
        activity.findViewById(R.id.ScanQRBtn).performClick();
        assertRefused(activity, "Invalid ");
    }

    @Test
    public void doNotUseNfcStartsTheQrScanAtOnce() {
        // With do_not_use_NFC the QR scan starts during setup, so the stub must be set before the
        // activity is built.
        PreferenceManager.getDefaultSharedPreferences(TestSupport.context()).edit().putBoolean("do_not_use_NFC", true).commit();
        PhotoBarcodeScanner.setNextScan(CODE);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertRefused(activity, "Invalid ");
    }

    @Test
    public void noTagReturnsTimeBasedCode() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The result is the click time in milliseconds as a string, so it must fall between the
        // two clock reads.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.noTagBtn).performClick();
        long after = System.currentTimeMillis();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long code = Long.parseLong(shadowOf(activity).getResultIntent().getStringExtra(ScanActivity.RESULT_EXTRA_KEY));
        assertTrue(code >= before && code <= after);
    }

    @Test
    public void launcherModeHidesNoTagAndWaits() {
        // The launcher extra hides the no-tag button but keeps the QR button, and the screen waits
        // instead of finishing.
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                new Intent(TestSupport.context(), ScanActivity.class).putExtra("launcher", true)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.noTagBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ScanQRBtn).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
