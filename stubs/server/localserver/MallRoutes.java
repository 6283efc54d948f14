// Part of the local stand-in for the app's backend (see README): shop act/op calls for goods, cart, favourites and delivery addresses.
// Goods, stores and regions are seeded from mall.json; carts, favourites and addresses are kept here in memory.
// The shop calls name their user by "account" (the app sends user_id) and "password" (the MD5 hex).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class MallRoutes {

    private static final List<JSONObject> STORES = new ArrayList<>();
    private static final List<JSONObject> GOODS = new ArrayList<>();
    private static final List<JSONObject> AREAS = new ArrayList<>();
    /** Cart lines: cart_id, buyer_id, goods_id, goods_num. */
    private static final List<JSONObject> CARTS = new ArrayList<>();
    /** Favourites: fav_id, member_id, goods_id. */
    private static final List<JSONObject> FAVORITES = new ArrayList<>();
    /** Delivery addresses, each in the shape the app's AddressItem reads, plus member_id. */
    private static final List<JSONObject> ADDRESSES = new ArrayList<>();
    private static int nextId = 1;
    private static final JSONObject PLACES = LocalServer.seed("places.json");

    static {
        JSONObject seed = LocalServer.seed("mall.json");
        STORES.addAll(seed.getJSONArray("stores").toJavaList(JSONObject.class));
        GOODS.addAll(seed.getJSONArray("goods").toJavaList(JSONObject.class));
        AREAS.addAll(seed.getJSONArray("areas").toJavaList(JSONObject.class));
    }

    static void register() {
        LocalServer.route("member_goods/get_goods_storage", MallRoutes::goodsStorage);
        LocalServer.route("member_cart_inter/cart_add", member(MallRoutes::cartAdd));
        LocalServer.route("member_cart_inter/cartList", member(MallRoutes::cartList));
        LocalServer.route("member_cart_inter/cart_edit_quantity", member(MallRoutes::cartEditQuantity));
        LocalServer.route("member_cart_inter/cart_del", member(MallRoutes::cartDel));
        LocalServer.route("member_cart_inter/cart_del_disabled", member(MallRoutes::cartDelDisabled));
        LocalServer.route("member_cart_inter/get_cart_num", member(MallRoutes::cartNum));
        LocalServer.route("member_favorites_inter/favorites_list", member(MallRoutes::favoritesList));
        LocalServer.route("member_favorites_inter/favorites_del", member(MallRoutes::favoritesDel));
        LocalServer.route("member_favorites_inter/batchFavorites", member(MallRoutes::batchFavorites));
        LocalServer.route("member_favorites_inter/get_favorites_num", member(MallRoutes::favoritesNum));
        LocalServer.route("member_address_inter/area_list", MallRoutes::areaList);
        LocalServer.route("member_address_inter/address_list", member(MallRoutes::addressList));
        LocalServer.route("member_address_inter/address_add", member(MallRoutes::addressAdd));
        LocalServer.route("member_address_inter/address_edit", member(MallRoutes::addressEdit));
        LocalServer.route("member_address_inter/address_del", member(MallRoutes::addressDel));
        LocalServer.route("member_address_inter/get_default_address", member(MallRoutes::defaultAddressInfo));
        LocalServer.route("member_address_inter/address_info", member(MallRoutes::addressInfo));
    }

    // ---------------------------------------------------------------- API for the order and user centre routes

    /** What a shop call does for the user it names. */
    interface MemberCall {
        Object handle(Request req, JSONObject user) throws Exception;
    }

    /** A shop call of a logged-in user (see user): others get "请登录". */
    static Route member(MemberCall call) {
        return req -> {
            JSONObject u = user(req);
            return u == null ? error("请登录") : call.handle(req, u);
        };
    }

    /** The user that the shop call's account and password name, or null. */
    private static JSONObject user(Request req) {
        String account = req.get("account");
        String password = req.get("password");
        JSONObject u = Users.byLogin(account, password);
        if (u == null) {
            u = Users.byId(String.valueOf(account));
            if (u != null && !u.getString("password").equalsIgnoreCase(String.valueOf(password))) {
                u = null;
            }
        }
        return u;
    }

    /** The goods with this id (goods_id, store_id, store_name, goods_name, goods_price, goods_marketprice, goods_image, goods_storage, goods_state, goods_verify), or null. */
    public static synchronized JSONObject goods(String goodsId) {
        for (JSONObject g : GOODS) {
            if (g.getString("goods_id").equals(goodsId)) {
                JSONObject copy = new JSONObject(g);
                copy.put("store_name", store(g.getString("store_id")).getString("store_name"));
                return copy;
            }
        }
        return null;
    }

    /** The store with this id (store_id, store_name), or null. */
    public static synchronized JSONObject store(String storeId) {
        for (JSONObject s : STORES) {
            if (s.getString("store_id").equals(storeId)) {
                return s;
            }
        }
        return null;
    }

    /** The user's cart line with this id (cart_id, buyer_id, goods_id, goods_num), or null. */
    public static synchronized JSONObject cartLine(String userId, String cartId) {
        for (JSONObject line : CARTS) {
            if (line.getString("cart_id").equals(cartId) && line.getString("buyer_id").equals(userId)) {
                return line;
            }
        }
        return null;
    }

    /** Removes the user's cart lines with these ids (as an order of them does). */
    public static synchronized void removeCartLines(String userId, Collection<String> cartIds) {
        CARTS.removeIf(line -> line.getString("buyer_id").equals(userId) && cartIds.contains(line.getString("cart_id")));
    }

    /** The user's delivery addresses, in the shape the app's AddressItem reads. */
    public static synchronized List<JSONObject> addresses(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : ADDRESSES) {
            if (a.getString("member_id").equals(userId)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The user's address with this id, or null. */
    public static synchronized JSONObject address(String userId, String addressId) {
        for (JSONObject a : addresses(userId)) {
            if (a.getString("address_id").equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    /** The user's default address, or null. */
    public static synchronized JSONObject defaultAddress(String userId) {
        for (JSONObject a : addresses(userId)) {
            if ("1".equals(a.getString("is_default"))) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- goods and cart

    private static synchronized Object goodsStorage(Request req) {
        JSONObject g = goods(req.get("goods_id"));
        if (g == null) {
            return error("商品不存在");
        }
        return ok("goods_storage", g.getString("goods_storage"));
    }

    private static synchronized Object cartAdd(Request req, JSONObject u) {
        JSONObject g = goods(req.get("goods_id"));
        if (g == null || !onSale(g)) {
            return error("商品已下架");
        }
        int quantity = req.getInt("quantity", 0);
        if (quantity < 1) {
            return error("购买数量不正确");
        }
        JSONObject line = null;
        for (JSONObject l : CARTS) {
            if (l.getString("buyer_id").equals(u.getString("user_id")) && l.getString("goods_id").equals(g.getString("goods_id"))) {
                line = l;
            }
        }
        int total = quantity + (line == null ? 0 : line.getIntValue("goods_num"));
        if (total > g.getIntValue("goods_storage")) {
            return error("库存不足");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("cart_id", String.valueOf(nextId++));
            line.put("buyer_id", u.getString("user_id"));
            line.put("goods_id", g.getString("goods_id"));
            CARTS.add(line);
        }
        line.put("goods_num", String.valueOf(total));
        return ok();
    }

    private static synchronized Object cartList(Request req, JSONObject u) {
        JSONArray stores = new JSONArray();
        JSONArray disabled = new JSONArray();
        BigDecimal totalPrice = BigDecimal.ZERO;
        int total = 0;
        for (JSONObject line : CARTS) {
            if (!line.getString("buyer_id").equals(u.getString("user_id"))) {
                continue;
            }
            JSONObject g = goods(line.getString("goods_id"));
            JSONObject p = new JSONObject(true);
            p.put("cart_id", line.getString("cart_id"));
            p.put("goods_id", g.getString("goods_id"));
            p.put("bl_id", "0");
            p.put("store_id", g.getString("store_id"));
            p.put("store_name", g.getString("store_name"));
            p.put("goods_num", line.getString("goods_num"));
            p.put("goods_marketprice", g.getString("goods_marketprice"));
            p.put("goods_price", g.getString("goods_price"));
            BigDecimal sum = new BigDecimal(g.getString("goods_price")).multiply(new BigDecimal(line.getString("goods_num")));
            p.put("goods_sum", sum.setScale(2).toPlainString());
            p.put("goods_name", g.getString("goods_name"));
            p.put("goods_image", g.getString("goods_image"));
            p.put("goods_verify", g.getString("goods_verify"));
            p.put("goods_state", g.getString("goods_state"));
            p.put("goods_storage", g.getString("goods_storage"));
            p.put("buyer_id", line.getString("buyer_id"));
            if (!onSale(g) || g.getIntValue("goods_storage") <= 0) {
                disabled.add(p);
                continue;
            }
            JSONObject store = null;
            for (int i = 0; i < stores.size(); i++) {
                if (stores.getJSONObject(i).getString("store_id").equals(g.getString("store_id"))) {
                    store = stores.getJSONObject(i);
                }
            }
            if (store == null) {
                store = new JSONObject(true);
                store.put("store_id", g.getString("store_id"));
                store.put("store_name", g.getString("store_name"));
                store.put("product_list", new JSONArray());
                stores.add(store);
            }
            store.getJSONArray("product_list").add(p);
            totalPrice = totalPrice.add(sum);
            total++;
        }
        return ok("product_total", String.valueOf(total), "product_total_price", totalPrice.setScale(2).toPlainString(),
                "cart_list", stores, "disabled_list", disabled);
    }

    private static synchronized Object cartEditQuantity(Request req, JSONObject u) {
        JSONObject line = cartLine(u.getString("user_id"), req.get("cart_id"));
        if (line == null) {
            return error("购物车中没有该商品");
        }
        int quantity = req.getInt("quantity", 0);
        if (quantity < 1 || quantity > goods(line.getString("goods_id")).getIntValue("goods_storage")) {
            return error("库存不足");
        }
        line.put("goods_num", String.valueOf(quantity));
        return ok();
    }

    private static synchronized Object cartDel(Request req, JSONObject u) {
        removeCartLines(u.getString("user_id"), ids(req.get("cart_ids")));
        return ok();
    }

    private static synchronized Object cartDelDisabled(Request req, JSONObject u) {
        CARTS.removeIf(line -> line.getString("buyer_id").equals(u.getString("user_id"))
                && (!onSale(goods(line.getString("goods_id"))) || goods(line.getString("goods_id")).getIntValue("goods_storage") <= 0));
        return ok();
    }

    private static synchronized Object cartNum(Request req, JSONObject u) {
        int num = 0;
        for (JSONObject line : CARTS) {
            if (line.getString("buyer_id").equals(u.getString("user_id"))) {
                num++;
            }
        }
        return ok("cart_num", String.valueOf(num));
    }

    // ---------------------------------------------------------------- favourites

    private static synchronized Object favoritesList(Request req, JSONObject u) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : FAVORITES) {
            if (f.getString("member_id").equals(u.getString("user_id"))) {
                mine.add(f);
            }
        }
        JSONObject answer = ok("cur_page", String.valueOf(Math.max(1, req.getInt("curpage", 1))));
        JSONArray list = new JSONArray();
        for (JSONObject f : page(mine, req, answer)) {
            JSONObject g = goods(f.getString("goods_id"));
            JSONObject p = new JSONObject(true);
            p.put("fav_id", f.getString("fav_id"));
            p.put("goods_id", g.getString("goods_id"));
            p.put("goods_image", g.getString("goods_image"));
            p.put("goods_image_url", g.getString("goods_image"));
            p.put("goods_name", g.getString("goods_name"));
            p.put("goods_storage", g.getString("goods_storage"));
            p.put("goods_price", g.getString("goods_price"));
            p.put("goods_state", g.getString("goods_state"));
            p.put("goods_verify", g.getString("goods_verify"));
            p.put("store_id", g.getString("store_id"));
            list.add(p);
        }
        answer.put("favorites_list", list);
        return answer;
    }

    private static synchronized Object favoritesDel(Request req, JSONObject u) {
        String favId = req.get("fav_id");
        if (!FAVORITES.removeIf(f -> f.getString("fav_id").equals(favId) && f.getString("member_id").equals(u.getString("user_id")))) {
            return error("收藏不存在");
        }
        return ok();
    }

    /** Moves the given cart lines into the favourites. */
    private static synchronized Object batchFavorites(Request req, JSONObject u) {
        String userId = u.getString("user_id");
        List<String> cartIds = ids(req.get("cart_ids"));
        for (String cartId : cartIds) {
            JSONObject line = cartLine(userId, cartId);
            if (line != null && !isFavorite(userId, line.getString("goods_id"))) {
                JSONObject f = new JSONObject(true);
                f.put("fav_id", String.valueOf(nextId++));
                f.put("member_id", userId);
                f.put("goods_id", line.getString("goods_id"));
                FAVORITES.add(0, f);
            }
        }
        removeCartLines(userId, cartIds);
        return ok();
    }

    private static synchronized Object favoritesNum(Request req, JSONObject u) {
        int num = 0;
        for (JSONObject f : FAVORITES) {
            if (f.getString("member_id").equals(u.getString("user_id"))) {
                num++;
            }
        }
        return ok("favorites_num", String.valueOf(num));
    }

    // ---------------------------------------------------------------- regions and addresses

    private static synchronized Object areaList(Request req) {
        String parent = req.get("area_id");
        if (parent == null || parent.isEmpty()) {
            parent = "0";
        }
        JSONArray list = new JSONArray();
        for (JSONObject a : AREAS) {
            if (a.getString("area_parent_id").equals(parent)) {
                JSONObject item = new JSONObject(true);
                item.put("area_id", a.getString("area_id"));
                item.put("area_name", a.getString("area_name"));
                list.add(item);
            }
        }
        return ok("area_list", list);
    }

    private static synchronized Object addressList(Request req, JSONObject u) {
        return ok("address_list", addresses(u.getString("user_id")));
    }

    private static synchronized Object addressAdd(Request req, JSONObject u) {
        String userId = u.getString("user_id");
        JSONObject a = new JSONObject(true);
        a.put("address_id", String.valueOf(nextId++));
        a.put("member_id", userId);
        a.put("member_name", u.getString("username"));
        // The first address of a user becomes the default one.
        a.put("is_default", addresses(userId).isEmpty() ? "1" : "0");
        String refused = fill(a, req);
        if (refused != null) {
            return error(refused);
        }
        ADDRESSES.add(a);
        return ok("address_id", a.getString("address_id"));
    }

    private static synchronized Object addressEdit(Request req, JSONObject u) {
        String userId = u.getString("user_id");
        JSONObject a = address(userId, req.get("address_id"));
        if (a == null) {
            return error("地址不存在");
        }
        JSONObject edited = new JSONObject(a);
        String refused = fill(edited, req);
        if (refused != null) {
            return error(refused);
        }
        a.putAll(edited);
        String isDefault = req.get("is_default");
        if ("1".equals(isDefault)) {
            for (JSONObject other : addresses(userId)) {
                other.put("is_default", "0");
            }
            a.put("is_default", "1");
        } else if ("0".equals(isDefault)) {
            a.put("is_default", "0");
        }
        return ok();
    }

    private static synchronized Object addressDel(Request req, JSONObject u) {
        JSONObject a = address(u.getString("user_id"), req.get("address_id"));
        if (a == null) {
            return error("地址不存在");
        }
        ADDRESSES.remove(a);
        return ok();
    }

    private static synchronized Object defaultAddressInfo(Request req, JSONObject u) {
        JSONObject a = defaultAddress(u.getString("user_id"));
        return a == null ? ok() : ok("address_info", a);
    }

    private static synchronized Object addressInfo(Request req, JSONObject u) {
        JSONObject a = address(u.getString("user_id"), req.get("address_id"));
        if (a == null) {
            return error("地址不存在");
        }
        return ok("address_info", a);
    }

    /** Sets name, phone and the pickup terminal (with its community and region) of an address; returns why it is refused, or null. */
    private static String fill(JSONObject a, Request req) {
        String name = req.get("true_name");
        String phone = req.get("mob_phone");
        if (name == null || name.trim().isEmpty()) {
            return "收货人不能为空";
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "手机号码格式不正确";
        }
        JSONObject terminal = terminal(req.get("terminal_id"));
        if (terminal == null) {
            return "请选择终端物流柜";
        }
        a.put("true_name", name.trim());
        a.put("mob_phone", phone);
        a.put("tel_phone", "");
        a.put("dlyp_id", terminal.getString("terminal_id"));
        a.put("terminal_name", terminal.getString("terminal_name"));
        a.put("community_id", terminal.getString("community_id"));
        a.put("community_name", terminal.getString("comtyName"));
        // The region is the terminal's district and the city and province above it.
        String areaId = terminal.getString("areaCode");
        a.put("area_id", areaId);
        String areaInfo = "";
        List<String> chain = new ArrayList<>();
        for (JSONObject area = area(areaId); area != null; area = area(area.getString("area_parent_id"))) {
            chain.add(0, area.getString("area_id"));
            areaInfo = area.getString("area_name") + " " + areaInfo;
        }
        a.put("province_id_n", chain.isEmpty() ? "" : chain.get(0));
        a.put("city_id", chain.size() < 2 ? "" : chain.get(1));
        a.put("area_info", areaInfo);
        a.put("address", "");
        return null;
    }

    /**
     * The pickup terminal with this id with its community: terminal_id, terminal_name, community_id, comtyName and
     * areaCode (the community's district), or null. The terminals are those of the communities in places.json, which
     * PlaceRoutes answers getWapTerminalByCommunity from.
     */
    private static JSONObject terminal(String terminalId) {
        JSONArray communities = PLACES.getJSONArray("communities");
        for (int i = 0; i < communities.size(); i++) {
            JSONObject community = communities.getJSONObject(i);
            JSONArray terminals = community.getJSONArray("terminals");
            for (int j = 0; j < terminals.size(); j++) {
                if (terminals.getJSONObject(j).getString("terminal_id").equals(terminalId)) {
                    JSONObject t = new JSONObject(terminals.getJSONObject(j));
                    t.put("community_id", community.getString("id"));
                    t.put("comtyName", community.getString("comtyName"));
                    t.put("areaCode", community.getString("districtCode"));
                    return t;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject area(String areaId) {
        for (JSONObject a : AREAS) {
            if (a.getString("area_id").equals(areaId)) {
                return a;
            }
        }
        return null;
    }

    static boolean onSale(JSONObject goods) {
        return "1".equals(goods.getString("goods_state")) || "1".equals(goods.getString("goods_verify"));
    }

    private static boolean isFavorite(String userId, String goodsId) {
        for (JSONObject f : FAVORITES) {
            if (f.getString("member_id").equals(userId) && f.getString("goods_id").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    /** The ids of a comma separated list. */
    static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The rows of page curpage (pagesize rows each, 10 unless sent); page_total and total_count go into the answer. */
    static List<JSONObject> page(List<JSONObject> rows, Request req, JSONObject answer) {
        int size = Math.max(1, req.getInt("pagesize", 10));
        int from = (Math.max(1, req.getInt("curpage", 1)) - 1) * size;
        answer.put("page_total", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
        answer.put("total_count", String.valueOf(rows.size()));
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** A shop answer: code 0, success, and the given key/value pairs. */
    static JSONObject ok(Object... keyValues) {
        JSONObject o = LocalServer.ok(keyValues);
        o.put("success", "1");
        return o;
    }

    /** A shop refusal: the app shows "error". */
    static JSONObject error(String error) {
        JSONObject o = LocalServer.fail(error);
        o.put("error", error);
        return o;
    }
}
