// Part of the local stand-in for the app's backend (see README): the wap pages that the app's WebViews load.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shop's wap session and pages. mobile/index.php?act=applogin logs a user in (user id and
 * password MD5) and sets the cookie "key" that the shop's form posts send back as field "key";
 * op=setcomtyid only keeps the community of a guest. The pages are plain HTML holding the links
 * that the app's WebViewClients open natively; the product list links the goods of mall.json whose
 * name holds the search's keyword and, for a class's list, those of that class (gc_id).
 */
public final class Pages {

    /** Wap sessions: cookie key to user_id. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The user of a wap session key, or null. */
    public static String userOfKey(String key) {
        return key == null ? null : SESSIONS.get(key);
    }

    static void endSession(String key) {
        if (key != null) {
            SESSIONS.remove(key);
        }
    }

    static void register() {
        LocalServer.route("applogin", req -> {
            JSONObject u = Users.byId(req.params.get("username"));
            if (u == null || !u.getString("password").equalsIgnoreCase(String.valueOf(req.params.get("password")))) {
                return page("登录", link("wap/tmpl/member/login.html", "用户名或密码错误，请重新登录"));
            }
            String key = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            SESSIONS.put(key, u.getString("user_id"));
            req.setCookies.put("key", key);
            req.setCookies.put("username", u.getString("user_id"));
            req.setCookies.put("comtyId", String.valueOf(req.params.get("comtyId")));
            String redirect = req.params.get("redirect");
            return redirect(redirect == null || redirect.isEmpty() ? "wap/" : redirect);
        });
        LocalServer.route("applogin/setcomtyid", req -> {
            req.setCookies.put("comtyId", String.valueOf(req.params.get("comtyId")));
            return redirect("wap/");
        });

        LocalServer.route("wap/", req -> page("商城首页",
                link("wap/tmpl/product_categroy.html", "商品分类")
                + link("wap/tmpl/product_list.html", "商品列表")
                + link("wap/tmpl/cart_list.html", "购物车")
                + link("wap/tmpl/member/member.html?act=member", "我的")));
        LocalServer.route("wap/tmpl/product_categroy.html", req -> page("商品分类",
                link("wap/tmpl/product_first_categroy.html?gc_id=1", "生活用品")
                + link("wap/tmpl/product_first_categroy.html?gc_id=2", "食品饮料")));
        LocalServer.route("wap/tmpl/product_first_categroy.html", req -> page("商品分类",
                link("wap/tmpl/product_second_categroy.html?gc_id=" + req.params.get("gc_id"), "全部")));
        LocalServer.route("wap/tmpl/product_second_categroy.html", req -> page("商品分类",
                link("wap/tmpl/product_list.html?gc_id=" + req.params.get("gc_id"), "查看商品")));
        LocalServer.route("wap/tmpl/product_list.html", req -> {
            StringBuilder goods = new StringBuilder();
            JSONArray list = LocalServer.seed("mall.json").getJSONArray("goods");
            String keyword = req.params.get("keyword");
            String gcId = req.params.get("gc_id");
            for (int i = 0; i < list.size(); i++) {
                JSONObject g = list.getJSONObject(i);
                if (keyword != null && !g.getString("goods_name").contains(keyword)
                        || gcId != null && !gcId.equals(g.getString("gc_id"))) {
                    continue;
                }
                goods.append(link("wap/tmpl/product_detail.html?goods_id=" + g.getString("goods_id"),
                        g.getString("goods_name")));
            }
            return page("商品列表", goods.toString());
        });
        LocalServer.route("wap/tmpl/product_detail.html", req -> page("商品详情",
                "<p>goods_id " + req.params.get("goods_id") + "</p>" + link("wap/tmpl/cart_list.html", "购物车")));
        LocalServer.route("wap/tmpl/cart_list.html", req -> page("购物车",
                link("wap/tmpl/order/buy_step1.html?ifcart=1", "去结算")));
        LocalServer.route("wap/tmpl/order/buy_step1.html", req -> memberPage(req, "填写核对购物信息",
                link("wap/tmpl/member/address_list.html", "收货地址")));
        LocalServer.route("wap/tmpl/member/member.html", req -> memberPage(req, "我的商城",
                link("wap/tmpl/member/order_list.html", "我的订单")
                + link("wap/tmpl/member/favorites.html", "我的收藏")
                + link("wap/tmpl/member/address_list.html", "收货地址")));
        LocalServer.route("wap/tmpl/member/order_list.html", req -> memberPage(req, "我的订单", ""));
        LocalServer.route("wap/tmpl/member/favorites.html", req -> memberPage(req, "我的收藏", ""));
        LocalServer.route("wap/tmpl/member/address_list.html", req -> memberPage(req, "收货地址",
                link("wap/tmpl/member/address_opera.html", "添加地址")));
        LocalServer.route("wap/tmpl/member/address_opera.html", req -> memberPage(req, "添加地址", ""));
        LocalServer.route("wap/tmpl/member/address_opera_edit.html", req -> memberPage(req, "编辑地址", ""));
        LocalServer.route("wap/tmpl/member/login.html", req -> page("登录", "<p>请在应用中登录</p>"));
    }

    /** A member page for the user of the session cookie, or the login page's link without one. */
    private static String memberPage(Request req, String title, String body) throws Exception {
        String userId = userOfKey(req.cookies.get("key"));
        if (userId == null) {
            return page("登录", link("wap/tmpl/member/login.html", "请先登录"));
        }
        return page(title, "<p>" + userId + "</p>" + body);
    }

    private static String link(String path, String text) throws Exception {
        return "<p><a href=\"" + LocalServer.config().getString("wap_address") + path + "\">" + text + "</a></p>";
    }

    private static String redirect(String target) throws Exception {
        String url = target.startsWith("http") ? target : LocalServer.config().getString("wap_address") + target;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url="
                + url + "\"></head><body><a href=\"" + url + "\">" + url + "</a></body></html>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
