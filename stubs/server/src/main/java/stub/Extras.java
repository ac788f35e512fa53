// Stand-in for the app's backend, written for this project: wallet, coupons, messages, classifieds, sign-in, phone bill and the rest.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.Server.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static stub.Api.cursor;
import static stub.Api.data;
import static stub.Api.fail;
import static stub.Api.filter;
import static stub.Api.notLogin;
import static stub.Api.objs;
import static stub.Api.ok;
import static stub.Api.page;
import static stub.Server.on;
import static stub.Store.d;
import static stub.Store.i;
import static stub.Store.l;
import static stub.Store.list;
import static stub.Store.now;
import static stub.Store.o;
import static stub.Store.obj;
import static stub.Store.round;
import static stub.Store.s;

public class Extras {
    final Api api;
    final Store st;
    final JsonObject seed;

    Extras(Api api) {
        this.api = api;
        this.st = api.st;
        this.seed = st.seed;
    }

    void register() {
        wallet();
        packets();
        messages();
        classifieds();
        signin();
        phoneBill();
        misc();
    }

    JsonObject user(Req r) {
        JsonObject u = api.me(r);
        if (u == null && r.has("username")) {
            // The distribution and points hosts name the user instead of sending a token.
            u = st.users.get(r.s("username").replace("+", ""));
        }
        return u;
    }

    // ---- wallet, commission and points ----

    JsonObject walletInfo(JsonObject u) {
        JsonObject info = obj(u, "_bind").deepCopy();
        // The bind fields not filled yet go out empty, as the bind page reads them.
        for (String k : new String[]{"alipay", "alipayRealName", "tenpay", "tenpayopenId", "tenpayRealName", "bank_name",
                "bank_real_name", "bank_card", "alipay_account", "alipay_real_name"}) {
            if (!info.has(k)) {
                info.addProperty(k, "");
            }
        }
        info.addProperty("username", s(u, "username"));
        info.addProperty("money", d(u, "_money"));
        info.addProperty("totalMoney", d(u, "_money"));
        info.addProperty("awardMoney", 0);
        info.addProperty("fcMoney", d(u, "_commission"));
        double popped = 0;
        for (JsonObject w : st.wallet) {
            popped += s(w, "username").equals(s(u, "username")) && i(w, "type") == 4 ? -d(w, "money") : 0;
        }
        info.addProperty("popTotalMoney", round(popped));
        return info;
    }

    JsonObject bind(Req r, String... keys) {
        JsonObject u = user(r);
        if (u == null) {
            return notLogin();
        }
        JsonObject b = obj(u, "_bind");
        for (String k : keys) {
            b.addProperty(k, r.s(k));
        }
        u.add("_bind", b);
        return ok();
    }

    JsonObject cashOut(Req r, boolean toWallet) {
        JsonObject u = user(r);
        if (u == null) {
            return notLogin();
        }
        double cash = r.d("cash", 0);
        if (cash <= 0 || cash > d(u, "_commission")) {
            return fail("可提现佣金不足");
        }
        u.addProperty("_commission", round(d(u, "_commission") - cash));
        if (toWallet) {
            st.addMoney(u, cash, 5, "佣金转入余额", "");
        }
        return ok();
    }

