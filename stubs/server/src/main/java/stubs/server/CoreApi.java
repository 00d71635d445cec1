/*
 * Binds each route to a handler on the given StandInServer; every handler reads its request
 * through Req and reads or changes the one shared Store, so state set by one call (an SMS code, a
 * session, a follow, a like) is seen by later calls. A refusal is thrown as Biz with its code and
 * message. Post and comment lists are copied and sorted by descending id, newest first, before
 * Store.page cuts them using startId and size. A phone number has its spaces removed and must then
 * be 5 to 15 digits.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import stubs.server.StandInServer.Biz;
import stubs.server.Store.Comment;
import stubs.server.Store.Course;
import stubs.server.Store.Post;
import stubs.server.Store.Progress;
import stubs.server.Store.User;

import static stubs.server.Store.m;

/**
 * The core API of the stand-in (paths of NetApiRetrofit, envelope {rspcode, message, result}):
 * sign-in, profiles, follows, posts with likes, favourites and comments, upload URLs, course
 * series and progress, banners and news. Part of the backend stand-in, see StandInServer.
 */
final class CoreApi {
    private CoreApi() {
    }

    static void register(StandInServer s) {
        Store d = s.store;

        // ---- sign-in (sign-in stand-in: the code goes to the log, not to a phone)
        s.core("GET", "/sms/code/{type}", r -> {
            String phone = phone(r.needS("telephone"));
            String code = String.format("%06d", d.random.nextInt(1_000_000));
            d.smsCodes.put(phone, code);
            s.log("SMS code for +" + (r.s("countryCode") == null ? "86" : r.s("countryCode")) + " " + phone
                    + " (" + r.varS(0) + "): " + code);
            return null;
        });
        s.core("POST", "/core/user/smsLogin", r -> {
            String phone = phone(r.needS("telephone"));
            d.useCode(phone, r.s("smscode"));
            User u = d.byPhone(phone);
            boolean isNew = u == null;
            return d.login(isNew ? d.newUser(phone) : u, isNew);
        });
        s.core("POST", "/core/user/login", r -> {
            User u = d.byPhone(phone(r.needS("telephone")));
            String password = r.s("password");
            if (u == null || u.pwdHash == null || password == null || !u.pwdHash.equals(Store.hash(password))) {
                throw new Biz(1001, "手机号或密码错误");
            }
            return d.login(u, false);
        });
        s.core("POST", "/core/user/reset", r -> {
            String phone = phone(r.needS("telephone"));
            String password = r.needS("password");
            if (password.length() < 6) {
                throw new Biz(1002, "密码至少 6 位");
            }
            d.useCode(phone, r.s("code"));
            User u = d.byPhone(phone);
            (u == null ? d.newUser(phone) : u).pwdHash = Store.hash(password);
            return null;
        });
        s.core("POST", "/core/user/logout", r -> {
            String sid = r.sessionId();
            if (sid != null) {
                d.sessions.remove(sid);
            }
            return null;
        });
        s.core("DELETE", "/core/user/destroy", r -> {
            User u = r.user(true);
            u.deleted = true;
            d.sessions.values().removeIf(x -> x == u);
            return null;
        });

        // ---- profiles and follows
        s.core("GET", "/core/user/profile/{accountId}", r -> {
            User viewer = r.user(false);
            User u = r.varS(0).isEmpty() ? r.user(true) : d.user(r.var(0));
            return d.profile(u, viewer);
        });
        s.core("POST", "/core/user/profile", r -> {
            User u = r.user(true);
            String nickname = r.s("nickname");
            if (nickname != null) {
                if (nickname.length() > 20) {
                    throw new Biz(1005, "昵称不能超过 20 个字");
                }
                u.nickname = nickname;
            }
            String phone = r.s("telephone") == null ? null : phone(r.s("telephone"));
            if (phone != null && !phone.equals(u.phone)) {
                if (d.byPhone(phone) != null) {
                    throw new Biz(1006, "该手机号已被使用");
                }
                u.phone = phone;
            }
            u.gender = r.s("gender") != null ? r.s("gender") : u.gender;
            u.headImage = r.s("headImage") != null ? r.s("headImage") : u.headImage;
            u.signature = r.params.containsKey("signature") ? r.s("signature") : u.signature;
            return d.profile(u, u);
        });
        s.core("GET", "/core/relation/following/{uid}", r -> {
            User viewer = r.user(false);
            User u = r.varS(0).isEmpty() ? r.user(true) : d.user(r.var(0));
            List<Object> list = d.following.getOrDefault(u.accountId, Set.of()).stream()
                    .filter(id -> d.users.stream().anyMatch(x -> x.accountId == id && !x.deleted))
                    .map(id -> d.profile(d.user(id), viewer)).collect(Collectors.toList());
            return m("data", list);
        });
        s.core("GET", "/core/relation/followers/{uid}", r -> {
            User viewer = r.user(false);
            User u = r.varS(0).isEmpty() ? r.user(true) : d.user(r.var(0));
            List<Object> list = d.users.stream().filter(x -> !x.deleted && d.follows(x, u))
                    .map(x -> d.profile(x, viewer)).collect(Collectors.toList());
            return m("data", list);
        });
        s.core("POST", "/core/relation/follow/{uid}", r -> {
            User u = r.user(true);
            User target = d.user(r.var(0));
            if (target == u) {
                throw new Biz(1007, "不能关注自己");
            }
            d.following.computeIfAbsent(u.accountId, k -> new LinkedHashSet<>()).add(target.accountId);
            return null;
        });
        s.core("DELETE", "/core/relation/follow/{uid}", r -> {
            User u = r.user(true);
            d.following.getOrDefault(u.accountId, new LinkedHashSet<>()).remove(d.user(r.var(0)).accountId);
            return null;
        });

        // ---- posts
        s.core("GET", "/core/social/content/new", r -> {
            User viewer = r.user(false);
            return postPage(d, r, newest(d.posts), viewer);
        });
        s.core("GET", "/core/social/content/following", r -> {
            User viewer = r.user(true);
            Set<Integer> ids = d.following.getOrDefault(viewer.accountId, Set.of());
            return postPage(d, r, newest(d.posts).stream().filter(p -> ids.contains(p.accountId))
                    .collect(Collectors.toList()), viewer);
        });
        s.core("GET", "/core/social/content/users", r -> {
            User viewer = r.user(false);
            User u = r.s("accountId") == null ? r.user(true) : d.user(r.need("accountId"));
            return postPage(d, r, newest(d.posts).stream().filter(p -> p.accountId == u.accountId)
                    .collect(Collectors.toList()), viewer);
        });
        s.core("GET", "/core/social/content/favorite", r -> {
            User viewer = r.user(true);
            Integer asked = r.i("accountId");
            if (asked != null && asked != viewer.accountId) {
                throw new Biz(403, "只能查看自己的收藏");
            }
            return postPage(d, r, newest(d.posts).stream().filter(p -> p.favs.contains(viewer.accountId))
                    .collect(Collectors.toList()), viewer);
        });
        s.core("GET", "/core/social/content/detail/{streamId}", r -> d.post(d.post(r.var(0)), r.user(false)));
        s.core("GET", "/core/article/{streamId}", r -> d.post(d.post(r.var(0)), r.user(false)));
        s.core("POST", "/core/social/content", r -> {
            User u = r.user(true);
            JsonObject body = r.json();
            Post p = new Post();
            p.streamId = d.newId();
            p.accountId = u.accountId;
            p.contentType = Store.intOf(text(body, "contentType"));
            p.title = text(body, "title");
            p.contentText = text(body, "contentText");
            p.geo = text(body, "geo");
            p.geoText = text(body, "geoText");
            p.time = Store.now();
            JsonElement res = body.get("contentResources");
            if (res != null && res.isJsonArray()) {
                for (JsonElement e : (JsonArray) res) {
                    JsonObject o = e.getAsJsonObject();
                    Store.Res x = new Store.Res();
                    x.resource = text(o, "resource");
                    x.type = Store.intOf(text(o, "type"));
                    x.width = Store.intOf(text(o, "width"));
                    x.height = Store.intOf(text(o, "height"));
                    if (x.resource != null) {
                        p.resources.add(x);
                    }
                }
            }
            if (p.resources.isEmpty() && (p.contentText == null || p.contentText.trim().isEmpty())) {
                throw new Biz(1010, "内容不能为空");
            }
            d.posts.add(p);
            return m("streamId", p.streamId);
        });
        s.core("DELETE", "/core/social/content/{streamId}", r -> {
            User u = r.user(true);
            Post p = d.post(r.var(0));
            if (p.accountId != u.accountId) {
                throw new Biz(403, "只能删除自己的内容");
            }
            d.posts.remove(p);
            d.comments.removeIf(c -> c.streamId == p.streamId);
            return null;
        });
        s.core("POST", "/core/social/content/like/{streamId}", r -> mark(d, r, true, true));
        s.core("DELETE", "/core/social/content/like/{streamId}", r -> mark(d, r, true, false));
        s.core("POST", "/core/social/content/favorite/{streamId}", r -> mark(d, r, false, true));
        s.core("DELETE", "/core/social/content/favorite/{streamId}", r -> mark(d, r, false, false));

        // ---- comments
        s.core("GET", "/core/social/content/comment", r -> {
            User viewer = r.user(false);
            Post p = d.post(r.need("streamId"));
            List<Comment> list = d.comments.stream().filter(c -> c.streamId == p.streamId)
                    .sorted(Comparator.comparingInt((Comment c) -> c.commentId).reversed()).collect(Collectors.toList());
            return Store.page(list, r.i("startId"), r.i("size"), c -> c.commentId, c -> d.comment(c, viewer));
        });
        s.core("POST", "/core/social/content/comment", r -> {
            User u = r.user(true);
            Post p = d.post(r.need("streamId"));
            String text = r.s("commentText");
            if (text == null) {
                throw new Biz(1011, "评论不能为空");
            }
            Comment c = new Comment();
            c.commentId = d.newId();
            c.streamId = p.streamId;
            c.accountId = u.accountId;
            Integer reply = r.i("replyAccountId");
            c.replyAccountId = reply == null || reply == 0 ? null : d.user(reply).accountId;
            c.text = text;
            // Date rather than System.currentTimeMillis(), which Robolectric fakes in code it loads.
            c.createTime = new Date().getTime();
            d.comments.add(c);
            return d.comment(c, u);
        });
        s.core("DELETE", "/core/social/content/comment/{commentId}", r -> {
            User u = r.user(true);
            int id = r.var(0);
            Comment c = d.comments.stream().filter(x -> x.commentId == id).findFirst()
                    .orElseThrow(() -> new Biz(404, "评论不存在"));
            if (c.accountId != u.accountId && d.post(c.streamId).accountId != u.accountId) {
                throw new Biz(403, "只能删除自己的评论");
            }
            d.comments.remove(c);
            return null;
        });

        // ---- uploads: a URL with '?' that takes one PUT, then serves the file
        s.core("GET", "/core/common/uploadUrl", r -> {
            r.user(true);
            String biz = word(r.s("bizType"), "misc");
            String key = "/files/" + biz + "/" + UUID.randomUUID().toString().replace("-", "") + "."
                    + word(r.s("objFormat"), "bin");
            String token = UUID.randomUUID().toString().replace("-", "");
            d.uploadTokens.put(key, token);
            return m("uploadUrl", key + "?token=" + token);
        });

        // ---- common data
        s.core("GET", "/core/common/countryCode/{country}", r -> d.countryCodes);
        s.core("GET", "/core/common/banner", r -> d.banners.getOrDefault(r.s("pageCode"), List.of()));
        s.core("GET", "/core/article/data/{type}", r -> d.news.getOrDefault(r.varS(0), List.of()));

        // ---- courses
        s.core("GET", "/core/edu/series", r -> {
            User viewer = r.user(false);
            return Store.page(d.series, r.i("startId"), r.i("size"), x -> x.seriesId, x -> d.series(x, viewer));
        });
        s.core("GET", "/core/edu/series/{seriesId}", r -> d.series(d.series(r.var(0)), r.user(false)));
        s.core("GET", "/core/edu/series/{seriesId}/courses", r -> {
            User viewer = r.user(false);
            List<Course> list = d.series(r.var(0)).courses;
            return Store.page(list, null, list.size(), c -> c.courseId, c -> d.course(c, viewer));
        });
        s.core("POST", "/core/edu/course/{courseId}/progress", r -> {
            User u = r.user(true);
            Course c = d.course(r.var(0));
            int at = r.need("lastPlayTime");
            if (at < 0) {
                throw new Biz(400, "播放位置不能为负");
            }
            Progress p = d.progress(u, c.courseId);
            if (p == null) {
                p = new Progress();
                p.accountId = u.accountId;
                p.courseId = c.courseId;
                d.progress.add(p);
            }
            p.lastPlayTime = Math.min(at, c.totalDuration);
            p.seq = ++d.seq;
            return null;
        });
        s.core("GET", "/core/edu/course/userHistory", r -> {
            User u = r.user(true);
            List<Course> list = d.progress.stream().filter(p -> p.accountId == u.accountId)
                    .sorted(Comparator.comparingLong((Progress p) -> p.seq).reversed())
                    .map(p -> d.course(p.courseId)).collect(Collectors.toList());
            return Store.page(list, r.i("startId"), r.i("size"), c -> c.courseId, c -> d.course(c, u));
        });
    }

    private static String phone(String raw) {
        String p = raw.replace(" ", "");
        if (!p.matches("\\d{5,15}")) {
            throw new Biz(1003, "手机号格式不正确");
        }
        return p;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Letters and digits only, for names that become part of a file path. */
    private static String word(String s, String dflt) {
        String w = s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "");
        return w.isEmpty() ? dflt : w.substring(0, Math.min(w.length(), 16));
    }

    private static List<Post> newest(List<Post> posts) {
        List<Post> list = new ArrayList<>(posts);
        list.sort(Comparator.comparingInt((Post p) -> p.streamId).reversed());
        return list;
    }

    private static Map<String, Object> postPage(Store d, StandInServer.Req r, List<Post> list, User viewer) {
        return Store.page(list, r.i("startId"), r.i("size"), p -> p.streamId, p -> d.post(p, viewer));
    }

    /** Adds or removes the signed-in user's like (or favourite) on a post. */
    private static Object mark(Store d, StandInServer.Req r, boolean like, boolean on) {
        User u = r.user(true);
        Post p = d.post(r.var(0));
        Set<Integer> set = like ? p.likes : p.favs;
        if (on) {
            set.add(u.accountId);
        } else {
            set.remove(u.accountId);
        }
        return null;
    }
}
