// Part of the local stand-in for the app's backend (see README): shop act/op calls for orders and pay.
// Freight per store, store promotions (mansong), vouchers and the first orders are seeded from orders.json; the
// goods, carts and delivery addresses they use are MallRoutes'. Orders are kept here in memory and move through the
// states the app reads: 1 unpaid, 2 paid (to ship), 3 shipped (to receive), 4 received, 5 cancelled.
// Nothing is really paid: the WeChat and Alipay calls only hand out pay parameters; order_finish marks orders paid.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class OrderRoutes {

    static final String UNPAID = "1";
    static final String PAID = "2";
    static final String SHIPPED = "3";
    static final String RECEIVED = "4";
    static final String CANCELLED = "5";

    /** Orders: order_id, order_sn, buyer_id, store_id, store_name, order_state, add_time, amounts, receiver, goods, deleted. */
    private static final List<JSONObject> ORDERS = new ArrayList<>();
    private static final List<JSONObject> VOUCHERS = new ArrayList<>();
    private static final List<JSONObject> MANSONG = new ArrayList<>();
    private static final JSONObject FREIGHT;
    /** The store ids of each buy_step1 answer, by the freight_hash it gave. */
    private static final Map<String, List<String>> FREIGHT_HASHES = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextOrderId = 1;

    static {
        JSONObject seed = LocalServer.seed("orders.json");
        FREIGHT = seed.getJSONObject("freight");
        MANSONG.addAll(seed.getJSONArray("mansong").toJavaList(JSONObject.class));
        VOUCHERS.addAll(seed.getJSONArray("vouchers").toJavaList(JSONObject.class));
        ORDERS.addAll(seed.getJSONArray("orders").toJavaList(JSONObject.class));
        for (JSONObject o : ORDERS) {
            nextOrderId = Math.max(nextOrderId, o.getIntValue("order_id") + 1);
        }
    }

    static void register() {
        LocalServer.route("member_order_inter/buy_step1", MallRoutes.member(OrderRoutes::buyStep1));
        LocalServer.route("member_order_inter/buy_freight", MallRoutes.member(OrderRoutes::buyFreight));
        LocalServer.route("member_order_inter/buy_step2", MallRoutes.member(OrderRoutes::buyStep2));
        LocalServer.route("wx/buy_wx_step1", MallRoutes.member(OrderRoutes::buyWxStep1));
        LocalServer.route("alipay/buy_alipay_step1", MallRoutes.member(OrderRoutes::buyAlipayStep1));
        LocalServer.route("member_order_inter/order_finish", MallRoutes.member(OrderRoutes::orderFinish));
        LocalServer.route("member_order_inter/order_list", MallRoutes.member(OrderRoutes::orderList));
        LocalServer.route("member_order_inter/order_info", MallRoutes.member(OrderRoutes::orderInfo));
        LocalServer.route("member_order_inter/change_state", MallRoutes.member(OrderRoutes::changeState));
    }

    // ---------------------------------------------------------------- buying

    /** The goods of a buy, grouped by store: from the cart ("1": cart_id|num,...) or bought at once ("": goods_id|num,). */
    private static synchronized Object buyStep1(Request req, JSONObject u) {
        Object lines = lines(u.getString("user_id"), req.get("ifcart"), req.get("cart_id"));
        if (lines instanceof String) {
            return MallRoutes.error((String) lines);
        }
        Map<String, List<JSONObject>> byStore = byStore(lineList(lines));
        JSONArray stores = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
            BigDecimal subtotal = subtotal(e.getValue());
            JSONObject s = new JSONObject(true);
            s.put("store_id", e.getKey());
            s.put("store_name", MallRoutes.store(e.getKey()).getString("store_name"));
            s.put("store_goods_total", money(subtotal));
            s.put("store_mansong_rule", mansong(e.getKey()));
            JSONArray goods = new JSONArray();
            for (JSONObject line : e.getValue()) {
                goods.add(orderGoods(line));
            }
            s.put("goods_list", goods);
            JSONArray vouchers = new JSONArray();
            for (JSONObject v : VOUCHERS) {
                if (usable(v, u.getString("user_id"), e.getKey(), subtotal)) {
                    vouchers.add(voucherView(v));
                }
            }
            s.put("store_voucher_list", vouchers);
            stores.add(s);
        }
        String hash = UUID.randomUUID().toString().replace("-", "");
        FREIGHT_HASHES.put(hash, new ArrayList<>(byStore.keySet()));
        JSONObject buyInfo = new JSONObject(true);
        buyInfo.put("freight_hash", hash);
        buyInfo.put("store_cart_list", stores);
        return MallRoutes.ok("buy_info", buyInfo);
    }

    /** The freight of the stores of a buy_step1 answer, delivered to one of the user's addresses. */
    private static synchronized Object buyFreight(Request req, JSONObject u) {
        List<String> stores = FREIGHT_HASHES.get(req.get("freight_hash"));
        if (stores == null) {
            return MallRoutes.error("运费计算失败，请重新下单");
        }
        if (MallRoutes.address(u.getString("user_id"), String.valueOf(req.get("address_id"))) == null) {
            return MallRoutes.error("请选择收货地址");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (String storeId : stores) {
            total = total.add(freight(storeId));
        }
        return MallRoutes.ok("total", money(total));
    }

    /** Makes one unpaid order per store of the buy, to the given address, and answers their ids (comma separated). */
    private static synchronized Object buyStep2(Request req, JSONObject u) {
        String userId = u.getString("user_id");
        JSONObject address = MallRoutes.address(userId, String.valueOf(req.get("address_id")));
        if (address == null) {
            return MallRoutes.error("请选择收货地址");
        }
        String ifcart = req.get("ifcart");
        Object lines = lines(userId, ifcart, req.get("cart_id"));
        if (lines instanceof String) {
            return MallRoutes.error((String) lines);
        }
        // voucher: voucher_id|store_id|price, for each store that uses one
        Map<String, String> voucherByStore = new LinkedHashMap<>();
        for (String part : MallRoutes.ids(req.get("voucher"))) {
            String[] f = part.split("\\|");
            if (f.length >= 2) {
                voucherByStore.put(f[1], f[0]);
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        StringBuilder orderIds = new StringBuilder();
        List<String> cartIds = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : byStore(lineList(lines)).entrySet()) {
            String storeId = e.getKey();
            BigDecimal goodsAmount = subtotal(e.getValue());
            BigDecimal discount = BigDecimal.ZERO;
            JSONObject rule = mansong(storeId);
            if (rule != null && goodsAmount.compareTo(new BigDecimal(rule.getString("price"))) > 0) {
                discount = new BigDecimal(rule.getString("discount"));
            }
            BigDecimal voucherPrice = BigDecimal.ZERO;
            JSONObject voucher = voucher(voucherByStore.get(storeId));
            if (voucher != null && usable(voucher, userId, storeId, goodsAmount)) {
                voucherPrice = new BigDecimal(voucher.getString("voucher_price"));
                voucher.put("voucher_state", "2");
            }
            BigDecimal shipping = freight(storeId);
            JSONObject o = new JSONObject(true);
            String orderId = String.valueOf(nextOrderId++);
            o.put("order_id", orderId);
            o.put("order_sn", sn + String.format("%04d", Integer.parseInt(orderId)));
            o.put("buyer_id", userId);
            o.put("store_id", storeId);
            o.put("store_name", MallRoutes.store(storeId).getString("store_name"));
            o.put("order_state", UNPAID);
            o.put("add_time", now);
            o.put("payment_name", "在线支付");
            o.put("goods_amount", money(goodsAmount));
            o.put("discount", money(discount));
            o.put("voucher_price", money(voucherPrice));
            o.put("shipping_fee", money(shipping));
            o.put("order_amount", money(goodsAmount.subtract(discount).subtract(voucherPrice).add(shipping)));
            o.put("reciver_name", address.getString("true_name"));
            o.put("reciver_phone", address.getString("mob_phone"));
            o.put("reciver_address", address.getString("area_info") + address.getString("community_name")
                    + address.getString("terminal_name"));
            o.put("pay_message", req.get("pay_message_" + storeId));
            o.put("state_info", "");
            o.put("deleted", false);
            JSONArray goods = new JSONArray();
            for (JSONObject line : e.getValue()) {
                goods.add(orderGoods(line));
                if (line.containsKey("cart_id")) {
                    cartIds.add(line.getString("cart_id"));
                }
            }
            o.put("goods", goods);
            ORDERS.add(o);
            orderIds.append(orderIds.length() == 0 ? "" : ",").append(orderId);
        }
        if ("1".equals(ifcart)) {
            MallRoutes.removeCartLines(userId, cartIds);
        }
        return MallRoutes.ok("order_ids", orderIds.toString());
    }

    // ---------------------------------------------------------------- pay

    /** WeChat prepay parameters for unpaid orders. Nothing is paid here. */
    private static synchronized Object buyWxStep1(Request req, JSONObject u) {
        Object orders = unpaidOrders(req, u);
        if (orders instanceof JSONObject) {
            return orders;
        }
        String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Math.abs(RANDOM.nextInt());
        String nonce = Long.toHexString(RANDOM.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign here is an upper-case MD5 of only noncestr, prepayid and timestamp, with no
        // key. WeChat's app pay sign, by contrast, also covers appid, partnerid and package, and
        // has the merchant key appended before hashing.
        String sign = DigestUtils.md5Hex("noncestr=" + nonce + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase();
        return MallRoutes.ok("prepayid", prepayId, "noncestr", nonce, "timestamp", timestamp, "sign", sign);
    }

    /** Alipay order parameters (subject, body, total fee, trade number, notify url) for unpaid orders. Nothing is paid here. */
    private static synchronized Object buyAlipayStep1(Request req, JSONObject u) throws Exception {
        Object found = unpaidOrders(req, u);
        if (found instanceof JSONObject) {
            return found;
        }
        @SuppressWarnings("unchecked")
        List<JSONObject> orders = (List<JSONObject>) found;
        BigDecimal total = BigDecimal.ZERO;
        StringBuilder body = new StringBuilder();
        StringBuilder tradeNo = new StringBuilder();
        for (JSONObject o : orders) {
            total = total.add(new BigDecimal(o.getString("order_amount")));
            tradeNo.append(o.getString("order_sn"));
            JSONArray goods = o.getJSONArray("goods");
            for (int i = 0; i < goods.size(); i++) {
                body.append(body.length() == 0 ? "" : ",").append(goods.getJSONObject(i).getString("goods_name"));
            }
        }
        String notifyUrl = LocalServer.config().getString("wap_address") + "mobile/api/payment/alipay/notify_url.php";
        return MallRoutes.ok("subject", orders.get(0).getString("store_name") + "订单", "body", body.toString(),
                "total_fee", money(total), "out_trade_no", tradeNo.length() > 32 ? tradeNo.substring(0, 32) : tradeNo.toString(),
                "notify_url", notifyUrl);
    }

    /** Finishes unpaid orders without a pay (the app sends it where its can_alipay is "0"): they become paid. */
    private static synchronized Object orderFinish(Request req, JSONObject u) {
        Object found = unpaidOrders(req, u);
        if (found instanceof JSONObject) {
            return found;
        }
        String code = req.get("payment_code");
        @SuppressWarnings("unchecked")
        List<JSONObject> orders = (List<JSONObject>) found;
        for (JSONObject o : orders) {
            o.put("order_state", PAID);
            o.put("payment_code", code);
            o.put("payment_name", "alipay".equals(code) ? "支付宝" : "wxpay".equals(code) ? "微信支付" : "在线支付");
        }
        return MallRoutes.ok();
    }

    // ---------------------------------------------------------------- orders

    /** The user's orders in a state ("0" all), newest first, a page at a time. */
    private static synchronized Object orderList(Request req, JSONObject u) {
        String state = req.get("order_state");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : ORDERS) {
            if (o.getString("buyer_id").equals(u.getString("user_id")) && !o.getBooleanValue("deleted")
                    && (state == null || state.isEmpty() || "0".equals(state) || state.equals(o.getString("order_state")))) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> b.getIntValue("order_id") - a.getIntValue("order_id"));
        JSONObject answer = MallRoutes.ok();
        JSONArray list = new JSONArray();
        for (JSONObject o : MallRoutes.page(mine, req, answer)) {
            JSONObject g = new JSONObject(true);
            g.put("order_id", o.getString("order_id"));
            g.put("order_state", o.getString("order_state"));
            g.put("order_amount", o.getString("order_amount"));
            g.put("shipping_fee", o.getString("shipping_fee"));
            g.put("store_name", o.getString("store_name"));
            int count = 0;
            JSONArray goods = o.getJSONArray("goods");
            for (int j = 0; j < goods.size(); j++) {
                count += goods.getJSONObject(j).getIntValue("goods_num");
            }
            g.put("goods_total", String.valueOf(count));
            g.put("extend_order_goods", goods);
            list.add(g);
        }
        answer.put("order_group_list", list);
        return answer;
    }

    /** One order of the user with its goods, amounts and receiver; voucher_price holds all that was taken off. */
    private static synchronized Object orderInfo(Request req, JSONObject u) {
        JSONObject o = order(u.getString("user_id"), req.get("order_id"));
        if (o == null) {
            return MallRoutes.error("订单不存在");
        }
        JSONObject info = new JSONObject(true);
        info.put("order_sn", o.getString("order_sn"));
        info.put("add_time", o.getString("add_time"));
        info.put("store_name", o.getString("store_name"));
        info.put("order_state", o.getString("order_state"));
        info.put("order_amount", o.getString("order_amount"));
        info.put("shipping_fee", o.getString("shipping_fee"));
        info.put("voucher_price", money(new BigDecimal(o.getString("voucher_price")).add(new BigDecimal(o.getString("discount")))));
        info.put("payment_name", o.getString("payment_name"));
        info.put("reciver_name", o.getString("reciver_name"));
        info.put("reciver_address", o.getString("reciver_address"));
        info.put("reciver_phone", o.getString("reciver_phone"));
        info.put("goods_list", o.getJSONArray("goods"));
        return MallRoutes.ok("order_info", info);
    }

    /** Cancels an unpaid order (with the reason in state_info), confirms receipt of a shipped one, or deletes a closed one. */
    private static synchronized Object changeState(Request req, JSONObject u) {
        JSONObject o = order(u.getString("user_id"), req.get("order_id"));
        if (o == null) {
            return MallRoutes.error("订单不存在");
        }
        String state = o.getString("order_state");
        String type = String.valueOf(req.get("state_type"));
        switch (type) {
            case "order_cancel":
                if (!UNPAID.equals(state)) {
                    return MallRoutes.error("该订单不能取消");
                }
                o.put("order_state", CANCELLED);
                o.put("state_info", req.get("state_info") == null ? "" : req.get("state_info"));
                return MallRoutes.ok();
            case "order_receive":
                if (!SHIPPED.equals(state)) {
                    return MallRoutes.error("该订单不能确认收货");
                }
                o.put("order_state", RECEIVED);
                return MallRoutes.ok();
            case "order_delete":
                if (!CANCELLED.equals(state) && !RECEIVED.equals(state)) {
                    return MallRoutes.error("该订单不能删除");
                }
                o.put("deleted", true);
                return MallRoutes.ok();
            default:
                return MallRoutes.error("操作不正确");
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The lines of a buy (goods_id, goods_num and, from the cart, cart_id), or why it is refused. From the cart the
     * ids are cart ids; bought at once they are goods ids.
     */
    private static Object lines(String userId, String ifcart, String cartId) {
        List<JSONObject> lines = new ArrayList<>();
        for (String part : MallRoutes.ids(cartId)) {
            String[] f = part.split("\\|");
            int num;
            try {
                num = Integer.parseInt(f.length > 1 ? f[1].trim() : "1");
            } catch (NumberFormatException e) {
                return "购买数量不正确";
            }
            JSONObject line = new JSONObject(true);
            if ("1".equals(ifcart)) {
                JSONObject cartLine = MallRoutes.cartLine(userId, f[0].trim());
                if (cartLine == null) {
                    return "购物车中没有该商品";
                }
                line.put("cart_id", cartLine.getString("cart_id"));
                line.put("goods_id", cartLine.getString("goods_id"));
            } else {
                line.put("goods_id", f[0].trim());
            }
            JSONObject g = MallRoutes.goods(line.getString("goods_id"));
            if (g == null || !MallRoutes.onSale(g)) {
                return "商品已下架";
            }
            if (num < 1 || num > g.getIntValue("goods_storage")) {
                return g.getString("goods_name") + "库存不足";
            }
            line.put("goods_num", String.valueOf(num));
            line.put("goods", g);
            lines.add(line);
        }
        if (lines.isEmpty()) {
            return "请选择商品";
        }
        return lines;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> lineList(Object lines) {
        return (List<JSONObject>) lines;
    }

    private static Map<String, List<JSONObject>> byStore(List<JSONObject> lines) {
        Map<String, List<JSONObject>> byStore = new LinkedHashMap<>();
        for (JSONObject line : lines) {
            byStore.computeIfAbsent(line.getJSONObject("goods").getString("store_id"), k -> new ArrayList<>()).add(line);
        }
        return byStore;
    }

    private static BigDecimal subtotal(List<JSONObject> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject line : lines) {
            sum = sum.add(new BigDecimal(line.getJSONObject("goods").getString("goods_price"))
                    .multiply(new BigDecimal(line.getString("goods_num"))));
        }
        return sum;
    }

    /** A goods line as the app's AllOrderResponse.Goods reads it. */
    private static JSONObject orderGoods(JSONObject line) {
        JSONObject g = line.getJSONObject("goods");
        JSONObject goods = new JSONObject(true);
        goods.put("goods_id", g.getString("goods_id"));
        goods.put("goods_name", g.getString("goods_name"));
        goods.put("goods_price", g.getString("goods_price"));
        goods.put("goods_num", line.getString("goods_num"));
        goods.put("goods_image_url", g.getString("goods_image"));
        return goods;
    }

    private static JSONObject mansong(String storeId) {
        for (JSONObject m : MANSONG) {
            if (m.getString("store_id").equals(storeId)) {
                JSONObject rule = m.clone();
                rule.remove("store_id");
                return rule;
            }
        }
        return null;
    }

    private static BigDecimal freight(String storeId) {
        String f = FREIGHT.getString(storeId);
        return f == null ? BigDecimal.ZERO : new BigDecimal(f);
    }

    private static JSONObject voucher(String voucherId) {
        for (JSONObject v : VOUCHERS) {
            if (v.getString("voucher_id").equals(voucherId)) {
                return v;
            }
        }
        return null;
    }

    /** An unused voucher of the user for this store, whose limit the subtotal reaches. */
    private static boolean usable(JSONObject v, String userId, String storeId, BigDecimal subtotal) {
        return v.getString("member_id").equals(userId) && v.getString("voucher_store_id").equals(storeId)
                && "1".equals(v.getString("voucher_state")) && subtotal.compareTo(new BigDecimal(v.getString("voucher_limit"))) >= 0;
    }

    private static JSONObject voucherView(JSONObject v) {
        JSONObject view = v.clone();
        view.remove("member_id");
        return view;
    }

    /** The user's order with this id, not deleted, or null. */
    private static JSONObject order(String userId, String orderId) {
        for (JSONObject o : ORDERS) {
            if (o.getString("order_id").equals(orderId) && o.getString("buyer_id").equals(userId) && !o.getBooleanValue("deleted")) {
                return o;
            }
        }
        return null;
    }

    /** The user's orders named by order_ids, all unpaid, or the refusal to answer. */
    private static Object unpaidOrders(Request req, JSONObject u) {
        List<JSONObject> orders = new ArrayList<>();
        for (String id : MallRoutes.ids(req.get("order_ids"))) {
            JSONObject o = order(u.getString("user_id"), id);
            if (o == null) {
                return MallRoutes.error("订单不存在");
            }
            if (!UNPAID.equals(o.getString("order_state"))) {
                return MallRoutes.error("订单状态已改变，无需支付");
            }
            orders.add(o);
        }
        if (orders.isEmpty()) {
            return MallRoutes.error("订单不存在");
        }
        return orders;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
