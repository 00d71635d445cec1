/*
 * All state sits in plain in-memory collections. Sign-ins, uploads, comments, carts, follows and
 * orders made at run time are lost when the process ends, and each new Store starts again from the
 * seed data.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import stubs.server.StandInServer.Biz;

/**
 * In-memory state of the backend stand-in. The catalogue, two users and their content come from
 * seed.json (Gson fills the non-transient fields); everything the app creates lives in the
 * transient collections. Picture and video paths are kept relative ("/files/..."); the server
 * turns them into addresses on its own base URL when it answers. Not thread-safe: the server
 * handles one request at a time under this object's lock.
 */
final class Store {
    // ---- filled from seed.json
    List<User> users = new ArrayList<>();
    List<int[]> follows = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Commodity> commodities = new ArrayList<>();
    List<Series> series = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    Map<String, List<JsonObject>> news = new HashMap<>();
    List<JsonObject> mallBanners = new ArrayList<>();
    Map<String, List<JsonObject>> banners = new HashMap<>();
    List<String> hotWords = new ArrayList<>();
    List<JsonObject> refundReasons = new ArrayList<>();
    List<JsonObject> countryCodes = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Order> orders = new ArrayList<>();

    // ---- created at run time
    transient Map<String, User> sessions = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    transient Map<String, String> uploadTokens = new HashMap<>();
    transient Map<String, byte[]> files = new HashMap<>();
    transient Map<Integer, Set<Integer>> following = new HashMap<>();
    transient List<Comment> comments = new ArrayList<>();
    transient List<Progress> progress = new ArrayList<>();
    transient List<CartLine> cart = new ArrayList<>();
    transient Map<Integer, Set<Integer>> collections = new HashMap<>();
    transient SecureRandom random = new SecureRandom();
    transient int nextId = 100000;
    transient long seq;

    static final class User {
        int accountId, mallUserId, userType;
        String phone, password, nickname, headImage, signature, gender, birthday, region, tags;
        transient String pwdHash;
        transient boolean deleted;
    }

    static final class Category {
        int bxscId, parent;
        String name, subTitle, icon;
    }

    static final class Brand {
        int bXyBid, category;
        String name, logo, description;
    }

    static final class Spec {
        int id, stock;
        String name, image;
        double price, marketprice;
    }

    static final class Commodity {
        int id, cid, brand, stype, saleNum;
        String name, description, video, createTime;
        double price, marketprice;
        List<String> photos = new ArrayList<>();
        Map<String, String> args = new LinkedHashMap<>();
        List<String> features = new ArrayList<>();
        List<Spec> specs = new ArrayList<>();
        transient List<Map<String, Object>> reviews = new ArrayList<>();
    }

    static final class Course {
        int courseId, totalDuration;
        String title, videoUrl, coverImgUrl, introduce;
        transient int seriesId, order;
    }

    static final class Series {
        int seriesId, authorUid;
        String title, coverImgUrl, introduce;
        List<Course> courses = new ArrayList<>();
    }

    static final class Post {
        int streamId, accountId, contentType;
        String title, contentText, time, geo, geoText;
        List<Res> resources = new ArrayList<>();
        transient Set<Integer> likes = new LinkedHashSet<>();
        transient Set<Integer> favs = new LinkedHashSet<>();
    }

    /** A picture (type 1), audio (2) or video (3) of a post. */
    static final class Res {
        int type, width, height;
        String resource;
    }

    static final class Comment {
        int commentId, streamId, accountId;
        Integer replyAccountId;
        String text;
        long createTime;
    }

    static final class Progress {
        int accountId, courseId, lastPlayTime;
        long seq;
    }

    static final class CartLine {
        int scid, muid, commodityId, specId, number;
    }

    static final class Address {
        int said, muid, defaultAddress;
        String recipient, phoneNumber, areaid, postalCode, areaName, address;
    }

    static final class Item {
        int commodityId, specId, number, isRefund, commentStatus;
        transient double price;
    }

