// Stand-in for the app's backend, written for this project: the endpoints of the shop, user and system areas.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.Server.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import static stub.Server.on;
import static stub.Store.arr;
import static stub.Store.d;
import static stub.Store.i;
import static stub.Store.l;
import static stub.Store.list;
import static stub.Store.now;
import static stub.Store.o;
import static stub.Store.obj;
import static stub.Store.round;
import static stub.Store.s;

/**
 * Replies follow the app's convention: status 1 is success, error is shown as a toast, info holds
 * one object, data a list, and type "notLogin" asks the app to log in again.
 */
public class Api {
    final Store st;
    final JsonObject seed;
    final Random random = new Random();

    Api(Store st) {
        this.st = st;
        this.seed = st.seed;
    }

    // ---- reply helpers ----

    static JsonObject ok() {
        return o("status", 1);
    }

    static JsonObject ok(Object info) {
        return o("status", 1, "info", info);
    }

    static JsonObject fail(String error) {
        return o("status", 0, "error", error);
    }

    static JsonObject notLogin() {
        return o("status", 0, "type", "notLogin", "error", "请先登录");
    }

    static JsonObject data(List<?> items) {
        return o("status", 1, "size", items.size(), "totalCount", items.size(), "data", arr(items));
    }

    /** page is 1-based; a missing size gives everything. */
    static JsonObject page(List<JsonObject> items, Req r) {
        int size = r.i("size", 0) > 0 ? r.i("size", 0) : Math.max(1, items.size());
        int from = Math.max(0, (r.i("page", 1) - 1) * size);
        List<JsonObject> part = from >= items.size() ? List.of() : items.subList(from, Math.min(items.size(), from + size));
        JsonObject out = data(part);
        out.addProperty("totalCount", items.size());
        return out;
    }

    /** Paging by the createTime of the last item shown: "0" or empty starts at the newest. */
    static JsonObject cursor(List<JsonObject> items, Req r, String param, String field) {
        long before = r.l(param, 0);
        List<JsonObject> out = new ArrayList<>();
        items.sort(Comparator.comparingLong((JsonObject x) -> l(x, field)).reversed());
        for (JsonObject x : items) {
            if ((before <= 0 || l(x, field) < before) && out.size() < r.i("size", 20)) {
                out.add(x);
            }
        }
        JsonObject res = data(out);
        res.addProperty("totalCount", items.size());
        return res;
    }