    void wallet() {
        on(r -> {
            JsonObject u = api.me(r);
            return u == null ? notLogin() : ok(walletInfo(u));
        }, "/action/user/wallet");
        on(r -> bind(r, "alipay", "alipayRealName", "tenpay", "tenpayopenId", "tenpayRealName"), "/action/user/wallet/bind");
        on(r -> bind(r, "bank_name", "bank_real_name", "bank_card"), "/user/cash/bank/update");
        on(r -> bind(r, "alipay_account", "alipay_real_name"), "/user/cash/ali-pay/update");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            double money = r.d("money", 0);
            if (money <= 0 || money > d(u, "_money")) {
                return fail("余额不足");
            }
            st.addMoney(u, -money, 4, "提现(" + r.s("channel") + ")", "");
            return ok();
        }, "/action/user/wallet/pop");
        on(r -> {
            // A red packet paid by scan: the amount goes from the balance to the user (a username) or the shop (its
            // id, or its link code's shopId) that the scanned code names.
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            String code = r.s("purchaserId"), id = code.replaceAll("^.*[?&]shopId=(\\d+).*$", "$1");
            JsonObject to = st.users.get(code), shop = id.matches("\\d{1,9}") ? st.shopById.get(Long.parseLong(id)) : null;
            double money = r.d("money", 0);
            if (to == null && shop == null) {
                return fail("二维码无效");
            }
            if (money <= 0 || money > d(u, "_money")) {
                return fail("余额不足");
            }
            st.addMoney(u, -money, 2, "扫码红包", "");
            if (to != null) {
                st.addMoney(to, money, 1, "收到红包", "");
            } else {
                shop.addProperty("_money", round(d(shop, "_money") + money));
            }
            return ok();
        }, "/action/user/redPacket/wopay/by/scan");
        on(r -> data(objs(list(seed, "walletGames"))), "/action/platform/wallet/game/list");
        on(r -> {
            JsonObject u = api.me(r);
            return u == null ? notLogin() : page(filter(newest(st.wallet), w -> s(w, "username").equals(s(u, "username"))), r);
        }, "/action/user/wallet/in/history");
        on(r -> {
            JsonObject u = user(r);
            return u == null ? notLogin() : ok(walletInfo(u));
        }, "/order/commision/get");
        on(r -> cashOut(r, false), "/user/cash/add", "/user/cash/add-ali");
        on(r -> cashOut(r, true), "/action/user/distribute/money/pop/to-wallet");
        on(r -> {
            JsonObject set = obj(seed, "settings");
            return ok(o("isOpenIntegral", i(set, "isOpenIntegral"), "isOpenOffset", i(set, "isOpenIntegral"),
                    "eachOffsetCash", d(set, "eachOffsetCash")));
        }, "/integral/city/get");
        on(r -> {
            JsonObject u = user(r);
            return u == null ? notLogin() : ok(o("integral", l(u, "_integral")));
        }, "/integral/records/get");
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject x) -> l(x, "createTime")).reversed());
        return out;
    }

    // ---- red packets and coupons ----

    JsonObject template(String kind) {
        for (JsonObject t : objs(list(seed, "packetGames"))) {
            if (kind.equals(s(t, "kind"))) {
                return t;
            }
        }
        return null;
    }

    boolean received(JsonObject u, String key) {
        return u != null && !filter(st.received, x -> s(x, "u").equals(s(u, "username")) && s(x, "k").equals(key)).isEmpty();
    }

    /** Gives the user a coupon made from a template; each template (key) once per user. */
    JsonObject grant(JsonObject u, JsonObject t, String key) {
        st.received.add(o("u", s(u, "username"), "k", key));
        JsonObject p = t.deepCopy();
        p.addProperty("pId", l(t, "id"));
        p.addProperty("id", st.id());
        p.addProperty("username", s(u, "username"));
        p.addProperty("toUsername", s(u, "username"));
        p.addProperty("isUsed", 0);
        p.addProperty("isAccept", 1);
        p.addProperty("createTime", now());
        p.addProperty("startTime", now());
        p.addProperty("endTime", now() + Math.max(1, l(t, "canUseDays")) * 86400000L);
        st.packets.add(p);
        st.notify(s(u, "username"), "获得红包", s(t, "name") + " " + d(t, "price"));
        return p;
    }

    JsonObject claim(Req r, JsonObject t, String key) {
        JsonObject u = api.me(r);
        if (u == null) {
            return notLogin();
        }
        if (t == null) {
            return fail("红包不存在");
        }
        if (received(u, key)) {
            return fail("已经领取过了");
        }
        return ok(grant(u, t, key));
    }

    JsonObject offer(Req r, String kind) {
        JsonObject t = template(kind);
        return t == null || received(api.me(r), kind) ? fail("暂无红包") : ok(t);
    }

    /** An offered packet as the app checks it: open from now for its days of use. */
    JsonObject open(JsonObject res) {
        if (res.has("info")) {
            JsonObject t = res.getAsJsonObject("info").deepCopy();
            t.addProperty("startTime", now());
            t.addProperty("endTime", now() + l(t, "canUseDays") * 86400000L);
            res.add("info", t);
        }
        return res;
    }

    void packets() {
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            List<JsonObject> mine = filter(newest(st.packets), p -> s(p, "username").equals(s(u, "username"))
                    && (!r.has("shopId") || (i(p, "isUsed") == 0 && l(p, "endTime") > now()
                    && (l(p, "shopId") <= 0 || s(p, "shopId").equals(r.s("shopId"))))));
            return page(mine, r);
        }, "/action/user/redpacket/all/list");
        on(r -> api.hasPaid(api.me(r)) ? fail("暂无红包") : open(offer(r, "newer")), "/action/user/newer/redpacket/info");
        on(r -> claim(r, template("newer"), "newer"), "/action/user/newer/redpacket/get");
        on(r -> {
            JsonObject t = template("share");
            return t == null ? fail("暂无红包") : ok(o("sharePrice", d(t, "price"), "startTime", now(), "endTime",
                    now() + l(t, "canUseDays") * 86400000L, "name", s(t, "name")));
        }, "/action/user/share/redpacket/info");
        on(r -> {
            JsonObject t = template("skyfall");
            return t == null || received(api.me(r), "skyfall") ? fail("暂无红包") : data(List.of(t));
        }, "/action/user/skyfall/redpacket/info");
        on(r -> {
            JsonObject res = claim(r, template("skyfall"), "skyfall");
            res.remove("info");
            return res;
        }, "/action/user/skyfall/redpacket/accept");
        on(r -> "10".equals(r.s("type")) ? (objs(list(seed, "vipPackets")).isEmpty() ? fail("暂无会员")
                : ok(objs(list(seed, "vipPackets")).get(0))) : open(offer(r, "payfinish")), "/action/user/redpacket/info");
        on(r -> {
            JsonObject ord = new Orders(api).ownOrTopUp(r);
            // A cash-on-delivery order counts as paid here, as the app takes it as placed and paid.
            if (ord == null || i(ord, "isPaid") != 1 && !"arrive".equals(s(ord, "payType"))) {
                return fail("订单未支付");
            }
            JsonObject res = claim(r, template("payfinish"), "payfinish:" + s(ord, "orderNo"));
            if (res.has("info") && r.path.contains("v2")) {
                res.add("info", o("type", 1, "redPacketRecordVO", res.get("info")));
            }
            return res;
        }, "/action/user/pay/finish/redpacket/get", "/action/redPacket/pay-finish-v2/accept");
        on(r -> {
            JsonObject t = template("payfinish");
            return t == null ? fail("暂无红包") : ok(o("startTime", now(), "endTime", now() + l(t, "canUseDays") * 86400000L,
                    "price", d(t, "price")));
        }, "/action/plate/red-packet-info/get");
        on(r -> {
            JsonObject u = api.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : objs(list(st.shopById.get(r.l("shopId", 0)), "_coupons"))) {
                JsonObject v = c.deepCopy();
                v.addProperty("shopId", r.l("shopId", 0));
                v.addProperty("isAccept", received(u, "coupon:" + s(c, "id")) ? 1 : 0);
                v.addProperty("isSplit", received(u, "coupon:" + s(c, "id")) ? 1 : 0);
                v.addProperty("startTime", now());
                v.addProperty("endTime", now() + l(c, "canUseDays") * 86400000L);
                out.add(v);
            }
            return data(out);
        }, "/action/user/shop-red-packet/list");
        on(r -> {
            for (JsonObject shop : st.shops) {
                for (JsonObject c : objs(list(shop, "_coupons"))) {
                    if (s(c, "id").equals(r.s("redId"))) {
                        JsonObject t = c.deepCopy();
                        t.addProperty("shopId", l(shop, "id"));
                        t.addProperty("shopNames", s(shop, "shopName"));
                        JsonObject res = claim(r, t, "coupon:" + s(c, "id"));
                        res.remove("info");
                        return res;
                    }
                }
            }
            return fail("红包不存在");
        }, "/action/user/red/redpacket/rob");
        on(r -> {
            for (JsonObject c : objs(list(seed, "exchangeCodes"))) {
                if (s(c, "code").equalsIgnoreCase(r.s("code"))) {
                    for (JsonObject t : objs(list(seed, "packetGames"))) {
                        if (l(t, "id") == l(c, "packetId")) {
                            JsonObject res = claim(r, t, "code:" + s(c, "code"));
                            res.remove("info");
                            return res;
                        }
                    }
                }
            }
            return fail("兑换码无效");
        }, "/action/user/exchange/code/exchange/packet");
    }

    // ---- messages, favourites of riders, feedback ----

    void messages() {
        on(r -> {
            JsonObject u = api.me(r);
            return u == null ? notLogin() : cursor(filter(st.notices, n -> s(n, "username").equals(s(u, "username"))), r,
                    "timestamped", "createTim");
        }, "/action/notice/list");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            List<String> ids = List.of((r.has("msgIds") ? r.s("msgIds") : r.s("id")).split(","));
            for (JsonObject n : st.notices) {
                if (s(n, "username").equals(s(u, "username")) && (ids.contains(s(n, "_id")) || ids.contains(""))) {
                    n.addProperty("isRead", 1);
                }
            }
            return ok();
        }, "/action/notice/read");
        on(r -> {
            JsonObject u = api.me(r);
            return u == null ? notLogin() : ok(o("count", filter(st.notices, n -> s(n, "username").equals(s(u, "username"))
                    && i(n, "isRead") == 0).size()));
        }, "/action/notice/unreadCount");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            List<JsonObject> out = new ArrayList<>();
            for (String p : st.likeSet("postman", s(u, "username"))) {
                out.add(o("username", p));
            }
            return page(out, r);
        }, "/action/user/postman/like/list");
        on(r -> api.like(r, "postman", "postman", true), "/action/user/postman/like/add");
        on(r -> api.like(r, "postman", "postman", false), "/action/user/postman/like/cancel");
        on(r -> {
            for (JsonObject p : objs(list(seed, "postmen"))) {
                if (s(p, "username").equals(r.s("postmanUsername"))) {
                    return ok(obj(p, "positionInfo"));
                }
            }
            return fail("暂无骑手位置");
        }, "/action/postman/position/get");
        on(r -> {
            if (!r.has("content")) {
                return fail("请填写内容");
            }
            st.notices.add(o("id", st.id(), "username", "_feedback", "content", r.s("content"), "createTim", now(),
                    "from", r.s("phone") + " " + r.s("name"), "shopId", r.s("shopId")));
            return ok();
        }, "/action/suggest/add");
        on(r -> {
            if (!r.has("name") || !r.has("telPhone")) {
                return fail("请填写姓名和电话");
            }
            JsonObject u = api.me(r);
            if (u != null) {
                u.add("_cooperate", o("name", r.s("name"), "telPhone", r.s("telPhone"), "city", r.s("city")));
            }
            return ok();
        }, "/action/user/cooperate/create-modify");
        on(r -> r.files.containsKey("image") ? ok(o("imageUrl", Server.keepUpload(r.files.get("image")), "imagePath", ""))
                : fail("请选择图片"), "/action/shop/image/upload");
        on(r -> {
            JsonObject u = api.me(r);
            return u == null ? notLogin() : data(filter(st.cards, c -> s(c, "_user").equals(s(u, "username"))));
        }, "/action/user/card/list");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            JsonObject c = r.has("id") ? filter(st.cards, x -> s(x, "id").equals(r.s("id")) && s(x, "_user").equals(s(u, "username")))
                    .stream().findFirst().orElse(null) : o("id", st.id(), "_user", s(u, "username"));
            if (c == null) {
                return fail("卡不存在");
            }
            for (String k : new String[]{"cardNumber", "expirationDate", "cvv", "isDefault"}) {
                c.addProperty(k, r.s(k));
            }
            if (!r.has("id")) {
                st.cards.add(c);
            }
            return ok();
        }, "/action/user/card/add", "/action/user/card/modify");
        on(r -> {
            JsonObject u = api.me(r);
            st.cards.removeIf(c -> u != null && s(c, "id").equals(r.s("id")) && s(c, "_user").equals(s(u, "username")));
            return u == null ? notLogin() : ok();
        }, "/action/user/card/delete");
    }

    // ---- classifieds (easyinfo) ----

    JsonObject type(long id) {
        for (JsonObject t : objs(list(seed, "infoTypes"))) {
            if (l(t, "id") == id) {
                return t;
            }
        }
        return new JsonObject();
    }

    JsonObject postView(JsonObject p, JsonObject u) {
        JsonObject v = p.deepCopy();
        v.addProperty("isLike", u != null && st.likeSet("post", s(u, "username")).contains(s(p, "createTim")) ? 1 : 0);
        int likes = 0;
        for (String k : st.likes.keySet()) {
            likes += k.startsWith("post:") && st.likes.get(k).contains(s(p, "createTim")) ? 1 : 0;
        }
        v.addProperty("likeCount", likes);
        v.addProperty("comtCounts", filter(st.postComments, c -> s(c, "infoTime").equals(s(p, "createTim"))).size());
        return v;
    }

    JsonObject post(Req r) {
        for (JsonObject p : st.posts) {
            if (s(p, "createTim").equals(r.s("createTim"))) {
                return p;
            }
        }
        return null;
    }

    /** Pinning a post is paid: an order of the days' price, which the pay screen then settles. */
    JsonObject stickOrder(JsonObject u, JsonObject p, int days) {
        double price = 0;
        for (JsonObject t : objs(list(seed, "stickTypes"))) {
            price = i(t, "days") == days ? d(t, "price") : price;
        }
        if (days <= 0 || price <= 0) {
            return o("code", "", "price", 0);
        }
        JsonObject ord = new Orders(api).newOrder(u, "info", price);
        ord.addProperty("_post", s(p, "createTim"));
        ord.addProperty("_days", days);
        return o("code", s(ord, "orderNo"), "price", price);
    }

    List<JsonObject> posts(Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        String q = r.has("params") ? r.s("params") : r.s("content");
        for (JsonObject p : newestPosts()) {
            boolean typeOk = !r.has("typeId") || "-1".equals(r.s("typeId")) || s(p, "typeId").equals(r.s("typeId"))
                    || s(type(l(p, "typeId")), "pId").equals(r.s("typeId"));
            if (typeOk && Api.sameCity(s(p, "city"), r.s("city")) && (q.isEmpty() || s(p, "title").contains(q) || s(p, "content").contains(q))) {
                out.add(postView(p, u));
            }
        }
        // The recommended list (the home under the categories, and its search) shows every post, pinned ones first.
        if ("1".equals(r.s("isRecommend"))) {
            out.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "isSticky")));
        }
        return out;
    }

    List<JsonObject> newestPosts() {
        List<JsonObject> out = new ArrayList<>(st.posts);
        out.sort(Comparator.comparingLong((JsonObject x) -> l(x, "createTim")).reversed());
        return out;
    }

    void classifieds() {
        on(r -> data(filter(objs(list(seed, "infoTypes")), t -> l(t, "pId") <= 0)), "/action/information/type/admin/top-level/list");
        on(r -> data(filter(objs(list(seed, "infoTypes")), t -> s(t, "pId").equals(r.s("id")))), "/action/information/type/admin/list");
        on(r -> data(objs(list(seed, "stickTypes"))), "/action/information/admin/stick/type/list");
        on(r -> {
            List<JsonObject> all = posts(r, api.me(r));
            return r.has("page") ? page(all, r) : cursor(all, r, "createTim", "createTim");
        }, "/action/information/user/relief/list");
        on(r -> {
            JsonObject p = post(r);
            if (p == null) {
                return fail("信息不存在");
            }
            p.addProperty("browseCounts", i(p, "browseCounts") + 1);
            return ok(postView(p, api.me(r)));
        }, "/action/information/user/relief/info");
        on(r -> api.like(r, "post", "createTim", true), "/action/information/user/like/add");
        on(r -> api.like(r, "post", "createTim", false), "/action/information/user/like/cancel");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            Set<String> liked = st.likeSet("post", s(u, "username"));
            return page(filter(posts(new Req("POST", r.path), u), p -> liked.contains(s(p, "createTim"))), r);
        }, "/action/information/user/like/list");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            if (!r.has("comment")) {
                return fail("请填写评论");
            }
            st.postComments.add(o("infoTime", r.s("infoTime"), "comment", r.s("comment"), "isNick", r.i("isNick", 0),
                    "nickName", r.s("nickName"), "name", s(u, "name"), "signPhoto", s(u, "signPhoto"), "createTime", now()));
            return ok();
        }, "/action/information/comment/add");
        on(r -> cursor(filter(st.postComments, c -> s(c, "infoTime").equals(r.s("infoTime"))), r, "createTime", "createTime"),
                "/action/information/comment/list");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            if (!r.has("content") || !r.has("phone")) {
                return fail("请填写内容和电话");
            }
            JsonObject t = type(r.l("typeId", 0));
            JsonObject p = o("createTim", Math.max(now(), st.posts.stream().mapToLong(x -> l(x, "createTim")).max().orElse(0) + 1),
                    "username", s(u, "username"), "signPhoto", s(u, "signPhoto"), "typeId", r.l("typeId", 0),
                    "type_name", s(t, "name"), "typeCode", s(t, "code"), "top_type_name", s(type(l(t, "pId")), "name"),
                    "isSticky", 0, "browseCounts", 0);
            for (String k : r.p.keySet()) {
                if (!List.of("token", "sysApiKey", "devJson", "typeId", "stickDays").contains(k)) {
                    p.addProperty(k, r.s(k));
                }
            }
            int n = 1;
            for (int k = 1; k <= 9; k++) {
                if (r.files.containsKey("image" + k)) {
                    p.addProperty("imgUrl0" + n++, Server.keepUpload(r.files.get("image" + k)));
                }
            }
            st.posts.add(p);
            return ok(stickOrder(u, p, r.i("stickDays", 0)));
        }, "/action/information/user/relief/add");
        on(r -> {
            JsonObject u = api.me(r);
            return u == null ? notLogin() : cursor(filter(posts(new Req("POST", r.path), u), p -> s(p, "username").equals(s(u, "username"))),
                    r, "createTim", "createTim");
        }, "/action/information/user/own/relief/list");
        on(r -> {
            JsonObject u = api.me(r);
            JsonObject p = post(r);
            if (u == null || p == null || !s(p, "username").equals(s(u, "username"))) {
                return fail("信息不存在");
            }
            st.posts.remove(p);
            return ok();
        }, "/action/information/user/own/relief/delete");
        on(r -> {
            JsonObject u = api.me(r);
            JsonObject p = post(r);
            if (u == null || p == null || !s(p, "username").equals(s(u, "username"))) {
                return fail("信息不存在");
            }
            JsonObject info = stickOrder(u, p, r.i("stickDays", 0));
            return s(info, "code").isEmpty() ? fail("请选择置顶天数") : ok(info);
        }, "/action/information/user/own/relief/top");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : st.orders) {
                if ("info".equals(s(ord, "_kind")) && s(ord, "username").equals(s(u, "username"))) {
                    JsonObject t = type(0);
                    for (JsonObject p : st.posts) {
                        t = s(p, "createTim").equals(s(ord, "_post")) ? p : t;
                    }
                    out.add(o("code", s(ord, "orderNo"), "createTime", l(ord, "createTime"), "days", l(ord, "_days"),
                            "infoTime", s(ord, "_post"), "money", d(ord, "totalPrice"), "status", i(ord, "isPaid") == 1 ? "99" : "0",
                            "type_name", s(t, "type_name"), "top_type_name", s(t, "top_type_name")));
                }
            }
            return page(newest(out), r);
        }, "/action/information/user/order/list");
    }

    // ---- daily sign-in (the paths of SigninApiConstans) ----

    Set<String> days(JsonObject u) {
        Set<String> set = new TreeSet<>();
        for (JsonElement e : list(u, "_signDays")) {
            set.add(e.getAsString());
        }
        return set;
    }

    void signin() {
        on(r -> {
            JsonObject u = api.me(r);
            return u == null ? notLogin() : ok(o("integral", l(u, "_integral")));
        }, "/action/user/signin/score");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            Set<String> set = days(u);
            LocalDate today = LocalDate.now();
            LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            JsonArray week = new JsonArray();
            for (int k = 0; k < 7; k++) {
                String day = monday.plusDays(k).toString();
                week.add(o("dateStr", day, "integral", String.valueOf(i(obj(seed, "signin"), "points")),
                        "signStatus", set.contains(day) ? "1" : "0"));
            }
            int series = 0;
            for (LocalDate d = set.contains(today.toString()) ? today : today.minusDays(1); set.contains(d.toString()); d = d.minusDays(1)) {
                series++;
            }
            return o("status", 1, "signWords", s(obj(seed, "signin"), "signWords"), "signImg", st.img("f4b400"),
                    "totalDays", set.size(), "seriesDays", series, "data", week);
        }, "/action/user/signin/week");
        on(r -> fail("暂无分享图片"), "/action/user/signin/share");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            Set<String> set = days(u);
            if (!set.add(LocalDate.now().toString())) {
                return fail("今天已经签到过了");
            }
            u.add("_signDays", Store.arr(set));
            u.addProperty("_integral", l(u, "_integral") + i(obj(seed, "signin"), "points"));
            return ok();
        }, "/action/user/signin/sign");
    }

    // ---- phone bill top-up (the code:200 convention of that host) ----

    static JsonObject code(int code, Object data) {
        return o("code", code, "data", data, "msg", code == 200 ? "ok" : String.valueOf(data));
    }

    /** The carrier of a mainland number, by its first three digits. */
    static String carrier(String phone) {
        String head = phone.substring(0, 3);
        return "130 131 132 145 155 156 166 171 175 176 185 186 196".contains(head) ? "unicom"
                : "133 149 153 173 177 180 181 189 190 191 193 199".contains(head) ? "telecom" : "mobile";
    }

    void phoneBill() {
        on(r -> {
            JsonObject u = st.users.get(r.s("phone"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            return o("status", 1, "token", st.login(u));
        }, "/user/oauth/register/login/token/info");
        on(r -> code(200, list(obj(seed, "phoneBill"), "params")), "/v1/user/parameter/list");
        on(r -> code(200, list(obj(seed, "phoneBill"), "goods")), "/v1/user/phone/charge/good/list");
        on(r -> r.s("phone").matches("1\\d{10}") ? code(200, carrier(r.s("phone")))
                : code(500, "手机号格式不正确"), "/v1/user/phone/charge/check");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return code(401, "请先登录");
            }
            for (JsonObject g : objs(list(obj(seed, "phoneBill"), "goods"))) {
                if (s(g, "id").equals(r.s("goodId")) && r.s("chargePhone").matches("1\\d{10}")) {
                    JsonObject ord = o("orderNo", "PB" + Store.date(now(), "yyyyMMddHHmmss") + st.id(), "money", d(g, "money"),
                            "chargeMoney", d(g, "chargeMoney"), "chargePhone", r.s("chargePhone"), "orderStatus", 1,
                            "title", s(g, "val"), "createTim", now(), "_user", s(u, "username"));
                    ord.add("_order", new Orders(api).topUp(ord, u));
                    st.phoneOrders.add(ord);
                    return code(200, ord);
                }
            }
            return code(500, "充值面值不存在");
        }, "/v1/user/phone/charge/order/v1/user/order/submit");
        on(r -> code(500, "支付结果未确认"), "/v1/user/phone/charge/order/pay/notify");
        on(r -> {
            JsonObject u = api.me(r);
            List<JsonObject> mine = filter(st.phoneOrders, x -> u != null && s(x, "_user").equals(s(u, "username"))
                    && (!r.has("orderStatus") || s(x, "orderStatus").equals(r.s("orderStatus"))));
            return code(200, o("records", page(mine, r).get("data"), "total", mine.size()));
        }, "/v1/user/phone/charge/order/list");
        on(r -> {
            for (JsonObject x : st.phoneOrders) {
                if (s(x, "orderNo").equals(r.s("orderNo"))) {
                    return code(200, x);
                }
            }
            return code(500, "订单不存在");
        }, "/v1/user/phone/charge/order/info");
    }

    // ---- recipes (the tab is switched off in the app; nothing is seeded) ----

    void misc() {
        on(r -> data(List.of()), "/action/user/recipe/isRecommend/list", "/action/user/recipe/category/list",
                "/action/user/activity/list", "/action/user/recipe/activity/list", "/action/user/recipe/search",
                "/action/user/recipe/like/list");
        on(r -> fail("菜谱不存在"), "/action/user/recipe/steps/list");
        on(r -> api.like(r, "recipe", "recipeId", true), "/action/user/recipe/like/add");
        on(r -> api.like(r, "recipe", "recipeId", false), "/action/user/recipe/like/delete");
    }
}
