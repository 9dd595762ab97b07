// Backend stand-in (not the app's code): a small HTTP server in place of the station's servers,
// which don't exist. It listens on 127.0.0.1 at every port the app's URLs name; stubs/hosts maps
// their host names to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts). Its data is loaded from
// stubs/server/data/*.json into one in-memory store, fresh on every start.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StationServer {
    /** Base_Url, Base_Url1, Base_Url2, Upload_Url, forum, interact, web (no port: 80), the old upload client's server. */
    public static final int[] PORTS = {7071, 8002, 8003, 8484, 8182, 7172, 80, 8282};
    public static final String DATA_DIR = "stubs/server/data";

    private final JSONObject store;
    private final Routes routes = new Routes();
    private final List<HttpServer> servers = new ArrayList<>();
    private boolean verbose;

    private StationServer(JSONObject store) {
        this.store = store;
        // One line an area.
        StartApi.register(routes);
        CoreApi.register(routes);
        HomeApi.register(routes);
        WatchApi.register(routes);
        AudioApi.register(routes);
        ArticleApi.register(routes);
        MeApi.register(routes);
        TipoffApi.register(routes);
        LiveApi.register(routes);
        ListsApi.register(routes);
        SelfMediaApi.register(routes);
        CommunityApi.register(routes);
    }

    public static StationServer start() {
        StationServer server = new StationServer(load(new File(DATA_DIR)));
        try {
            for (int port : PORTS) {
                server.listen(port);
            }
        } catch (IOException e) {
            server.stop();
            throw new IllegalStateException("backend stand-in cannot listen: " + e, e);
        }
        return server;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** The store, for tests that check what a request left in it. */
    public JSONObject store() {
        return store;
    }

    public static void main(String[] args) {
        StationServer server = start();
        server.verbose = true;
        System.out.println("backend stand-in on 127.0.0.1, ports " + Arrays.toString(PORTS) + "; Ctrl-C stops it");
    }

    private static JSONObject load(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data folder " + dir.getAbsolutePath() + " (run from the project root)");
        }
        Arrays.sort(files);
        JSONObject store = new JSONObject(true);
        for (File file : files) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                store.putAll(JSON.parseObject(text, Feature.OrderedField));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return store;
    }

    private void listen(int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            if (port < 1024) {
                // Only the station's web pages (WebView content) are on port 80; without root it stays closed.
                System.err.println("backend stand-in: port " + port + " not bound (" + e.getMessage() + ")");
                return;
            }
            throw e;
        }
        server.createContext("/", exchange -> handle(exchange, port));
        server.start();
        servers.add(server);
    }

    private void handle(HttpExchange exchange, int port) throws IOException {
        Reply reply;
        try {
            reply = answer(exchange, port);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " :" + port + exchange.getRequestURI() + " -> " + reply.status);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply answer(HttpExchange exchange, int port) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            return new Reply(200, "image/png", png(path.substring(5)));
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Routes.Handler handler = routes.find(path, params.get("functionName"));
        if (handler == null) {
            return Reply.notFound();
        }
        synchronized (store) {
            return handler.handle(new Routes.Request(exchange.getRequestMethod(), path, port, params,
                    contentType, body, store));
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 32x32 PNG of one colour, taken from the image's name, so different images look different. */
    static byte[] png(String name) {
        return png(name.hashCode() & 0xFFFFFF | 0x404040);
    }

    /** A 32x32 PNG of the colour 0xRRGGBB. */
    static byte[] png(int rgb) {
        int side = 32;
        byte[] raw = new byte[side * (1 + side * 3)];
        for (int y = 0, i = 0; y < side; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < side; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] packed = new byte[raw.length + 64];
        int packedLength = deflater.deflate(packed);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0}; // 8-bit RGB
        chunk(out, "IHDR", header, header.length);
        chunk(out, "IDAT", packed, packedLength);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int length) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data, 0, length);
        writeInt(out, length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
