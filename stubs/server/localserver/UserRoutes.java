// Part of the local stand-in for the app's backend (see README): log in, profile, passwords, SMS codes, third-party binding, about us, update check, feedback.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Users log in with their phone or e-mail and the MD5 of their password. SMS codes are issued per
 * phone (the phone "receives" them through {@link #smsCode}) and checked on use. The about-us texts
 * and the published app version come from the "aboutUs" part of users.json.
 */
public final class UserRoutes {

    /** The SMS codes issued, by phone number. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger UPLOADS = new AtomicInteger();
    /** Feedback sent from the about-us page (user_id and content), as the operators read it. */
    public static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<>();
    private static final JSONObject ABOUT_US = LocalServer.seed("users.json").getJSONObject("aboutUs");
    /** The published app version: versionCode, versionMsg and versionURL. */
    private static final JSONObject VERSION = new JSONObject(true);

    /** The last SMS code sent to this phone, or null: what the phone's owner reads off the message. */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    /** Publishes a new app version, which the update check then offers. */
    public static void publishVersion(String versionCode, String versionMsg) {
        VERSION.put("versionCode", versionCode);
        VERSION.put("versionMsg", versionMsg);
    }

    static void register() throws Exception {
        JSONObject seeded = ABOUT_US.getJSONObject("version");
        VERSION.put("versionURL", LocalServer.putFile("download/slogisticssq.apk",
                ("slogisticssq " + seeded.getString("versionCode")).getBytes(StandardCharsets.UTF_8)));
        publishVersion(seeded.getString("versionCode"), seeded.getString("versionMsg"));

        LocalServer.route("luser/loginByPhone", req -> login(Users.byName(req.get("phoneNO")), req.get("password")));
        LocalServer.route("luser/loginByEmail", req -> login(Users.byName(req.get("email")), req.get("password")));
        LocalServer.route("luser/getProfile", req -> {
            JSONObject u = Users.byId(req.get("userCode"));
            return u == null ? LocalServer.fail("用户不存在") : profile(u);
        });
        LocalServer.route("luser/editePersonal", UserRoutes::editProfile);
        LocalServer.route("luser/uplPassword", req -> {
            JSONObject u = Users.byId(req.get("userCode"));
            if (u == null) {
                return LocalServer.fail("用户不存在");
            }
            if (!u.getString("password").equalsIgnoreCase(String.valueOf(req.get("oldPassword")))) {
                return LocalServer.fail("原密码错误");
            }
            u.put("password", req.get("newPassword"));
            return LocalServer.ok();
        });

        // Find back a password: a code to a registered phone, its check, then the new password.
        LocalServer.route("luser/getPwVerifyNO", req -> {
            String phone = req.get("phoneNO");
            return Users.byName(phone) == null ? LocalServer.fail("该手机号未注册") : sendCode(phone);
        });
        LocalServer.route("luser/checkPwVerifyNO", req -> checkCode(req.get("phoneNO"), req.get("verifyNO"))
                ? LocalServer.ok() : LocalServer.fail("验证码错误"));
        LocalServer.route("luser/setPw", req -> {
            String phone = req.get("phoneNO");
            JSONObject u = Users.byName(phone);
            if (u == null || !checkCode(phone, req.get("verifyNO"))) {
                return LocalServer.fail("验证码错误");
            }
            CODES.remove(phone);
            u.put("password", req.get("password"));
            return LocalServer.ok();
        });

        // Complete an account: a phone bound to a third-party account or to an e-mail account.
        LocalServer.route("lhome/getVerificationCode", req -> sendCode(req.get("phoneNO")));
        LocalServer.route("luser/checkThird", req -> {
            JSONObject u = Users.byName(req.get("phoneNO"));
            if (u == null) {
                return LocalServer.fail("该手机号未注册，请设置密码");
            }
            return LocalServer.ok("msg", "此手机号码为已注册账号，是否绑定该账号?");
        });
        LocalServer.route("luser/addAuthorize", UserRoutes::addAuthorize);
        LocalServer.route("luser/getAuthorize", req -> {
            JSONObject u = byThirdParty(req.get("qqid"), req.get("sinaid"));
            return u == null ? LocalServer.fail("该账号未绑定手机号") : authorized(u);
        });
        LocalServer.route("luser/perfect", req -> {
            JSONObject u = Users.byName(req.get("email"));
            if (u == null) {
                return LocalServer.fail("邮箱账号不存在");
            }
            JSONObject other = Users.byName(req.get("phoneNO"));
            return other != null && other != u ? LocalServer.fail("该手机号已注册") : sendCode(req.get("phoneNO"));
        });
        LocalServer.route("luser/phoneEmailNOReg", req -> {
            String phone = req.get("phoneNO");
            JSONObject u = Users.byName(req.get("email"));
            if (u == null) {
                return LocalServer.fail("邮箱账号不存在");
            }
            if (!checkCode(phone, req.get("verifyNO"))) {
                return LocalServer.fail("验证码错误");
            }
            CODES.remove(phone);
            u.put("phone", phone);
            return LocalServer.ok();
        });

        // QQ and Weibo accounts bound to a user: the state shows the bound account id, "" if none.
        LocalServer.route("lhome/thirdType", req -> {
            JSONObject u = Users.byId(req.get("userCode"));
            return u == null ? LocalServer.fail("用户不存在")
                    : LocalServer.ok("QQtype", str(u, "qqId"), "Sinatype", str(u, "sinaId"));
        });
        LocalServer.route("luser/delAuthorize", req -> {
            JSONObject u = Users.byId(req.get("userCode"));
            String field = "qq".equals(req.get("type")) ? "qqId" : "sina".equals(req.get("type")) ? "sinaId" : null;
            if (u == null || field == null) {
                return LocalServer.fail("解除绑定失败");
            }
            if (str(u, field).isEmpty()) {
                return LocalServer.fail("该账号未绑定");
            }
            u.put(field, "");
            return LocalServer.ok("msg", "解除绑定成功");
        });
        LocalServer.route("lhome/addagain", req -> {
            JSONObject u = Users.byName(req.get("phoneNO"));
            if (u == null) {
                return LocalServer.fail("用户不存在");
            }
            String qq = nonNull(req.get("qqid"));
            String sina = nonNull(req.get("sinaid"));
            if (qq.isEmpty() && sina.isEmpty()) {
                return LocalServer.fail("没有要绑定的账号");
            }
            JSONObject owner = byThirdParty(qq, sina);
            if (owner != null && owner != u) {
                return LocalServer.fail("该账号已绑定其他用户");
            }
            bind(u, qq, req.get("qqAccessToken"), sina, req.get("sinaaccesstoken"));
            return LocalServer.ok();
        });

        // About us.
        LocalServer.route("luser/aboutUsVersion", req -> {
            JSONObject answer = LocalServer.ok();
            answer.putAll(VERSION);
            return answer;
        });
        LocalServer.route("luser/aboutUsInfo", req -> {
            JSONArray list = ABOUT_US.getJSONObject("info").getJSONArray(req.get("infoType"));
            return list == null ? LocalServer.fail("没有相关信息") : LocalServer.ok("InfoList", list);
        });
        LocalServer.route("luser/userAgreement", req -> LocalServer.ok("agreement", ABOUT_US.getString("agreement")));
        LocalServer.route("feedback", req -> {
            String userId = Pages.userOfKey(req.params.get("key"));
            String content = nonNull(req.params.get("content")).trim();
            if (userId == null) {
                return LocalServer.fail("请先登录");
            }
            if (content.isEmpty()) {
                return LocalServer.fail("请填写反馈信息");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("user_id", userId);
            feedback.put("content", content);
            FEEDBACK.add(feedback);
            return LocalServer.ok();
        });
        LocalServer.route("logout", req -> {
            Pages.endSession(req.params.get("key"));
            return LocalServer.ok();
        });
    }

    private static Object login(JSONObject user, String passwordMd5) {
        if (user == null) {
            return LocalServer.fail("该账号不存在");
        }
        if (!user.getString("password").equalsIgnoreCase(String.valueOf(passwordMd5))) {
            return LocalServer.fail("密码错误");
        }
        return LocalServer.ok("userCode", user.getString("user_id"));
    }

    /** The profile as UserInfo reads it (field by field); no password. */
    private static JSONObject profile(JSONObject u) {
        JSONObject answer = LocalServer.ok();
        for (String k : new String[] {"account", "phone", "email", "username", "userSex", "userHead", "provinceCode",
                "cityCode", "boroughCode", "userAddress", "grade"}) {
            answer.put(k, str(u, k));
        }
        answer.put("userCertiFlag", u.getIntValue("userCertiFlag"));
        return answer;
    }

    /**
     * luser/editePersonal in its three forms: by userCode with account, username, sex and address;
     * by account (or phone) with sex and region; the same with a "head" image as a multipart file.
     * Only fields sent with a value change.
     */
    private static Object editProfile(Request req) throws Exception {
        JSONObject u = Users.byId(req.get("userCode"));
        if (u == null) {
            u = Users.byName(req.get("account"));
        }
        if (u == null) {
            u = Users.byName(req.get("userPhone"));
        }
        if (u == null) {
            return LocalServer.fail("用户不存在");
        }
        String account = nonNull(req.get("account"));
        JSONObject owner = Users.byName(account);
        if (!account.isEmpty() && owner != null && owner != u) {
            return LocalServer.fail("用户名已存在");
        }
        String[][] fields = {{"account", "account"}, {"username", "username"}, {"usersex", "userSex"},
                {"userAddress", "userAddress"}, {"provinceCode", "provinceCode"}, {"cityCode", "cityCode"},
                {"boroughCode", "boroughCode"}};
        for (String[] f : fields) {
            String v = req.get(f[0]);
            if (v != null && !v.isEmpty()) {
                u.put(f[1], v);
            }
        }
        byte[] head = req.files.get("head");
        if (head != null) {
            u.put("userHead", LocalServer.putFile("upload/head_" + u.getString("user_id") + "_"
                    + UPLOADS.incrementAndGet() + ".jpg", head));
        }
        return LocalServer.ok();
    }

    /**
     * Binds a QQ or Weibo account to the user of a phone checked by its SMS code; a phone that no
     * one has registered gets a new user with the password sent.
     */
    private static Object addAuthorize(Request req) {
        String phone = req.get("phoneNO");
        if (!checkCode(phone, req.get("verifyNO"))) {
            return LocalServer.fail("验证码错误");
        }
        String qq = nonNull(req.get("qqid"));
        String sina = nonNull(req.get("sinaid"));
        if (qq.isEmpty() && sina.isEmpty()) {
            return LocalServer.fail("没有要绑定的账号");
        }
        JSONObject u = Users.byName(phone);
        JSONObject owner = byThirdParty(qq, sina);
        if (owner != null && owner != u) {
            return LocalServer.fail("此手机号为已经绑定其他账号，请登录后更改绑定");
        }
        if (u == null) {
            String password = nonNull(req.get("password"));
            if (password.isEmpty()) {
                return LocalServer.fail("请设置密码");
            }
            u = new JSONObject(true);
            u.put("user_id", String.valueOf(10001 + Users.all().size()));
            u.put("account", "");
            u.put("phone", phone);
            u.put("email", "");
            u.put("password", password);
            u.put("username", "");
            u.put("userCertiFlag", -1);
            u.put("grade", "V0");
            Users.add(u);
        }
        CODES.remove(phone);
        bind(u, qq, req.get("qqAccessToken"), sina, req.get("sinaaccesstoken"));
        return authorized(u);
    }

    private static void bind(JSONObject u, String qq, String qqToken, String sina, String sinaToken) {
        if (!qq.isEmpty()) {
            u.put("qqId", qq);
            u.put("qqAccessToken", nonNull(qqToken));
        }
        if (!sina.isEmpty()) {
            u.put("sinaId", sina);
            u.put("sinaAccessToken", nonNull(sinaToken));
        }
    }

    /** The answer AuthorizeParser reads: the user and its bound accounts. */
    private static JSONObject authorized(JSONObject u) {
        return LocalServer.ok("userCode", u.getString("user_id"), "passWord", u.getString("password"),
                "qqId", str(u, "qqId"), "qqAccessToken", str(u, "qqAccessToken"),
                "sinaid", str(u, "sinaId"), "sinaaccesstoken", str(u, "sinaAccessToken"));
    }

    private static JSONObject byThirdParty(String qq, String sina) {
        for (JSONObject u : Users.all()) {
            if (qq != null && !qq.isEmpty() && qq.equals(u.getString("qqId"))
                    || sina != null && !sina.isEmpty() && sina.equals(u.getString("sinaId"))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return LocalServer.fail("手机号码格式不正确");
        }
        CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return LocalServer.ok("msg", "验证码已发送");
    }

    private static boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone));
    }

    private static String str(JSONObject u, String key) {
        return nonNull(u.getString(key));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