    static final class Order {
        int oid, muid, said, status;
        String orderNumber, createTime, payTime, logisticsCompany, logisticsNumber;
        List<Item> items = new ArrayList<>();
        /** Each track is {time, place, text}, oldest first. */
        List<String[]> tracks = new ArrayList<>();
        transient Address shipTo;
        transient double transportfee;
    }

    /** An area of the app's area data (assets/area.json): a province or a city. */
    static final class Area {
        String name, zipcode;
        List<Area> sub;
    }

    private static final Map<String, List<Area>> AREAS = new Gson().fromJson(
            new InputStreamReader(Store.class.getResourceAsStream("/stubs/server/area.json"), StandardCharsets.UTF_8),
            new TypeToken<Map<String, List<Area>>>() {}.getType());

    /**
     * The names of the area with this code, from the province down, joined with spaces as the app's
     * area sheet joins them; a code the area data lacks stands for itself.
     */
    static String areaName(String code) {
        String name = areaName(AREAS.get("province"), code);
        return name != null ? name : code;
    }

    private static String areaName(List<Area> list, String code) {
        for (Area a : list) {
            if (code.equals(a.zipcode)) {
                return a.name;
            }
            String below = a.sub == null ? null : areaName(a.sub, code);
            if (below != null) {
                return a.name + " " + below;
            }
        }
        return null;
    }

    static Store load() {
        Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubs/server/seed.json"), StandardCharsets.UTF_8);
        Store d = new Gson().fromJson(in, Store.class);
        for (User u : d.users) {
            u.pwdHash = u.password == null ? null : hash(u.password);
            u.password = null;
        }
        for (int[] f : d.follows) {
            d.following.computeIfAbsent(f[0], k -> new LinkedHashSet<>()).add(f[1]);
        }
        for (Series s : d.series) {
            for (int i = 0; i < s.courses.size(); i++) {
                s.courses.get(i).seriesId = s.seriesId;
                s.courses.get(i).order = i + 1;
            }
        }
        for (Order o : d.orders) {
            o.shipTo = copy(d.addresses.stream().filter(a -> a.said == o.said).findFirst().get());
            o.orderNumber = "SO" + o.createTime.replaceAll("\\D", "") + o.oid;
            for (Item it : o.items) {
                it.price = d.spec(d.commodity(it.commodityId), it.specId).price;
            }
            o.transportfee = transport(o.items.stream().mapToDouble(it -> it.price * it.number).sum());
        }
        return d;
    }

    // ---- helpers shared by the two APIs

    /** The address as it was when an order was placed; later edits do not change the order. */
    static Address copy(Address a) {
        Address c = new Address();
        c.said = a.said;
        c.muid = a.muid;
        c.recipient = a.recipient;
        c.phoneNumber = a.phoneNumber;
        c.areaid = a.areaid;
        c.areaName = a.areaName;
        c.address = a.address;
        c.postalCode = a.postalCode;
        return c;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return f.format(new Date());
    }

