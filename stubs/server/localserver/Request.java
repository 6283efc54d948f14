// Part of the local stand-in for the app's backend (see README): one request as the routes see it.
package localserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class Request {
    /** The path below the server root, without a leading slash, e.g. "luser/loginByPhone". */
    public final String path;
    /** Query and form fields together. */
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The "info" field parsed, or an empty object. */
    public JSONObject info = new JSONObject();
    /** Request cookies. */
    public final Map<String, String> cookies = new HashMap<>();
    /** Cookies the answer sets. */
    public final Map<String, String> setCookies = new HashMap<>();

    Request(String path) {
        this.path = path;
    }

    /** A field from "info" first, then from the form or query. */
    public String get(String name) {
        Object v = info.get(name);
        return v != null ? String.valueOf(v) : params.get(name);
    }

    public int getInt(String name, int def) {
        String v = get(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
