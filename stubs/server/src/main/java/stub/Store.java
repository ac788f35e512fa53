// Stand-in for the app's backend, written for this project: the state it keeps while it runs, seeded from seed.json.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Seed data is what a shop owner or the platform would have entered. Everything a user does is
 * kept here. Keys starting with "_" are internal and never sent to the app.
 */
public class Store {
    final JsonObject seed;
    final String base;
    final List<JsonObject> shops = new ArrayList<>();
    final Map<Long, JsonObject> shopById = new HashMap<>();
    final Map<Long, JsonObject> goodsById = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> packets = new ArrayList<>();
    final List<JsonObject> wallet = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> postComments = new ArrayList<>();
    final List<JsonObject> history = new ArrayList<>();
    final List<JsonObject> cards = new ArrayList<>();
    final List<JsonObject> phoneOrders = new ArrayList<>();
    final List<JsonObject> received = new ArrayList<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    long seq = 1000;

    Store(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            long sid = l(shop, "id");
            shops.add(shop);
            shopById.put(sid, shop);
            for (JsonElement c : list(shop, "_categories")) {
                JsonObject cat = c.getAsJsonObject();
                cat.addProperty("shopId", sid);
                for (JsonElement g : list(cat, "_goods")) {
                    JsonObject goods = g.getAsJsonObject();
                    goods.addProperty("shopId", sid);
                    goods.addProperty("categoryId", l(cat, "id"));
                    goodsById.put(l(goods, "id"), goods);
                }
            }
        }
        for (JsonElement e : list(seed, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject u = newUser(s(a, "username"), s(a, "password"));
            u.addProperty("name", s(a, "name"));
            u.addProperty("_money", d(a, "money"));
            u.addProperty("_integral", l(a, "integral"));
            for (String k : new String[]{"sex", "companyUserState"}) {
                if (a.has(k)) {
                    u.add(k, a.get(k));
                }
            }
            for (JsonElement id : list(a, "likeShops")) {
                likeSet("shop", s(u, "username")).add(id.getAsString());
            }
        }
        for (JsonElement e : list(seed, "posts")) {
            posts.add(e.getAsJsonObject());
        }
        for (JsonElement e : list(seed, "addresses")) {
            addresses.add(e.getAsJsonObject());
        }
        for (JsonElement e : list(seed, "comments")) {
            comments.add(e.getAsJsonObject());
        }
        // The platform's system messages, sent when the stand-in starts.
        for (JsonElement e : list(seed, "notices")) {
            notify(s(e.getAsJsonObject(), "username"), s(e.getAsJsonObject(), "title"), s(e.getAsJsonObject(), "content"));
        }
    }

    long id() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(long t, String fmt) {
        return new SimpleDateFormat(fmt).format(new Date(t));
    }

    // ---- users ----

    JsonObject newUser(String username, String password) {
        JsonObject u = o("username", username, "telPhone", username, "name", username, "sex", "", "signPhoto",
                img("8e9aaf"), "signature", "", "province", "", "city", "", "county", "", "address", "", "email", "",
                "phone2", "", "userType", 1, "companyUserState", 0, "isCashier", 0, "hxAccount", "", "hxPassword", "",
                "vipExpireTime", 0, "_password", password, "_money", 0.0, "_integral", 0, "_commission", 0.0,
                "createTime", now());
        users.put(username, u);
        return u;
    }

