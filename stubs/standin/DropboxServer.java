// Stand-in for the Dropbox API v2 content service, used by tests; serves only the upload and download
// calls FileLoadTask and FileSaveTask make, over HTTPS on 127.0.0.1, reached through a local proxy.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * In-memory Dropbox content service: POST /2/files/upload stores the body under the path of its
 * Dropbox-API-Arg header, POST /2/files/download returns it with its metadata in Dropbox-API-Result.
 * start() makes a self-signed certificate for content.dropboxapi.com with the JDK's keytool and,
 * until stop(), makes it this JVM's trust store and sets this JVM's HTTPS proxy to a tunnel that
 * joins every CONNECT to this server, so that the app's own client reaches it.
 */
public class DropboxServer {
    private static final char[] PASSWORD = "standin".toCharArray();

    private final Map<String, byte[]> files = new HashMap<>(); // lower-case path -> content
    private int revision;
    private HttpsServer server;
    private ServerSocket tunnel;

    public void start() throws Exception {
        File dir = Files.createTempDirectory("dropbox-standin").toFile();
        File keys = new File(dir, "keys.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "standin", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=content.dropboxapi.com",
                "-ext", "san=dns:content.dropboxapi.com", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", "standin", "-keypass", "standin").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASSWORD);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", keyStore.getCertificate("standin"));
        File trustFile = new File(dir, "trust.p12");
        try (FileOutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/2/files/", ex -> {
            try { handle(ex); } catch (Exception e) { send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } finally { ex.close(); }
        });
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::acceptTunnels).start();
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    public void stop() throws IOException {
        if (server == null) return;
        for (String key : new String[]{"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "https.proxyHost", "https.proxyPort"})
            System.clearProperty(key);
        tunnel.close();
        server.stop(0);
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnel.accept();
                new Thread(() -> join(client)).start();
            }
        } catch (IOException closed) {
            // stop() closed the tunnel
        }
    }

    /** Answers a proxy CONNECT, whatever host it names, and passes the bytes both ways to this server. */
    private void join(Socket client) {
        try (Socket target = new Socket("127.0.0.1", server.getAddress().getPort()); Socket source = client) {
            InputStream in = source.getInputStream();
            String endOfHead = "\r\n\r\n";
            for (int matched = 0, b; matched < endOfHead.length(); matched = b == endOfHead.charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0)
                if ((b = in.read()) < 0) return;
            source.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> {
                try {
                    in.transferTo(target.getOutputStream());
                    target.shutdownOutput();
                } catch (IOException closed) {
                    // the other direction ended first
                }
            }).start();
            target.getInputStream().transferTo(source.getOutputStream());
        } catch (IOException closed) {
            // the client went away
        }
    }

    /** Bytes stored under this path, or null if there are none. */
    public synchronized byte[] content(String path) {
        byte[] content = files.get(path.toLowerCase(Locale.ROOT));
        return content == null ? null : content.clone();
    }

    /**
     * No Authorization header is checked, so a request with any token or none is served, where
     * Dropbox answers 401 without a valid token.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject arg = JsonParser.parseString(ex.getRequestHeaders().getFirst("Dropbox-API-Arg")).getAsJsonObject();
        String path = arg.get("path").getAsString();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ex.getRequestURI().getPath().equals("/2/files/upload")) {
            // Any mode in the argument is ignored, and each upload replaces what is stored under
            // the path; Dropbox's default add mode leaves an existing file in place and reports a
            // conflict.
            files.put(path.toLowerCase(Locale.ROOT), body);
            revision++;
            ex.getResponseHeaders().set("Content-Type", "application/json");
            send(ex, 200, metadata(path).toString().getBytes(StandardCharsets.UTF_8));
        } else if (ex.getRequestURI().getPath().equals("/2/files/download")) {
            byte[] content = files.get(path.toLowerCase(Locale.ROOT));
            if (content == null) {
                ex.getResponseHeaders().set("Content-Type", "application/json");
                send(ex, 409, ("{\"error_summary\": \"path/not_found/\", \"error\": {\".tag\": \"path\","
                        + " \"path\": {\".tag\": \"not_found\"}}}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.getResponseHeaders().set("Dropbox-API-Result", metadata(path).toString());
            send(ex, 200, content);
        } else {
            send(ex, 404, new byte[0]);
        }
    }

    private JsonObject metadata(String path) {
        JsonObject file = new JsonObject();
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        file.addProperty(".tag", "file");
        file.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
        // Both id and rev come from one counter shared by all files, so a file's id changes with
        // every upload, while Dropbox keeps a file's id and gives each file its own revisions.
        file.addProperty("id", "id:" + revision);
        // Both times are the moment of the answer, and any client_modified the upload argument
        // gives is ignored, unlike Dropbox, which stores the given value.
        file.addProperty("client_modified", now);
        file.addProperty("server_modified", now);
        file.addProperty("rev", String.format("%09x", revision));
        file.addProperty("size", files.get(path.toLowerCase(Locale.ROOT)).length);
        file.addProperty("path_lower", path.toLowerCase(Locale.ROOT));
        file.addProperty("path_display", path);
        return file;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
