package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubs.server.StandInServer.Biz;
import stubs.server.StandInServer.Paged;
import stubs.server.StandInServer.Req;
import stubs.server.Store.Address;
import stubs.server.Store.CartLine;
import stubs.server.Store.Commodity;
import stubs.server.Store.Item;
import stubs.server.Store.Order;
import stubs.server.Store.Spec;
import stubs.server.Store.User;

import static stubs.server.Store.m;

/**
 * The mall API of the stand-in (paths of MallNetApiRetrofit, envelope {code, msg, data, total},
 * success code 200): catalogue, cart, order fee, orders and their states, reviews, logistics,
 * addresses, favourites, file upload, and the two payment paths, which always answer that the
 * order stays unpaid (billing stand-in). Part of the backend stand-in, see StandInServer.
 *
 * Order states: 1 awaiting payment, 2 paid and leaving the store, 3 shipped, 4 done, 5 closed,
 * 10 partly shipped. Orders placed here stay at 1, as nothing is ever paid; the seed gives the
 * demo user a shipped and a finished order.
 */
final class MallApi {
    private MallApi() {
    }

    static void register(StandInServer s) {
        Store d = s.store;

        // ---- catalogue
        s.mall("POST", "/center/custom/xunyou/promotion/api/swiperlist", r -> d.mallBanners);
        s.mall("POST", "/center/custom/xunyou/promotion/api/hotwords", r -> d.hotWords);
        s.mall("POST", "/center/custom/xunyou/category/api/categorylist1", r -> {
            int parent = r.i("parentBxscId") == null ? 41 : r.i("parentBxscId");
            String name = r.s("name");
            return d.children(parent).stream().filter(c -> name == null || c.name.contains(name))
                    .map(d::category).collect(Collectors.toList());
        });
        s.mall("POST", "/center/portal/brandlist", r -> {
            Integer only = r.i("bXyBid");
            return d.children(41).stream().filter(c -> only == null || c.bxscId == only)
                    .map(c -> m("category", d.category(c), "brandList", d.brands.stream()
                            .filter(b -> b.category == c.bxscId).map(d::brand).collect(Collectors.toList())))
                    .collect(Collectors.toList());
        });
        s.mall("POST", "/center/custom/xunyou/commodity/api/recommend/commodities", r -> {
            // pageNum counts from 0 here: the mall home page asks for 0 first, then 1, 2, ...
            int page = r.i("pageNum") == null ? 0 : Math.max(0, r.i("pageNum"));
            List<Commodity> list = sorted(d.commodities, "saleNum", true);
            return rows(d, r, list.stream().skip(page * 10L).limit(10).collect(Collectors.toList()));
        });
        s.mall("POST", "/center/custom/xunyou/commodity/api/recommend/pcCommoditylist",
                r -> rows(d, r, sorted(d.commodities, "saleNum", true).stream().limit(4).collect(Collectors.toList())));
        s.mall("POST", "/center/custom/xunyou/commodity/api/activityCommodityList", r -> {
            Integer cid = r.i("cid");
            return rows(d, r, d.commodities.stream().filter(c -> c.marketprice > c.price)
                    .filter(c -> cid == null || inCategory(d, c, cid)).collect(Collectors.toList()));
        });
        StandInServer.Handler search = r -> {
            Integer cid = r.i("cid");
            Integer brand = r.i("brandId");
            String name = r.s("name");
            String stype = r.s("stype");
            List<Commodity> list = d.commodities.stream()
                    .filter(c -> cid == null || inCategory(d, c, cid))
                    .filter(c -> brand == null || c.brand == brand)
                    .filter(c -> stype == null || String.valueOf(c.stype).equals(stype))
                    .filter(c -> name == null || c.name.contains(name) || d.brand(c.brand).name.contains(name))
                    .collect(Collectors.toList());
            list = sorted(list, r.s("sortname"), "true".equals(r.s("sortway")));
            return new Paged(rows(d, r, slice(list, r.i("pageNum"), r.i("pageSize"))), list.size());
        };
        s.mall("POST", "/center/custom/xunyou/commodity/api/pcCommoditylist", search);
        s.mall("POST", "/center/custom/xunyou/commodity/api/pcCommoditylistForSecondCategory", search);
        s.mall("POST", "/center/custom/xunyou/commodity/api/commoditylist_details",
                r -> List.of(d.commodity(d.commodity(r.need("id")), r.user(false))));
        s.mall("POST", "/center/custom/xunyou/commodity/api/recommend/relatedCommodities", r -> {
            Commodity c = d.commodity(r.need("id"));
            int cid = r.i("cid") == null || r.i("cid") == 0 ? c.cid : r.i("cid");
            List<Commodity> list = d.commodities.stream().filter(x -> x != c && inCategory(d, x, cid))
                    .collect(Collectors.toList());
            if (list.isEmpty()) {
                int top = parentOf(d, c.cid);
                list = d.commodities.stream().filter(x -> x != c && inCategory(d, x, top)).collect(Collectors.toList());
            }
            return rows(d, r, list);
        });
        s.mall("POST", "/center/custom/xunyou/bg_specification_details/api/getAttributelist", r -> {
            Commodity c = d.commodity(r.need("productId"));
            return List.of(m("bxyname", "规格", "bXyAttributeList", c.specs.stream()
                    .map(x -> m("bxysid", x.id, "id", x.id, "name", x.name, "mid", c.id,
                            "image", x.image != null ? x.image : c.photos.get(0)))
                    .collect(Collectors.toList())));
        });
        s.mall("POST", "/center/custom/xunyou/bg_specification_details/api/getPcSpecificationDetail", r -> {
            Commodity c = d.commodity(r.need("productId"));
            int id = r.need("specificationIds");
            Spec spec = c.specs.stream().filter(x -> x.id == id).findFirst()
                    .orElseThrow(() -> new Biz(404, "规格不存在"));
            return List.of(d.spec(c, spec));
        });
        s.mall("POST", "/center/custom/xunyou/evaluation/api/list", r -> {
            List<Map<String, Object>> all = new ArrayList<>(d.commodity(r.need("goodId")).reviews);
            java.util.Collections.reverse(all);
            return new Paged(slice(all, r.i("pageNum"), r.i("pageSize")), all.size());
        });

        // ---- favourites of commodities
        s.mall("POST", "/center/custom/xunyou/collectionMG/api/addCollection", r -> {
            User u = user(r, "uid");
            d.collections.computeIfAbsent(u.mallUserId, k -> new LinkedHashSet<>()).add(d.commodity(r.need("cid")).id);
            return null;
        });
        s.mall("POST", "/center/custom/xunyou/collectionMG/api/removeCollection", r -> {
            User u = user(r, "uid");
            d.collections.getOrDefault(u.mallUserId, new LinkedHashSet<>()).remove(r.need("cid"));
            return null;
        });
        s.mall("POST", "/center/custom/xunyou/collectionMG/api/pcCollection_list", r -> {
            User u = user(r, "uid");
            return d.collections.getOrDefault(u.mallUserId, Set.of()).stream()
                    .map(id -> m("commodity", d.commodity(d.commodity(id), u))).collect(Collectors.toList());
        });

        // ---- cart
        s.mall("POST", "/center/portal/cartlist1", r -> {
            User u = user(r, "uid");
            return d.cart.stream().filter(l -> l.muid == u.mallUserId)
                    .map(l -> {
                        Map<String, Object> row = d.line(l.commodityId, l.specId, l.number, null, u);
                        row.put("scid", l.scid);
                        return m("scid", l.scid, "bxysid", l.specId, "bxunyouMerchant", m("goods", List.of(row)));
                    }).collect(Collectors.toList());
        });
        s.mall("POST", "/center/custom/xunyou/cart/api/shoppingCart/add", r -> {
            User u = user(r, "uid");
            Commodity c = d.commodity(r.need("cid"));
            int specId = r.need("bxysid");
            Spec spec = c.specs.stream().filter(x -> x.id == specId).findFirst()
                    .orElseThrow(() -> new Biz(404, "规格不存在"));
            int number = r.i("number") == null ? 1 : r.i("number");
            CartLine line = d.cart.stream().filter(l -> l.muid == u.mallUserId && l.specId == spec.id)
                    .findFirst().orElse(null);
            int total = number + (line == null ? 0 : line.number);
            checkQuantity(number, total, spec);
            if (line == null) {
                line = new CartLine();
                line.scid = d.newId();
                line.muid = u.mallUserId;
                line.commodityId = c.id;
                line.specId = spec.id;
                d.cart.add(line);
            }
            line.number = total;
            return List.of(d.line(c.id, spec.id, total, null, u));
        });
        s.mall("POST", "/center/custom/xunyou/cart/api/edit", r -> {
            User u = user(r, "uid");
            CartLine line = cartLine(d, u, r.need("scid"));
            int number = r.need("number");
            checkQuantity(number, number, d.spec(d.commodity(line.commodityId), line.specId));
            line.number = number;
            return null;
        });
        s.mall("POST", "/center/custom/xunyou/cart/api/shoppingCart/remove", r -> {
            User u = r.user(true);
            d.cart.remove(cartLine(d, u, r.need("ids")));
            return null;
        });

        // ---- fees and orders
        StandInServer.Handler fee = r -> {
            JsonObject body = r.json();
            List<Object> out = new ArrayList<>();
            for (JsonElement st : array(body, "storesList")) {
                double goodsfee = 0;
                List<Object> infos = new ArrayList<>();
                for (JsonElement g : array(st.getAsJsonObject(), "goodsList")) {
                    JsonObject o = g.getAsJsonObject();
                    Commodity c = d.commodity(num(o, "id"));
                    Spec spec = d.spec(c, num(o, "specId"));
                    int number = num(o, "number");
                    checkQuantity(number, number, spec);
                    double line = spec.price * number;
                    goodsfee += line;
                    infos.add(m("type", o.has("type") ? o.get("type").getAsString() : null, "id", c.id,
                            "specId", spec.id, "number", number, "bxyFeeInfo", m("goodsfee", Store.money(line),
                                    "totalfee", Store.money(line), "memberdiscount", 0, "activitydiscount", 0)));
                }
                double transport = Store.transport(goodsfee);
                out.add(m("goodsfee", goodsfee, "transpotfee", transport, "amount", goodsfee + transport,
                        "realAmount", goodsfee + transport, "discountOffer", 0, "bxmId", num(st.getAsJsonObject(), "bxmId"),
                        "bXyCommodityInfoList", infos));
            }
            return out;
        };
        s.mall("POST", "/center/portal/pc/calculateOrderFee", fee);
        s.mall("POST", "/center/portal/api/getCommodityValuation", fee);
        s.mall("POST", "/center/portal/pc/add_order", r -> {
            User u = r.user(true);
            JsonObject body = r.json();
            sameUser(u, num(body, "muid"));
            List<Object> created = new ArrayList<>();
            for (JsonElement si : array(body, "shopInfo")) {
                List<int[]> goods = new ArrayList<>();
                for (JsonElement g : array(si.getAsJsonObject(), "goodsList")) {
                    JsonObject o = g.getAsJsonObject();
                    goods.add(new int[]{num(o, "id"), num(o, "bxysid"), num(o, "number")});
                }
                created.add(d.order(place(d, u, num(si.getAsJsonObject(), "said"), goods), u));
            }
            if (created.isEmpty()) {
                throw new Biz(1103, "没有要下单的商品");
            }
            String scids = body.has("scid") && !body.get("scid").isJsonNull() ? body.get("scid").getAsString() : "";
            Set<String> paid = new LinkedHashSet<>(Arrays.asList(scids.split(",")));
            d.cart.removeIf(l -> l.muid == u.mallUserId && paid.contains(String.valueOf(l.scid)));
            return created;
        });
        s.mall("POST", "/center/portal/pc/immediatePlaceOrder", r -> {
            User u = r.user(true);
            JsonObject body = r.json();
            sameUser(u, num(body, "muid"));
            int number = body.has("number") && !body.get("number").isJsonNull() ? num(body, "number") : 1;
            List<int[]> goods = new ArrayList<>();
            goods.add(new int[]{num(body, "id"), num(body, "bxysid"), number});
            return List.of(d.order(place(d, u, num(body, "said"), goods), u));
        });
        s.mall("POST", "/center/portal/pc/orderVoList", r -> {
            User u = user(r, "muid");
            Integer status = r.i("status");
            String title = r.s("title");
            List<Order> list = d.orders.stream().filter(o -> o.muid == u.mallUserId)
                    .filter(o -> status == null || o.status == status || (status == 3 && o.status == 10))
                    .filter(o -> title == null || o.items.stream().anyMatch(it -> d.commodity(it.commodityId).name.contains(title)))
                    .sorted(Comparator.comparingInt((Order o) -> o.oid).reversed()).collect(Collectors.toList());
            return new Paged(slice(list, r.i("pageNum"), r.i("pageSize")).stream().map(o -> d.order(o, u))
                    .collect(Collectors.toList()), list.size());
        });
        s.mall("POST", "/center/portal/pc/orderDetails", r -> {
            User u = r.user(true);
            return List.of(d.order(d.order(u, r.need("oid")), u));
        });
        s.mall("POST", "/center/portal/pc/cancelOrder", r -> {
            Order o = d.order(user(r, "muid"), r.need("oid"));
            if (o.status != 1) {
                throw new Biz(1104, "订单当前状态不能取消");
            }
            o.status = 5;
            for (Item it : o.items) {
                d.spec(d.commodity(it.commodityId), it.specId).stock += it.number;
            }
            return null;
        });
        s.mall("POST", "/center/portal/order_End", r -> {
            Order o = d.order(user(r, "muid"), r.need("oid"));
            if (r.s("orderNumber") != null && !r.s("orderNumber").equals(o.orderNumber)) {
                throw new Biz(404, "订单不存在");
            }
            if (o.status != 3 && o.status != 10) {
                throw new Biz(1105, "订单尚未发货");
            }
            o.status = 4;
            o.tracks.add(new String[]{Store.now(), o.shipTo.areaName, "已签收"});
            return null;
        });
        s.mall("POST", "/center/custom/xunyou/after_sale/api/add", r -> {
            Order o = d.order(user(r, "uid"), r.need("oid"));
            if (o.status != 2 && o.status != 3 && o.status != 4 && o.status != 10) {
                throw new Biz(1106, "订单当前状态不能退款");
            }
            int goodsId = r.need("goodsId");
            Integer specId = r.i("bxysid");
            Item item = o.items.stream().filter(it -> it.commodityId == goodsId && (specId == null || it.specId == specId))
                    .findFirst().orElseThrow(() -> new Biz(404, "订单中没有该商品"));
            int reason = r.need("reason");
            if (d.refundReasons.stream().noneMatch(x -> x.get("dictCode").getAsInt() == reason)) {
                throw new Biz(400, "退款原因不存在");
            }
            if (item.isRefund != 0) {
                throw new Biz(1107, "已申请过退款");
            }
            item.isRefund = 1;
            s.log("refund asked for order " + o.orderNumber + ", commodity " + goodsId + ", reason " + reason);
            return null;
        });
        s.mall("POST", "/center/common/getDictData",
                r -> "b_xy_deal_after_sale_reason".equals(r.s("key")) ? d.refundReasons : List.of());
        s.mall("GET", "/center/custom/xunyou/api/kuaidi/kuaidi100", r -> {
            User u = r.user(true);
            String number = r.needS("tracking_num");
            Order o = d.orders.stream().filter(x -> x.muid == u.mallUserId && number.equals(x.logisticsNumber))
                    .findFirst().orElseThrow(() -> new Biz(404, "没有该运单的物流信息"));
            List<Object> tracks = new ArrayList<>();
            for (int i = o.tracks.size() - 1; i >= 0; i--) {
                String[] t = o.tracks.get(i);
                tracks.add(m("time", t[0], "ftime", t[0], "areaName", t[1], "context", t[2], "status", t[2]));
            }
            boolean signed = o.status == 4;
            return m("status", 200, "com", o.logisticsCompany, "nu", number, "state", signed ? 3 : 0,
                    "ischeck", signed ? 1 : 0, "condition", signed ? "F00" : "00", "data", tracks,
                    "routeInfo", m("from", m("name", o.tracks.get(0)[1]), "to", m("name", o.shipTo.areaName),
                            "cur", m("name", o.tracks.get(o.tracks.size() - 1)[1])));
        });
        s.mall("POST", "/center/custom/xunyou/evaluation/api/add", r -> {
            User u = user(r, "uid");
            Order o = d.order(u, r.need("oid"));
            if (o.status != 4) {
                throw new Biz(1108, "订单完成后才能评价");
            }
            String content = r.needS("content");
            Integer goodId = r.i("goodId");
            List<Item> items = o.items.stream().filter(it -> goodId == null || it.commodityId == goodId)
                    .collect(Collectors.toList());
            if (items.isEmpty()) {
                throw new Biz(404, "订单中没有该商品");
            }
            if (items.stream().allMatch(it -> it.commentStatus != 0)) {
                throw new Biz(1109, "已评价");
            }
            boolean anonymous = Integer.valueOf(1).equals(r.i("isAnonymous"));
            String images = r.s("images");
            for (Item it : items) {
                it.commentStatus = 1;
                d.commodity(it.commodityId).reviews.add(m("nickname", anonymous ? "匿名用户" : u.nickname,
                        "profile_photo", anonymous ? null : u.headImage, "content", content,
                        "matchScore", r.i("matchScore") == null ? 5 : r.i("matchScore"),
                        "createTime", Store.now(), "updateTime", Store.now(),
                        "images", images == null ? List.of() : Arrays.asList(images.split(","))));
            }
            return null;
        });

        // ---- user data and addresses
        s.mall("GET", "/center/portal/userDetails/{uid}", r -> {
            User u = r.user(true);
            sameUser(u, r.var(0));
            Predicate<Order> mine = o -> o.muid == u.mallUserId;
            return m("wait_Pay", count(d, mine.and(o -> o.status == 1)),
                    "wait_take_Goods", count(d, mine.and(o -> o.status == 2 || o.status == 3 || o.status == 10)),
                    "wait_appraise_Goods", count(d, mine.and(o -> o.status == 4 && o.items.stream().anyMatch(it -> it.commentStatus == 0))),
                    "like_Goods", d.collections.getOrDefault(u.mallUserId, Set.of()).size(), "like_store", 0);
        });
        s.mall("POST", "/center/custom/xunyou/user_address/api/addresslist", r -> {
            User u = user(r, "muid");
            return d.addresses.stream().filter(a -> a.muid == u.mallUserId).collect(Collectors.toList());
        });
        s.mall("POST", "/center/custom/xunyou/user_address/api/user_address/add", r -> {
            User u = user(r, "muid");
            Address a = new Address();
            a.said = d.newId();
            a.muid = u.mallUserId;
            d.addresses.add(fill(d, r, a));
            return a;
        });
        s.mall("POST", "/center/custom/xunyou/user_address/api/user_address/saveedit",
                r -> fill(d, r, d.address(user(r, "muid"), r.need("said"))));

        // ---- file upload (multipart part "files"), answered as {code, msg, data: {url}}
        s.mall("POST", "/center/common/aliUpload", r -> {
            r.user(true);
            Object[] part = r.parts().get("files");
            if (part == null || ((byte[]) part[1]).length == 0) {
                throw new Biz(400, "没有收到文件");
            }
            String name = part[0] == null ? "" : (String) part[0];
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "") : "";
            String key = "/files/upload/" + UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
            d.files.put(key, (byte[]) part[1]);
            return m("url", key);
        });

