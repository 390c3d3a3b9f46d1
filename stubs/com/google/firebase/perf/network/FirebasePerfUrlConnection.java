// Stand-in for Firebase Performance's URL wrapper (not served here): hands the call on to the URL connection.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {
    /** Android's URLConnection gives the body stream as the content, so that is returned here. */
    public static Object getContent(URL url) throws IOException {
        return url.openConnection().getInputStream();
    }
}
