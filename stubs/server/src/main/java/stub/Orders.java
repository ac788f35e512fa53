// Stand-in for the app's backend, written for this project: orders, their states, payment, refunds and reviews.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.Server.Raw;
import stub.Server.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.Api.cursor;
import static stub.Api.data;
import static stub.Api.fail;
import static stub.Api.filter;
import static stub.Api.notLogin;
import static stub.Api.objs;
import static stub.Api.ok;
import static stub.Api.page;
import static stub.Api.parse;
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

/**
 * totalPrice is what is paid, totalMoney the sum before coupons (awardMoney is the difference), as
 * the order screens read them. Order states as the app reads them: 1 unpaid, 2 paid (a group voucher too), 19 taken by the
 * courier, 29 waiting for pick-up, 9 finished, 3 cancelled, 4 refunded, 41 partly refunded. Nothing here plays the shop, so
 * a paid order stays at 2 (or 29) until the user confirms it, but for the seed's courier taking a paid delivery order.
 */
public class Orders {
    static final Map<Integer, String> NAMES = Map.of(1, "待支付", 2, "已支付", 3, "已取消", 4, "已退款", 5, "商家已接单",
            9, "已完成", 19, "骑手已接单", 29, "待自取", 41, "部分退款");
    final Api api;
    final Store st;

    Orders(Api api) {
        this.api = api;
        this.st = api.st;
    }

    static void status(JsonObject ord, int status) {
        ord.addProperty("orderStatus", status);
        ord.addProperty("orderStatusName", NAMES.getOrDefault(status, String.valueOf(status)));
        ord.addProperty("orderStatusNameLang", "");
        JsonArray h = list(ord, "_history");
        h.add(o("createTime", now(), "orderStatus", status, "orderStatusName", NAMES.get(status), "userPhone", s(ord, "telephone")));
        ord.add("_history", h);
    }

    JsonObject own(Req r) {
        JsonObject u = api.me(r);
        for (JsonObject ord : st.orders) {
            if (u != null && s(ord, "orderNo").equals(r.s("orderNo")) && s(ord, "username").equals(s(u, "username"))) {
                return taken(ord);
            }
        }
        return null;
    }

    /** own(r), or the order of the user's phone top-up: the app pays it by the shop orders' wallet route and then opens it as one. */
    JsonObject ownOrTopUp(Req r) {
        JsonObject u = api.me(r);
        for (JsonObject t : st.phoneOrders) {
            if (u != null && s(t, "orderNo").equals(r.s("orderNo")) && s(t, "_user").equals(s(u, "username"))) {
                return obj(t, "_order");
            }
        }
        return own(r);
    }

    List<JsonObject> mine(Req r) {
        String user = api.name(api.me(r));
        List<JsonObject> out = filter(st.orders, x -> s(x, "username").equals(user) && i(x, "_deleted") == 0 && "goods".equals(s(x, "_kind")));
        out.forEach(this::taken);
        return out;
    }

    /** The courier named at payment takes a paid delivery order (19) at the time set then. */
    JsonObject taken(JsonObject ord) {
        if (i(ord, "orderStatus") == 2 && l(ord, "_takenAt") > 0 && now() >= l(ord, "_takenAt")) {
            status(ord, 19);
            JsonArray h = list(ord, "_history");
            h.get(h.size() - 1).getAsJsonObject().addProperty("createTime", l(ord, "_takenAt"));
        }
        return ord;
    }

    JsonObject newOrder(JsonObject u, String kind, double total) {
        JsonObject ord = order(Store.date(now(), "yyyyMMddHHmmss") + st.id(), u, kind, total);
        st.orders.add(ord);
        return ord;
    }

    JsonObject order(String no, JsonObject u, String kind, double total) {
        JsonObject ord = o("id", st.id(), "orderNo", no, "username", s(u, "username"), "totalMoney", round(total),
                "totalPrice", round(total), "createTime", now(), "isPaid", 0, "isComment", 0, "isRefundApply", 0, "isPartCancelApply", 0,
                "orderType", 1, "currencyUnit", s(st.seed, "currencyUnit"), "goods", new JsonArray(), "_kind", kind);
        status(ord, 1);
        return ord;
    }

