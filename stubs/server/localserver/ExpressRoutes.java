// Part of the local stand-in for the app's backend (see README): parcels in boxes and their messages.
// Parcels wait in the boxes of a community (seeded from express.json; a box's comtyId is a community
// id of places.json); each has its pickup QR image, SMS code and state (inspectFlag "1" waiting, "2"
// taken). Messages are made as parcels arrive and are taken (express tab) and as boxes post notices
// (box tab). A fast take is pushed to the parcel's owner through the push service (JPushInterface).
package localserver;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

final class ExpressRoutes {

    /** Message kinds: the express tab (lnews/getMessageExpress) and the box tab (lnews/getMessageBox). */
    static final String EXPRESS = "express";
    static final String BOX = "box";

    private static final List<JSONObject> BOXES = new ArrayList<>();
    private static final List<JSONObject> PARCELS = new ArrayList<>();
    /** "userId|boxCode" of every followed box. */
    private static final Set<String> ATTENTION = new HashSet<>();
    private static final List<JSONObject> MESSAGES = new ArrayList<>();
    private static int nextMessageId = 1;
    private static int nextParcelId = 1;

    static {
        load();
    }

    static void register() {
        LocalServer.route("lhome/msgByuser", UserCenterRoutes.known(ExpressRoutes::parcelList));
        LocalServer.route("lhome/getMsgDetail", ExpressRoutes::parcelDetail);
        LocalServer.route("lhome/getSms", ExpressRoutes::smsCode);
        LocalServer.route("lhome/setAttention", UserCenterRoutes.known(ExpressRoutes::attention));
        LocalServer.route("lhome/deletePickupMsg", ExpressRoutes::deleteParcel);
        LocalServer.route("lhome/getExpFast", ExpressRoutes::fastTake);
        LocalServer.route("lhome/getExpressAndMsgCount", UserCenterRoutes.known(ExpressRoutes::counts));
        LocalServer.route("lnews/getMessageExpress", UserCenterRoutes.known(req -> messageList(req, EXPRESS)));
        LocalServer.route("lnews/getMessageBox", UserCenterRoutes.known(req -> messageList(req, BOX)));
        LocalServer.route("lnews/updateStatus", ExpressRoutes::messageStatus);
        LocalServer.route("lnews/deleteMessage", ExpressRoutes::deleteMessage);
        LocalServer.route("lnews/deleteReadMessage", ExpressRoutes::deleteReadMessages);
    }

    private static void load() {
        JSONObject seed = LocalServer.seed("express.json");
        BOXES.addAll(seed.getJSONArray("boxes").toJavaList(JSONObject.class));
        JSONArray attention = seed.getJSONArray("attention");
        for (int i = 0; i < attention.size(); i++) {
            JSONObject a = attention.getJSONObject(i);
            ATTENTION.add(a.getString("user_id") + "|" + a.getString("boxCode"));
        }
        JSONArray parcels = seed.getJSONArray("parcels");
        for (int i = 0; i < parcels.size(); i++) {
            JSONObject p = parcels.getJSONObject(i);
            boolean takenAlready = "2".equals(p.getString("inspectFlag"));
            arrive(p);
            if (takenAlready) {
                taken(p, p.getString("pickupDate"));
            }
        }
        JSONArray notices = seed.getJSONArray("boxNotices");
        for (int i = 0; i < notices.size(); i++) {
            JSONObject n = notices.getJSONObject(i);
            addMessage(n.getString("user_id"), BOX, "3", n.getString("message"), n.getString("msgDate"), null, null);
        }
    }

    // ---------------------------------------------------------------- parcels

    /** A parcel is put into its box: it waits (inspectFlag "1") and its owner gets a "收件啦" message. */
    static synchronized void arrive(JSONObject p) {
        JSONObject box = box(p.getString("boxCode"));
        p.put("id", String.valueOf(nextParcelId++));
        p.put("inspectFlag", "1");
        p.put("boxName", box.getString("boxName"));
        p.put("boxAddress", box.getString("boxAddress"));
        p.put("boxCoordinate", box.getString("boxCoordinate"));
        PARCELS.add(p);
        addMessage(p.getString("user_id"), EXPRESS, "2",
                "您的" + p.getString("expressCompanyName") + "快件(" + p.getString("expressNo") + ")已到达"
                        + box.getString("boxName") + "(" + box.getString("boxAddress") + ")，短信取货码"
                        + p.getString("smsCheckCode") + "，请及时取件。",
                p.getString("arriveDate"), p.getString("expressNo"), p.getString("expressCompanyCode"));
    }

    /** A parcel leaves its box: it is taken (inspectFlag "2") and its owner gets a "取件成功" message. */
    static synchronized void taken(JSONObject p, String date) {
        p.put("inspectFlag", "2");
        p.put("pickupDate", date);
        addMessage(p.getString("user_id"), EXPRESS, "1",
                "您的" + p.getString("expressCompanyName") + "快件(" + p.getString("expressNo") + ")已从"
                        + p.getString("boxName") + "取出。",
                date, p.getString("expressNo"), p.getString("expressCompanyCode"));
    }

