// Part of the local stand-in for the app's backend (see README): tracking queries, couriers, query history.
// Tracking numbers with their company, status and traces (oldest first), the companies and the couriers
// are seeded from query.json. A number may be carried by more than one company. Every successful query
// of a logged-in user goes to the front of that user's history; guests' histories are uploaded by the app.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QueryRoutes {

    private static final List<JSONObject> COMPANIES = new ArrayList<>();
    private static final List<JSONObject> COURIERS = new ArrayList<>();
    private static final List<JSONObject> TRACKS = new ArrayList<>();
    /** Each user's query history by user_id, newest first (the rows as lhome/expressLog answers them). */
    private static final Map<String, List<JSONObject>> LOGS = new LinkedHashMap<>();
    private static int nextLogId = 1;

    static {
        load();
    }

    static void register() {
        LocalServer.route("lhome/getMsgByQueryFuzzy", QueryRoutes::fuzzyQuery);
        LocalServer.route("lhome/getMsgByQuery", QueryRoutes::query);
        LocalServer.route("lhome/courier", QueryRoutes::courier);
        LocalServer.route("lhome/expressLog", QueryRoutes::history);
        LocalServer.route("lhome/expressLogLoad", QueryRoutes::uploadHistory);
    }

    private static void load() {
        JSONObject seed = LocalServer.seed("query.json");
        COMPANIES.addAll(seed.getJSONArray("companies").toJavaList(JSONObject.class));
        COURIERS.addAll(seed.getJSONArray("couriers").toJavaList(JSONObject.class));
        TRACKS.addAll(seed.getJSONArray("tracks").toJavaList(JSONObject.class));
        JSONArray logs = seed.getJSONArray("logs");
        for (int i = 0; i < logs.size(); i++) {
            JSONObject l = logs.getJSONObject(i);
            JSONObject user = Users.byId(l.getString("user_id"));
            log(user, track(l.getString("expressNo"), l.getString("expressCompanyCode")));
        }
    }

    /**
     * A number carried by one company answers its traces (type 2); one carried by several answers
     * those companies to pick from (type 1). A number not known whole answers the companies of the
     * numbers it begins (it is still being typed), or every company when none begins with it.
     */
    private static synchronized Object fuzzyQuery(Request req) {
        String no = number(req);
        if (no.isEmpty()) {
            return LocalServer.fail("请输入快递单号");
        }
        List<JSONObject> whole = new ArrayList<>();
        List<JSONObject> begun = new ArrayList<>();
        for (JSONObject t : TRACKS) {
            if (t.getString("expressNo").equalsIgnoreCase(no)) {
                whole.add(t);
            } else if (t.getString("expressNo").toUpperCase().startsWith(no.toUpperCase())) {
                begun.add(t);
            }
        }
        if (whole.size() == 1) {
            JSONObject answer = result(whole.get(0));
            answer.put("type", 2);
            log(Users.byId(req.get("userCode")), whole.get(0));
            return answer;
        }
        JSONArray companies = new JSONArray();
        for (JSONObject t : whole.isEmpty() ? begun : whole) {
            JSONObject c = company(t.getString("expressCompanyCode"));
            if (!companies.contains(c)) {
                companies.add(c);
            }
        }
        if (companies.isEmpty()) {
            companies.addAll(COMPANIES);
        }
        return LocalServer.ok("type", 1, "expressList", companies);
    }

    /** The traces of a number with one company; a number that company does not carry answers status 0 (查询失败). */
    private static synchronized Object query(Request req) {
        String no = number(req);
        JSONObject company = company(req.get("expressCompanyCode"));
        if (no.isEmpty()) {
            return LocalServer.fail("请输入快递单号");
        }
        if (company == null) {
            return LocalServer.fail("暂不支持该快递公司");
        }
        JSONObject track = track(no, company.getString("expressCompanyCode"));
        if (track == null) {
            return LocalServer.ok("status", 0, "expTextName", company.getString("expressCompanyName"),
                    "expSpellName", company.getString("expressCompanyCode"), "data", new JSONArray());
        }
        log(Users.byId(req.get("userCode")), track);
        return result(track);
    }

    private static synchronized Object courier(Request req) {
        String no = number(req);
        for (JSONObject t : TRACKS) {
            if (t.getString("expressNo").equalsIgnoreCase(no) && t.getString("workNO") != null) {
                JSONObject c = courierByWorkNo(t.getString("workNO"));
                return LocalServer.ok("expressName", company(t.getString("expressCompanyCode")).getString("expressCompanyName"),
                        "courierName", c.getString("courierName"), "phone", c.getString("phone"),
                        "workNO", c.getString("workNO"), "service", c.getIntValue("service"),
                        "civilization", c.getIntValue("civilization"), "vitality", c.getIntValue("vitality"));
            }
        }
        return LocalServer.fail("暂无该快件的快递员信息");
    }

    /** One page of the user's history: pages is the number of pages, pageCount the number of rows. */
    private static synchronized Object history(Request req) {
        JSONObject user = Users.byId(req.get("userCode"));
        if (user == null) {
            return LocalServer.fail("用户不存在");
        }
        JSONObject answer = LocalServer.ok();
        UserCenterRoutes.page(logOf(user), req, answer, "logList");
        return answer;
    }

    /** A guest's local history, uploaded after login: each row goes to the front in the order sent. */
    private static synchronized Object uploadHistory(Request req) {
        JSONObject user = Users.byId(req.get("userCode"));
        if (user == null) {
            return LocalServer.fail("用户不存在");
        }
        JSONArray uploaded = req.info.getJSONArray("logList");
        if (uploaded == null) {
            return LocalServer.fail("没有要同步的记录");
        }
        // The app sends its rows newest first, so they are put in from the oldest.
        for (int i = uploaded.size() - 1; i >= 0; i--) {
            JSONObject u = uploaded.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("expressNo", u.getString("expressNo"));
            row.put("expressCompanyNo", u.getString("expressCompanyNo"));
            row.put("expressCompanyName", u.getString("expressCompanyName"));
            row.put("expressLastContent", u.getString("expressLastContent"));
            row.put("expressLastDate", u.getString("expressLastDate"));
            row.put("expressStatus", u.getString("expressStatus"));
            addRow(user, row);
        }
        return LocalServer.ok();
    }

    private static String number(Request req) {
        String no = req.get("expressNo");
        return no == null ? "" : no.trim();
    }

    private static JSONObject track(String no, String companyCode) {
        for (JSONObject t : TRACKS) {
            if (t.getString("expressNo").equalsIgnoreCase(no) && t.getString("expressCompanyCode").equals(companyCode)) {
                return t;
            }
        }
        return null;
    }

    private static JSONObject company(String code) {
        for (JSONObject c : COMPANIES) {
            if (c.getString("expressCompanyCode").equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject courierByWorkNo(String workNo) {
        for (JSONObject c : COURIERS) {
            if (c.getString("workNO").equals(workNo)) {
                return c;
            }
        }
        throw new IllegalStateException("query.json names an unknown courier " + workNo);
    }

    /** The answer of a found number: status, company name and code, traces oldest first. */
    private static JSONObject result(JSONObject track) {
        JSONObject company = company(track.getString("expressCompanyCode"));
        return LocalServer.ok("status", track.getIntValue("status"),
                "expTextName", company.getString("expressCompanyName"),
                "expSpellName", company.getString("expressCompanyCode"),
                "data", track.getJSONArray("data"));
    }

    /** Puts a query of a known user in front of that user's history (guests send "null" and keep none here). */
    private static void log(JSONObject user, JSONObject track) {
        if (user == null || track == null) {
            return;
        }
        JSONArray data = track.getJSONArray("data");
        JSONObject last = data.getJSONObject(data.size() - 1);
        JSONObject row = new JSONObject(true);
        row.put("expressNo", track.getString("expressNo"));
        row.put("expressCompanyNo", track.getString("expressCompanyCode"));
        row.put("expressCompanyName", company(track.getString("expressCompanyCode")).getString("expressCompanyName"));
        row.put("expressLastContent", last.getString("context"));
        row.put("expressLastDate", last.getString("time"));
        row.put("expressStatus", String.valueOf(track.getIntValue("status")));
        addRow(user, row);
    }

    /** One row per number and company: a new query of the same parcel replaces its row. */
    private static void addRow(JSONObject user, JSONObject row) {
        List<JSONObject> rows = logOf(user);
        rows.removeIf(r -> r.getString("expressNo").equalsIgnoreCase(row.getString("expressNo"))
                && String.valueOf(r.getString("expressCompanyNo")).equals(row.getString("expressCompanyNo")));
        row.put("id", String.valueOf(nextLogId++));
        row.put("account", user.getString("account"));
        row.put("expressLogoURL", "");
        row.put("delFlag", "0");
        rows.add(0, row);
    }

    private static List<JSONObject> logOf(JSONObject user) {
        return LOGS.computeIfAbsent(user.getString("user_id"), k -> new ArrayList<>());
    }
}