    /** A phone top-up's order, as the order routes answer it: no goods and no delivery, its money to pay, the number charged. */
    JsonObject topUp(JsonObject t, JsonObject u) {
        JsonObject ord = order(s(t, "orderNo"), u, "phone", d(t, "money"));
        o("isZiQu", 0, "isUrgent", 0, "deliveryPrice", 0, "address", "", "buyer", s(u, "name"), "telephone", s(t, "chargePhone")).entrySet()
                .forEach(e -> ord.add(e.getKey(), e.getValue()));
        return ord;
    }

    /** Prices, fees and coupons are worked out here from the seed, not taken from the app. */
    JsonObject submit(Req r) {
        JsonObject u = api.me(r);
        if (u == null) {
            return notLogin();
        }
        JsonElement parsed = parse(r.s("goodsInfoJson"));
        JsonArray items = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        if (items.size() == 0) {
            return fail("请选择商品");
        }
        JsonObject first = items.get(0).getAsJsonObject();
        JsonObject shop = st.shopById.get(r.has("shopId") ? r.l("shopId", 0) : l(first, "shopId"));
        if (shop == null) {
            return fail("店铺不存在");
        }
        if (i(shop, "isWork") != 1) {
            return fail("店铺休息中");
        }
        JsonArray lines = new JsonArray();
        double goodsTotal = 0, packet = d(shop, "packetPrice");
        int count = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = st.goodsById.get(l(it, "goodsId") > 0 ? l(it, "goodsId") : l(it, "id"));
            if (g == null || i(g, "isSelling") != 1) {
                return fail("商品已下架");
            }
            int n = Math.max(i(it, "totalCount"), Math.max(i(it, "number"), i(it, "count")));
            if (n <= 0) {
                continue;
            }
            long specId = l(it, "goodsSpecsId") > 0 ? l(it, "goodsSpecsId") : l(it, "specsId");
            double price = d(g, "price"), box = d(g, "packetPrice");
            String specName = "";
            for (JsonElement sp : list(g, "goodsSpecsList")) {
                if (l(sp.getAsJsonObject(), "id") == specId) {
                    price = d(sp.getAsJsonObject(), "price");
                    box = d(sp.getAsJsonObject(), "packetPrice");
                    specName = s(sp.getAsJsonObject(), "name");
                }
            }
            if (i(g, "checkStock") == 1 && l(g, "stock") < n) {
                return fail(s(g, "name") + " 库存不足");
            }
            goodsTotal += price * n;
            packet += box * n;
            count += n;
            lines.add(o("id", st.id(), "goodsId", l(g, "id"), "goodsSpecsId", specId, "name", s(g, "name"), "nameLang", "",
                    "imageUrl", s(g, "imageUrl"), "goodsPrice", price, "totalCount", n, "totalPrice", round(price * n),
                    "packetPrice", box, "specs", specName, "goodsAttrVals", s(it, "goodsAttrVals"), "isComment", 0,
                    "backTotalCount", 0, "shopId", l(shop, "id")));
        }
        if (count == 0) {
            return fail("请选择商品");
        }
        // Group-buy orders (orderType 16) are vouchers used at the shop, with no delivery and no packing.
        boolean ziQu = "1".equals(r.s("isZiQu")) || r.i("orderType", 1) == 16;
        packet = r.i("orderType", 1) == 16 ? 0 : packet;
        JsonObject addr = null;
        double delivery = 0;
        if (!ziQu) {
            if (goodsTotal < d(shop, "startFree")) {
                return fail("未达到起送价");
            }
            addr = api.ownAddress(r, r.s("deliveryId"));
            if (addr == null) {
                return fail("请选择收货地址");
            }
            delivery = st.deliveryFee(shop, st.distance(shop, d(addr, "lat"), d(addr, "lng")));
            if (d(shop, "freeYunFei") > 0 && goodsTotal >= d(shop, "freeYunFei")) {
                delivery = 0;
            }
            if ("1".equals(r.s("isUrgent"))) {
                delivery += d(obj(st.seed, "settings"), "urgentDeliveryPrice");
            }
        }
        String no = null;
        double discount = 0;
        List<JsonObject> used = new ArrayList<>();
        for (String id : ids(r.s("redpacketJson"))) {
            for (JsonObject p : st.packets) {
                if (s(p, "id").equals(id) && s(p, "username").equals(s(u, "username")) && i(p, "isUsed") == 0 && !used.contains(p)
                        && l(p, "endTime") > now() && goodsTotal >= d(p, "priceRang")
                        && (l(p, "shopId") <= 0 || l(p, "shopId") == l(shop, "id"))) {
                    discount += d(p, "price");
                    used.add(p);
                }
            }
        }
        // The shop's (or platform's) reduction that checkout applied, sent as game and rule ids.
        JsonArray awards = new JsonArray();
        List<JsonObject> games = objs(list(shop, "_games"));
        games.addAll(objs(list(st.seed, "platformGames")));
        JsonElement sent = parse(r.s("gameInfoJson"));
        for (JsonElement e : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            for (JsonObject g : games) {
                for (JsonObject rule : objs(list(g, "ruleList"))) {
                    if (l(g, "id") == l(e.getAsJsonObject(), "gameId") && l(rule, "id") == l(e.getAsJsonObject(), "gameRuleId")
                            && (i(g, "gameType") == 1 || i(g, "gameType") == 3 && !api.hasPaid(u)) && goodsTotal >= d(rule, "rang")) {
                        discount += d(rule, "award");
                        awards.add(o("gameId", l(g, "id"), "gameType", i(g, "gameType"), "rang", d(rule, "rang"), "award", d(rule, "award")));
                    }
                }
            }
        }
        double total = Math.max(0, goodsTotal + packet + delivery - discount);
        JsonObject ord = newOrder(u, "goods", total);
        no = s(ord, "orderNo");
        for (JsonObject p : used) {
            p.addProperty("isUsed", 1);
            p.addProperty("_orderNo", no);
        }
        String[] shopKeys = {"shopId:id", "shopName:shopName", "shopNameLang:shopNameLang", "shopImageUrl:imageUrl",
                "shopPhone:telephone", "shopAddress:address", "shopLat:lat", "shopLng:lng"};
        for (String k : shopKeys) {
            ord.add(k.split(":")[0], shop.get(k.split(":")[1]));
        }
        for (JsonElement line : lines) {
            line.getAsJsonObject().addProperty("orderNo", no);
        }
        ord.add("goods", lines);
        ord.addProperty("totalCount", count);
        ord.addProperty("totalMoney", round(goodsTotal + packet + delivery));
        ord.addProperty("packetPrice", round(packet));
        ord.addProperty("deliveryPrice", round(delivery));
        ord.addProperty("awardMoney", round(discount));
        ord.add("gameAward", awards);
        ord.addProperty("isZiQu", ziQu ? 1 : 0);
        ord.addProperty("ziQuTime", r.l("ziQuTime", 0));
        ord.addProperty("isUrgent", r.i("isUrgent", 0));
        ord.addProperty("note", r.s("note"));
        ord.addProperty("deliveryTimeSlot", r.s("deliveryTimeSlot"));
        ord.addProperty("orderType", r.i("orderType", 1));
        ord.addProperty("isGroupOrder", r.i("orderType", 1) == 16 ? 1 : 0);
        ord.addProperty("buyer", addr == null ? r.s("buyName") : s(addr, "buyer"));
        ord.addProperty("telephone", addr == null ? r.s("buyPhone") : s(addr, "telephone"));
        ord.addProperty("address", ""); // a pick-up order has no delivery address
        if (addr != null) {
            for (String k : new String[]{"address", "lat", "lng", "province", "city", "county"}) {
                ord.add(k, addr.get(k));
            }
            ord.addProperty("deliveryId", l(addr, "id"));
        }
        ord.addProperty("verifyCode", String.valueOf(100000 + st.seq % 900000));
        ord.addProperty("qrCode", no);
        ord.add("specs", new JsonArray());
        return ok(o("orderNo", no, "mustPayMoney", round(total)));
    }

    /** Ids out of a coupon list sent as JSON: plain ids or objects with an id (the checkout names it gameId). */
    static List<String> ids(String json) {
        List<String> out = new ArrayList<>();
        JsonElement e = parse(json);
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            out.add(!x.isJsonObject() ? x.getAsString() : x.getAsJsonObject().has("gameId") ? s(x.getAsJsonObject(), "gameId")
                    : s(x.getAsJsonObject(), "id"));
        }
        if (e.isJsonObject()) {
            out.add(s(e.getAsJsonObject(), "id"));
        }
        return out;
    }

    JsonObject payWallet(Req r) {
        JsonObject u = api.me(r);
        if (u == null) {
            return notLogin();
        }
        JsonObject ord = own(r);
        if (ord == null) {
            return payPhone(u, r.s("orderNo"));
        }
        if (i(ord, "isPaid") == 1 || i(ord, "orderStatus") != 1) {
            return fail("订单状态已变更");
        }
        if ("recharge".equals(s(ord, "_kind"))) {
            return fail("充值订单不能使用余额支付");
        }
        double total = d(ord, "totalPrice");
        if (d(u, "_money") < total) {
            return fail("余额不足");
        }
        st.addMoney(u, -total, 2, "订单支付", s(ord, "orderNo"));
        paid(ord, "wallet", "余额支付");
        if ("vip".equals(s(ord, "_kind"))) {
            long from = Math.max(now(), l(u, "vipExpireTime"));
            u.addProperty("vipExpireTime", from + l(ord, "_days") * 86400000L);
            // Opening VIP grants the coupons its packet lists (splitCount of them).
            for (int k = 0; k < i(obj(ord, "_vip"), "splitCount"); k++) {
                new Extras(api).grant(u, obj(ord, "_vip"), "vip:" + s(ord, "orderNo"));
            }
        } else if ("info".equals(s(ord, "_kind"))) {
            for (JsonObject p : st.posts) {
                if (s(p, "createTim").equals(s(ord, "_post"))) {
                    p.addProperty("isSticky", 1);
                }
            }
        }
        return ok();
    }

    /** A phone top-up (kept apart, on the phone bill host's terms) paid from the balance: 31 is charged, as the app reads it; its order is paid. */
    JsonObject payPhone(JsonObject u, String orderNo) {
        for (JsonObject ord : st.phoneOrders) {
            if (s(ord, "orderNo").equals(orderNo) && s(ord, "_user").equals(s(u, "username"))) {
                if (i(ord, "orderStatus") != 1) {
                    return fail("订单状态已变更");
                }
                if (d(u, "_money") < d(ord, "money")) {
                    return fail("余额不足");
                }
                st.addMoney(u, -d(ord, "money"), 2, "话费充值", orderNo);
                ord.addProperty("orderStatus", 31);
                ord.addProperty("payTime", now());
                paid(obj(ord, "_order"), "wallet", "余额支付");
                return ok();
            }
        }
        return fail("订单不存在");
    }

    void paid(JsonObject ord, String payType, String payTypeName) {
        ord.addProperty("isPaid", "arrive".equals(payType) ? 0 : 1);
        ord.addProperty("payType", payType);
        ord.addProperty("payTypeName", payTypeName);
        ord.addProperty("payTime", now());
        status(ord, !"goods".equals(s(ord, "_kind")) ? 9 : i(ord, "isZiQu") == 1 && i(ord, "isGroupOrder") == 0 ? 29 : 2);
        // A paid delivery order goes to the seed's first courier, who takes it his takesAfter seconds later.
        List<JsonObject> postmen = objs(list(st.seed, "postmen"));
        if ("goods".equals(s(ord, "_kind")) && i(ord, "isZiQu") == 0 && !postmen.isEmpty()) {
            ord.addProperty("_takenAt", now() + 1000L * l(postmen.get(0), "takesAfter"));
            ord.addProperty("postManUsername", s(postmen.get(0), "username"));
            ord.addProperty("postmanName", s(postmen.get(0), "name"));
            ord.addProperty("postmanPhone", s(postmen.get(0), "phone"));
        }
        st.notify(s(ord, "username"), "订单已支付", "订单 " + s(ord, "orderNo") + " 已支付 " + s(ord, "totalPrice"));
    }

    /** Money paid from the balance goes back to it. */
    void refund(JsonObject ord, double amount, String why) {
        JsonObject u = st.users.get(s(ord, "username"));
        if (u != null && "wallet".equals(s(ord, "payType")) && amount > 0) {
            st.addMoney(u, amount, 3, "订单退款", s(ord, "orderNo"));
        }
        ord.addProperty("totalRefundAmount", round(d(ord, "totalRefundAmount") + amount));
        ord.addProperty("refundReason", why);
        st.notify(s(ord, "username"), "订单已退款", "订单 " + s(ord, "orderNo") + " 退款 " + round(amount));
    }

    void release(JsonObject ord) {
        for (JsonObject p : st.packets) {
            if (s(p, "_orderNo").equals(s(ord, "orderNo"))) {
                p.addProperty("isUsed", 0);
            }
        }
    }

    JsonObject cancel(Req r) {
        JsonObject ord = own(r);
        if (ord == null) {
            return api.me(r) == null ? notLogin() : fail("订单不存在");
        }
        int stt = i(ord, "orderStatus");
        if (stt == 1) {
            release(ord);
            ord.addProperty("cancelReason", r.s("cancelReason"));
            status(ord, 3);
            return ok();
        }
        if (stt == 2 || stt == 5 || stt == 29 || stt == 41) {
            ord.addProperty("cancelReason", r.s("cancelReason"));
            ord.addProperty("isRefundApply", 2);
            refund(ord, d(ord, "totalPrice") - d(ord, "totalRefundAmount"), r.s("cancelReason"));
            release(ord);
            status(ord, 4);
            return ok();
        }
        return fail("订单当前状态不能取消");
    }

    JsonObject partRefund(Req r) {
        JsonObject ord = own(r);
        if (ord == null) {
            return api.me(r) == null ? notLogin() : fail("订单不存在");
        }
        if (i(ord, "isPaid") != 1 || i(ord, "orderStatus") == 4 || i(ord, "orderStatus") == 3) {
            return fail("订单当前状态不能退款");
        }
        JsonElement parsed = parse(r.s("goodsInfoJson"));
        double amount = 0;
        JsonArray back = new JsonArray();
        for (JsonElement e : parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray()) {
            JsonObject it = e.getAsJsonObject();
            long gid = l(it, "goodsId") > 0 ? l(it, "goodsId") : l(it, "id");
            // A line sent with a count gives back that many (none for 0); one sent with no count, the whole line.
            boolean counted = it.has("totalCount") || it.has("number") || it.has("backTotalCount");
            int n = Math.max(i(it, "totalCount"), Math.max(i(it, "number"), i(it, "backTotalCount")));
            for (JsonElement g : list(ord, "goods")) {
                JsonObject line = g.getAsJsonObject();
                if (l(line, "goodsId") == gid || l(line, "id") == l(it, "id")) {
                    n = Math.min(counted ? n : i(line, "totalCount"), i(line, "totalCount") - i(line, "backTotalCount"));
                    if (n > 0) {
                        line.addProperty("backTotalCount", i(line, "backTotalCount") + n);
                        line.addProperty("isPartCancelApply", 2);
                        amount += (d(line, "goodsPrice") + d(line, "packetPrice")) * n;
                        JsonObject b = line.deepCopy();
                        b.addProperty("backTotalCount", n);
                        b.addProperty("backTotalMoney", round((d(line, "goodsPrice") + d(line, "packetPrice")) * n));
                        back.add(b);
                    }
                }
            }
        }
        if (back.size() == 0) {
            return fail("请选择要退的商品");
        }
        amount = Math.min(amount, d(ord, "totalPrice") - d(ord, "totalRefundAmount"));
        refund(ord, amount, r.s("backReason"));
        ord.addProperty("isPartCancelApply", 2);
        JsonArray parts = list(ord, "_parts");
        parts.add(o("id", st.id(), "orderNo", s(ord, "orderNo"), "parentOrderNo", s(ord, "orderNo"), "backReason",
                r.s("backReason"), "backTotalMoney", round(amount), "backTotalGoodsMoney", round(amount), "isPartCancelApply", 2,
                "agreeBackTime", now(), "currencyUnit", s(ord, "currencyUnit"), "username", s(ord, "username"),
                "shopId", l(ord, "shopId"), "cancelGoodsList", back));
        ord.add("_parts", parts);
        status(ord, d(ord, "totalRefundAmount") >= d(ord, "totalPrice") ? 4 : 41);
        return ok();
    }

    JsonObject review(Req r, boolean v2) {
        JsonObject ord = own(r);
        if (ord == null) {
            return api.me(r) == null ? notLogin() : fail("订单不存在");
        }
        if (i(ord, "orderStatus") != 9 && i(ord, "orderStatus") != 41) {
            return fail("订单完成后才能评价");
        }
        JsonObject u = api.me(r);
        List<JsonObject> entries = new ArrayList<>();
        if (v2) {
            JsonElement e = parse(r.s("commentJson"));
            for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
                entries.add(x.getAsJsonObject());
            }
        } else {
            entries.add(o("commentType", 2, "objId", l(ord, "shopId"), "star", r.d("star", 5),
                    "comment", r.has("comment") ? r.s("comment") : r.s("commnet")));
        }
        String[] images = new String[4];
        for (int k = 0; k < 4; k++) {
            byte[] f = r.files.get("image" + (k + 1));
            images[k] = f == null ? "" : Server.keepUpload(f);
        }
        for (JsonObject en : entries) {
            JsonObject c = o("id", st.id(), "orderNo", s(ord, "orderNo"), "shopId", l(ord, "shopId"),
                    "commentType", i(en, "commentType"), "objId", l(en, "objId"), "star", (int) Math.round(d(en, "star")),
                    "comment", s(en, "comment"), "isUnknownName", r.i("isUnknownName", 0),
                    "name", r.i("isUnknownName", 0) == 1 ? "匿名用户" : s(u, "name"), "username", s(u, "username"),
                    "signPhoto", s(u, "signPhoto"), "createTime", now(), "createUser", s(u, "username"),
                    "image1Url", images[0], "image2Url", images[1], "image3Url", images[2], "image4Url", images[3],
                    "replyComment", "");
            st.comments.add(c);
            for (JsonElement g : list(ord, "goods")) {
                if (l(g.getAsJsonObject(), "goodsId") == l(en, "objId")) {
                    g.getAsJsonObject().addProperty("isComment", 1);
                }
            }
        }
        ord.addProperty("isComment", 1);
        return ok();
    }

    JsonObject detail(JsonObject ord) {
        JsonObject v = ord.deepCopy();
        v.add("orderInfoList", new JsonArray());
        return v;
    }

    /** Online payment needs a payment service that is not reachable from here. */
    static Raw unreachable() {
        return new Raw(503, "application/json;charset=UTF-8",
                "{\"status\":0,\"error\":\"在线支付服务不可用\"}".getBytes(StandardCharsets.UTF_8));
    }

    void register() {
        on(this::submit, "/action/order/submit/v2", "/action/order/submit/v4", "/action/square/order/submit");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            String type = r.s("type");
            List<JsonObject> list = filter(mine(r), x -> {
                int stt = i(x, "orderStatus");
                switch (type) {
                    case "1":
                        return stt == 9 && i(x, "isComment") == 0;
                    case "2":
                        return stt == 1;
                    case "3":
                        return stt == 2 || stt == 5 || stt == 19 || stt == 29;
                    case "4":
                        return stt == 4 || stt == 41 || i(x, "isRefundApply") != 0;
                    default:
                        return true;
                }
            });
            return cursor(list, r, "createTime", "createTime");
        }, "/action/order/list");
        on(r -> api.me(r) == null ? notLogin() : page(newest(filter(mine(r), x -> List.of(1, 2, 5, 19, 29)
                .contains(i(x, "orderStatus")))), r), "/action/user/order/ing/list");
        on(r -> api.me(r) == null ? notLogin() : cursor(filter(mine(r), x -> List.of(3, 4, 9, 41)
                .contains(i(x, "orderStatus"))), r, "createTime", "createTime"), "/action/user/order/finish/list");
        on(r -> {
            String q = r.s("params");
            return api.me(r) == null ? notLogin() : page(newest(filter(mine(r), x -> s(x, "orderNo").contains(q)
                    || s(x, "shopName").contains(q) || x.get("goods").toString().contains(q))), r);
        }, "/action/user/order/search");
        on(r -> {
            JsonObject ord = ownOrTopUp(r);
            return ord == null ? (api.me(r) == null ? notLogin() : fail("订单不存在")) : ok(detail(ord));
        }, "/action/user/order/info", "/action/service/order/info");
        on(r -> {
            JsonObject ord = ownOrTopUp(r);
            return ord == null ? fail("订单不存在") : data(objs(list(ord, "_history")));
        }, "/action/order/status");
        on(this::cancel, "/action/order/user/cancel", "/action/order/user/cancel/apply", "/action/group/order/user/cancel");
        on(this::partRefund, "/action/order/part/cancel/apply");
        on(r -> {
            JsonObject ord = own(r);
            return ord == null ? fail("订单不存在") : data(objs(list(ord, "_parts")));
        }, "/action/part/cancel/order/list");
        on(r -> {
            JsonObject ord = own(r);
            if (ord == null) {
                return api.me(r) == null ? notLogin() : fail("订单不存在");
            }
            if (!List.of(2, 5, 19, 29).contains(i(ord, "orderStatus"))) {
                return fail("订单当前状态不能确认收货");
            }
            ord.addProperty("userFinishTime", now());
            status(ord, 9);
            JsonObject u = st.users.get(s(ord, "username"));
            if (u != null && i(obj(st.seed, "settings"), "isOpenIntegral") == 1) {
                u.addProperty("_integral", l(u, "_integral") + (long) d(ord, "totalPrice"));
            }
            return ok();
        }, "/action/order/user/finish");
        on(r -> {
            JsonObject ord = own(r);
            if (ord == null || !List.of(3, 4, 9, 41).contains(i(ord, "orderStatus"))) {
                return fail("订单当前状态不能删除");
            }
            ord.addProperty("_deleted", 1);
            return ok();
        }, "/action/order/user/del");
        on(r -> review(r, false), "/action/order/comment/add");
        on(r -> review(r, true), "/action/order/comment/add/v2");
        on(r -> {
            JsonObject ord = own(r);
            return ord == null ? fail("订单不存在") : data(List.of(o("commentType", 1, "isComment", i(ord, "isComment")),
                    o("commentType", 3, "isComment", i(ord, "isComment"))));
        }, "/action/order/comment/get/iscomment");
        on(r -> {
            List<JsonObject> m = mine(r);
            return ok(o("waitingForPay", filter(m, x -> i(x, "orderStatus") == 1).size(),
                    "waitingForDelivery", filter(m, x -> i(x, "orderStatus") == 2 || i(x, "orderStatus") == 29).size(),
                    "waitingForPost", filter(m, x -> i(x, "orderStatus") == 5 || i(x, "orderStatus") == 19).size(),
                    "unComment", filter(m, x -> i(x, "orderStatus") == 9 && i(x, "isComment") == 0).size()));
        }, "/action/user/order/state/count");
        on(r -> {
            JsonObject ord = own(r);
            JsonObject a = api.ownAddress(r, r.s("addressId"));
            if (ord == null || a == null || !List.of(1, 2).contains(i(ord, "orderStatus"))) {
                return fail("订单当前状态不能修改地址");
            }
            for (String k : new String[]{"address", "lat", "lng", "province", "city", "county", "buyer", "telephone"}) {
                ord.add(k, a.get(k));
            }
            ord.addProperty("deliveryId", l(a, "id"));
            return ok();
        }, "/action/user/order/change/address");
        payments();
        fees();
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        list.sort((a, b) -> Long.compare(l(b, "createTime"), l(a, "createTime")));
        return list;
    }

    void payments() {
        on(this::payWallet, "/action/order/pay/byWallet", "/action/information/order/pay/byWallet");
        on(r -> {
            JsonObject ord = own(r);
            if (ord == null || i(ord, "orderStatus") != 1 || !"goods".equals(s(ord, "_kind"))) {
                return fail("订单状态已变更");
            }
            if (i(obj(st.seed, "settings"), "isCashOnDelivery") != 1) {
                return fail("不支持货到付款");
            }
            paid(ord, "arrive", "货到付款");
            return ok();
        }, "/action/order/pay/arrive/v2", "/action/order/pay/arrive");
        on(r -> unreachable(), "/action/order/pay/sign", "/action/information/user/pay/sign",
                "/action/repair/order/apponit/sign/get", "/action/repair/order/done/pay/sign", "/m/order/getSign",
                "/v1/user/order/get-sign", "/v1/user/phone/charge/order/paySign", "/v1/user/ali/serviceOrder",
                "/action/order/pay/wap");
        on(r -> fail("支付结果未确认"), "/action/order/pay/callback", "/action/information/user/pay/notify", "/m/order/notify",
                "/action/order/apac/pay", "/action/order/stripe/pay", "/action/order/paypal/pay", "/action/order/transit/pay",
                "/action/order/credit/card/pay", "/action/order/credit/card/check", "/action/order/cashier/pay",
                "/action/order/cashier/posCode");
        // The wallet gateway of com.talrelor.pay (LINE Pay, PayPay): it opens a payment for the
        // wallet app to finish, which no one does here, so the order stays unpaid.
        on(r -> !r.has("mid") || !r.s("mid").equals(s(obj(st.seed, "payConfig"), "lpMid")) ? o("code", "100001", "message", "商户号无效")
                : o("code", "000000", "message", r.s("mOrderNo"), "data", o("bizOrderNumber", "LP" + st.id(),
                "qrcode", "https://line.example/pay/" + r.s("mOrderNo"), "status", "0")), "/oss-transaction/api/precreate");
        on(r -> {
            JsonObject ord = ownOrTopUp(r);
            if (ord == null) {
                return fail("订单不存在");
            }
            ord.addProperty("payType", r.s("payType"));
            return ok();
        }, "/action/mobile/order/payType/bind");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            if (r.d("money", 0) <= 0) {
                return fail("请输入充值金额");
            }
            JsonObject ord = newOrder(u, "recharge", r.d("money", 0));
            return ok(o("orderNo", s(ord, "orderNo"), "mustPayMoney", d(ord, "totalPrice")));
        }, "/action/user/wallet/in/submit");
        on(r -> {
            JsonObject u = api.me(r);
            if (u == null) {
                return notLogin();
            }
            for (JsonObject v : objs(list(st.seed, "vipPackets"))) {
                if (s(v, "id").equals(r.s("packetGameId"))) {
                    JsonObject ord = newOrder(u, "vip", d(v, "vipOpenPrice"));
                    ord.addProperty("_days", l(v, "canUseDays"));
                    ord.add("_vip", v);
                    return ok(o("orderNo", s(ord, "orderNo"), "mustPayMoney", d(ord, "totalPrice")));
                }
            }
            return fail("会员套餐不存在");
        }, "/action/user/vip/open/order/submit");
    }

    void fees() {
        on(r -> {
            JsonObject shop = st.shopById.get(r.l("shopId", 0));
            if (shop == null) {
                return fail("店铺不存在");
            }
            if ("1".equals(r.s("isZiQu"))) {
                return ok(o("deliveryPrice", 0));
            }
            JsonObject a = api.ownAddress(r, r.s("deliveryId"));
            double fee = a == null ? d(shop, "fixedCost") : st.deliveryFee(shop, st.distance(shop, d(a, "lat"), d(a, "lng")));
            boolean free = d(shop, "freeYunFei") > 0 && r.d("totalMoney", 0) >= d(shop, "freeYunFei");
            return ok(o("deliveryPrice", free ? 0 : fee));
        }, "/action/order/submit/pre/compute/delivery/money");
        on(r -> ok(o("deliveryPrice", 0)), "/action/order/submit/louceng/money");
        on(r -> {
            double fee = 0;
            JsonObject a = api.ownAddress(r, r.s("deliveryId"));
            for (String id : r.s("shopIds").split(",")) {
                JsonObject shop = id.isEmpty() ? null : st.shopById.get(Long.parseLong(id.trim()));
                if (shop != null) {
                    fee += a == null ? d(shop, "fixedCost") : st.deliveryFee(shop, st.distance(shop, d(a, "lat"), d(a, "lng")));
                }
            }
            return ok(round(fee));
        }, "/action/compute/delivery/cost/v2");
        on(r -> {
            JsonObject shop = st.shopById.get(r.l("shopId", 0));
            return shop == null ? fail("店铺不存在") : data(List.of(o("id", l(shop, "id"), "agentId", l(shop, "agentId"),
                    "fixedCost", d(shop, "fixedCost"), "withinDistance", d(shop, "withinDistance"), "oneKmCost",
                    d(shop, "oneKmCost"), "isDefault", 1, "isOpen", 1, "city", s(shop, "city"), "type", 1)));
        }, "/action/mobile/city/agent/fee/list");
        on(r -> {
            // Tax from each goods' goodTaxRate (per cent); the seed has none, which gives 0.
            JsonElement parsed = parse(r.s("goodsInfoJson"));
            double tax = 0;
            JsonArray lines = new JsonArray();
            for (JsonElement e : parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray()) {
                JsonObject it = e.getAsJsonObject();
                JsonObject g = st.goodsById.get(l(it, "goodsId") > 0 ? l(it, "goodsId") : l(it, "id"));
                if (g != null) {
                    double t = d(g, "price") * Math.max(1, i(it, "totalCount")) * d(g, "goodTaxRate") / 100;
                    tax += t;
                    lines.add(o("goodsId", l(g, "id"), "name", s(g, "name"), "goodsTaxMoney2", round(t)));
                }
            }
            return ok(o("totalTaxMoney", round(tax), "totalGoodsTaxMoney2", round(tax), "deliveryTaxMoney2", 0, "orderGoods", lines));
        }, "/action/mobile/user/order/goods/tax2/compute");
    }
}
