// Stand-in for the photobarcodelib scanner builder (camera device, not rebuilt).
package com.ivan200.photobarcodelib;

import android.app.Activity;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.function.Consumer;

public class PhotoBarcodeScannerBuilder {
    private Consumer<Barcode> resultListener;

    /**
     * The activity is ignored here, unlike the library's builder, which keeps it for scanning.
     */
    public PhotoBarcodeScannerBuilder withActivity(Activity activity) {
        return this;
    }

    public PhotoBarcodeScannerBuilder withResultListener(Consumer<Barcode> listener) {
        resultListener = listener;
        return this;
    }

    public PhotoBarcodeScanner build() {
        return new PhotoBarcodeScanner(resultListener);
    }
}
