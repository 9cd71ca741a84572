package backend;

import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the backend stand-in for search: suggestions by the typed text, and the search by
 * keyword ("code") and type: 1 the composite answer on page 1 (with the product rows "prd") and the
 * mixed news and posts after it, 2 news, 3 pictures, 4 videos, 5 posts. Every list is filtered by the keyword; an empty keyword
 * finds nothing. Also the share calls: the poster of an item (act=get-share) and the share points
 * (acts sharenews and sharevideo, integral act=base type=club_share), once a day per kind.
 */
final class SearchRoutes {
    static final String SEARCH = "/c4/search-common/search";
    private final BackendStandIn b;

    private SearchRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        SearchRoutes s = new SearchRoutes(b);
        b.route("/c4/search-common/suggest", null, s::suggest);
        b.route(SEARCH, null, s::search);
        b.route(MainTabRoutes.DATA, "get-share", s::poster);
        b.route(MainTabRoutes.V4_USER, "sharenews", r -> s.award(r, "news"));
        b.route(MainTabRoutes.V4_USER, "sharevideo", r -> s.award(r, "video"));
        b.route(MainTabRoutes.V4_INTEGRAL, "base", r -> s.award(r, r.p("type")));
    }

    /** The share poster of the item (type news, video, bseries, model or thread): its picture, poster-sized; "" when unknown. */
    private JsonObject poster(BackendStandIn.Req r) {
        String type = r.p("type");
        JsonObject item = type.equals("news") || type.equals("video") ? b.find("news", "id", r.p("id"))
                : type.equals("bseries") ? b.find("series", "id", r.p("id"))
                : type.equals("model") ? b.find("models", "id", r.p("id"))
                : type.equals("thread") ? b.find("posts", "id", r.p("id")) : null;
        if (item != null && type.equals("model")) {
            item = b.find("series", "id", str(item, "series_id"));
        }
        String pic = item == null ? "" : firstPic(item).replaceFirst("^(/img/[a-z0-9]+(?:-circle)?)(?:-\\d+x\\d+)?\\.png$", "$1-750x1334.png");
        JsonObject o = BackendStandIn.answer(200, "成功");
        o.addProperty("data", pic);
        return o;
    }

    /**
     * Share points: the session's user gets 2 points and 2 experience for the first share of the
     * kind each day (status true); later shares that day get none (status false).
     */
    private JsonObject award(BackendStandIn.Req r, String kind) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return BackendStandIn.expired();
        }
        JsonObject u = b.find("users", "uid", s.uid);
        String today = java.time.LocalDate.now().toString();
        boolean first = !str(u, "share_" + kind + "_date").equals(today);
        if (first) {
            u.addProperty("share_" + kind + "_date", today);
            u.addProperty("score", num(u, "score") + 2);
            u.addProperty("exp", num(u, "exp") + 2);
        }
        BackendStandIn.log("share award " + kind + " uid " + s.uid + ": " + (first ? "2" : "none"));
        JsonObject d = new JsonObject();
        d.addProperty("status", first);
        d.addProperty("score", first ? "2" : "0");
        d.addProperty("exp", first ? "2" : "0");
        JsonObject o = ok(d);
        o.addProperty("message", first ? "分享成功" : "今日分享积分已领取");
        return o;
    }

    private static boolean matches(String text, String code) {
        return !code.isEmpty() && text.toLowerCase().contains(code.toLowerCase());
    }

    private String brandName(JsonObject series) {
        JsonObject brand = b.find("brands", "id", str(series, "brand_id"));
        return brand == null ? "" : str(brand, "name");
    }

    /** Series whose name, brand name or both together contain the keyword, hottest first. */
    private List<JsonObject> series(String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.list("series")) {
            String brand = brandName(s);
            if (matches(brand + str(s, "name"), code) || matches(brand + " " + str(s, "name"), code) || matches(str(s, "name"), code)) {
                out.add(s);
            }
        }
        out.sort((x, y) -> num(y, "hot") - num(x, "hot"));
        return out;
    }

    private static String msrp(JsonObject s) {
        return str(s, "min_price") + "-" + str(s, "max_price") + "万";
    }

    private JsonObject suggest(BackendStandIn.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : series(r.p("code").trim())) {
            JsonObject o = new JsonObject();
            o.addProperty("name", brandName(s) + str(s, "name"));
            o.addProperty("msrp", msrp(s));
            out.add(o);
        }
        return ok(out);
    }

    private List<JsonObject> news(String code, String mediaType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : b.list("news")) {
            if (str(n, "media_type").equals(mediaType) && (matches(str(n, "title"), code) || matches(str(n, "short_summary"), code))) {
                out.add(n);
            }
        }
        return out;
    }

    private static String firstPic(JsonObject n) {
        JsonArray pics = n.has("piclist") ? n.getAsJsonArray("piclist") : new JsonArray();
        return pics.size() > 0 ? pics.get(0).getAsString() : str(n, "pic");
    }

    /** Rows of the later pages: articles, posts, or both. */
    private List<JsonObject> rows(String code, boolean articles, boolean posts) {
        List<JsonObject> out = new ArrayList<>();
        if (articles) {
            for (JsonObject n : news(code, "news")) {
                out.add(row("article", n));
            }
        }
        if (posts) {
            for (JsonObject p : b.list("posts")) {
                if (matches(str(p, "title"), code)) {
                    out.add(row("post", p));
                }
            }
        }
        return out;
    }

    private static JsonObject row(String sign, JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("sign", sign);
        o.addProperty("id", num(n, "id"));
        o.addProperty("shareurl", str(n, "url"));
        o.addProperty("sharetitle", str(n, "title"));
        o.addProperty("img", firstPic(n));
        return o;
    }

    private JsonObject search(BackendStandIn.Req r) {
        String code = r.p("code").trim();
        int type = r.i("type", 1);
        int page = r.i("page", 1);
        if (type == 2 || type == 5) {
            return ok(listOf(page(rows(code, type == 2, type == 5), r)));
        }
        if (type == 1 && page > 1) {
            // the composite answer was page 1; the mixed list starts from its own first page
            BackendStandIn.Req q = new BackendStandIn.Req(r.method, r.path, r.host,
                    java.util.Map.of("page", String.valueOf(page - 1), "pagesize", String.valueOf(r.i("pagesize", 10))), r.headers);
            return ok(listOf(page(rows(code, true, true), q)));
        }
        JsonObject d = new JsonObject();
        List<JsonObject> series = series(code);
        JsonArray seriesInfo = new JsonArray();
        JsonArray imgInfo = new JsonArray();
        JsonArray videoInfo = new JsonArray();
        JsonArray storyData = new JsonArray();
        JsonArray postInfo = new JsonArray();
        JsonArray signInfo = new JsonArray();
        JsonArray seriesList = new JsonArray();
        if (type == 1) {
            for (JsonObject s : series) {
                seriesInfo.add(seriesInfo(s));
            }
            for (JsonObject brand : b.list("brands")) {
                if (str(brand, "name").equalsIgnoreCase(code)) {
                    int count = 0;
                    for (JsonObject s : b.list("series")) {
                        count += str(s, "brand_id").equals(str(brand, "id")) ? 1 : 0;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("id", num(brand, "id"));
                    o.addProperty("signname", str(brand, "name"));
                    o.addProperty("classify", "国产");
                    o.addProperty("salenum", String.valueOf(count));
                    o.addProperty("logo", str(brand, "logo"));
                    signInfo.add(o);
                }
            }
            if (!series.isEmpty()) {
                seriesList = groups(series.get(0));
            }
            for (JsonObject n : news(code, "news").subList(0, Math.min(3, news(code, "news").size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(n, "id"));
                o.addProperty("shareurl", str(n, "url"));
                o.addProperty("sharetitle", str(n, "title"));
                o.addProperty("title_pic1", firstPic(n));
                storyData.add(o);
            }
            for (JsonObject p : rows(code, false, true).subList(0, Math.min(3, rows(code, false, true).size()))) {
                JsonObject o = new JsonObject();
                o.add("shareurl", p.get("shareurl"));
                o.add("sharetitle", p.get("sharetitle"));
                postInfo.add(o);
            }
        }
        if (type == 1 || type == 3) {
            List<JsonObject> pics = type == 1 ? series.subList(0, Math.min(4, series.size())) : page(series, r);
            for (JsonObject s : pics) {
                JsonObject o = new JsonObject();
                o.addProperty("type", "bseries");
                o.addProperty("name", brandName(s) + str(s, "name"));
                o.addProperty("msrp", msrp(s));
                o.addProperty("catesubclass", str(s, "id"));
                o.addProperty("prdid", "0");
                o.addProperty("img", str(s, "pic"));
                imgInfo.add(o);
            }
        }
        if (type == 1 || type == 4) {
            List<JsonObject> videos = news(code, "video");
            for (JsonObject v : type == 1 ? videos.subList(0, Math.min(4, videos.size())) : page(videos, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("video_type", "video");
                o.addProperty("appurl", str(v, "url"));
                o.addProperty("title", str(v, "title"));
                o.addProperty("img", firstPic(v));
                JsonArray detail = v.has("detail") ? v.getAsJsonArray("detail") : new JsonArray();
                o.addProperty("videourl", detail.size() > 0 ? str(detail.get(0).getAsJsonObject(), "sourceurl") : "");
                videoInfo.add(o);
            }
        }
        d.add("bseriesInfo", seriesInfo);
        d.add("imgInfo", imgInfo);
        d.add("vidoInfo", videoInfo);
        d.add("postInfo", postInfo);
        JsonObject story = new JsonObject();
        story.add("data", storyData);
        d.add("storyInfo", story);
        d.add("signInfo", signInfo);
        d.add("bseries_list", seriesList);
        if (type == 1) {
            d.add("prd", products(code, series));
        }
        return ok(d);
    }

    /**
     * The product rows: a brand row ("sign") for each brand whose name contains the keyword, with
     * its series' count and price range, then a row for each matching series with its reviews'
     * count and mean score, its fuel use and its enquiry page.
     */
    private JsonArray products(String code, List<JsonObject> series) {
        JsonArray out = new JsonArray();
        for (JsonObject brand : b.list("brands")) {
            if (matches(str(brand, "name"), code)) {
                int count = 0;
                double min = Double.MAX_VALUE;
                double max = 0;
                for (JsonObject s : b.list("series")) {
                    if (str(s, "brand_id").equals(str(brand, "id"))) {
                        count++;
                        min = Math.min(min, Double.parseDouble(str(s, "min_price")));
                        max = Math.max(max, Double.parseDouble(str(s, "max_price")));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", num(brand, "id"));
                o.addProperty("type", "sign");
                o.addProperty("title", str(brand, "name"));
                o.addProperty("auto_type", "在售" + count + "款车系");
                o.addProperty("msrp", count == 0 ? "" : min + "-" + max + "万");
                o.addProperty("imgurl", str(brand, "logo"));
                o.addProperty("signid", num(brand, "id"));
                out.add(o);
            }
        }
        for (JsonObject s : series) {
            int count = 0;
            int sum = 0;
            for (JsonObject r : b.list("reviews")) {
                if (str(r, "series_id").equals(str(s, "id"))) {
                    count++;
                    sum += num(r, "score");
                }
            }
            JsonObject page = b.find("series_pages", "id", str(s, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", num(s, "id"));
            o.addProperty("type", "series");
            o.addProperty("title", brandName(s) + str(s, "name"));
            o.addProperty("score", count == 0 ? "" : String.format(java.util.Locale.ROOT, "%.1f分", (double) sum / count));
            o.addProperty("msrp", msrp(s));
            o.addProperty("dpnum", count);
            o.addProperty("imgurl", str(s, "pic"));
            o.addProperty("oil", page == null ? "" : str(page, "oil"));
            o.addProperty("queryUrl", "https://m.carsite.example/dealer/" + str(s, "id") + ".html?app=1");
            o.addProperty("signid", num(s, "brand_id"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray listOf(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The series card: its sales rank among series of its level, by heat. */
    private JsonObject seriesInfo(JsonObject s) {
        int rank = 1;
        for (JsonObject o : b.list("series")) {
            if (str(o, "level").equals(str(s, "level")) && num(o, "hot") > num(s, "hot")) {
                rank++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(s, "id"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("msrp", msrp(s));
        o.addProperty("brandname", brandName(s));
        o.addProperty("addone1", str(s, "level"));
        o.addProperty("salepaihang", String.valueOf(rank));
        o.addProperty("zhscore", s.has("score") ? str(s, "score") : "");
        o.addProperty("pailiang", "");
        o.addProperty("img", str(s, "pic"));
        o.addProperty("param", "https://m.carsite.example/param/" + str(s, "id") + ".html");
        o.addProperty("param_desp", "https://m.carsite.example/param/" + str(s, "id") + "-desp.html");
        return o;
    }

    /** The series' models, then the other series of its level. */
    private JsonArray groups(JsonObject s) {
        JsonArray models = new JsonArray();
        for (JsonObject m : b.list("models")) {
            if (str(m, "series_id").equals(str(s, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", str(m, "name"));
                o.addProperty("msrp", str(m, "price") + "万");
                o.addProperty("imgurl", str(s, "pic"));
                o.addProperty("pkid", str(s, "id"));
                o.addProperty("prdid", str(m, "id"));
                models.add(o);
            }
        }
        JsonArray same = new JsonArray();
        for (JsonObject o : b.list("series")) {
            if (str(o, "level").equals(str(s, "level")) && !str(o, "id").equals(str(s, "id"))) {
                JsonObject x = new JsonObject();
                x.addProperty("name", brandName(o) + str(o, "name"));
                x.addProperty("msrp", msrp(o));
                x.addProperty("imgurl", str(o, "pic"));
                x.addProperty("pkid", str(o, "id"));
                x.addProperty("prdid", "");
                same.add(x);
            }
        }
        JsonArray groups = new JsonArray();
        JsonObject g1 = new JsonObject();
        g1.addProperty("name", "在售车型");
        g1.add("data", models);
        groups.add(g1);
        JsonObject g2 = new JsonObject();
        g2.addProperty("name", "同级车系");
        g2.add("data", same);
        groups.add(g2);
        return groups;
    }
}
