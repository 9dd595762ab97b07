// Backend stand-in (not the app's code): the routing table of StationServer, and the request a route gets.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a request path and, where the URL carries one, its functionName parameter to a handler.
 * Each area adds its routes in its XxxApi.register(Routes).
 */
public final class Routes {

    public interface Handler {
        Reply handle(Request request);
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    /** A route for a path whose URLs carry no functionName; a path ending in "/" takes the pages under it. */
    public void add(String path, Handler handler) {
        add(path, null, handler);
    }

    public void add(String path, String functionName, Handler handler) {
        String key = key(path, functionName);
        if (handlers.containsKey(key)) {
            throw new IllegalStateException("route defined twice: " + key);
        }
        handlers.put(key, handler);
    }

    Handler find(String path, String functionName) {
        Handler handler = handlers.get(key(path, functionName));
        handler = handler != null ? handler : handlers.get(key(path, null));
        return handler != null ? handler : handlers.get(path.substring(0, path.lastIndexOf('/') + 1));
    }

    private static String key(String path, String functionName) {
        return functionName == null ? path : path + "?functionName=" + functionName;
    }

    /** One request: its query and form parameters merged, its body, and the server's store. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The port it came in on (7071 = Base_Url, 8002 = Base_Url1, ...). */
        public final int port;
        public final Map<String, String> params;
        public final String contentType;
        public final byte[] body;
        /** Every data file's top-level keys; handlers read and change it (calls are serialised). */
        public final JSONObject store;

        Request(String method, String path, int port, Map<String, String> params, String contentType,
                byte[] body, JSONObject store) {
            this.method = method;
            this.path = path;
            this.port = port;
            this.params = params;
            this.contentType = contentType;
            this.body = body;
            this.store = store;
        }

        /** The parameter, or "" when the request has none. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}
