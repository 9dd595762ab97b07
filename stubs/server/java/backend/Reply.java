// Backend stand-in (not the app's code): what a route answers, and small helpers the areas share.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A JSON answer (fastjson, no "$ref" for objects that occur twice). */
    public static Reply json(Object value) {
        return text(JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** A text answer; "" is the empty answer several callers check for. */
    public static Reply text(String text) {
        return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound() {
        return new Reply(404, "text/plain;charset=UTF-8", new byte[0]);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Page number page (from 1) of size items; an empty array past the end. */
    public static JSONArray page(List<?> items, int page, int size) {
        JSONArray result = new JSONArray();
        if (page < 1 || size < 1) {
            return result;
        }
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** The first object of the array whose key holds value (compared as text), or null. */
    public static JSONObject find(JSONArray array, String key, String value) {
        if (array != null && value != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (value.equals(item.getString(key))) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Now, as the server writes its times ("yyyy-MM-dd HH:mm:ss"). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
