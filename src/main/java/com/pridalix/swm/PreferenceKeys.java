package com.pridalix.swm;

public class PreferenceKeys {
    public static final String initialized = "initialized";

    public static String getPreferencesName() {
        return "com.pridalix.swm.preferences";
    }
}
