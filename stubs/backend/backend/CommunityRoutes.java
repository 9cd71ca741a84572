package backend;

import static backend.BackendStandIn.answer;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the community and author pages: an author's profile and
 * stories, the author ranking, a user's space (info and lists), the share counts and the rows of
 * the 车视号 news channel. Likes and
 * follows are NewsRoutes' zan-or-collect and focus-user; authors are users, so they can be
 * followed.
 */
final class CommunityRoutes {
    private final BackendStandIn b;
    /** Share counts by "type|id". */
    private final Map<String, Integer> shares = new HashMap<>();

    private CommunityRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        CommunityRoutes c = new CommunityRoutes(b);
        b.route("/user/person/author-user", null, c::author);
        b.route("/user/person/author-story", null, c::stories);
        b.route("/news/authors/rank", null, c::rank);
        b.route("/c4/user-space/myspace-info", null, c::spaceInfo);
        b.route("/c4/user-space/myspace-list", null, c::spaceList);
        b.route("/c4/user-space/count-share", null, c::countShare);
        BackendStandIn.Handler feed = b.handler(MainTabRoutes.DATA, "news-list");
        b.route(MainTabRoutes.DATA, "news-list", r -> r.p("name").equals("cheshihao") ? c.carMarkRows(feed.answer(r), r) : feed.answer(r));
    }

    /**
     * The 车视号 channel's page: each item a "single" (one picture) or "multi" (three) row with its
     * publish time and the series it is about (bseries_id "0" when none); the first page starts
     * with a "recommend" row of the authors.
     */
    private JsonObject carMarkRows(JsonObject page, BackendStandIn.Req r) {
        JsonArray rows = page.getAsJsonObject("data").getAsJsonArray("data");
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("view_type", o.getAsJsonArray("piclist").size() >= 3 ? "multi" : "single");
            o.addProperty("publish_time", str(o, "story_date"));
            JsonObject series = new JsonObject();
            series.addProperty("bseries_id", "0");
            for (JsonObject link : b.list("news_cars")) {
                JsonObject s = b.find("series", "id", str(link, "series_id"));
                if (str(link, "news_id").equals(str(o, "id")) && s != null && str(series, "bseries_id").equals("0")) {
                    series.addProperty("bseries_id", str(s, "id"));
                    series.addProperty("bseries_name", str(s, "name"));
                }
            }
            JsonArray detail = new JsonArray();
            detail.add(series);
            o.add("detail", detail);
        }
        if (r.i("page", 1) <= 1) {
            JsonArray authors = new JsonArray();
            for (JsonObject a : b.list("authors")) {
                JsonObject d = new JsonObject();
                d.addProperty("id", str(a, "id"));
                d.addProperty("name", str(a, "username"));
                d.addProperty("imgurl", str(a, "user_img"));
                authors.add(d);
            }
            JsonObject recommend = new JsonObject();
            recommend.addProperty("view_type", "recommend");
            recommend.add("detail", authors);
            JsonArray all = new JsonArray();
            all.add(recommend);
            all.addAll(rows);
            page.getAsJsonObject("data").add("data", all);
        }
        return page;
    }

    private String uid(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        return s == null ? null : s.uid;
    }

    /** 1 when the session's user follows the author (follows stored by focus-user in NewsRoutes). */
    private int focusOf(BackendStandIn.Req r, String authorId) {
        String uid = uid(r);
        for (JsonObject f : b.list("follows")) {
            if (str(f, "uid").equals(uid) && str(f, "focus_uid").equals(authorId)) {
                return 1;
            }
        }
        return 0;
    }

    /** Likes of the item (stored by zan-or-collect in NewsRoutes), all or only those of who. */
    private int zans(String kind, String id, String who) {
        int n = 0;
        for (JsonObject z : b.list("zans")) {
            if (str(z, "kind").equals(kind) && str(z, "id").equals(id) && (who == null || str(z, "who").equals(who))) {
                n++;
            }
        }
        return n;
    }

    /** The news items and videos of the author: those naming the author's id or name. */
    private List<JsonObject> storiesOf(JsonObject author, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : b.list("news")) {
            boolean mine = str(n, "author_id").equals(str(author, "id")) || str(n, "author").equals(str(author, "username"));
            if (mine && (type.isEmpty() || str(n, "media_type").equals(type))) {
                out.add(n);
            }
        }
        return out;
    }

    private JsonObject author(BackendStandIn.Req r) {
        JsonObject a = b.find("authors", "id", r.p("id"));
        if (a == null) {
            return answer(201, "作者不存在");
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"username", "desc", "note", "user_img"}) {
            d.addProperty(k, str(a, k));
        }
        d.addProperty("work_count", storiesOf(a, "").size());
        d.addProperty("is_focus", focusOf(r, r.p("id")));
        JsonArray tabs = new JsonArray();
        String[][] kinds = {{"文章", "cheshihao_news"}, {"视频", "cheshihao_video"}};
        for (String[] k : kinds) {
            JsonObject t = new JsonObject();
            t.addProperty("name", k[0]);
            t.addProperty("type", k[1]);
            tabs.add(t);
        }
        d.add("list", tabs);
        return ok(d);
    }

    private JsonObject stories(BackendStandIn.Req r) {
        JsonObject a = b.find("authors", "id", r.p("id"));
        JsonArray out = new JsonArray();
        if (a != null) {
            for (JsonObject n : page(storiesOf(a, r.p("type").replace("cheshihao_", "")), r)) {
                String id = str(n, "id");
                String type = str(n, "media_type");
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "title", "url"}) {
                    o.addProperty(k, str(n, k));
                }
                o.addProperty("media_type", "cheshihao_" + type);
                o.add("piclist", n.has("piclist") ? n.get("piclist").deepCopy() : new JsonArray());
                o.addProperty("share_num", shares.getOrDefault("cheshihao_" + type + "|" + id, 0));
                o.addProperty("zan_num", zans(type, id, null));
                o.addProperty("plnum", 0);
                String uid = uid(r);
                o.addProperty("is_zan", uid != null && zans(type, id, uid) > 0 ? 1 : 0);
                out.add(o);
            }
        }
        return ok(out);
    }

    /** The authors ordered by their score under the key (the first key when none is sent). */
    private JsonObject rank(BackendStandIn.Req r) {
        JsonArray keys = b.data.getAsJsonArray("rank_keys").deepCopy();
        String key = r.p("key").isEmpty() ? str(keys.get(0).getAsJsonObject(), "key") : r.p("key");
        List<JsonObject> authors = b.list("authors");
        authors.sort((x, y) -> score(y, key) - score(x, key));
        JsonArray list = new JsonArray();
        for (JsonObject a : authors) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "username", "user_img", "desc"}) {
                o.addProperty(k, str(a, k));
            }
            o.addProperty("is_focus", focusOf(r, str(a, "id")));
            o.addProperty("score", score(a, key));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.add("keys", keys);
        return ok(d);
    }

    private static int score(JsonObject author, String key) {
        JsonObject s = author.getAsJsonObject("score");
        return s != null && s.has(key) ? s.get(key).getAsInt() : 0;
    }

    private JsonObject spaceInfo(BackendStandIn.Req r) {
        JsonObject u = b.find("users", "uid", r.p("userid"));
        if (u == null) {
            return answer(201, "用户不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("username", str(u, "nickname"));
        d.addProperty("user_img", str(u, "avatar"));
        d.add("tag_list", b.data.getAsJsonArray("space_tags").deepCopy());
        return ok(d);
    }

    /**
     * One page of the user's items of the tag; the comment and reply tags add the user's news
     * comments and the replies to comments (with the comment replied to).
     */
    private JsonObject spaceList(BackendStandIn.Req r) {
        String uid = r.p("userid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : b.list("space_items")) {
            if (str(i, "uid").equals(uid) && str(i, "tag").equals(r.p("type"))) {
                items.add(i);
            }
        }
        boolean replies = r.p("type").equals("reply");
        if (replies || r.p("type").equals("comment")) {
            for (JsonObject c : b.list("comments")) {
                JsonObject n = b.find("news", "id", str(c, "news_id"));
                if (str(c, "uid").equals(uid) && n != null && replies == c.has("comment_id")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", replies ? "story_comment_reply" : "story_comment");
                    if (replies) {
                        o.addProperty("reply_content", str(b.find("comments", "id", str(c, "comment_id")), "content"));
                    }
                    o.addProperty("id", str(c, "id"));
                    o.addProperty("title", str(n, "title"));
                    o.addProperty("url", str(n, "url"));
                    o.addProperty("content", str(c, "content"));
                    o.addProperty("created", str(c, "time"));
                    items.add(o);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : page(items, r)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("uid");
            o.remove("tag");
            out.add(o);
        }
        return ok(out);
    }

    /** Counts one share of the item and answers the new count. */
    private JsonObject countShare(BackendStandIn.Req r) {
        String key = r.p("type") + "|" + r.p("id");
        shares.merge(key, 1, Integer::sum);
        JsonObject d = new JsonObject();
        d.addProperty("num", shares.get(key));
        return ok(d);
    }
}
