package com.pridalix.swm;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * Material's SnackbarManager holds a snackbar that waits behind the one on screen only weakly, so
 * a garbage collection in a test can drop it before it shows: this shadow keeps every shown
 * snackbar reachable until TestSupport.freshAppState clears the list.
 */
@Implements(BaseTransientBottomBar.class)
public class KeepSnackbars {
    static final List<Object> SHOWN = new ArrayList<>();

    @RealObject
    private BaseTransientBottomBar<?> bar;

    @Implementation
    protected void show() {
        synchronized (SHOWN) {
            SHOWN.add(bar);
        }
        reflector(Bar.class, bar).show();
    }

    @ForType(BaseTransientBottomBar.class)
    interface Bar {
        @Direct
        void show();
    }
}
