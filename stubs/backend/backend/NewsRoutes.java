/*
 * Registers article, comment, like, collect, follow and small-video handlers on the shared
 * BackendStandIn, keeping likes in "zans", collects in "favorites", follows in "follows" and
 * comments in "comments" of its data. A like is keyed by kind, id and who, where who is the
 * session uid or "device:" plus device_id, so each viewer's like counts once. Comment threads are
 * comments filtered by news_id and comment_id ("0" for top level), newest first. At registration
 * it takes the news-list handler already routed on MainTabRoutes.DATA and wraps it, answering
 * name=smallvideo itself and passing every other name on.
 */
package backend;

import static backend.BackendStandIn.answer;
import static backend.BackendStandIn.expired;
import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the backend stand-in for articles and videos: an article's related cars and reading,
 * comment lists, replies and publishing, likes (of articles, videos and comments, once per user or
 * device), collects and follows (per user), the new-car calendar, related videos and the
 * small-video feed with its per-viewer state and play count.
 */
final class NewsRoutes {
    static final String V4_DATA = "/services/mobile/api.php?api=mobile.wscs_v4.data";

    private final BackendStandIn b;

    private NewsRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        NewsRoutes m = new NewsRoutes(b);
        b.route("/news/story/index", null, m::related);
        b.route("/news/media/index", null, m::related);
        for (String p : new String[]{"/comments/index/story-list", "/comments/index/video-list"}) {
            b.route(p, null, r -> m.comments(r, false));
        }
        for (String p : new String[]{"/comments/media/list", "/comments/channel/list"}) {
            b.route(p, null, r -> m.comments(r, true));
        }
        b.route("/comments/index/info", null, m::replies);
        b.route("/comments/index/publish", null, m::publish);
        b.route("/user/person/zan-or-collect", null, m::zanOrCollect);
        b.route(V4_DATA, "dingcomment", m::dingComment);
        b.route(V4_DATA, "dingVideoComment", m::dingComment);
        b.route("/bbs/thread/focus-user", null, m::focus);
        b.route("/product/product/get-new-cars", null, r -> m.newCars());
        for (String p : new String[]{"/news/video/related-video-list", "/news/channel/related-video-list",
                "/news/media/related-video-list"}) {
            b.route(p, null, m::relatedVideos);
        }
        b.route("/video/small-video/check-data", null, m::checkData);
        b.route("/video/small-video/incr-pv", null, m::incrPv);
        BackendStandIn.Handler feed = b.handler(MainTabRoutes.DATA, "news-list");
        b.route(MainTabRoutes.DATA, "news-list", r -> r.p("name").equals("smallvideo") ? m.smallVideos(r) : feed.answer(r));
    }

    /** Who acts: the session's user, else the device (likes need no login). */
    private String who(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        return s != null ? s.uid : "device:" + r.p("device_id");
    }

    /** Likes stored of this kind ("news", "video", "comment", ...) and id. */
    private int zans(String kind, String id) {
        int n = 0;
        for (JsonObject z : b.list("zans")) {
            if (str(z, "kind").equals(kind) && str(z, "id").equals(id)) {
                n++;
            }
        }
        return n;
    }

    private boolean zanned(String kind, String id, String who) {
        for (JsonObject z : b.list("zans")) {
            if (str(z, "kind").equals(kind) && str(z, "id").equals(id) && str(z, "who").equals(who)) {
                return true;
            }
        }
        return false;
    }

    /** Stores the like once; false when this user or device liked it before. */
    private boolean zan(String kind, String id, String who) {
        if (zanned(kind, id, who)) {
            return false;
        }
        JsonObject z = new JsonObject();
        z.addProperty("kind", kind);
        z.addProperty("id", id);
        z.addProperty("who", who);
        b.add("zans", z);
        return true;
    }

    /** The like kind of a zan-or-collect type: comment types count with comment likes. */
    private static String kind(String type) {
        return type.endsWith("comments") ? "comment" : type.replace("cheshihao_", "");
    }

    /** Series card, its models, collect state and more of the channel, for an article. */
    private JsonObject related(BackendStandIn.Req r) {
        JsonObject n = b.find("news", "id", r.p("id"));
        if (n == null) {
            return answer(201, "内容不存在");
        }
        JsonArray cars = new JsonArray();
        JsonArray models = new JsonArray();
        for (JsonObject link : b.list("news_cars")) {
            JsonObject s = b.find("series", "id", str(link, "series_id"));
            if (!str(link, "news_id").equals(r.p("id")) || s == null) {
                continue;
            }
            JsonObject brand = b.find("brands", "id", str(s, "brand_id"));
            JsonObject c = new JsonObject();
            c.addProperty("id", num(s, "id"));
            c.addProperty("name", (brand == null ? "" : str(brand, "name")) + str(s, "name"));
            c.addProperty("msrp", str(s, "min_price") + "-" + str(s, "max_price") + "万");
            c.addProperty("reduce_price", str(link, "reduce_price"));
            c.addProperty("imgurl", str(s, "pic"));
            c.addProperty("ailpay_query", str(link, "ailpay_query"));
            cars.add(c);
            for (JsonObject md : b.list("models")) {
                if (cars.size() == 1 && str(md, "series_id").equals(str(s, "id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", num(md, "id"));
                    o.addProperty("name", str(md, "name"));
                    o.addProperty("msrp", str(md, "price") + "万");
                    o.addProperty("imgurl", str(s, "pic"));
                    models.add(o);
                }
            }
        }
        JsonArray more = new JsonArray();
        for (JsonObject o : b.list("news")) {
            if (more.size() < 3 && str(o, "channel").equals(str(n, "channel")) && !str(o, "id").equals(str(n, "id"))) {
                JsonObject x = new JsonObject();
                x.addProperty("id", num(o, "id"));
                x.addProperty("url", str(o, "url"));
                x.addProperty("media_type", str(o, "channel").equals("cheshihao") ? "cheshihao_news" : str(o, "media_type"));
                x.addProperty("title", str(o, "title"));
                x.addProperty("imgurl", o.getAsJsonArray("piclist").get(0).getAsString());
                more.add(x);
            }
        }
        BackendStandIn.Session s = b.session(r);
        JsonObject d = new JsonObject();
        d.add("relatechexi", cars);
        d.add("continueview", models);
        d.addProperty("isfavorite", s != null && collected(s.uid, r.p("id")) ? 1 : 0);
        d.add("relatenews", more);
        return ok(d);
    }

    private boolean collected(String uid, String id) {
        return findCollect(uid, id) != null;
    }

    /** A comment or reply as the lists show it, with its like count and the viewer's like. */
    private JsonObject comment(JsonObject c, String who, boolean media) {
        JsonObject u = b.find("users", "uid", str(c, "uid"));
        String id = str(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        o.addProperty("userid", Integer.parseInt(str(c, "uid")));
        o.addProperty("username", u == null ? "" : str(u, "nickname"));
        o.addProperty("user_img_url", u == null ? "" : str(u, "avatar"));
        o.addProperty("dt", str(c, "time"));
        o.addProperty("comments", str(c, "content"));
        o.addProperty("ding", num(c, "ding") + zans("comment", id));
        o.addProperty("isding", zanned("comment", id, who) ? 1 : 0);
        JsonObject to = b.find("users", "uid", str(c, "to_uid"));
        o.addProperty("to_username", to == null ? "" : str(to, "nickname"));
        if (media) {
            o.addProperty("type", "cheshihao_comments");
        }
        return o;
    }

    /** Comments of this article or video (a reply names its comment), newest first. */
    private List<JsonObject> thread(String newsId, String commentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.list("comments")) {
            if (str(c, "news_id").equals(newsId) && (str(c, "comment_id").isEmpty() ? "0" : str(c, "comment_id")).equals(commentId)) {
                out.add(c);
            }
        }
        out.sort((x, y) -> num(y, "id") - num(x, "id"));
        return out;
    }

    /** A page of an item's comments with their replies, the comment total and the item's likes. */
    private JsonObject comments(BackendStandIn.Req r, boolean media) {
        String who = who(r);
        List<JsonObject> top = thread(r.p("id"), "0");
        JsonArray list = new JsonArray();
        for (JsonObject c : page(top, r)) {
            JsonObject o = comment(c, who, media);
            JsonArray replys = new JsonArray();
            for (JsonObject reply : thread(r.p("id"), str(c, "id"))) {
                replys.add(comment(reply, who, media));
            }
            o.add("replys", replys);
            list.add(o);
        }
        JsonObject n = b.find("news", "id", r.p("id"));
        String kind = n == null ? "smallvideo" : str(n, "media_type");
        JsonObject d = new JsonObject();
        d.addProperty("totalNum", top.size());
        d.addProperty("zan", zans(kind, r.p("id")));
        d.add("list", list);
        return ok(d);
    }

    /** The replies of one comment. */
    private JsonObject replies(BackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject reply : thread(r.p("id"), r.p("comment_id"))) {
            list.add(comment(reply, who(r), false));
        }
        JsonObject d = new JsonObject();
        d.add("replys", list);
        return ok(d);
    }

    /** Stores a comment, or a reply in a comment's thread (to_uid 0: to the comment's author). */
    private JsonObject publish(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        if (r.p("content").trim().isEmpty()) {
            return answer(201, "评论内容不能为空");
        }
        String parentId = r.p("comment_id").isEmpty() ? "0" : r.p("comment_id");
        JsonObject parent = b.find("comments", "id", parentId);
        if (!parentId.equals("0") && (parent == null || !str(parent, "news_id").equals(r.p("id")))) {
            return answer(201, "评论不存在");
        }
        int max = 0;
        for (JsonObject c : b.list("comments")) {
            max = Math.max(max, num(c, "id"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", max + 1);
        c.addProperty("news_id", Integer.parseInt(r.p("id")));
        c.addProperty("uid", s.uid);
        c.addProperty("content", r.p("content"));
        c.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        c.addProperty("type", r.p("type"));
        if (parent != null) {
            c.addProperty("comment_id", num(parent, "id"));
            c.addProperty("to_uid", r.p("to_uid").isEmpty() || r.p("to_uid").equals("0") ? str(parent, "uid") : r.p("to_uid"));
        }
        b.add("comments", c);
        JsonObject d = new JsonObject();
        d.addProperty("id", max + 1);
        JsonObject o = ok(d);
        o.addProperty("message", "评论成功");
        return o;
    }

    /**
     * zan: once per user (or device) and item, num the new count; collect (login needed): toggles,
     * num 1 when now collected.
     */
    private JsonObject zanOrCollect(BackendStandIn.Req r) {
        String type = r.p("type");
        String id = r.p("id").isEmpty() ? r.p("story_id") : r.p("id");
        JsonObject d = new JsonObject();
        JsonObject o;
        if (r.p("action").equals("collect")) {
            BackendStandIn.Session s = b.session(r);
            if (s == null) {
                return expired();
            }
            boolean now = !collected(s.uid, id);
            if (now) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", s.uid);
                c.addProperty("type", type);
                c.addProperty("id", id);
                b.add("favorites", c);
            } else {
                b.data.getAsJsonArray("favorites").remove(findCollect(s.uid, id));
            }
            d.addProperty("num", now ? 1 : 0);
            d.addProperty("status", now);
            o = ok(d);
            o.addProperty("message", now ? "收藏成功" : "已取消收藏");
            return o;
        }
        boolean first = zan(kind(type), id, who(r));
        d.addProperty("num", zans(kind(type), id));
        d.addProperty("status", first);
        o = first ? ok(d) : answer(201, "您已经赞过了");
        if (!first) {
            o.add("data", d);
        } else {
            o.addProperty("message", "点赞成功");
        }
        return o;
    }

    /** The user's collect of this article, kept in "favorites" (which 我的收藏 lists) beside series of the same ids. */
    private JsonObject findCollect(String uid, String id) {
        for (JsonObject c : b.list("favorites")) {
            if (str(c, "uid").equals(uid) && str(c, "id").equals(id) && !str(c, "type").equals("series")) {
                return c;
            }
        }
        return null;
    }

    /** A comment like (act=dingcomment / dingVideoComment): counted once per user or device. */
    private JsonObject dingComment(BackendStandIn.Req r) {
        if (b.find("comments", "id", r.p("comment_id")) == null) {
            return answer(201, "评论不存在");
        }
        boolean first = zan("comment", r.p("comment_id"), who(r));
        JsonObject d = new JsonObject();
        d.addProperty("status", first);
        JsonObject o = first ? ok(d) : answer(201, "亲，您已赞过此条评论");
        o.add("data", d);
        return o;
    }

    /** Follows the user uid, or unfollows when already followed; status: whether now followed. */
    private JsonObject focus(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        if (b.find("users", "uid", r.p("uid")) == null || s.uid.equals(r.p("uid"))) {
            return answer(201, "不能关注该用户");
        }
        JsonObject f = findFollow(s.uid, r.p("uid"));
        if (f == null) {
            f = new JsonObject();
            f.addProperty("uid", s.uid);
            f.addProperty("focus_uid", r.p("uid"));
            b.add("follows", f);
        } else {
            b.data.getAsJsonArray("follows").remove(f);
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", f.equals(findFollow(s.uid, r.p("uid"))));
        JsonObject o = ok(d);
        o.addProperty("message", d.get("status").getAsBoolean() ? "关注成功" : "已取消关注");
        return o;
    }

    private JsonObject findFollow(String uid, String focusUid) {
        for (JsonObject f : b.list("follows")) {
            if (str(f, "uid").equals(uid) && str(f, "focus_uid").equals(focusUid)) {
                return f;
            }
        }
        return null;
    }

    /** New cars by month ("2024年06月"), each month's cars by day, in date order. */
    private JsonObject newCars() {
        List<JsonObject> cars = b.list("new_cars");
        cars.sort((x, y) -> str(x, "date").compareTo(str(y, "date")));
        JsonArray months = new JsonArray();
        JsonObject month = null;
        for (JsonObject c : cars) {
            String date = str(c, "date");
            String title = date.substring(0, 4) + "年" + date.substring(5, 7) + "月";
            if (month == null || !str(month, "month").equals(title)) {
                month = new JsonObject();
                month.addProperty("month", title);
                month.add("list", new JsonArray());
                months.add(month);
            }
            JsonObject s = b.find("series", "id", str(c, "series_id"));
            JsonObject brand = s == null ? null : b.find("brands", "id", str(s, "brand_id"));
            JsonObject o = new JsonObject();
            o.addProperty("day", date.substring(5, 7) + "月" + date.substring(8, 10) + "日");
            o.addProperty("name", (brand == null ? "" : str(brand, "name")) + (s == null ? "" : str(s, "name")) + " " + str(c, "note"));
            o.addProperty("catesubclass", str(c, "series_id"));
            month.getAsJsonArray("list").add(o);
        }
        return ok(months);
    }

    /** Other videos, those of the same series first. */
    private JsonObject relatedVideos(BackendStandIn.Req r) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject n : b.list("news")) {
            if (str(n, "media_type").equals("video") && !str(n, "id").equals(r.p("video_id"))) {
                videos.add(n);
            }
        }
        videos.sort((x, y) -> (series(y).equals(r.p("bseries_id")) ? 1 : 0) - (series(x).equals(r.p("bseries_id")) ? 1 : 0));
        JsonArray out = new JsonArray();
        for (JsonObject n : videos) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(n, "id"));
            o.addProperty("title", str(n, "title"));
            o.addProperty("imageType", "video");
            o.add("piclist", n.getAsJsonArray("piclist").deepCopy());
            o.addProperty("pv", String.valueOf(num(n, "pv")));
            o.addProperty("plnum", thread(str(n, "id"), "0").size());
            JsonObject detail = new JsonObject();
            detail.add("categoryName", n.getAsJsonArray("detail").get(0).getAsJsonObject().get("categoryName"));
            detail.addProperty("time", str(n, "story_date"));
            JsonArray details = new JsonArray();
            details.add(detail);
            o.add("detail", details);
            out.add(o);
        }
        return ok(out);
    }

    private static String series(JsonObject n) {
        return n.has("detail") ? str(n.getAsJsonArray("detail").get(0).getAsJsonObject(), "bseries_id") : "";
    }

    /** A small video as the feed sends it to this viewer: comment count, like count, likes and follows. */
    private JsonObject smallVideo(JsonObject v, BackendStandIn.Req r) {
        JsonObject o = v.deepCopy();
        String id = str(v, "id");
        BackendStandIn.Session s = b.session(r);
        o.addProperty("plnum", String.valueOf(thread(id, "0").size()));
        o.addProperty("is_ding", zanned("smallvideo", id, who(r)) ? 1 : 0);
        o.addProperty("is_focus", s != null && findFollow(s.uid, str(v, "author_id")) != null ? 1 : 0);
        o.getAsJsonArray("detail").get(0).getAsJsonObject().addProperty("zan", num(v, "zan") + zans("smallvideo", id));
        return o;
    }

    /** A page of small videos (news-list name=smallvideo), of the author member_uid when given. */
    private JsonObject smallVideos(BackendStandIn.Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : b.list("smallvideos")) {
            if (r.p("member_uid").isEmpty() || str(v, "author_id").equals(r.p("member_uid"))) {
                items.add(v);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : page(items, r)) {
            list.add(smallVideo(v, r));
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        return ok(d);
    }

    /** The viewer's state on a small video: own video, follows the author, liked, like count. */
    private JsonObject checkData(BackendStandIn.Req r) {
        JsonObject v = b.find("smallvideos", "id", r.p("video_id"));
        if (v == null) {
            return answer(201, "视频不存在");
        }
        BackendStandIn.Session s = b.session(r);
        JsonObject d = new JsonObject();
        d.addProperty("is_myself", s != null && s.uid.equals(r.p("uid")) ? 1 : 0);
        d.addProperty("is_focus", s != null && findFollow(s.uid, r.p("uid")) != null ? "1" : "0");
        d.addProperty("is_ding", zanned("smallvideo", r.p("video_id"), who(r)) ? 1 : 0);
        d.addProperty("ding", num(v, "zan") + zans("smallvideo", r.p("video_id")));
        return ok(d);
    }

    private JsonObject incrPv(BackendStandIn.Req r) {
        JsonObject v = b.find("smallvideos", "id", r.p("id"));
        if (v == null) {
            return answer(201, "视频不存在");
        }
        v.addProperty("pv", num(v, "pv") + 1);
        JsonObject d = new JsonObject();
        d.addProperty("status", true);
        d.addProperty("pv", num(v, "pv"));
        return ok(d);
    }
}