        // ---- payments (billing stand-in: nothing is ever paid)
        StandInServer.Handler pay = r -> {
            User u = r.user(true);
            String number = r.needS("orderNumber");
            Order o = d.orders.stream().filter(x -> x.muid == u.mallUserId && number.equals(x.orderNumber))
                    .findFirst().orElseThrow(() -> new Biz(404, "订单不存在"));
            if (o.status != 1) {
                throw new Biz(1201, "订单无需支付");
            }
            s.log("payment asked for order " + number + " (" + r.s("amount") + "): answered unpaid");
            throw new Biz(1202, "支付未完成，订单仍待支付");
        };
        s.mall("POST", "/wxpay/v3/app", pay);
        s.mall("POST", "/alipay/app", pay);
    }

    /** The signed-in user; a uid parameter, when sent and not 0, must be that user's mall id. */
    private static User user(Req r, String uidParam) {
        User u = r.user(true);
        Integer uid = r.i(uidParam);
        if (uid != null) {
            sameUser(u, uid);
        }
        return u;
    }

    private static void sameUser(User u, int mallUserId) {
        if (mallUserId != 0 && mallUserId != u.mallUserId) {
            throw new Biz(403, "用户不匹配");
        }
    }

    private static long count(Store d, Predicate<Order> p) {
        return d.orders.stream().filter(p).count();
    }

    private static int parentOf(Store d, int cid) {
        return d.categories.stream().filter(c -> c.bxscId == cid).findFirst().map(c -> c.parent).orElse(0);
    }

    /** True when the commodity's category is cid or one of cid's sub-categories. */
    private static boolean inCategory(Store d, Commodity c, int cid) {
        return c.cid == cid || parentOf(d, c.cid) == cid;
    }

    private static List<Commodity> sorted(List<Commodity> list, String by, boolean descending) {
        Comparator<Commodity> cmp = "price".equals(by) ? Comparator.comparingDouble(c -> c.price)
                : "saleNum".equals(by) ? Comparator.comparingInt(c -> c.saleNum)
                : "createTime".equals(by) ? Comparator.comparing(c -> c.createTime)
                : "name".equals(by) ? Comparator.comparing(c -> c.name)
                : Comparator.comparingInt(c -> c.id);
        List<Commodity> out = new ArrayList<>(list);
        out.sort(descending ? cmp.reversed() : cmp);
        return out;
    }

    /** Page pageNum (from 1) of pageSize rows; the whole list when either is missing. */
    private static <T> List<T> slice(List<T> list, Integer pageNum, Integer pageSize) {
        if (pageNum == null || pageSize == null || pageSize <= 0) {
            return list;
        }
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size()));
    }

    private static List<Object> rows(Store d, Req r, List<Commodity> list) {
        User viewer = r.user(false);
        return list.stream().map(c -> d.commodity(c, viewer)).collect(Collectors.toList());
    }

    private static void checkQuantity(int number, int total, Spec spec) {
        if (number <= 0) {
            throw new Biz(1110, "数量至少为 1");
        }
        if (total > spec.stock) {
            throw new Biz(1102, "库存不足");
        }
    }

    private static CartLine cartLine(Store d, User u, int scid) {
        return d.cart.stream().filter(l -> l.scid == scid && l.muid == u.mallUserId).findFirst()
                .orElseThrow(() -> new Biz(404, "购物车中没有该商品"));
    }

    private static Iterable<JsonElement> array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : List.of();
    }

    private static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            throw new Biz(400, "字段 " + name + " 不是整数");
        }
    }

    /** A new order at state 1 (awaiting payment); takes the goods out of stock. */
    private static Order place(Store d, User u, int said, List<int[]> goods) {
        Address a = d.address(u, said);
        if (goods.isEmpty()) {
            throw new Biz(1103, "没有要下单的商品");
        }
        Order o = new Order();
        o.oid = d.newId();
        o.muid = u.mallUserId;
        o.said = said;
        o.status = 1;
        o.createTime = Store.now();
        o.orderNumber = "SO" + o.createTime.replaceAll("\\D", "") + o.oid;
        o.shipTo = Store.copy(a);
        for (int[] g : goods) {
            Commodity c = d.commodity(g[0]);
            Spec spec = d.spec(c, g[1]);
            checkQuantity(g[2], g[2], spec);
            Item it = new Item();
            it.commodityId = c.id;
            it.specId = spec.id;
            it.number = g[2];
            it.price = spec.price;
            o.items.add(it);
        }
        for (Item it : o.items) {
            d.spec(d.commodity(it.commodityId), it.specId).stock -= it.number;
        }
        o.transportfee = Store.transport(o.items.stream().mapToDouble(it -> it.price * it.number).sum());
        d.orders.add(o);
        return o;
    }

    /** Address fields from the request; defaultAddress 1 takes the default from the others. */
    private static Address fill(Store d, Req r, Address a) {
        a.recipient = r.needS("recipient");
        a.phoneNumber = r.needS("phoneNumber");
        a.address = r.needS("address");
        String areaid = r.needS("areaid");
        // The request names the area only by its code; its names come from the app's area data.
        if (a.areaName == null || !areaid.equals(a.areaid)) {
            a.areaName = Store.areaName(areaid);
        }
        a.areaid = areaid;
        a.postalCode = r.s("postalCode");
        boolean first = d.addresses.stream().noneMatch(x -> x.muid == a.muid && x != a);
        a.defaultAddress = first || Integer.valueOf(1).equals(r.i("defaultAddress")) ? 1 : 0;
        if (a.defaultAddress == 1) {
            d.addresses.stream().filter(x -> x.muid == a.muid && x != a).forEach(x -> x.defaultAddress = 0);
        }
        return a;
    }
}
