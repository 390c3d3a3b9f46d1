package com.pridalix.swm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewEntriesTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        PreferenceManager.getDefaultSharedPreferences(TestSupport.context()).edit().putBoolean("eula_", true).commit();
    }

    private static String tab(int i) {
        return String.valueOf(ViewEntries.tabLayout.getTabAt(i).getText());
    }

    @Test
    public void fourTabsCarryTheirTitlesWithCounts() {
        TestSupport.addBottle("w1", "b1", "2015", "Estate", "Red One", "In Cellar");
        TestSupport.addBottle("w2", "b2", "2016", "Estate", "Red Two", "Consumed");
        TestSupport.addBottle("w3", null, "2017", "Other", "White", null);
        ActivityController<ViewEntries> controller = Robolectric.buildActivity(ViewEntries.class).setup();
        TestSupport.waitFor(() -> tab(3).contains("("));
        assertEquals("CELLAR(2)", tab(0));
        assertEquals("ALL WINES(3)", tab(1));
        assertEquals("WISH LIST(0)", tab(2));
        assertEquals("CONSUMED(1)", tab(3));
        assertTrue(!controller.get().isFinishing());
    }
}
