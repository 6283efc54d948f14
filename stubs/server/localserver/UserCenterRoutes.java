// Part of the local stand-in for the app's backend (see README): addresses, ID check, fast-take PIN, fingerprints, my account (shop act calls).
// Sender and receiver addresses, fast-take PINs (kept as the MD5 the app sends), fingerprints and the
// account statements (balance, score, grade) are seeded from usercenter.json and kept per user. The
// account acts of mobile/index.php name their user by the wap session key that the shop's
// "applogin" GET (Pages) set as cookie "key".
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UserCenterRoutes {

    /** Address types as luser/addressReg takes them. */
    static final String RECEIVER = "1";
    static final String SENDER = "2";

    private static final Map<String, List<JSONObject>> ADDRESSES = new HashMap<>();
    private static final Map<String, String> PINS = new HashMap<>();
    private static final Map<String, List<JSONObject>> FINGERPRINTS = new HashMap<>();
    /** Registration codes handed out by luser/getFingerPrintCode, per user. */
    private static final Map<String, String> FINGER_CODES = new HashMap<>();
    private static final Map<String, JSONObject> ACCOUNTS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JSONObject seed;
    private static int nextAddressId = 1;
    private static int nextFingerId = 1;

    static {
        load();
    }

    static void register() {
        LocalServer.route("lhome/getReceiverList", known(req -> addressList(req, RECEIVER)));
        LocalServer.route("lhome/getSendList", known(req -> addressList(req, SENDER)));
        LocalServer.route("luser/addressReg", known(UserCenterRoutes::addAddress));
        LocalServer.route("luser/addressUpdate", UserCenterRoutes::updateAddress);
        LocalServer.route("luser/addressDelete", UserCenterRoutes::addressFlag);
        LocalServer.route("luser/certiCommit", known(UserCenterRoutes::certiCommit));
        LocalServer.route("luser/getExpresspw", known(UserCenterRoutes::getPin));
        LocalServer.route("luser/addExpresspw", known(UserCenterRoutes::setPin));
        LocalServer.route("luser/queryFingerPrint", known(UserCenterRoutes::fingerList));
        LocalServer.route("luser/getFingerPrintCode", known(UserCenterRoutes::fingerCode));
        LocalServer.route("luser/editFingerPrint", UserCenterRoutes::renameFinger);
        LocalServer.route("luser/deleteFingerPrint", UserCenterRoutes::deleteFinger);
        LocalServer.route("member_accounts", UserCenterRoutes::memberAccounts);
        LocalServer.route("member_bal", req -> statement(req, "bal"));
        LocalServer.route("member_integral", req -> statement(req, "integral"));
        LocalServer.route("integral_rule", req -> LocalServer.ok("integral_rule", seed.getString("integral_rule")));
        LocalServer.route("member_grade", UserCenterRoutes::memberGrade);
        LocalServer.route("grade_rule", UserCenterRoutes::gradeRule);
    }

    private static void load() {
        seed = LocalServer.seed("usercenter.json");
        JSONObject addresses = seed.getJSONObject("addresses");
        for (String userId : addresses.keySet()) {
            JSONArray list = addresses.getJSONArray(userId);
            for (int i = 0; i < list.size(); i++) {
                JSONObject a = list.getJSONObject(i);
                a.put("id", String.valueOf(nextAddressId++));
                addresses(userId).add(a);
            }
        }
        JSONObject pins = seed.getJSONObject("expressPins");
        for (String userId : pins.keySet()) {
            PINS.put(userId, pins.getString(userId));
        }
        JSONObject fingers = seed.getJSONObject("fingerprints");
        for (String userId : fingers.keySet()) {
            JSONArray list = fingers.getJSONArray(userId);
            for (int i = 0; i < list.size(); i++) {
                JSONObject f = list.getJSONObject(i);
                f.put("fingerPrintID", String.valueOf(nextFingerId++));
                fingers(userId).add(f);
            }
        }
        JSONObject accounts = seed.getJSONObject("accounts");
        for (String userId : accounts.keySet()) {
            ACCOUNTS.put(userId, accounts.getJSONObject(userId));
        }
    }

    /** A route for the user that userCode names: an unknown user gets "用户不存在". */
    static Route known(Route route) {
        return req -> Users.byId(req.get("userCode")) == null ? LocalServer.fail("用户不存在") : route.handle(req);
    }

    /** The MD5 of the user's fast-take PIN, or null while none is set (read by lhome/getExpFast). */
    static synchronized String pinMd5(String userId) {
        String pin = PINS.get(userId);
        return pin == null || pin.isEmpty() ? null : pin;
    }

    // ---------------------------------------------------------------- addresses

    private static List<JSONObject> addresses(String userId) {
        return ADDRESSES.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static JSONObject address(String userId, String id) {
        for (JSONObject a : addresses(userId)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** lhome/getReceiverList (receiverList) and lhome/getSendList (sendList): the user's addresses of a type. */
    private static synchronized Object addressList(Request req, String type) {
        String userCode = req.get("userCode");
        String prefix = RECEIVER.equals(type) ? "receiver" : "sender";
        JSONArray list = new JSONArray();
        for (JSONObject a : addresses(userCode)) {
            if (type.equals(a.getString("type"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", a.getString("id"));
                row.put(prefix + "Name", a.getString("name"));
                row.put(prefix + "Phone", a.getString("phone"));
                row.put(prefix + "AreaCode", a.getString("areaCode"));
                row.put(prefix + "Address", a.getString("address"));
                row.put("defaultFlag", a.getString("defaultFlag"));
                list.add(row);
            }
        }
        return LocalServer.ok(RECEIVER.equals(type) ? "receiverList" : "sendList", list);
    }

    private static String checkAddress(Request req) {
        if (isBlank(req.get("name"))) {
            return "姓名不能为空";
        }
        if (isBlank(req.get("phone"))) {
            return "电话不能为空";
        }
        if (isBlank(req.get("area"))) {
            return "请选择地区";
        }
        if (isBlank(req.get("addressDetail"))) {
            return "地址详情不能为空";
        }
        return null;
    }

    /** luser/addressReg: a new address, type "1" receiver or "2" sender; it is not the default one. */
    private static synchronized Object addAddress(Request req) {
        String userCode = req.get("userCode");
        String type = req.get("type");
        if (!RECEIVER.equals(type) && !SENDER.equals(type)) {
            return LocalServer.fail("地址类型错误");
        }
        String error = checkAddress(req);
        if (error != null) {
            return LocalServer.fail(error);
        }
        JSONObject a = new JSONObject(true);
        a.put("id", String.valueOf(nextAddressId++));
        a.put("type", type);
        a.put("name", req.get("name"));
        a.put("phone", req.get("phone"));
        a.put("areaCode", req.get("area"));
        a.put("address", req.get("addressDetail"));
        a.put("defaultFlag", "2");
        addresses(userCode).add(a);
        return LocalServer.ok("id", a.getString("id"));
    }

    /** luser/addressUpdate: changes name, phone, area and detail of one of the user's addresses. */
    private static synchronized Object updateAddress(Request req) {
        JSONObject a = address(String.valueOf(req.get("userCode")), req.get("ID"));
        if (a == null) {
            return LocalServer.fail("地址不存在");
        }
        String error = checkAddress(req);
        if (error != null) {
            return LocalServer.fail(error);
        }
        a.put("name", req.get("name"));
        a.put("phone", req.get("phone"));
        a.put("areaCode", req.get("area"));
        a.put("address", req.get("addressDetail"));
        return LocalServer.ok();
    }

    /**
     * luser/addressDelete: deleteFlag "1" deletes the address; otherwise defaultFlag "1" makes it the
     * default of its type (the former default is cleared) and "2" clears it.
     */
    private static synchronized Object addressFlag(Request req) {
        String userCode = String.valueOf(req.get("userCode"));
        JSONObject a = address(userCode, req.get("ID"));
        if (a == null) {
            return LocalServer.fail("地址不存在");
        }
        if ("1".equals(req.get("deleteFlag"))) {
            addresses(userCode).remove(a);
            return LocalServer.ok();
        }
        String flag = req.get("defaultFlag");
        if ("1".equals(flag)) {
            for (JSONObject other : addresses(userCode)) {
                if (other.getString("type").equals(a.getString("type"))) {
                    other.put("defaultFlag", "2");
                }
            }
            a.put("defaultFlag", "1");
        } else if ("2".equals(flag)) {
            a.put("defaultFlag", "2");
        } else {
            return LocalServer.fail("参数错误");
        }
        return LocalServer.ok();
    }

    // ---------------------------------------------------------------- ID check

    /**
     * luser/certiCommit (multipart): the ID number, real name and both photos (idcardFrontPic,
     * idcardReversePic). The photos are kept and the user's userCertiFlag becomes 0 (pending review).
     */
    private static synchronized Object certiCommit(Request req) throws Exception {
        String userCode = req.get("userCode");
        JSONObject user = Users.byId(userCode);
        byte[] front = req.files.get("idcardFrontPic");
        byte[] back = req.files.get("idcardReversePic");
        if (front == null || front.length == 0 || back == null || back.length == 0) {
            return LocalServer.fail("请上传身份证正反面照片");
        }
        if (isBlank(req.get("idcardNO")) || isBlank(req.get("realName"))) {
            return LocalServer.fail("请填写身份证号和姓名");
        }
        user.put("idcardNO", req.get("idcardNO"));
        user.put("realName", req.get("realName"));
        user.put("idcardFrontPic", LocalServer.putFile("upload/idcard/" + userCode + "_front.jpg", front));
        user.put("idcardReversePic", LocalServer.putFile("upload/idcard/" + userCode + "_reverse.jpg", back));
        user.put("userCertiFlag", "0");
        return LocalServer.ok();
    }

    // ---------------------------------------------------------------- fast-take PIN

    /** luser/getExpresspw: the MD5 of the PIN, "" while none is set. */
    private static synchronized Object getPin(Request req) {
        String userCode = req.get("userCode");
        String pin = PINS.get(userCode);
        return LocalServer.ok("expresspw", pin == null ? "" : pin);
    }

    /**
     * luser/addExpresspw: sets the PIN (newpw, an MD5). Once a PIN is set, expresspw must be the MD5
     * of the current one.
     */
    private static synchronized Object setPin(Request req) {
        String userCode = req.get("userCode");
        String newPin = req.get("newpw");
        if (isBlank(newPin)) {
            return LocalServer.fail("新密码不能为空");
        }
        String current = pinMd5(userCode);
        if (current != null && !current.equalsIgnoreCase(String.valueOf(req.get("expresspw")))) {
            return LocalServer.fail("旧密码不正确");
        }
        PINS.put(userCode, newPin.toLowerCase());
        return LocalServer.ok();
    }

    // ---------------------------------------------------------------- fingerprints

    private static List<JSONObject> fingers(String userId) {
        return FINGERPRINTS.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static JSONObject finger(String userId, String id) {
        for (JSONObject f : fingers(userId)) {
            if (f.getString("fingerPrintID").equals(id)) {
                return f;
            }
        }
        return null;
    }

    /** luser/queryFingerPrint: the user's fingerprints (fingerPrintID, fingerPrintName, regDate, terminalName). */
    private static synchronized Object fingerList(Request req) {
        String userCode = req.get("userCode");
        return LocalServer.ok("fingerPrintList", new JSONArray(new ArrayList<Object>(fingers(userCode))));
    }

    /** luser/getFingerPrintCode: a new six-digit code to enter at a box terminal; at most 5 fingerprints. */
    private static synchronized Object fingerCode(Request req) {
        String userCode = req.get("userCode");
        if (fingers(userCode).size() >= 5) {
            return LocalServer.fail("最多只能有5个指纹");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        FINGER_CODES.put(userCode, code);
        return LocalServer.ok("loginCode", code);
    }

    /** luser/editFingerPrint: renames one of the user's fingerprints. */
    private static synchronized Object renameFinger(Request req) {
        JSONObject f = finger(String.valueOf(req.get("userCode")), req.get("fingerPrintID"));
        if (f == null) {
            return LocalServer.fail("指纹不存在");
        }
        if (isBlank(req.get("fingerPrintName"))) {
            return LocalServer.fail("名称不能为空");
        }
        f.put("fingerPrintName", req.get("fingerPrintName"));
        return LocalServer.ok();
    }

    /** luser/deleteFingerPrint: deletes one of the user's fingerprints. */
    private static synchronized Object deleteFinger(Request req) {
        String userCode = String.valueOf(req.get("userCode"));
        JSONObject f = finger(userCode, req.get("fingerPrintID"));
        if (f == null) {
            return LocalServer.fail("指纹不存在");
        }
        fingers(userCode).remove(f);
        return LocalServer.ok();
    }

    // ---------------------------------------------------------------- my account

    /** The account store of the session's user, or null. */
    private static JSONObject account(Request req) {
        String userId = Pages.userOfKey(req.params.get("key"));
        if (userId == null) {
            return null;
        }
        JSONObject a = ACCOUNTS.get(userId);
        if (a == null) {
            a = new JSONObject(true);
            a.put("bal_list", new JSONArray());
            a.put("integral_list", new JSONArray());
            a.put("grade_list", new JSONArray());
            ACCOUNTS.put(userId, a);
        }
        return a;
    }

    /** member_accounts: balance, score and grade of the session's user. */
    private static synchronized Object memberAccounts(Request req) {
        JSONObject a = account(req);
        if (a == null) {
            return MallRoutes.error("请登录");
        }
        return LocalServer.ok("member_bal", sum(a.getJSONArray("bal_list"), "bal_value").toPlainString(),
                "member_integral", sum(a.getJSONArray("integral_list"), "integral_value").toPlainString(),
                "member_grade", level(sum(a.getJSONArray("grade_list"), "grade_value").intValue())
                        .getString("level_name"));
    }

    /** member_bal and member_integral: the balance (score) and one page of its statement. */
    private static synchronized Object statement(Request req, String name) {
        JSONObject a = account(req);
        if (a == null) {
            return MallRoutes.error("请登录");
        }
        JSONArray rows = a.getJSONArray(name + "_list");
        JSONObject answer = LocalServer.ok("member_" + name, sum(rows, name + "_value").toPlainString());
        page(newestFirst(rows), req, answer, name + "_list");
        return answer;
    }

    /**
     * member_grade: the grade reached by the summed experience (grade_now_value), the upper bound
     * of that grade (grade_hot_value) and one page of the experience statement (grade_list).
     */
    private static synchronized Object memberGrade(Request req) {
        JSONObject a = account(req);
        if (a == null) {
            return MallRoutes.error("请登录");
        }
        JSONArray rows = a.getJSONArray("grade_list");
        int now = sum(rows, "grade_value").intValue();
        JSONObject level = level(now);
        JSONObject answer = LocalServer.ok("member_grade", level.getString("level_name"),
                "grade_now_value", String.valueOf(now), "grade_hot_value", String.valueOf(level.getIntValue("max")));
        page(newestFirst(rows), req, answer, "grade_list");
        return answer;
    }

    /** grade_rule: how experience is earned, and the experience range of each grade. */
    private static synchronized Object gradeRule(Request req) {
        JSONArray levels = new JSONArray();
        JSONArray seeded = seed.getJSONArray("grade_levels");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject l = seeded.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("level_name", l.getString("level_name"));
            row.put("level_interval", l.getIntValue("min") + "-" + l.getIntValue("max"));
            levels.add(row);
        }
        return LocalServer.ok("grade_rule", seed.getString("grade_rule"), "grade_level_list", levels);
    }

    /** The grade whose range holds this experience (the highest one beyond its end). */
    private static JSONObject level(int experience) {
        JSONArray levels = seed.getJSONArray("grade_levels");
        for (int i = 0; i < levels.size(); i++) {
            if (experience <= levels.getJSONObject(i).getIntValue("max")) {
                return levels.getJSONObject(i);
            }
        }
        return levels.getJSONObject(levels.size() - 1);
    }

    private static BigDecimal sum(JSONArray rows, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < rows.size(); i++) {
            total = total.add(new BigDecimal(rows.getJSONObject(i).getString(field)));
        }
        return total;
    }

    /**
     * Puts page pageFlag (1-based, pageOneCount rows) of the rows under listKey, with pages (an empty
     * list still has one) and the row count.
     */
    static void page(List<?> rows, Request req, JSONObject answer, String listKey) {
        int size = Math.max(1, req.getInt("pageOneCount", 10));
        int from = (Math.max(1, req.getInt("pageFlag", 1)) - 1) * size;
        answer.put("pageCount", String.valueOf(rows.size()));
        answer.put("pages", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
        answer.put(listKey, new JSONArray(new ArrayList<Object>(rows.subList(Math.min(from, rows.size()),
                Math.min(from + size, rows.size())))));
    }

    private static List<Object> newestFirst(JSONArray rows) {
        List<Object> sorted = new ArrayList<>(rows);
        sorted.sort((x, y) -> ((JSONObject) y).getString("date").compareTo(((JSONObject) x).getString("date")));
        return sorted;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
