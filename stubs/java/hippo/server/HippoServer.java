/* Stand-in for Hippo's backend, which can't be had: a small working replacement on the JDK's HttpServer.
 * It serves every API path the app's module.api interfaces name (form posts, JSON answers in the shapes
 * of module.entity), keeps what users do in memory (HippoStore) and serves files back under /files/. */
package hippo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HippoServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mHost;
    private final HippoStore mStore;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Integer> mFailing = new ConcurrentHashMap<String, Integer>();

    private HippoServer(String host, int port) throws IOException {
        mHost = host;
        mStore = new HippoStore();
        mServer = HttpServer.create(new InetSocketAddress(host, port), 0);
        mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "hippo-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static HippoServer start(String host, int port) {
        try {
            HippoServer server = new HippoServer(host, port);
            server.mServer.start();
            System.out.println("[hippo-server] listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the Hippo server stand-in on " + host + ":" + port, e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + mHost + ":" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The SMS code last sent to this phone for this type (1 register, 2 reset), or null. */
    public String smsCode(String phone, int type) {
        return mStore.smsCode(phone, type);
    }

    /** The push token this user uploaded for this push app id (common/push/token), or null. */
    public String pushToken(long uid, String appId) {
        return mStore.pushToken(uid, appId);
    }

    /** The statistics event recorded last (common/statis), as JSON text, or null. */
    public String lastEvent() {
        return mStore.lastEvent();
    }

    /** Makes the endpoint fail as a broken server or network would, until heal(): answer this HTTP status with
     * no body, or with 0 drop the connection. */
    public void fail(String endpoint, int status) {
        mFailing.put(endpoint, status);
    }

    public void heal() {
        mFailing.clear();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start("127.0.0.1", port);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String base = baseOf(exchange);
        if (path.startsWith("/files/") && ("GET".equals(method) || "HEAD".equals(method))) {
            HippoStore.StoredFile file = mStore.file(path.substring("/files/".length()));
            if (file == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
            } else {
                send(exchange, 200, file.type, "HEAD".equals(method) ? null : file.bytes);
            }
            return;
        }
        String endpoint = path.startsWith("/") ? path.substring(1) : path;
        if (!mStore.knows(endpoint)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
            return;
        }
        Integer failure = mFailing.get(endpoint);
        if (failure != null) {
            if (failure != 0) {
                send(exchange, failure, "text/plain; charset=utf-8", null);
            }
            return;
        }
        if (!"POST".equals(method)) {
            exchange.getResponseHeaders().set("Allow", "POST");
            send(exchange, 405, "text/plain; charset=utf-8", "POST only".getBytes(UTF8));
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<String, String>();
        HippoStore.StoredFile upload = null;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            upload = parseMultipart(body, boundaryOf(contentType), params);
        } else {
            parseForm(new String(body, UTF8), params);
        }
        JsonObject answer = mStore.answer(endpoint, params, upload, base);
        System.out.println("[hippo-server] POST /" + endpoint + " " + params.keySet() + " -> code "
                + (answer.has("code") ? answer.get("code").getAsInt() : 0));
        send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(answer).getBytes(UTF8));
    }

    /** The base URL as the client reached us (Host header), so that URLs we hand out work for it. */
    private String baseOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.length() == 0) {
            return baseUrl();
        }
        return "http://" + host + "/";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (bytes == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> params) {
        for (String pair : body.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /**
     * multipart/form-data: parts separated by "--boundary" lines, each with headers, a blank line and
     * its bytes up to the CRLF before the next delimiter. Text parts go to params; the part named "file"
     * is returned.
     */
    private static HippoStore.StoredFile parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        if (boundary == null) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        byte[] crlfDelimiter = ("\r\n--" + boundary).getBytes(UTF8);
        byte[] headerEnd = "\r\n\r\n".getBytes(UTF8);
        HippoStore.StoredFile file = null;
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) {
            return null;
        }
        pos += delimiter.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headersStart = indexOf(body, "\r\n".getBytes(UTF8), pos) + 2;
            int headersStop = indexOf(body, headerEnd, headersStart);
            if (headersStart < 2 || headersStop < 0) {
                break;
            }
            int next = indexOf(body, crlfDelimiter, headersStop + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersStop - headersStart, UTF8);
            byte[] content = new byte[next - (headersStop + 4)];
            System.arraycopy(body, headersStop + 4, content, 0, content.length);
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (fileName != null || "file".equals(name)) {
                    if ("file".equals(name)) {
                        file = new HippoStore.StoredFile(fileName == null ? "file" : fileName, type, content);
                    }
                } else {
                    params.put(name, new String(content, UTF8));
                }
            }
            pos = next + crlfDelimiter.length;
        }
        return file;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
