// Stands in for the diary server: an HTTP server on the base URL's host and port, data in memory.
package diaryserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;
import java.io.File;
import java.nio.file.Files;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

public class DiaryServer {
    public interface Endpoint { Object serve(Request r) throws Exception; }

    public static class Failure extends Exception { public Failure(String m) { super(m); } }

    static final Map<String, List<Map<String, Object>>> TABLES = new ConcurrentHashMap<>();
    static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final AtomicInteger IDS = new AtomicInteger();
    static String base;

    // kept in a system property: each Robolectric sandbox loads this class anew
    public static synchronized void start(String baseUrl) {
        base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        HomeEndpoints.register();
        ReaderEndpoints.register();
        MyEndpoints.register();
        CalendarEndpoints.register();
        EditorEndpoints.register();
        HttpServer s = (HttpServer) System.getProperties().get("diaryserver");
        try {
            // the art the data points at: letter papers, elements, emoji, book covers
            if (FILES.isEmpty()) for (File f : new File("stubs/diaryserver/art").listFiles()) putFile(f.getName(), Files.readAllBytes(f.toPath()));
            if (s == null) {
                URI u = URI.create(base);
                s = HttpServer.create(new InetSocketAddress(u.getHost(), u.getPort()), 0);
                s.start();
                System.getProperties().put("diaryserver", s);
            } else s.removeContext("/");
        } catch (Exception e) { throw new RuntimeException(e); }
        s.createContext("/", DiaryServer::exchange);
    }

    public static void reset() { TABLES.clear(); IDS.set(0); }

    public static List<Map<String, Object>> table(String name) {
        return TABLES.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    public static String nextId() { return "" + IDS.incrementAndGet(); }

    public static void handle(String path, Endpoint e) { ENDPOINTS.put(path, e); }

    public static void putFile(String name, byte[] bytes) { FILES.put(name, bytes); }

    public static String url(String name) { return base + "files/" + name; }

    static void exchange(HttpExchange x) throws java.io.IOException {
        String path = x.getRequestURI().getPath().substring(1);
        Endpoint e = ENDPOINTS.get(path);
        byte[] out = path.startsWith("files/") ? FILES.get(path.substring(6)) : null;
        int status = 200;
        if (out == null && e == null) { status = 404; out = new byte[0]; }
        else if (out == null) {
            Object reply = null;
            try { reply = row("code", 0, "msg", "", "data", e.serve(new Request(x))); }
            catch (Failure f) { reply = row("code", 1, "msg", f.getMessage()); }
            catch (Exception ex) { ex.printStackTrace(); status = 500; }
            out = new Gson().toJson(reply).getBytes(UTF_8);
        }
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    public static class Request {
        public static class Part {
            public String name;
            public byte[] bytes;

            Part(String name, byte[] bytes) { this.name = name; this.bytes = bytes; }
        }

        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        Request(HttpExchange x) throws Exception {
            decode(x.getRequestURI().getRawQuery());
            String type = "" + x.getRequestHeaders().getFirst("Content-Type");
            String body = new String(x.getRequestBody().readAllBytes(), ISO_8859_1);
            if (type.startsWith("application/x-www-form-urlencoded")) decode(body);
            if (!type.startsWith("multipart/")) return;
            String b = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String p : body.split(Pattern.quote("--" + b))) {
                int h = p.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = p.substring(0, h), value = p.substring(h + 4, p.length() - 2);
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (f.find()) files.add(new Part(f.group(1), value.getBytes(ISO_8859_1)));
                else if (n.find()) params.put(n.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }

        void decode(String s) {
            if (s != null) for (String kv : s.split("&")) {
                String[] p = kv.split("=", 2);
                params.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
            }
        }

        public String param(String name) { return params.get(name); }

        public List<Part> files() { return files; }
    }
}