    String login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "username"));
        return token;
    }

    JsonObject userByToken(String token) {
        String name = tokens.get(token);
        return name == null ? null : users.get(name);
    }

    /** The LoginBean "info": the profile, the token, the addresses and the wallet. */
    JsonObject userInfo(JsonObject u, String token) {
        JsonObject info = u.deepCopy();
        info.addProperty("token", token);
        info.add("userAddress", arr(userAddresses(s(u, "username"))));
        info.add("userWallet", o("money", d(u, "_money"), "depositMoney", 0.0));
        info.add("postmanInfo", o("isVerify", 0));
        return info;
    }

    List<JsonObject> userAddresses(String username) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : addresses) {
            if (username.equals(s(a, "username"))) {
                out.add(a);
            }
        }
        return out;
    }

    void addMoney(JsonObject u, double amount, int type, String note, String orderNo) {
        u.addProperty("_money", round(d(u, "_money") + amount));
        wallet.add(o("id", id(), "username", s(u, "username"), "money", round(amount), "type", type, "note", note,
                "descs", note, "orderNo", orderNo, "createTime", now(), "createTim", now(), "balance", d(u, "_money")));
    }

    void notify(String username, String title, String content) {
        notices.add(o("id", id(), "_id", String.valueOf(seq), "username", username, "title", title, "typeName", title, "content", content,
                "fromUser", "system", "type", 1, "isRead", 0, "createTim", now(), "createTime", now()));
    }

    Set<String> likeSet(String kind, String username) {
        return likes.computeIfAbsent(kind + ":" + username, k -> new HashSet<>());
    }

    // ---- shops and goods ----

    String img(String rgb) {
        return base + "stub/img/" + rgb + ".png";
    }

    List<JsonObject> goodsOf(long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goodsById.values()) {
            if (l(g, "shopId") == shopId) {
                out.add(g);
            }
        }
        return out;
    }

    /** Sales are counted from the orders that were paid. */
    int sold(long goodsId, long shopId) {
        int n = 0;
        for (JsonObject o : orders) {
            if (i(o, "isPaid") != 1 || (shopId > 0 && l(o, "shopId") != shopId)) {
                continue;
            }
            for (JsonElement g : list(o, "goods")) {
                if (goodsId <= 0 || l(g.getAsJsonObject(), "goodsId") == goodsId) {
                    n += i(g.getAsJsonObject(), "totalCount");
                }
            }
        }
        return n;
    }

    JsonObject goodsView(JsonObject g, String username) {
        JsonObject v = g.deepCopy();
        int sold = i(g, "sellCount") + sold(l(g, "id"), 0);
        v.addProperty("sellCount", sold);
        v.addProperty("showSellCount", sold);
        v.addProperty("monthOrderCount", sold);
        v.addProperty("goodLike", username != null && likeSet("goods", username).contains(s(g, "id")) ? 1 : 0);
        JsonObject shop = shopById.get(l(g, "shopId"));
        v.addProperty("shopName", s(shop, "shopName"));
        return v;
    }

    double distance(JsonObject shop, double lat, double lng) {
        if (lat == 0 && lng == 0) {
            return 0;
        }
        double r = Math.PI / 180, dLat = (d(shop, "lat") - lat) * r, dLng = (d(shop, "lng") - lng) * r;
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat * r) * Math.cos(d(shop, "lat") * r) * Math.pow(Math.sin(dLng / 2), 2);
        return round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** One shop as the list beans read it; goods are added when the caller asks with needGoods. */
    JsonObject shopView(JsonObject shop, Server.Req r, String username) {
        JsonObject v = shop.deepCopy();
        long sid = l(shop, "id");
        double len = distance(shop, r.d("lat", 0), r.d("lng", 0));
        v.addProperty("length", len);
        v.addProperty("distance", len);
        v.addProperty("distancePrice", deliveryFee(shop, len));
        int sold = sold(0, sid);
        v.addProperty("monthOrderCount", sold);
        v.addProperty("orderCounts", sold);
        v.addProperty("showOrderCounts", sold);
        v.addProperty("isLike", username != null && likeSet("shop", username).contains(String.valueOf(sid)) ? 1 : 0);
        v.add("gameList", list(shop, "_games").deepCopy());
        JsonArray names = new JsonArray();
        for (JsonElement g : list(shop, "_games")) {
            names.add(s(g.getAsJsonObject(), "name"));
        }
        v.add("showGameList", names);
        JsonArray goods = new JsonArray();
        if ("1".equals(r.s("needGoods"))) {
            for (JsonObject g : goodsOf(sid)) {
                if (goods.size() < r.i("needGoodsCount", 3)) {
                    goods.add(goodsView(g, username));
                }
            }
        }
        v.add("goodsInfoVOList", goods);
        return v;
    }

    /** Fixed cost within the shop's distance, then a cost per km beyond it. */
    double deliveryFee(JsonObject shop, double km) {
        double fee = d(shop, "fixedCost");
        if (km > d(shop, "withinDistance")) {
            fee += Math.ceil(km - d(shop, "withinDistance")) * d(shop, "oneKmCost");
        }
        return round(fee);
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(el(x));
        }
        return a;
    }

    static JsonArray list(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || !o.get(k).isJsonPrimitive() ? "" : o.get(k).getAsString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A copy with every key that starts with "_" removed, at any depth. */
    static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_") || "_id".equals(en.getKey())) {
                    out.add(en.getKey(), strip(en.getValue()));
                }
            }
            return out;
        } else if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(strip(x));
            }
            return out;
        }
        return e;
    }
}
