// Stand-in for the wine site that WineSearchTask.SEARCH_URL names, used by runs and tests: serves search and wine pages on 127.0.0.1 from a small catalogue.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Answers GET /search/wines?q=... with a page holding one ld+json array of matching wines, and
 * GET /wines/ID with a page holding that wine's preloaded state. Everything else is 404.
 * Catalogue: {"wineries":[{"name","wines":[{"id","name","type_id","vintages":[{"id","year",
 * "has_valid_ratings","ratings_average"?,"price"?}]}]}]}.
 */
public class WineSiteServer {
    private final Gson gson = new Gson();
    private final JsonArray wineries;
    private HttpServer server;

    public WineSiteServer(InputStream catalogue) {
        JsonObject root = gson.fromJson(new InputStreamReader(catalogue, StandardCharsets.UTF_8), JsonObject.class);
        wineries = root.getAsJsonArray("wineries");
    }

    /** Loads the class-path resource /standin/wine-catalogue.json and starts the server. */
    public static WineSiteServer startDefault() throws IOException {
        InputStream in = WineSiteServer.class.getResourceAsStream("/standin/wine-catalogue.json");
        if (in == null) throw new IOException("resource /standin/wine-catalogue.json not found");
        WineSiteServer s;
        try {
            s = new WineSiteServer(in);
        } finally {
            in.close();
        }
        s.start();
        return s;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String searchUrl() {
        return base() + "/search/wines?";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = null;
        if (path.equals("/search/wines")) {
            body = searchPage(param(ex.getRequestURI().getRawQuery(), "q"));
        } else if (path.startsWith("/wines/")) {
            body = winePage(path.substring("/wines/".length()));
        }
        byte[] bytes = (body != null ? body : "<html><body>Not found</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String param(String rawQuery, String name) throws UnsupportedEncodingException {
        if (rawQuery == null) return "";
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return "";
    }

    /** Every whitespace-separated word of the query must occur, ignoring case, in "winery wine". */
    private String searchPage(String query) {
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        JsonArray hits = new JsonArray();
        for (JsonElement w : wineries) {
            String winery = w.getAsJsonObject().get("name").getAsString();
            for (JsonElement e : w.getAsJsonObject().getAsJsonArray("wines")) {
                JsonObject wine = e.getAsJsonObject();
                String haystack = (winery + " " + wine.get("name").getAsString()).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) all &= haystack.contains(word);
                if (!all) continue;
                hits.add(obj("@id", new JsonPrimitive(base() + "/wines/" + wine.get("id").getAsString())));
            }
        }
        return "<html><head><title>Search</title>\n"
                + "<script type='application/ld+json'>\n" + gson.toJson(hits) + "\n</script>\n"
                + "</head><body>" + hits.size() + " results</body></html>";
    }

    private String winePage(String id) {
        for (JsonElement w : wineries) {
            for (JsonElement e : w.getAsJsonObject().getAsJsonArray("wines")) {
                JsonObject wine = e.getAsJsonObject();
                if (wine.get("id").getAsString().equals(id)) return winePage(w.getAsJsonObject(), wine);
            }
        }
        return null;
    }

    private String winePage(JsonObject winery, JsonObject wine) {
        JsonArray vintages = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonElement e : wine.getAsJsonArray("vintages")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject v = obj("id", c.get("id"), "year", c.get("year"), "name", wine.get("name"),
                    "has_valid_ratings", c.get("has_valid_ratings"));
            if (c.has("ratings_average")) v.add("statistics", obj("ratings_average", c.get("ratings_average")));
            vintages.add(v);
            if (c.has("price")) recommended.add(obj("vintage", obj("year", c.get("year")), "price", obj("amount", c.get("price"))));
        }
        // The app fetches images over https, which this server cannot answer (a TLS hello sent to it
        // would wait forever), so the image names port 0 on this machine: the fetch fails at once.
        String image = "127.0.0.1:0/img/" + wine.get("id").getAsString() + ".png";
        JsonObject state = obj(
                "vintage", obj(
                        "image", obj("variations", obj("bottle_large", new JsonPrimitive(image))),
                        "wine", obj("winery", obj("name", winery.get("name")),
                                "type_id", wine.get("type_id"), "vintages", vintages)),
                "recommended_vintages", recommended);
        return "<html><head><title>Wine</title></head><body>\n<script>\n"
                + "window.__PRELOADED_STATE__.winePageInformation = " + gson.toJson(state) + "\n"
                + "window.__PRELOADED_WINE_PAGE_VIEW_EVENTS__ = [];\n</script>\n</body></html>";
    }

    /** Builds an object from name/value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], (JsonElement) pairs[i + 1]);
        return o;
    }
}