    private static JSONObject box(String boxCode) {
        for (JSONObject b : BOXES) {
            if (b.getString("boxCode").equals(boxCode)) {
                return b;
            }
        }
        return null;
    }

    private static JSONObject parcel(String userCode, String expressNo) {
        for (JSONObject p : PARCELS) {
            if (p.getString("user_id").equals(userCode) && p.getString("expressNo").equals(expressNo)) {
                return p;
            }
        }
        return null;
    }

    /** lhome/msgByuser: one page of the user's parcels, newest first; inspectFlag "0" all, "1" waiting, "2" taken. */
    private static synchronized Object parcelList(Request req) {
        String userCode = req.get("userCode");
        String state = req.get("inspectFlag");
        String[] fields = {"id", "user_id", "expressNo", "expressCompanyName", "expressCompanyCode", "expressLogo",
            "boxCode", "boxName", "boxAddress", "boxCoordinate", "inspectFlag", "operator", "operatorPhone",
            "senderName", "senderAddress", "senderPhone"};
        List<JSONObject> rows = new ArrayList<>();
        for (int i = PARCELS.size() - 1; i >= 0; i--) {
            JSONObject p = PARCELS.get(i);
            if (p.getString("user_id").equals(userCode)
                    && (state == null || "0".equals(state) || state.equals(p.getString("inspectFlag")))) {
                JSONObject row = new JSONObject(true);
                for (String f : fields) {
                    row.put(f, p.getString(f));
                }
                rows.add(row);
            }
        }
        JSONObject answer = LocalServer.ok();
        UserCenterRoutes.page(rows, req, answer, "msgList");
        return answer;
    }

    /** lhome/getMsgDetail: the parcel's box, follow flag, QR image (Base64 PNG), SMS code and fees. */
    private static synchronized Object parcelDetail(Request req) throws Exception {
        String userCode = req.get("userCode");
        JSONObject p = parcel(userCode, req.get("expressNo"));
        if (p == null) {
            return LocalServer.fail("快件不存在");
        }
        return LocalServer.ok("boxCode", p.getString("boxCode"), "boxName", p.getString("boxName"),
                "boxAddress", p.getString("boxAddress"), "boxCoordinate", p.getString("boxCoordinate"),
                "boxAtteFlag", ATTENTION.contains(userCode + "|" + p.getString("boxCode")) ? "1" : "2",
                "dimCode", qrPng(p.getString("boxCode") + "|" + p.getString("expressNo") + "|" + p.getString("smsCheckCode")),
                "smsCheckCode", p.getString("smsCheckCode"), "pickupDate", p.getString("pickupDate"),
                "overDates", p.getString("overDates"), "payAmt", p.getString("payAmt"),
                "shouldAmt", p.getString("shouldAmt"), "finishAmt", p.getString("finishAmt"),
                "freeFlag", p.getString("freeFlag"));
    }

    /** lhome/getSms: sends the pickup code of a waiting parcel again. */
    private static synchronized Object smsCode(Request req) {
        JSONObject p = parcel(req.get("userCode"), req.get("expressNo"));
        if (p == null) {
            return LocalServer.fail("快件不存在");
        }
        if (!"1".equals(p.getString("inspectFlag"))) {
            return LocalServer.fail("该快件已取件");
        }
        return LocalServer.ok("smsCheckCode", p.getString("smsCheckCode"));
    }

    /** lhome/setAttention: boxAtteFlag "1" follows the box, "2" (and "3") unfollows it. */
    private static synchronized Object attention(Request req) {
        String userCode = req.get("userCode");
        String boxCode = req.get("boxCode");
        if (boxCode == null || box(boxCode) == null) {
            return LocalServer.fail("快递柜不存在");
        }
        String flag = req.get("boxAtteFlag");
        if ("1".equals(flag)) {
            ATTENTION.add(userCode + "|" + boxCode);
        } else if ("2".equals(flag) || "3".equals(flag)) {
            ATTENTION.remove(userCode + "|" + boxCode);
        } else {
            return LocalServer.fail("关注类型错误");
        }
        return LocalServer.ok();
    }

    /** lhome/deletePickupMsg: removes a taken parcel from the user's list. */
    private static synchronized Object deleteParcel(Request req) {
        String userCode = req.get("userCode");
        String id = req.get("id");
        for (JSONObject p : PARCELS) {
            if (p.getString("id").equals(id) && p.getString("user_id").equals(userCode)) {
                if (!"2".equals(p.getString("inspectFlag"))) {
                    return LocalServer.fail("快件未取出，不能删除");
                }
                PARCELS.remove(p);
                return LocalServer.ok();
            }
        }
        return LocalServer.fail("快件不存在");
    }

