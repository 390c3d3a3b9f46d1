package com.pridalix.swm;

public class SWM {
    /**
     * Absolute path of the photo the camera is writing; EntryUtils reads it back after capture.
     */
    public static String capturedPhotoPath;
}
