/*
 * Static startup hook that takes a Context and does nothing.
 */
package app.cellar;

import android.content.Context;

public class StartupHelper {
    public static void init(Context context) {
    }
}