    static String hash(String password) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Free delivery from 99 yuan of goods, 10 yuan below that. */
    static double transport(double goodsfee) {
        return goodsfee >= 99 ? 0 : 10;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /**
     * One page of a list in the core API's PageResult shape. startId is a cursor: the page starts
     * after the item with that id (from the first item when null or 0); nextStartId is the id of
     * the page's last item, so asking with it after the end gives an empty page.
     */
    static <T> Map<String, Object> page(List<T> list, Integer startId, Integer size, ToIntFunction<T> id,
                                        Function<T, Object> render) {
        int from = 0;
        if (startId != null && startId != 0) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (id.applyAsInt(list.get(i)) == startId) {
                    from = i + 1;
                }
            }
        }
        int n = size == null || size <= 0 ? 20 : size;
        List<T> rows = list.subList(Math.min(from, list.size()), Math.min(from + n, list.size()));
        int next = rows.isEmpty() ? (startId == null ? 0 : startId) : id.applyAsInt(rows.get(rows.size() - 1));
        return m("data", rows.stream().map(render).collect(Collectors.toList()),
                "page", m("page", from / n + 1, "size", n, "totals", list.size(), "nextStartId", next));
    }

    // ---- users and sessions

    User byPhone(String phone) {
        return users.stream().filter(u -> !u.deleted && phone.equals(u.phone)).findFirst().orElse(null);
    }

    User user(int accountId) {
        return users.stream().filter(u -> !u.deleted && u.accountId == accountId).findFirst()
                .orElseThrow(() -> new Biz(404, "用户不存在"));
    }

    /** A user for display, also one whose account was closed. */
    User any(int accountId) {
        return users.stream().filter(u -> u.accountId == accountId).findFirst()
                .orElseThrow(() -> new Biz(404, "用户不存在"));
    }

    User newUser(String phone) {
        User u = new User();
        u.accountId = newId();
        u.mallUserId = newId();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.gender = "0";
        users.add(u);
        return u;
    }

    void useCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Biz(1004, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    Map<String, Object> login(User u, boolean isNew) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        Map<String, Object> profile = profile(u, u);
        profile.put("isNewUser", isNew ? 0 : 1);
        return m("sessionId", sid, "profile", profile);
    }

    boolean follows(User a, User b) {
        return a != null && following.getOrDefault(a.accountId, Set.of()).contains(b.accountId);
    }

    static int intOf(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The short profile carried inside posts, comments and courses. */
    Map<String, Object> brief(User u, User viewer) {
        return m("accountId", u.accountId, "nickname", u.nickname, "headImage", u.headImage, "userType", u.userType,
                "relation", follows(viewer, u) ? 1 : 0, "gender", intOf(u.gender), "signature", u.signature);
    }

    /** The full profile (the app's UserInfoModel); phone and mall id only for the user's own. */
    Map<String, Object> profile(User u, User viewer) {
        boolean self = viewer != null && viewer.accountId == u.accountId;
        int followers = (int) following.values().stream().filter(s -> s.contains(u.accountId)).count();
        List<Post> own = posts.stream().filter(p -> p.accountId == u.accountId).collect(Collectors.toList());
        Map<String, Object> counter = m("following", following.getOrDefault(u.accountId, Set.of()).size(),
                "followers", followers,
                "likes", own.stream().mapToInt(p -> p.likes.size()).sum(),
                "comments", comments.stream().filter(c -> own.stream().anyMatch(p -> p.streamId == c.streamId)).count(),
                "favorites", posts.stream().filter(p -> p.favs.contains(u.accountId)).count(),
                "transmits", own.size());
        return m("accountId", u.accountId, "nickname", u.nickname, "headImage", u.headImage, "signature", u.signature,
                "gender", u.gender, "birthday", u.birthday, "region", u.region, "tags", u.tags, "userType", u.userType,
                "relation", follows(viewer, u) ? 1 : 0, "counter", counter,
                "telephone", self ? u.phone : null, "mallUserId", self ? u.mallUserId : null);
    }

    // ---- posts and courses

    Post post(int streamId) {
        return posts.stream().filter(p -> p.streamId == streamId).findFirst()
                .orElseThrow(() -> new Biz(404, "内容不存在"));
    }

    Map<String, Object> post(Post p, User viewer) {
        Map<String, Object> author = brief(any(p.accountId), viewer);
        long ncomments = comments.stream().filter(c -> c.streamId == p.streamId).count();
        return m("streamId", p.streamId, "type", p.contentType, "profile", author,
                "content", m("contentId", p.streamId, "contentType", p.contentType, "title", p.title,
                        "contentText", p.contentText, "accountId", p.accountId, "profile", author,
                        "contentResources", p.resources, "publishTime", p.time, "geo", p.geo, "geoText", p.geoText),
                "counter", m("streamId", p.streamId, "likes", p.likes.size(), "comments", ncomments,
                        "favorites", p.favs.size()),
                "isLike", viewer != null && p.likes.contains(viewer.accountId),
                "isFavorite", viewer != null && p.favs.contains(viewer.accountId));
    }

    Map<String, Object> comment(Comment c, User viewer) {
        return m("commentId", c.commentId, "streamId", c.streamId, "accountId", c.accountId,
                "createTime", c.createTime, "commentText", c.text, "isReply", c.replyAccountId != null,
                "profile", brief(any(c.accountId), viewer),
                "replyProfile", c.replyAccountId == null ? null : brief(any(c.replyAccountId), viewer));
    }

    Course course(int courseId) {
        return series.stream().flatMap(s -> s.courses.stream()).filter(c -> c.courseId == courseId).findFirst()
                .orElseThrow(() -> new Biz(404, "课程不存在"));
    }

    Series series(int seriesId) {
        return series.stream().filter(s -> s.seriesId == seriesId).findFirst()
                .orElseThrow(() -> new Biz(404, "系列不存在"));
    }

    Progress progress(User u, int courseId) {
        return u == null ? null : progress.stream().filter(p -> p.accountId == u.accountId && p.courseId == courseId)
                .findFirst().orElse(null);
    }

    Map<String, Object> course(Course c, User viewer) {
        Series s = series(c.seriesId);
        User author = any(s.authorUid);
        Progress p = progress(viewer, c.courseId);
        return m("courseId", c.courseId, "title", c.title, "coverImgUrl", c.coverImgUrl, "videoUrl", c.videoUrl,
                "authorName", author.nickname, "introduce", c.introduce, "authorUid", author.accountId,
                "order", c.order, "seriesId", c.seriesId, "userProfile", brief(author, viewer),
                "studentCnt", progress.stream().filter(x -> x.courseId == c.courseId).count(),
                "totalDuration", c.totalDuration, "lastPlayTime", p == null ? 0 : p.lastPlayTime,
                "finished", p != null && p.lastPlayTime >= c.totalDuration);
    }

    Map<String, Object> series(Series s, User viewer) {
        User author = any(s.authorUid);
        long students = progress.stream().filter(p -> s.courses.stream().anyMatch(c -> c.courseId == p.courseId))
                .map(p -> p.accountId).distinct().count();
        return m("seriesId", s.seriesId, "title", s.title, "coverImgUrl", s.coverImgUrl, "headImgUrl", author.headImage,
                "introduce", s.introduce, "authorName", author.nickname, "authorUid", author.accountId,
                "userProfile", brief(author, viewer), "courseCnt", s.courses.size(), "studentCnt", students);
    }

    // ---- catalogue

    Commodity commodity(int id) {
        return commodities.stream().filter(c -> c.id == id).findFirst()
                .orElseThrow(() -> new Biz(404, "商品不存在"));
    }

    /** The commodity's spec with that id, or its first spec when the id is 0 or unknown. */
    Spec spec(Commodity c, int specId) {
        return c.specs.stream().filter(s -> s.id == specId).findFirst().orElse(c.specs.get(0));
    }

    Brand brand(int id) {
        return brands.stream().filter(b -> b.bXyBid == id).findFirst().orElse(null);
    }

    List<Category> children(int parent) {
        return categories.stream().filter(c -> c.parent == parent).collect(Collectors.toList());
    }

    Map<String, Object> category(Category c) {
        Category parent = categories.stream().filter(p -> p.bxscId == c.parent).findFirst().orElse(null);
        return m("bxscId", c.bxscId, "name", c.name, "typeName", parent == null ? c.name : parent.name,
                "icon", c.icon, "subTitle", c.subTitle, "styleid", "1", "isLeaf", children(c.bxscId).isEmpty());
    }

    Map<String, Object> brand(Brand b) {
        return m("bXyBid", b.bXyBid, "name", b.name, "logo", b.logo, "description", b.description,
                "category", b.category, "type", 0);
    }

    Map<String, Object> spec(Commodity c, Spec s) {
        return m("id", s.id, "price", s.price, "marketprice", s.marketprice, "goodsname", c.name, "goodsId", c.id,
                "stock", s.stock, "attributeContent", s.name, "image", s.image != null ? s.image : c.photos.get(0));
    }

    Map<String, Object> commodity(Commodity c, User viewer) {
        Brand b = brand(c.brand);
        List<Map<String, Object>> args = c.args.entrySet().stream().map(e -> m("key", e.getKey(), "value", e.getValue()))
                .collect(Collectors.toList());
        Map<String, Object> params = m("brandInfo", b == null ? null : m("logoUrl", b.logo, "brandIntro", b.name + "：" + b.description),
                "commodityName", c.name, "pics", List.of(m("title", "商品图片", "urls", c.photos)),
                "videos", c.video == null ? null : List.of(m("videoUrl", c.video, "videoPicUrl", c.photos.get(0))),
                "args", args, "commodityFeatures", m("features", c.features, "sellingPoint", c.description));
        boolean collected = viewer != null && collections.getOrDefault(viewer.mallUserId, Set.of()).contains(c.id);
        return m("id", c.id, "cid", c.cid, "bxmId", 1, "name", c.name, "video", c.video, "price", c.price,
                "marketprice", c.marketprice, "isCollect", collected ? 1 : 0, "description", c.description,
                "photos", c.photos.get(0), "more_photos", String.join(",", c.photos.subList(1, c.photos.size())),
                "stype", c.stype, "stock", c.specs.stream().mapToInt(s -> s.stock).sum(), "status", 1,
                "specificationlist", c.specs.stream().map(s -> spec(c, s)).collect(Collectors.toList()),
                "structDesc", params);
    }

    /** A commodity as one line of a cart or order: one spec, its price and the quantity. */
    Map<String, Object> line(int commodityId, int specId, int number, Double price, User viewer) {
        Commodity c = commodity(commodityId);
        Spec s = spec(c, specId);
        Map<String, Object> row = commodity(c, viewer);
        row.put("price", price != null ? price : s.price);
        row.put("number", number);
        row.put("bxysid", s.id);
        row.put("specificationId", s.id);
        row.put("stock", s.stock);
        row.put("specificationlist", List.of(spec(c, s)));
        return row;
    }

    // ---- mall user data

    Address address(User u, int said) {
        return addresses.stream().filter(a -> a.said == said && a.muid == u.mallUserId).findFirst()
                .orElseThrow(() -> new Biz(1101, "收货地址不存在"));
    }

    Order order(User u, int oid) {
        return orders.stream().filter(o -> o.oid == oid && o.muid == u.mallUserId).findFirst()
                .orElseThrow(() -> new Biz(404, "订单不存在"));
    }

    /** One order in the fields of both the app's OrderBean (lists) and OrderDetailBean (detail). */
    Map<String, Object> order(Order o, User viewer) {
        double goods = o.items.stream().mapToDouble(it -> it.price * it.number).sum();
        double amount = goods + o.transportfee;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item it : o.items) {
            Map<String, Object> row = line(it.commodityId, it.specId, it.number, it.price, viewer);
            row.put("isRefund", it.isRefund);
            row.put("commentStatus", it.commentStatus);
            rows.add(row);
        }
        Address a = o.shipTo;
        Map<String, Object> first = rows.get(0);
        return m("oid", o.oid, "id", o.oid, "muid", o.muid, "bxmId", 1, "orderNumber", o.orderNumber,
                "status", o.status, "payStatus", o.payTime == null ? 0 : 1, "createTime", o.createTime,
                "payTime", o.payTime, "amount", amount, "orderAmount", amount, "totalDiscountOffer", 0,
                "discountOffer", 0, "transportfee", o.transportfee,
                "commentStatus", o.items.stream().allMatch(it -> it.commentStatus != 0) ? 1 : 0,
                "said", o.said, "recipient", a.recipient, "phoneNumber", a.phoneNumber, "areaName", a.areaName,
                "address", a.address, "shipAddress", a.address, "postalCode", a.postalCode,
                "logisticsNumber", o.logisticsNumber, "logisticsCompanyName", o.logisticsCompany,
                "commodityName", first.get("name"), "photos", first.get("photos"),
                "attributeContent", spec(commodity(o.items.get(0).commodityId), o.items.get(0).specId).name,
                "num", o.items.stream().mapToInt(it -> it.number).sum(),
                "bxyCommodityList", rows, "bxyOrderDeliveryList", List.of());
    }
}
