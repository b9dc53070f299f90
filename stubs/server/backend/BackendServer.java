/*
 * Stand-in of the app's REST back end, written from the app's callers. It answers
 * the three fixed addresses of NetworkUtil on one loopback port:
 *   /?app=appapi&controller=C&action=A   the REST API (GET and POST)
 *   /api.php?apikey=...&do=upload        the media host's video upload (part f_video)
 *   /home/uploadHtml                     the html host
 * and serves stored uploads back at /files/<name>. Data lives in memory (Api); the few things the
 * app can never create come from seed.json beside this file. Plain JDK only
 * (com.sun.net.httpserver).
 *
 * Standalone: java -cp <classes> backend.BackendServer [port]   (default 8080, binds 127.0.0.1)
 * In-process: BackendServer s = new BackendServer(0); s.start(); ... s.baseUrl() ... s.stop();
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Api api;
    private boolean started;
    private boolean stopped;

    /**
     * Binds 127.0.0.1:port at once (0 picks a free port) and loads the seed; start() begins
     * serving.
     */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        api = new Api("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        api.loadSeed(readSeed());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public synchronized BackendServer start() {
        if (!started) {
            server.start();
            started = true;
        }
        return this;
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
            executor.shutdownNow();
        }
    }

    /** The bound port. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the base of all three addresses and of the file URLs. */
    public String baseUrl() {
        return api.baseUrl;
    }

    /** The SMS code last sent to this phone number by user/getCode, or null. */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = new BackendServer(port).start();
        System.out.println("[backend] REST back-end stand-in listening on " + s.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            Map<String, Api.Part> files = new LinkedHashMap<>();
            boolean multipart = false;
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                multipart = readBody(ex, params, files);
            }
            if (path.startsWith("/files/")) {
                Api.StoredFile f = api.file(path.substring("/files/".length()));
                if (f == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.mime, f.data);
                }
            } else if (path.equals("/api.php")) {
                // the media host: {state, data:{id, srcfile}}
                sendJson(ex, 200, api.mediaUpload(params, files), true);
            } else if (path.equals("/home/uploadHtml")) {
                sendJson(ex, 200, api.uploadHtml(params), false);
            } else if (path.equals("/") && "appapi".equals(params.get("app"))) {
                Map<String, Object> reply = api.handle(params.get("controller"), params.get("action"), params, files);
                if (reply == null) {
                    sendJson(ex, 404, Json.obj("ret", false, "msg", "未知的接口"), false);
                } else {
                    // multipart replies are read by UploadFileRequest with the platform charset
                    sendJson(ex, 200, reply, multipart);
                }
            } else {
                sendJson(ex, 404, Json.obj("ret", false, "msg", "未知的地址"), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, Json.obj("ret", false, "msg", "服务器错误：" + e), false);
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int code, Object body, boolean asciiOnly) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body, asciiOnly).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    // ------------------------------------------------------------------ request parsing

    /**
     * Reads a form-urlencoded or multipart body into params and files. A multipart request from
     * the app's MultipartRequest carries two Content-Type values, one prefixed "Content-Type: ";
     * the well-formed "multipart/form-data; boundary=" one is used. Returns whether it was multipart.
     */
    private static boolean readBody(HttpExchange ex, Map<String, String> params, Map<String, Api.Part> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        String multipart = null;
        if (types != null) {
            for (String t : types) {
                if (t.trim().toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                    multipart = t.trim();
                    break;
                }
            }
        }
        if (multipart != null) {
            String boundary = null;
            for (String piece : multipart.split(";")) {
                piece = piece.trim();
                if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = piece.substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary != null) {
                for (Api.Part part : parseMultipart(body, boundary)) {
                    if (part.filename == null) {
                        params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    } else {
                        files.put(part.name, part);
                    }
                }
            }
        } else if (body.length > 0) {
            params.putAll(parseQuery(new String(body, StandardCharsets.ISO_8859_1)));
        }
        return multipart != null;
    }

    static List<Api.Part> parseMultipart(byte[] body, String boundary) {
        List<Api.Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            int headStart = pos + 2; // after CRLF
            int headStop = indexOf(body, headerEnd, headStart);
            if (headStop < 0) {
                break;
            }
            String head = new String(body, headStart, headStop - headStart, StandardCharsets.UTF_8);
            int dataStart = headStop + headerEnd.length;
            int dataStop = indexOf(body, nextDelimiter, dataStart);
            int next = dataStop < 0 ? -1 : dataStop + 2;
            if (dataStop < 0) {
                dataStop = body.length;
            }
            Api.Part part = new Api.Part();
            for (String line : head.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-disposition")) {
                    part.name = attribute(value, "name");
                    part.filename = attribute(value, "filename");
                } else if (name.equals("content-type")) {
                    part.contentType = value;
                }
            }
            part.data = new byte[dataStop - dataStart];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            if (part.name != null) {
                parts.add(part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String disposition, String key) {
        for (String piece : disposition.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Percent-decodes "a=1&b=%E4%B8%AD" as UTF-8, '+' being a space.
     */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(key, value);
        }
        return map;
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ seed

    /**
     * seed.json: from the class path (backend/seed.json), else from the file named by the system
     * property backend.seed, else from stubs/server/backend/seed.json under the working directory.
     */
    private static String readSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            String[] candidates = {System.getProperty("backend.seed"), "stubs/server/backend/seed.json"};
            for (String name : candidates) {
                if (name != null && new File(name).isFile()) {
                    in = new FileInputStream(name);
                    break;
                }
            }
        }
        if (in == null) {
            System.out.println("[backend] no seed.json found; starting empty");
            return null;
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
