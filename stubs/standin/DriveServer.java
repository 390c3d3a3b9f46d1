// Stand-in for the Google Drive v3 service, used by runs and tests; serves only the calls DriveBackup makes.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * In-memory Drive v3 on 127.0.0.1, as the google-api-services-drive client with NetHttpTransport
 * calls it: files.list, files.create (metadata only), files.update with content (resumable upload:
 * POST + X-HTTP-Method-Override: PATCH, then PUTs with Content-Range), files.get and files.get
 * with alt=media (sent to download/drive/v3/files/ID).
 */
public class DriveServer {
    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files/";

    private static final class StoredFile {
        String name, mimeType = "application/octet-stream";
        byte[] content = new byte[0];
    }

    private final Gson gson = new Gson();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, ByteArrayOutputStream> uploads = new HashMap<>(); // upload_id -> bytes so far
    private int nextId = 1;
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try { handle(ex); } catch (Exception e) { sendError(ex, 500, String.valueOf(e)); } finally { ex.close(); }
        });
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Bytes of the stored file with this name, or null if there is none. */
    public synchronized byte[] content(String name) {
        for (StoredFile f : files.values()) if (name.equals(f.name)) return f.content.clone();
        return null;
    }

    public synchronized int fileCount() {
        return files.size();
    }

    /**
     * No Authorization header is checked, so a request with any token or none is served, where
     * Drive answers 401 without a valid token.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override.toUpperCase() : ex.getRequestMethod();
        byte[] body = readBody(ex);
        String id = path.substring(path.lastIndexOf('/') + 1);

        // files.list here ignores any q, pageSize or pageToken parameter and returns every stored
        // file in one page in creation order, where Drive filters and pages the list.
        if (path.equals(FILES) && method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (String fileId : files.keySet()) list.add(json(fileId));
            JsonObject out = new JsonObject();
            out.add("files", list);
            sendJson(ex, 200, out);
        } else if (path.equals(FILES) && method.equals("POST")) {
            // Ids here are file1, file2 and so on, from a counter that upload ids also draw on,
            // unlike the opaque ids Drive gives out.
            id = "file" + nextId++;
            files.put(id, new StoredFile());
            applyMetadata(files.get(id), body);
            sendJson(ex, 200, json(id));
        } else if (!files.containsKey(id)) {
            sendError(ex, 404, "File not found: " + id + ".");
        } else if (path.matches("(/download)?" + FILES + "/[^/]+") && method.equals("GET")) {
            if ("media".equals(query.get("alt"))) send(ex, 200, files.get(id).content, files.get(id).mimeType);
            else sendJson(ex, 200, json(id));
        } else if (path.equals(UPLOAD + id) && "resumable".equals(query.get("uploadType"))
                && method.equals("PATCH")) {
            // Upload initiation: metadata in the body; the session URL goes back in Location.
            applyMetadata(files.get(id), body);
            String uploadId = "upload" + nextId++;
            uploads.put(uploadId, new ByteArrayOutputStream());
            ex.getResponseHeaders().set("Location", rootUrl() + UPLOAD.substring(1) + id
                    + "?uploadType=resumable&upload_id=" + uploadId);
            send(ex, 200, new byte[0], null);
        } else if (path.equals(UPLOAD + id) && method.equals("PUT") && uploads.containsKey(query.get("upload_id"))) {
            // Content chunk, "Content-Range: bytes FIRST-LAST/TOTAL" (or "bytes */0" for no bytes).
            ByteArrayOutputStream received = uploads.get(query.get("upload_id"));
            received.write(body);
            String range = ex.getRequestHeaders().getFirst("Content-Range");
            String total = range == null ? String.valueOf(received.size()) : range.substring(range.indexOf('/') + 1);
            if (total.equals(String.valueOf(received.size()))) {
                uploads.remove(query.get("upload_id"));
                files.get(id).content = received.toByteArray();
                sendJson(ex, 200, json(id));
            } else {
                ex.getResponseHeaders().set("Range", "bytes=0-" + (received.size() - 1));
                send(ex, 308, new byte[0], null);
            }
        } else {
            sendError(ex, 404, "Not served by the stand-in: " + method + " " + path);
        }
    }

    private void applyMetadata(StoredFile f, byte[] body) {
        JsonObject meta = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        if (meta == null) return;
        if (meta.has("name")) f.name = meta.get("name").getAsString();
        if (meta.has("mimeType")) f.mimeType = meta.get("mimeType").getAsString();
    }

    /**
     * The fields parameter is ignored, so every answer carries exactly id, name and mimeType,
     * where Drive returns the fields it names.
     */
    private JsonObject json(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", files.get(id).name);
        o.addProperty("mimeType", files.get(id).mimeType);
        return o;
    }

    private void sendError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", err);
        sendJson(ex, code, out);
    }

    private void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, gson.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        // The client gzips JSON request bodies (create and upload initiation).
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