    static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T x : items) {
            if (keep.test(x)) {
                out.add(x);
            }
        }
        return out;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject me(Req r) {
        return st.userByToken(r.s("token"));
    }

    /** Whether the user has a paid order: the app's hasOrder. */
    boolean hasPaid(JsonObject u) {
        return u != null && !filter(st.orders, x -> name(u).equals(s(x, "username")) && i(x, "isPaid") == 1).isEmpty();
    }

    String name(JsonObject u) {
        return u == null ? null : s(u, "username");
    }

    static boolean sameCity(String a, String b) {
        a = a.replace("市", "");
        b = b.replace("市", "");
        return a.isEmpty() || b.isEmpty() || a.contains(b) || b.contains(a);
    }

    // ---- registration of every route ----

    void register() {
        system();
        catalog();
        account();
        new Orders(this).register();
        new Extras(this).register();
    }

    void system() {
        on(r -> ok(s(seed, "apiVersion")), "/action/sys/api/version");
        on(r -> data(objs(list(seed, "mobileSettings"))), "/action/user/sys/mobile/settings/list");
        on(r -> {
            JsonObject set = obj(seed, "settings").deepCopy();
            set.addProperty("hasOrder", hasPaid(me(r)) ? 1 : 0);
            return ok(set);
        }, "/action/sys/settings");
        on(r -> data(objs(list(seed, "styles"))), "/action/user/style/list");
        on(r -> data(filter(objs(list(seed, "icons")), x -> s(x, "iconType").equals(r.s("iconType")))), "/action/user/icon/list");
        on(r -> o("status", 1, "currencyUnit", s(seed, "currencyUnit")), "/action/city/currencyUnit");
        on(r -> ok(obj(seed, "payConfig")), "/action/pay/config/get");
        on(r -> o("status", obj(seed, "version").size() > 0 ? 1 : 0, "info", obj(seed, "version")), "/action/version/get");
        on(r -> data(List.of(obj(seed, "about"))), "/action/about/us/get");
        on(r -> ok(o("jifenUrl", st.base, "fenXiaoUrl", st.base, "jifenKey", "", "fenXiaoKey", "", "baoxianUrl", "")),
                "/action/user/sys/url/path");
        on(r -> fail("一键登录服务未开通"), "/action/user/sysConfigVerifyAliLogin/info");
        on(r -> data(objs(list(seed, "paotui"))), "/action/sys/variable/paotui/list");
        on(r -> data(objs(list(obj(seed, "tips"), r.s("tipType")))), "/action/tip/info/list", "/action/tip/info/list/v2");
        on(r -> data(objs(list(seed, "areas"))), "/action/area/list");
        on(r -> data(filter(objs(list(seed, "regions")), x -> sameCity(s(x, "city"), r.s("city")))), "/action/region/list");
        on(r -> data(filter(objs(list(seed, "agents")), x -> sameCity(s(x, "city"), r.s("city"))
                && (r.s("content").isEmpty() || s(x, "name").contains(r.s("content"))))), "/action/user/agent/list");
        on(r -> {
            // A non-empty list means the current city is not served and offers the served ones.
            List<JsonObject> agents = objs(list(seed, "agents"));
            boolean open = !r.has("city") || !filter(agents, a -> sameCity(s(a, "city"), r.s("city"))).isEmpty();
            return data(open ? List.of() : agents);
        }, "/action/mobile/get/position/agent/open/state");
        on(r -> {
            for (JsonElement e : list(seed, "areas")) {
                for (JsonElement c : list(e.getAsJsonObject(), "cities")) {
                    if (sameCity(s(c.getAsJsonObject(), "city"), r.s("city")) && r.has("city")) {
                        return ok(o("city", s(c.getAsJsonObject(), "pinyin")));
                    }
                }
            }
            return fail("不支持该地区");
        }, "/action/admin/area/city2han");
        on(r -> data(objs(list(seed, "taxRefundCountries"))), "/action/user/taxRefund/country/list");
        on(r -> o("status", 1, "tagName", "热门", "data", list(seed, "hotWords")), "/action/user/agent/tags/list",
                "/records/base/marketing/hot-words/list");
        on(r -> ok(s(obj(seed, "about"), "servicePhone")), "/action/mobile/customer/service/tel/phone/get");
        on(r -> richText(r.s("richType"), r.s("richId")), "/action/rich/text/get");
        on(r -> data(filter(objs(list(seed, "richTexts")), x -> s(x, "type").equals(r.s("type")))), "/img/admin/rich/text/list");
        on(r -> {
            JsonObject g = st.goodsById.get(r.l("pid", 0));
            JsonObject shop = st.shopById.get(r.l("pid", 0));
            String html = "100".equals(r.s("type")) ? (g == null ? "" : s(g, "descs")) : (shop == null ? "" : s(shop, "descs"));
            return html.isEmpty() ? fail("暂无内容") : ok(o("detailContent", "<p>" + html + "</p>", "pid", r.s("pid"), "type", r.s("type")));
        }, "/img/admin/rich/text/info");
        on(r -> fail("天气服务不可用"), "/weather/queryByCity");
        on(r -> fail("即时通讯服务未开通"), "/notice/im/tencent/sign/get/v2");
        on(r -> ok(), "/data-coll/remote/sync/datas/mobile");
        on(r -> data(objs(list(seed, "recommendCategories"))), "/action/home/recommend/category/list");
        on(r -> data(objs(list(seed, "postmen"))), "/action/user/city/postman/position/list");
        on(r -> data(objs(list(seed, "goodsLabels"))), "/action/goods/label/list");
        on(r -> data(objs(list(seed, "activities"))), "/action/user/shop/actuivity/list");
        on(r -> ok(obj(seed, "agentTime")), "/action/agent/order/overtime/info");
        on(r -> data(objs(list(seed, "pickupPoints"))), "/action/agent/self/extraction/address/list",
                "/action/agent/self/defaultCityAgent/address/list", "/action/mobile/agent/self/extraction/address/list",
                "/action/user/agent/address/list");
        on(r -> adverts(r), "/action/advert/list", "/action/user/banner/list", "/action/banner/list", "/action/admin/banner/list");
    }

    JsonObject richText(String type, String id) {
        for (JsonObject x : objs(list(seed, "richTexts"))) {
            if (s(x, "type").equals(type) || s(x, "id").equals(id)) {
                return ok(x);
            }
        }
        return fail("暂无内容");
    }

    /** Adverts and banners by position (type) and city; no type means the home's top banner (1). */
    JsonObject adverts(Req r) {
        String type = r.has("type") ? r.s("type") : "1";
        return data(filter(objs(list(seed, "adverts")), a -> s(a, "type").equals(type)
                && sameCity(s(a, "city"), r.s("city"))
                && (!r.has("shopTypeId") || s(a, "shopTypeId").equals(r.s("shopTypeId")))));
    }

    // ---- shops and goods ----

    List<JsonObject> shopList(Req r, Predicate<JsonObject> extra) {
        String user = name(me(r));
        String typeId = r.has("typeId") ? r.s("typeId") : r.s("reCategoryId");
        String content = r.s("content");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : st.shops) {
            boolean typeOk = typeId.isEmpty() || "-1".equals(typeId) || "0".equals(typeId)
                    || list(shop, "_types").contains(new com.google.gson.JsonPrimitive(Long.parseLong(typeId.replaceAll("\\D", "0"))));
            boolean textOk = content.isEmpty() || s(shop, "shopName").contains(content)
                    || !filter(st.goodsOf(l(shop, "id")), g -> s(g, "name").contains(content)).isEmpty();
            if (typeOk && textOk && sameCity(s(shop, "city"), r.s("city")) && extra.test(shop)) {
                out.add(st.shopView(shop, r, user));
            }
        }
        switch (r.s("orderType")) {
            case "2":
                out.sort(Comparator.comparingInt((JsonObject x) -> i(x, "monthOrderCount")).reversed());
                break;
            case "3":
                out.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "score")).reversed());
                break;
            case "1":
                out.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "length")));
                break;
            default:
                break;
        }
        return out;
    }

    JsonObject shops(Req r, String flag) {
        return page(shopList(r, shop -> flag == null || i(shop, flag) == 1), r);
    }

    JsonObject shopInfo(Req r) {
        JsonObject shop = st.shopById.get(r.l("shopId", r.l("squareId", 0)));
        if (shop == null) {
            return fail("店铺不存在");
        }
        JsonObject u = me(r);
        JsonObject v = st.shopView(shop, r, name(u));
        v.addProperty("shopId", l(shop, "id"));
        List<JsonObject> cs = filter(st.comments, c -> l(c, "shopId") == l(shop, "id"));
        v.addProperty("totalCommentCount", cs.size());
        v.add("commentInfos", cs.isEmpty() ? null : cs.get(cs.size() - 1));
        v.add("shopType", arr(filter(objs(list(seed, "shopTypes")), t -> list(shop, "_types").contains(t.get("id")))));
        if (u != null) {
            JsonObject seen = st.history.stream().filter(h -> l(h, "shopId") == l(shop, "id") && name(u).equals(s(h, "username")))
                    .findFirst().orElseGet(() -> o("id", st.id(), "username", name(u), "shopId", l(shop, "id"), "type", 1));
            st.history.remove(seen);
            seen.addProperty("createTime", now());
            st.history.add(seen);
        }
        return ok(v);
    }

    JsonObject category(JsonObject cat, String user, boolean withGoods, String free) {
        JsonObject c = cat.deepCopy();
        c.add("goodsCategoryVOList", new JsonArray());
        c.add("bannerInfos", list(cat, "_banners"));
        if (withGoods) {
            JsonArray goods = new JsonArray();
            for (JsonElement g : list(cat, "_goods")) {
                if (i(g.getAsJsonObject(), "isSelling") == 1 && (free.isEmpty() || free.equals(s(g.getAsJsonObject(), "isFreeGood")))) {
                    goods.add(st.goodsView(g.getAsJsonObject(), user));
                }
            }
            c.add("goodsList", goods);
        }
        return c;
    }

    List<JsonObject> categories(Req r, boolean withGoods) {
        JsonObject shop = st.shopById.get(r.l("shopId", 0));
        String user = name(me(r));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : list(shop, "_categories")) {
            out.add(category(c.getAsJsonObject(), user, withGoods, r.s("isFreeGood")));
        }
        return out;
    }

    List<JsonObject> goods(Req r, Predicate<JsonObject> keep) {
        String user = name(me(r));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.goodsById.values()) {
            if (i(g, "isSelling") == 1 && (!r.has("shopId") || r.l("shopId", 0) == l(g, "shopId")) && keep.test(g)) {
                out.add(st.goodsView(g, user));
            }
        }
        if ("2".equals(r.s("sortType"))) {
            out.sort(Comparator.comparingInt((JsonObject x) -> i(x, "sellCount")).reversed());
        } else if ("3".equals(r.s("sortType"))) {
            out.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "price")));
        }
        return out;
    }

    JsonObject goodsDetail(Req r) {
        JsonObject g = st.goodsById.get(r.l("goodsId", 0));
        if (g == null) {
            return fail("商品不存在");
        }
        JsonObject v = st.goodsView(g, name(me(r)));
        v.add("shopInfo", st.shopView(st.shopById.get(l(g, "shopId")), r, name(me(r))));
        return ok(v);
    }

    JsonObject like(Req r, String kind, String key, boolean add) {
        JsonObject u = me(r);
        if (u == null) {
            return notLogin();
        }
        Set<String> set = st.likeSet(kind, name(u));
        for (String k : r.s(key).split(",")) {
            if (!k.isEmpty()) {
                if (add) {
                    set.add(k.trim());
                } else {
                    set.remove(k.trim());
                }
            }
        }
        return ok();
    }

    List<JsonObject> commentsFor(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : filter(st.comments, keep)) {
            JsonObject v = c.deepCopy();
            v.addProperty("extra1", s(c, "replyComment")); // the review lists read the shop's reply as extra1
            out.add(v);
        }
        out.sort(Comparator.comparingLong((JsonObject x) -> l(x, "createTime")).reversed());
        return out;
    }

    void catalog() {
        on(r -> data(typeList(r)), "/action/user/shop/type/list/v2", "/action/shop/type/list/v2");
        on(r -> shops(r, null), "/action/shop/withGame/list/v2", "/action/shop/withGame/list", "/action/agent/shop/list",
                "/action/home/recommend/category/shop/withGame/list", "/action/redPacket/shop/list");
        on(r -> shops(r, "isRecommend"), "/action/home/recommend/shop/withGame/list", "/action/user/shop/zhenXuan/list",
                "/action/user/special/shop/list");
        on(r -> shops(r, "isPreference"), "/action/isPreference/shop/withGame/list");
        on(r -> shops(r, "canZhiYou"), "/action/user/zhiyou/shop/list");
        on(r -> shops(r, "isGroupShop"), "/action/group/shop/withGame/list");
        on(r -> {
            JsonObject res = shops(r, "isTopFine");
            res.add("info", obj(seed, "topFine"));
            return res;
        }, "/action/home/top-fine/shop/withGame/list");
        on(r -> page(shopList(r, shop -> r.l("squareId", 0) == 0 || l(shop, "squareId") == r.l("squareId", 0) && l(shop, "id") != r.l("squareId", 0)), r),
                "/action/user/square/shop/list");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return data(List.of());
            }
            Set<Long> ids = new java.util.LinkedHashSet<>();
            for (JsonObject ord : st.orders) {
                if (name(u).equals(s(ord, "username")) && i(ord, "isPaid") == 1) {
                    ids.add(l(ord, "shopId"));
                }
            }
            return data(shopList(r, shop -> ids.contains(l(shop, "id"))));
        }, "/action/user/often/sold/shop/list");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return notLogin();
            }
            Set<String> liked = st.likeSet("shop", name(u));
            Req all = new Req("POST", r.path);
            all.p.putAll(r.p);
            all.p.remove("city");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : shopList(all, x -> liked.contains(s(x, "id")))) {
                out.add(o("shopId", l(shop, "id"), "shopInfo", shop));
            }
            return page(out, r);
        }, "/action/user/shop/like/list");
        on(this::shopInfo, "/action/shop/info", "/action/mobile/shop/info", "/action/user/square/shop/info");
        on(r -> ok(obj(st.shopById.get(r.l("shopId", 0)), "_license")), "/action/shop/license/get");
        on(r -> data(objs(list(st.shopById.get(r.l("shopId", 0)), "_games"))), "/action/shop/game/list");
        on(r -> data(objs(list(seed, "platformGames"))), "/action/platform/game/list");
        on(r -> data(objs(list(st.shopById.get(r.l("shopId", 0)), "_specsTypes"))), "/action/shop/specs/type/list");
        on(r -> data(filter(objs(list(st.shopById.get(r.l("shopId", 0)), "_banners")),
                b -> !r.has("categoryId") || s(b, "categoryId").equals(r.s("categoryId")))), "/action/shop/banner/get/list");
        on(r -> data(List.of()), "/action/user/shop/goods/game/recommend/list");
        on(r -> data(categories(r, false)), "/action/goods/category/list");
        on(r -> data(categories(r, true)), "/action/shop/goods/list");
        on(r -> data(filter(categories(r, true), c -> r.s("pId").equals(s(c, "pId")) || r.s("pId").equals(s(c, "id")))),
                "/action/goods/pId/list");
        on(r -> data(goods(r, g -> "1".equals(r.s("needAllGood")) || !r.has("categoryId") || "-1".equals(r.s("categoryId"))
                || s(g, "categoryId").equals(r.s("categoryId")))), "/action/goods/list");
        on(r -> data(goods(r, g -> i(g, "isHot") == 1 || i(g, "isNew") == 1 || i(g, "isRecommend") == 1)),
                "/action/user/get/shop/recommend/good/list", "/action/square/get/goods/recommend");
        on(r -> data(goods(r, g -> i(g, "isPreference") == 1)), "/action/mall/preference/goods/list");
        on(r -> {
            // Each goods carries its shop, as goodsDetail gives it: the find-goods list prices by it.
            List<JsonObject> out = goods(r, g -> i(g, "isRecommend") == 1);
            for (JsonObject g : out) {
                g.add("shopInfo", st.shopView(st.shopById.get(l(g, "shopId")), r, name(me(r))));
            }
            return page(out, r);
        }, "/action/user/home/fine/goods/list");
        on(this::goodsDetail, "/action/goods/detail/v2", "/action/goods/detail");
        on(r -> {
            String content = r.s("content");
            List<JsonObject> found = goods(r, g -> content.isEmpty() || s(g, "name").contains(content));
            List<JsonObject> cats = filter(categories(r, false),
                    c -> !filter(found, g -> s(g, "categoryId").equals(s(c, "id"))).isEmpty());
            return ok(o("categorys", cats, "goods", found));
        }, "/action/user/shop/category-goods/search");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return ok("0");
            }
            long since = "1".equals(r.s("isToday")) ? now() - now() % 86400000L : 0;
            int n = 0;
            for (JsonObject ord : st.orders) {
                if (name(u).equals(s(ord, "username")) && i(ord, "isPaid") == 1 && l(ord, "createTime") >= since) {
                    for (JsonElement g : list(ord, "goods")) {
                        n += l(g.getAsJsonObject(), "goodsId") == r.l("goodsId", 0) ? i(g.getAsJsonObject(), "totalCount") : 0;
                    }
                }
            }
            return ok(String.valueOf(n));
        }, "/action/user/goods/hasBuyCount");
        on(r -> {
            JsonObject u = me(r);
            boolean liked = u != null && st.likeSet("goods", name(u)).contains(r.s("goodIds"));
            return o("status", 1, "isLike", liked ? 1 : 0);
        }, "/action/user/goods/isLike");
        on(r -> like(r, "goods", "goodIds", true), "/action/user/goods/like/add");
        on(r -> like(r, "goods", "goodIds", false), "/action/user/goods/like/delete");
        on(r -> like(r, "shop", "shopId", true), "/action/user/shop/like/add");
        on(r -> like(r, "shop", "shopId", false), "/action/user/shop/like/delete");
        on(r -> {
            List<JsonObject> out = new ArrayList<>();
            // A row is a shop (type 0), or one of its recommended goods with the shop (type 1).
            for (JsonObject shop : shopList(r, shop -> list(shop, "_types").contains(new com.google.gson.JsonPrimitive(r.l("cateId", 0))))) {
                out.add(o("type", 0, "shop", shop));
                for (JsonObject g : goods(r, g -> l(g, "shopId") == l(shop, "id") && i(g, "isRecommend") == 1)) {
                    out.add(o("type", 1, "shop", shop, "goods", g));
                }
            }
            return page(out, r);
        }, "/action/user/out/home/recommend/category/shop-goods/list");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return notLogin();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : st.history) {
                if (name(u).equals(s(h, "username")) && st.shopById.containsKey(l(h, "shopId"))) {
                    JsonObject v = h.deepCopy();
                    v.add("shopInfoAndGameVO", st.shopView(st.shopById.get(l(h, "shopId")), r, name(u)));
                    out.add(v);
                }
            }
            out.sort(Comparator.comparingLong((JsonObject x) -> l(x, "createTime")).reversed());
            return page(out, r);
        }, "/action/browse/history/list");
        on(r -> {
            List<String> ids = List.of(r.s("ids").split(","));
            st.history.removeIf(h -> ids.contains(s(h, "id")) && s(h, "username").equals(name(me(r))));
            return ok();
        }, "/action/browse/history/del");
        on(r -> page(commentsFor(c -> s(c, "shopId").equals(r.s("shopId"))), r), "/action/shop/comment/list");
        on(r -> page(commentsFor(c -> s(c, "commentType").equals(r.s("commentType")) && s(c, "objId").equals(r.s("objId"))), r),
                "/action/different/type/comment/list");
        on(r -> {
            List<JsonObject> out = commentsFor(c -> s(c, "username").equals(r.s("username").replace("+", "")));
            for (JsonObject c : out) {
                c.add("shopInfo", st.shopView(st.shopById.get(l(c, "shopId")), r, name(me(r))));
            }
            return page(out, r);
        }, "/action/mobile/user/shop/comment/list/by_username");
    }

    List<JsonObject> typeList(Req r) {
        String pId = r.s("pId");
        boolean group = "group_buying".equals(r.s("shopType"));
        List<JsonObject> all = objs(list(seed, "shopTypes"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : all) {
            boolean top = pId.isEmpty() || "-1".equals(pId) || "0".equals(pId);
            if ((top ? l(t, "pId") <= 0 : s(t, "pId").equals(pId)) && (!group || i(t, "_group") == 1)
                    && (!r.has("type") || s(t, "type").equals(r.s("type")) || "0".equals(r.s("type")))) {
                JsonObject v = t.deepCopy();
                v.add("children", arr(filter(all, c -> l(c, "pId") == l(t, "id"))));
                out.add(v);
            }
        }
        return out;
    }

    // ---- accounts ----

    /** Codes are written to the console instead of being sent. */
    JsonObject sendCode(Req r, boolean mustExist, boolean mustBeNew) {
        String user = r.s("username").replace("+", "");
        if (user.isEmpty()) {
            return fail("请输入手机号");
        }
        if (mustExist && !st.users.containsKey(user)) {
            return fail("该账号未注册");
        }
        if (mustBeNew && st.users.containsKey(user)) {
            return fail("该账号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        st.codes.put(user, code);
        System.out.println("=== SMS code for " + user + " (" + r.path + "): " + code);
        return ok();
    }

    boolean codeOk(Req r) {
        String user = r.s("username").replace("+", "");
        return !r.s("telCode").isEmpty() && r.s("telCode").equals(st.codes.get(user));
    }

    JsonObject loginReply(JsonObject u) {
        String token = st.login(u);
        return o("status", 1, "token", token, "info", st.userInfo(u, token));
    }

    void account() {
        on(r -> sendCode(r, false, true), "/action/user/register/getTelCode");
        on(r -> sendCode(r, true, false), "/action/user/password/getTelCode", "/action/user/account/cancel/getTelCode");
        on(r -> sendCode(r, false, false), "/action/user/login/getTelCode");
        on(r -> {
            String user = r.s("username").replace("+", "");
            if (st.users.containsKey(user)) {
                return fail("该账号已注册");
            }
            if (!codeOk(r)) {
                return fail("验证码错误");
            }
            if (r.s("password").length() < 6) {
                return fail("密码至少6位");
            }
            st.codes.remove(user);
            JsonObject u = st.newUser(user, r.s("password"));
            for (String k : new String[]{"province", "city", "county", "email", "name"}) {
                if (r.has(k)) {
                    u.addProperty(k, r.s(k));
                }
            }
            return ok();
        }, "/action/user/register/byTelCode");
        on(r -> {
            JsonObject u = st.users.get(r.s("username").replace("+", ""));
            if (u == null || !s(u, "_password").equals(r.s("password"))) {
                return fail("用户名或密码错误");
            }
            return loginReply(u);
        }, "/action/user/login/byPassword");
        on(r -> {
            String user = r.s("username").replace("+", "");
            if (!codeOk(r)) {
                return fail("验证码错误");
            }
            st.codes.remove(user);
            JsonObject u = st.users.containsKey(user) ? st.users.get(user) : st.newUser(user, "");
            return loginReply(u);
        }, "/action/user/login/byTelCode");
        on(r -> {
            JsonObject u = st.users.get(r.s("username").replace("+", ""));
            if (u == null || !codeOk(r)) {
                return fail("验证码错误");
            }
            st.codes.remove(s(u, "username"));
            u.addProperty("_password", r.s("password"));
            st.tokens.values().removeIf(n -> n.equals(s(u, "username")));
            return ok();
        }, "/action/user/password/modify");
        on(r -> {
            JsonObject u = st.users.get(r.s("username").replace("+", ""));
            if (u == null || !codeOk(r)) {
                return fail("验证码错误");
            }
            st.users.remove(s(u, "username"));
            st.tokens.values().removeIf(n -> n.equals(s(u, "username")));
            st.addresses.removeIf(a -> s(a, "username").equals(s(u, "username")));
            return ok();
        }, "/action/user/account/cancel");
        on(r -> st.users.containsKey(r.s("username").replace("+", "")) ? ok() : fail("该账号未注册"), "/action/user/username/check");
        on(r -> {
            JsonObject u = me(r);
            return u == null ? notLogin() : o("status", 1, "token", r.s("token"), "info", st.userInfo(u, r.s("token")));
        }, "/action/user/info/get");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return notLogin();
            }
            for (String k : new String[]{"name", "signature", "telPhone", "phone2", "sex", "province", "city", "county", "address", "email"}) {
                if (r.p.containsKey(k) && !"null".equals(r.p.get(k))) {
                    u.addProperty(k, r.s(k));
                }
            }
            if (r.files.containsKey("image")) {
                u.addProperty("signPhoto", Server.keepUpload(r.files.get("image")));
            }
            // The app reads status and error here; the avatar's caller takes info as text, so no profile goes with it.
            return ok();
        }, "/action/user/info/modify");
        on(r -> {
            for (JsonObject u : st.users.values()) {
                if (!r.s("wxOpenId").isEmpty() && r.s("wxOpenId").equals(s(u, "_wxOpenId"))) {
                    return loginReply(u);
                }
            }
            return fail("绑定失败：该微信未绑定手机号");
        }, "/action/user/login/byWxOpenId");
        on(r -> {
            if (!codeOk(r) || r.s("wxOpenId").isEmpty()) {
                return fail("验证码错误");
            }
            String user = r.s("username").replace("+", "");
            JsonObject u = st.users.containsKey(user) ? st.users.get(user) : st.newUser(user, r.s("password"));
            u.addProperty("_wxOpenId", r.s("wxOpenId"));
            return loginReply(u);
        }, "/action/user/wxOpenId/bind");
        on(r -> fail("本机号码认证服务不可用"), "/action/user/phone/verify/get");
        on(r -> {
            // A company's request with its name, address and licence passes at once: state 9, the company user.
            if ("2".equals(r.s("state")) && r.has("companyName") && r.has("companyAddress") && r.files.containsKey("image")) {
                r.p.put("state", "9");
            }
            return profile(r, "companyUserState", "state", "companyName", "companyAddress");
        }, "/action/user/company/state/set");
        on(r -> profile(r, null, "passportNo", "passportLastName", "passportFirstName", "passportName", "passportCountry", "isTaxRefund"),
                "/action/user/taxRefund/add");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return notLogin();
            }
            if (!s(u, "_payPassword").isEmpty() && !s(u, "_payPassword").equals(r.s("password"))) {
                return fail("原密码错误");
            }
            u.addProperty("_payPassword", r.s("newPassword"));
            return ok();
        }, "/action/user/cashier/payPassword/modify");
        addresses();
    }

    /** Stores the posted fields on the user; the first name, if given, takes the value of "state". */
    JsonObject profile(Req r, String stateField, String... fields) {
        JsonObject u = me(r);
        if (u == null) {
            return notLogin();
        }
        for (String k : fields) {
            u.addProperty("state".equals(k) && stateField != null ? stateField : k, r.s(k));
        }
        if (r.files.containsKey("image")) {
            u.addProperty("companyImageUrl", Server.keepUpload(r.files.get("image")));
        }
        return ok();
    }

    static final String[] ADDRESS_FIELDS = {"buyer", "telephone", "address", "address2", "address3", "lng", "lat",
            "province", "city", "county", "extra1", "extra2", "louCeng", "countryCode", "shopId", "country", "deputy",
            "email", "agentAddressId"};

    void addresses() {
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return notLogin();
            }
            List<JsonObject> list = st.userAddresses(name(u));
            list.sort(Comparator.comparingInt((JsonObject a) -> i(a, "isDefault")).reversed());
            return data(list);
        }, "/action/user/address/list");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return notLogin();
            }
            if (!r.has("buyer") || !r.has("telephone") || !r.has("address")) {
                return fail("请填写完整的收货信息");
            }
            JsonObject a = o("id", st.id(), "username", name(u), "isDefault", st.userAddresses(name(u)).isEmpty() ? 1 : 0);
            setAddress(a, r);
            st.addresses.add(a);
            return ok();
        }, "/action/user/address/add");
        on(r -> {
            JsonObject a = ownAddress(r, r.s("id"));
            if (a == null) {
                return me(r) == null ? notLogin() : fail("地址不存在");
            }
            setAddress(a, r);
            return ok();
        }, "/action/user/address/modify");
        on(r -> {
            JsonObject u = me(r);
            if (u == null) {
                return notLogin();
            }
            List<String> ids = List.of((r.has("id") ? r.s("id") : r.s("ids")).split(","));
            st.addresses.removeIf(a -> name(u).equals(s(a, "username")) && ids.contains(s(a, "id")));
            return ok();
        }, "/action/user/address/delete");
        on(r -> {
            JsonObject a = ownAddress(r, r.s("id"));
            if (a == null) {
                return me(r) == null ? notLogin() : fail("地址不存在");
            }
            for (JsonObject x : st.userAddresses(s(a, "username"))) {
                x.addProperty("isDefault", x == a ? 1 : 0);
            }
            return ok();
        }, "/action/user/address/setDefault");
        on(r -> {
            JsonObject shop = st.shopById.get(r.l("shopId", 0));
            if (shop == null) {
                return fail("店铺不存在");
            }
            double km = st.distance(shop, r.d("lat", 0), r.d("lng", 0));
            double range = d(obj(seed, "settings"), "deliveryRange");
            return range <= 0 || km <= range ? ok() : fail("超出配送范围");
        }, "/action/mobile/check/address/in/post/rang");
    }

    JsonObject ownAddress(Req r, String id) {
        JsonObject u = me(r);
        if (u == null) {
            return null;
        }
        for (JsonObject a : st.userAddresses(name(u))) {
            if (s(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    static void setAddress(JsonObject a, Req r) {
        for (String k : ADDRESS_FIELDS) {
            if (r.p.containsKey(k)) {
                if ("lat".equals(k) || "lng".equals(k)) {
                    a.addProperty(k, r.d(k, 0));
                } else {
                    a.addProperty(k, r.s(k));
                }
            }
        }
    }

    static JsonElement parse(String json) {
        try {
            return json.isEmpty() ? new JsonArray() : JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }
}