    /**
     * lhome/getExpFast: opens the box for a waiting parcel. The app checks the typed PIN against the
     * MD5 it fetched (luser/getExpresspw), so here the user must hold a PIN; an unpaid overdue fee
     * must be paid at the terminal.
     */
    private static synchronized Object fastTake(Request req) {
        String userCode = req.get("userCode");
        JSONObject p = parcel(userCode, req.get("expressNo"));
        if (p == null) {
            return LocalServer.fail("快件不存在");
        }
        String pin = UserCenterRoutes.pinMd5(userCode);
        if (pin == null || pin.isEmpty()) {
            return LocalServer.fail("请先设置取件密码");
        }
        if (!"1".equals(p.getString("inspectFlag"))) {
            return LocalServer.fail("该快件已取件");
        }
        BigDecimal owed = amount(p.getString("shouldAmt")).subtract(amount(p.getString("payAmt")));
        if ("1".equals(p.getString("freeFlag")) && owed.signum() > 0) {
            return LocalServer.fail("该快件欠费" + owed + "元,请到终端投币取件");
        }
        taken(p, now());
        pushTaken(p);
        return LocalServer.ok();
    }

    /**
     * The push of a fast take to the parcel's owner (the app's alias is its user id): opt "2" is
     * what the app's receiver reads for a take.
     */
    private static void pushTaken(JSONObject p) {
        JSONObject extras = new JSONObject();
        extras.put("opt", "2");
        JPushInterface.deliver(p.getString("user_id"), JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                extras.toJSONString());
    }

    /** lhome/getExpressAndMsgCount: waiting parcels and unread messages of the user. */
    private static synchronized Object counts(Request req) {
        String userCode = req.get("userCode");
        int parcels = 0;
        for (JSONObject p : PARCELS) {
            if (p.getString("user_id").equals(userCode) && "1".equals(p.getString("inspectFlag"))) {
                parcels++;
            }
        }
        int unread = 0;
        for (JSONObject m : MESSAGES) {
            if (m.getString("user_id").equals(userCode) && m.getIntValue("status") == 1) {
                unread++;
            }
        }
        return LocalServer.ok("expressCount", parcels, "messageCount", unread);
    }

    // ---------------------------------------------------------------- messages

    private static synchronized void addMessage(String userId, String kind, String messageType, String text,
            String date, String expressNo, String companyCode) {
        JSONObject m = new JSONObject(true);
        m.put("id", String.valueOf(nextMessageId++));
        m.put("user_id", userId);
        m.put("kind", kind);
        m.put("message", text);
        m.put("msgDate", date);
        m.put("status", 1);
        m.put("messageType", messageType);
        m.put("type", EXPRESS.equals(kind) ? "1" : "3");
        m.put("tag", 0);
        m.put("expressNo", expressNo);
        m.put("expressCompanyCode", companyCode);
        m.put("flag", 0);
        MESSAGES.add(m);
    }

    private static JSONObject message(String userCode, String id) {
        for (JSONObject m : MESSAGES) {
            if (m.getString("id").equals(id) && m.getString("user_id").equals(userCode)) {
                return m;
            }
        }
        return null;
    }

    /** lnews/getMessageExpress and lnews/getMessageBox: one page of the user's messages of a kind, newest first. */
    private static synchronized Object messageList(Request req, String kind) {
        String userCode = req.get("userCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : MESSAGES) {
            if (m.getString("user_id").equals(userCode) && kind.equals(m.getString("kind"))) {
                JSONObject row = m.clone();
                row.remove("kind");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> {
            int byDate = b.getString("msgDate").compareTo(a.getString("msgDate"));
            return byDate != 0 ? byDate : Integer.parseInt(b.getString("id")) - Integer.parseInt(a.getString("id"));
        });
        JSONObject answer = LocalServer.ok();
        UserCenterRoutes.page(rows, req, answer, "msgList");
        return answer;
    }

    /** lnews/updateStatus: status "2" marks the message read (the app sends nothing else). */
    private static synchronized Object messageStatus(Request req) {
        JSONObject m = message(req.get("userCode"), req.get("id"));
        if (m == null) {
            return LocalServer.fail("消息不存在");
        }
        int status = req.getInt("status", 0);
        if (status != 1 && status != 2) {
            return LocalServer.fail("状态错误");
        }
        m.put("status", status);
        return LocalServer.ok();
    }

    /** lnews/deleteMessage: deletes one message of the user. */
    private static synchronized Object deleteMessage(Request req) {
        JSONObject m = message(req.get("userCode"), req.get("id"));
        if (m == null) {
            return LocalServer.fail("消息不存在");
        }
        MESSAGES.remove(m);
        return LocalServer.ok();
    }

    /** lnews/deleteReadMessage: type "1" clears the read express messages, "3" (or "2") the read box ones. */
    private static synchronized Object deleteReadMessages(Request req) {
        String userCode = req.get("userCode");
        String type = req.get("type");
        String kind = "1".equals(type) ? EXPRESS : "2".equals(type) || "3".equals(type) ? BOX : null;
        if (kind == null || Users.byId(userCode) == null) {
            return LocalServer.fail("参数错误");
        }
        MESSAGES.removeIf(m -> m.getString("user_id").equals(userCode) && kind.equals(m.getString("kind"))
                && m.getIntValue("status") == 2);
        return LocalServer.ok();
    }

    // ---------------------------------------------------------------- helpers

    private static BigDecimal amount(String s) {
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A QR code of the text as a Base64 PNG. */
    static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
