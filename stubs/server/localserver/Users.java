// Part of the local stand-in for the app's backend (see README): the users, seeded from users.json.
// Each user is a JSON object holding the profile fields that the app's UserInfo reads, the login
// names (phone, email, account) and the password as its MD5 hex (as the app sends it).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Users {

    private static final List<JSONObject> USERS = new CopyOnWriteArrayList<>();

    static {
        JSONArray seeded = LocalServer.seed("users.json").getJSONArray("users");
        for (int i = 0; i < seeded.size(); i++) {
            USERS.add(seeded.getJSONObject(i));
        }
    }

    private Users() {
    }

    public static List<JSONObject> all() {
        return USERS;
    }

    /** The user with this user_id (the app's userCode), or null. */
    public static JSONObject byId(String userId) {
        for (JSONObject u : USERS) {
            if (u.getString("user_id").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose phone, e-mail or account is this name, or null. */
    public static JSONObject byName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (JSONObject u : USERS) {
            if (name.equals(u.getString("phone")) || name.equals(u.getString("email"))
                    || name.equals(u.getString("account"))) {
                return u;
            }
        }
        return null;
    }

    /** The user that this name and password MD5 log in, or null (the shop calls send both). */
    public static JSONObject byLogin(String name, String passwordMd5) {
        JSONObject u = byName(name);
        return u != null && u.getString("password").equalsIgnoreCase(String.valueOf(passwordMd5)) ? u : null;
    }

    public static JSONObject add(JSONObject user) {
        USERS.add(user);
        return user;
    }
}
