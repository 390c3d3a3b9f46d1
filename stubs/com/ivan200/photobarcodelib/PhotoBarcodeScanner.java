// Stand-in for the photobarcodelib scanner (camera device, not rebuilt): there is no camera, so a
// scan reads only what a test's own call to setNextScan put in front of it, and nothing otherwise.
package com.ivan200.photobarcodelib;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.function.Consumer;

public class PhotoBarcodeScanner {
    private static String nextScan;
    private final Consumer<Barcode> resultListener;

    PhotoBarcodeScanner(Consumer<Barcode> resultListener) {
        this.resultListener = resultListener;
    }

    public static void setNextScan(String rawValue) {
        nextScan = rawValue;
    }

    public void start() {
        if (nextScan == null)
            return;
        final Barcode barcode = new Barcode();
        barcode.rawValue = nextScan;
        nextScan = null;
        new Handler(Looper.getMainLooper()).post(() -> resultListener.accept(barcode));
    }
}
