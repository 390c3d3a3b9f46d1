/*
 * Downloads a web page over HTTP and extracts one embedded JSON block from its HTML.
 * fetchPreloadedState returns the object assigned to a preloaded-state script variable, and
 * fetchJsonLd returns the array in a JSON-LD script tag. Both methods follow the same path: fetch
 * the body through an OkHttp call wrapped by Firebase Performance, stop if the body is missing or
 * empty, then run a non-greedy regex, strip the marker text from the whole match and parse what
 * remains. Download and parse errors are sent to Crashlytics and reach callers only as a null
 * result.
 */
package com.pridalix.swm;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WinePageFetcher {
    /**
     * Static, so shared by all instances and both methods. Each fetch clears the fields it reads,
     * so a failed download or parse gives null rather than the previous page's result.
     */
    private static String pageHtml;
    private static JSONArray jsonLdArray;
    private static JSONObject preloadedState;

    JSONObject fetchPreloadedState(String url) {
        pageHtml = null;
        preloadedState = null;
        // Each call builds its own OkHttpClient with default settings.
        OkHttpClient client = new OkHttpClient.Builder().build();
        ResponseBody response;
        try {
            response = FirebasePerfOkHttpClient.execute(
                    client.newCall(new Request.Builder()
                            .url(url)
                            .build()
                    )).body();
            // A null body makes requireNonNull throw, and the catch below records that like any
            // network error, leaving pageHtml null.
            pageHtml = Objects.requireNonNull(response).string();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // One check covers both a failed download and an empty page, so the regex never runs on
        // missing text.
        if (pageHtml == null || pageHtml.length() == 0) return null;

        // parse HTML
        try {
            Pattern pattern = Pattern.compile("window.__PRELOADED_STATE__.winePageInformation =([\\w\\W]*?)\\window.__PRELOADED_WINE_PAGE_VIEW_EVENTS__ =");
            Matcher matcher = pattern.matcher(pageHtml);
            // Only the first match is used; with no match preloadedState keeps the null set above,
            // and null is returned.
            if (matcher.find()) {
                // group(0) is the whole match, both marker strings included, so the two replaceAll
                // calls cut them away to leave only the assigned JSON text.
                String winePageInformationString = matcher.group(0)
                        .replaceAll("window.__PRELOADED_STATE__.winePageInformation =", "")
                        .replaceAll("window.__PRELOADED_WINE_PAGE_VIEW_EVENTS__ =", "");
                preloadedState = new JSONObject(winePageInformationString);
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return preloadedState;
    }

    JSONArray fetchJsonLd(String url) {
        pageHtml = null;
        jsonLdArray = null;
        OkHttpClient client = new OkHttpClient.Builder().build();
        ResponseBody response;
        try {
            response = FirebasePerfOkHttpClient.execute(
                    client.newCall(new Request.Builder()
                            .url(url)
                            .build()
                    )).body();
            pageHtml = Objects.requireNonNull(response).string();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (pageHtml == null || pageHtml.length() == 0) return null;

        // parse HTML
        try {
            // The tag must use a single-quoted type attribute, with a newline right after the
            // opening tag and right before the closing one; the lazy group stops at the first
            // closing tag.
            Pattern pattern = Pattern.compile("<script type='application/ld\\+json'>\\n([\\w\\W]*?)\\n</script>");
            Matcher matcher = pattern.matcher(pageHtml);
            if (matcher.find()) {
                String jsonLdString = matcher.group(0)
                        .replaceAll("<script type='application/ld\\+json'>", "")
                        .replaceAll("</script>", "");
                // The newlines left after the tags are removed are whitespace the parser skips; a
                // JSON-LD block holding an object instead of an array throws here and yields null.
                jsonLdArray = new JSONArray(jsonLdString);
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return jsonLdArray;
    }
}
