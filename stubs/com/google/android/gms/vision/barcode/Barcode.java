// Stand-in for the Mobile Vision barcode result (camera device, not rebuilt).
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String rawValue;
}
