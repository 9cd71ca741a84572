/*
 * Registers handlers on the shared BackendStandIn b, keyed by path and an api or action name, for
 * series, model and brand pages, owner reviews, rankings, the cart, dealers and pictures, all
 * built from the JSON lists that b holds. Each handler reads request parameters through r.p, looks
 * up rows with b.find or the local filter, and returns a Gson object wrapped by ok, or an answer
 * with code 201 when the requested series, model or brand is absent. The get-ad route keeps the
 * handler that b already had for get-ad; for pos seriesinfo it calls that handler twice, once per
 * slot, and passes every other pos through unchanged. Handlers share no state of their own.
 * addReview appends to the reviews list, cartAdd appends to carts, and marked only reads the
 * follows list. The rankings, recommendations and cart suggestions all come from onSale, which
 * sorts series by descending hot or by descending average review score.
 */
package backend;

import static backend.BackendStandIn.answer;
import static backend.BackendStandIn.expired;
import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the series, model and brand pages: the page data, the
 * series ad slots, owner reviews, the picture gallery, dealers with their distance, rankings and
 * the shopping cart. Follows and favourites are AccountRoutes' (list "follows"), read here for is_focus.
 */
final class SeriesRoutes {
    static final String V5_DATA = "/services/mobile/api.php?api=mobile.wscs_v5.data";
    static final String V4_DATA = "/services/mobile/api.php?api=mobile.wscs_v4.data";
    static final String DATA = "/c4/data-v1/execute";
    static final String CART = "/c4/shopping-car/";

    private final BackendStandIn b;

    private SeriesRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        SeriesRoutes s = new SeriesRoutes(b);
        b.route(V5_DATA, "getbseriesinfo", s::seriesInfo);
        b.route(V5_DATA, "getmodelinfo", s::modelInfo);
        b.route(V5_DATA, "getbrandinfo", s::brandInfo);
        b.route(V4_DATA, "getdianping", s::reviews);
        b.route(V4_DATA, "adddianping", s::addReview);
        BackendStandIn.Handler ads = b.handler(DATA, "get-ad");
        b.route(DATA, "get-ad", r -> r.p("pos").equals("seriesinfo") ? s.seriesAds(ads, r) : ads.answer(r));
        b.route(DATA, "tag-rank", s::tagRank);
        b.route(CART + "check", null, s::cartCheck);
        b.route(CART + "execute", "add", s::cartAdd);
        b.route(CART + "recommend", null, s::cartRecommend);
        b.route("/product/product/seller-list", null, s::sellers);
        b.route("/pic/index/series-piclist", null, s::seriesPictures);
        b.route("/pic/index/getcate-piclist", null, s::classPictures);
    }

    // ---- series, model, brand ----

    private JsonObject seriesInfo(BackendStandIn.Req r) {
        JsonObject series = b.find("series", "id", r.p("id"));
        if (series == null) {
            return answer(201, "车系不存在");
        }
        String id = str(series, "id");
        JsonObject page = b.find("series_pages", "id", id);
        page = page == null ? new JsonObject() : page;
        JsonObject info = new JsonObject();
        info.addProperty("name", str(series, "name"));
        info.addProperty("msrp", str(series, "min_price") + "万起");
        info.addProperty("titleimg", str(series, "pic"));
        info.addProperty("picnum", String.valueOf(filter("pictures", "series_id", id).size()));
        info.addProperty("is_focus", marked(b.session(r), "follows", "series", id) ? 1 : 0);
        info.addProperty("auto_status", page.has("auto_status") ? num(page, "auto_status") : 10);
        info.addProperty("auto_type", str(series, "level"));
        info.addProperty("auto_type_desc", str(series, "level"));
        info.addProperty("oil", str(page, "oil"));
        info.addProperty("shareUrl", "https://m.carsite.example/series/" + id + ".html");
        info.addProperty("sharePic", str(series, "pic"));
        info.addProperty("AR", str(page, "AR"));
        info.addProperty("ailpay_query", "");
        info.addProperty("queryUrl", "https://m.carsite.example/dealer/" + id + ".html?app=1");
        info.addProperty("newQueryUrl", "https://m.carsite.example/dealer/new/" + id + ".html?app=1");
        info.addProperty("param", "https://a.autohub.example/protected/index.php?c=param/Index&id=" + id + "&f=app");
        info.addProperty("param_desp_url", "https://a.autohub.example/bseries_" + id + "/sparam.html");
        JsonArray electric = new JsonArray();
        if (page.has("electric")) {
            electric.add(page.get("electric").deepCopy());
        }
        info.add("xinnengyuan", electric);
        info.add("live_info", page.has("live") ? page.get("live").deepCopy() : new JsonArray());
        for (String empty : new String[]{"card_list", "sem_list", "last_price_query", "youhui_list", "order_query"}) {
            info.add(empty, new JsonArray());
        }
        JsonObject rankUrl = new JsonObject();
        rankUrl.addProperty("rank_url", "https://www.autoportal.example/rank/koubei/0-0/?app");
        JsonArray oldRank = new JsonArray();
        oldRank.add(rankUrl);
        info.add("rank_info", oldRank);
        info.add("rank_info_new", rankInfo(series));
        JsonArray related = new JsonArray();
        JsonArray top = new JsonArray();
        for (JsonObject n : b.list("news")) {
            if (str(n, "title").contains(str(series, "name"))) {
                JsonArray pics = n.has("piclist") ? n.getAsJsonArray("piclist") : new JsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("id", num(n, "id"));
                o.addProperty("url", str(n, "url"));
                o.add("piclist", pics.deepCopy());
                o.addProperty("sharePic", pics.size() > 0 ? pics.get(0).getAsString() : "");
                o.addProperty("sharetitle", str(n, "title"));
                o.addProperty("queryUrl", "");
                related.add(o);
                if (n.has("top") && n.get("top").getAsBoolean()) {
                    top.add(o);
                }
            }
        }
        info.add("top_news", top);
        JsonObject d = new JsonObject();
        d.add("seriesinfo", info);
        d.add("product_list", productList(id));
        d.add("recommend", recommend(series));
        d.add("relatenews", related);
        return ok(d);
    }

    /** The series' models by year, newest year first; one group per year. */
    private JsonArray productList(String seriesId) {
        Map<String, JsonArray> years = new LinkedHashMap<>();
        List<JsonObject> models = filter("models", "series_id", seriesId);
        models.sort(Comparator.comparing((JsonObject m) -> str(m, "year")).reversed());
        for (JsonObject m : models) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(m, "id"));
            o.addProperty("title", str(m, "name"));
            o.addProperty("msrp", str(m, "price") + "万");
            years.computeIfAbsent(str(m, "year"), y -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : years.entrySet()) {
            JsonObject group = new JsonObject();
            group.add("data", e.getValue());
            JsonArray list = new JsonArray();
            list.add(group);
            JsonObject year = new JsonObject();
            year.addProperty("prdstyle", e.getKey() + "款");
            year.add("list", list);
            out.add(year);
        }
        return out;
    }

    /** Up to four other series of the same level on sale, hottest first. */
    private JsonArray recommend(JsonObject series) {
        JsonArray out = new JsonArray();
        for (JsonObject s : onSale(str(series, "level"), "hot")) {
            if (!str(s, "id").equals(str(series, "id")) && out.size() < 4) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(s, "id"));
                o.addProperty("name", str(s, "name"));
                o.addProperty("imgurl", str(s, "pic"));
                out.add(o);
            }
        }
        return out;
    }

    /** The series' place in the heat ranking of its level, as one linked tag. */
    private JsonArray rankInfo(JsonObject series) {
        JsonArray out = new JsonArray();
        List<JsonObject> ranked = onSale(str(series, "level"), "hot");
        for (int k = 0; k < ranked.size(); k++) {
            if (str(ranked.get(k), "id").equals(str(series, "id"))) {
                JsonObject font = new JsonObject();
                font.addProperty("link", 1);
                font.addProperty("number", String.valueOf(k + 1));
                font.addProperty("txt", str(series, "level") + "热度榜第" + (k + 1) + "名");
                JsonArray fonts = new JsonArray();
                fonts.add(font);
                JsonObject rank = new JsonObject();
                rank.add("font", fonts);
                rank.addProperty("type", "hot");
                rank.addProperty("type_name", "热度榜");
                rank.addProperty("level", str(series, "level"));
                rank.addProperty("level_name", str(series, "level"));
                out.add(rank);
            }
        }
        return out;
    }

    /** Series on sale (stopped ones are listed apart) of the level ("" any), by heat or by average review score, best first. */
    private List<JsonObject> onSale(String level, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.list("series")) {
            if (level.isEmpty() || str(s, "level").equals(level)) {
                out.add(s);
            }
        }
        if (type.equals("koubei")) {
            out.sort(Comparator.comparingDouble((JsonObject s) -> -averageScore(str(s, "id"))));
        } else {
            out.sort(Comparator.comparingInt((JsonObject s) -> -num(s, "hot")));
        }
        return out;
    }

    private JsonObject modelInfo(BackendStandIn.Req r) {
        BackendStandIn.Session session = b.session(r);
        if (!r.p("session_id").isEmpty() && session == null) {
            return expired();
        }
        JsonObject model = b.find("models", "id", r.p("id"));
        if (model == null) {
            return answer(201, "车型不存在");
        }
        JsonObject series = b.find("series", "id", str(model, "series_id"));
        JsonObject brand = b.find("brands", "id", str(series, "brand_id"));
        double price = Double.parseDouble(str(model, "price"));
        String id = str(model, "id");
        JsonObject info = new JsonObject();
        info.addProperty("id", num(model, "id"));
        info.addProperty("title", str(model, "name"));
        info.addProperty("catesubclass", str(series, "id"));
        info.addProperty("catesubclass_name", str(brand, "name") + str(series, "name"));
        info.addProperty("titleimg", str(series, "pic"));
        info.addProperty("msrp", str(model, "price") + "万");
        info.addProperty("minprice", String.format("%.2f万", price * 0.95));
        info.addProperty("is_focus", marked(session, "follows", "model", id) ? 1 : 0);
        info.addProperty("sharePic", str(series, "pic"));
        info.addProperty("shareUrl", "https://m.carsite.example/model/" + id + ".html");
        info.addProperty("queryurl", "https://m.carsite.example/dealer/model/" + id + ".html?app=1");
        info.addProperty("paramurl", "https://a.autohub.example/model_" + id + "/param.html");
        // Full payment adds 10% purchase tax and insurance; a loan is 30% down and 36 months at 5% a year.
        JsonObject loan = new JsonObject();
        loan.addProperty("quankuan", String.format("%.2f万", price * 1.1));
        loan.addProperty("shoufu", String.format("%.2f万", price * 0.3 + price * 0.1));
        loan.addProperty("yuegong", String.valueOf(Math.round(price * 0.7 * 10000 * 1.15 / 36)));
        loan.addProperty("q_url", "https://m.carsite.example/tools/calculator.html?type=full&id=" + id);
        loan.addProperty("d_url", "https://m.carsite.example/tools/calculator.html?type=loan&id=" + id);
        JsonArray params = new JsonArray();
        String[][] kv = {{"年款", str(model, "year") + "款"}, {"级别", str(series, "level")}, {"厂商指导价", str(model, "price") + "万"}};
        for (String[] p : kv) {
            JsonObject o = new JsonObject();
            o.addProperty("key", p[0]);
            o.addProperty("value", p[1]);
            params.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("prdinfo", info);
        d.add("loan_price", loan);
        d.add("param_info", params);
        return ok(d);
    }

    /** The brand with one page of two tabs, on sale and stopped, each sectioned by level. */
    private JsonObject brandInfo(BackendStandIn.Req r) {
        JsonObject brand = b.find("brands", "id", r.p("id"));
        if (brand == null) {
            return answer(201, "品牌不存在");
        }
        JsonObject ad = b.find("brand_ads", "brand_id", str(brand, "id"));
        Map<String, Map<String, JsonArray>> tabs = new LinkedHashMap<>();
        tabs.put("在售", new LinkedHashMap<>());
        tabs.put("停售", new LinkedHashMap<>());
        List<JsonObject> stoppedSeries = filter("stopped_series", "brand_id", str(brand, "id"));
        List<JsonObject> all = filter("series", "brand_id", str(brand, "id"));
        all.addAll(stoppedSeries);
        for (JsonObject s : all) {
            boolean stopped = stoppedSeries.contains(s);
            JsonObject o = new JsonObject();
            o.addProperty("seriesId", str(s, "id"));
            o.addProperty("seriesName", str(s, "name"));
            o.addProperty("msrp", str(s, "min_price") + "-" + str(s, "max_price") + "万");
            o.addProperty("attribute", str(s, "level"));
            o.addProperty("auto_type", str(s, "level"));
            o.addProperty("imgurl", str(s, "pic"));
            for (String k : new String[]{"isTax", "isSubsidy"}) {
                o.addProperty(k, "0");
            }
            for (String k : new String[]{"tag_value", "tag_url", "tag_name", "enegry_type", "reduce_price", "auto_status", "cate_name"}) {
                o.addProperty(k, "");
            }
            JsonObject view = new JsonObject();
            view.addProperty("name", "");
            view.addProperty("value", "");
            o.add("view_value", view);
            o.addProperty("auto_status_desc", stopped ? "3" : "");
            o.add("live_info", new JsonArray());
            o.add("rank_info_new", new JsonArray());
            tabs.get(stopped ? "停售" : "在售").computeIfAbsent(str(s, "level"), k -> new JsonArray()).add(o);
        }
        JsonArray tabList = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> tab : tabs.entrySet()) {
            if (tab.getValue().isEmpty()) {
                continue;
            }
            JsonArray sections = new JsonArray();
            for (Map.Entry<String, JsonArray> sec : tab.getValue().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", sec.getKey());
                o.add("list", sec.getValue());
                sections.add(o);
            }
            JsonObject t = new JsonObject();
            t.addProperty("name", tab.getKey());
            t.add("list", sections);
            tabList.add(t);
        }
        JsonObject pageObj = new JsonObject();
        pageObj.add("list", tabList);
        JsonArray lists = new JsonArray();
        lists.add(pageObj);
        JsonObject d = new JsonObject();
        d.addProperty("id", str(brand, "id"));
        d.addProperty("name", str(brand, "name"));
        d.addProperty("img", str(brand, "logo"));
        d.addProperty("ad_url", ad == null ? "" : str(ad, "url"));
        d.add("lists", lists);
        return ok(d);
    }

    // ---- ads and rankings ----

    /** The series top slot (pos seriesinfo) and the case top slot (pos seriestopcase) together. */
    private JsonObject seriesAds(BackendStandIn.Handler ads, BackendStandIn.Req r) {
        JsonObject d = new JsonObject();
        String[][] slots = {{"seriestop", "seriesinfo"}, {"seriestopcase", "seriestopcase"}};
        for (String[] slot : slots) {
            Map<String, String> params = new HashMap<>(r.params);
            params.put("pos", slot[1]);
            d.add(slot[0], ads.answer(new BackendStandIn.Req(r.method, r.path, r.host, params, r.headers)).get("data"));
        }
        return ok(d);
    }

    /** A ranking by type (hot or koubei) within a level ("" for all), with the chips to switch. */
    private JsonObject tagRank(BackendStandIn.Req r) {
        String type = r.p("type").equals("koubei") ? "koubei" : "hot";
        JsonArray list = new JsonArray();
        for (JsonObject s : onSale(r.p("level"), type)) {
            JsonObject best = null;
            for (JsonObject v : filter("reviews", "series_id", str(s, "id"))) {
                best = best == null || num(v, "useful") > num(best, "useful") ? v : best;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", num(s, "id"));
            o.addProperty("name", str(s, "name"));
            o.addProperty("minmsrp", str(s, "min_price"));
            o.addProperty("maxmsrp", str(s, "max_price"));
            o.addProperty("img_url", str(s, "pic"));
            o.addProperty("username", best == null ? "" : str(b.find("users", "uid", str(best, "uid")), "nickname"));
            o.addProperty("fell_my", best == null ? "" : str(best, "content"));
            list.add(o);
        }
        JsonArray category = new JsonArray();
        String[][] types = {{"热度榜", "hot"}, {"口碑榜", "koubei"}};
        for (String[] t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("name", t[0]);
            o.addProperty("val", t[1]);
            category.add(o);
        }
        JsonArray items = new JsonArray();
        List<String> levels = new ArrayList<>();
        levels.add("");
        for (JsonObject s : b.list("series")) {
            if (!levels.contains(str(s, "level"))) {
                levels.add(str(s, "level"));
            }
        }
        for (String level : levels) {
            JsonObject o = new JsonObject();
            o.addProperty("txt", level.isEmpty() ? "全部" : level);
            o.addProperty("value", level);
            items.add(o);
        }
        JsonObject levelObj = new JsonObject();
        levelObj.add("items", items);
        JsonObject d = new JsonObject();
        d.add("catelist", list);
        d.add("category", category);
        d.add("level", levelObj);
        return ok(d);
    }

    // ---- owner reviews ----

    private double averageScore(String seriesId) {
        List<JsonObject> reviews = filter("reviews", "series_id", seriesId);
        double sum = 0;
        for (JsonObject v : reviews) {
            sum += num(v, "score");
        }
        return reviews.isEmpty() ? 0 : sum / reviews.size();
    }

    /** Score, the star histogram and a page of reviews: order 0 all, 1 newest, 2 most helpful. */
    private JsonObject reviews(BackendStandIn.Req r) {
        List<JsonObject> reviews = filter("reviews", "series_id", r.p("sid"));
        int[] stars = new int[6];
        for (JsonObject v : reviews) {
            stars[Math.max(1, Math.min(5, num(v, "score")))]++;
        }
        if (r.p("order").equals("1")) {
            reviews.sort(Comparator.comparing((JsonObject v) -> str(v, "dateline")).reversed());
        } else if (r.p("order").equals("2")) {
            reviews.sort(Comparator.comparingInt((JsonObject v) -> -num(v, "useful")));
        } else {
            reviews.sort(Comparator.comparingInt((JsonObject v) -> -num(v, "id")));
        }
        JsonArray histogram = new JsonArray();
        for (int k = 5; k >= 1; k--) {
            JsonObject o = new JsonObject();
            o.addProperty("value", reviews.isEmpty() ? 0 : (double) stars[k] / reviews.size());
            o.addProperty("txt", k + "星");
            histogram.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : page(reviews, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("username", str(b.find("users", "uid", str(v, "uid")), "nickname"));
            o.addProperty("score", num(v, "score"));
            o.addProperty("content", str(v, "content"));
            o.addProperty("dateline", str(v, "dateline"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("score", Math.round(averageScore(r.p("sid")) * 10) / 10.0);
        d.addProperty("dianp_count", reviews.size());
        d.add("detailList", histogram);
        d.add("list", list);
        return ok(d);
    }

    private JsonObject addReview(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        int score = r.i("score", 0);
        if (b.find("series", "id", r.p("sid")) == null || score < 1 || score > 5 || r.p("content").trim().isEmpty()) {
            return answer(201, "请评分并填写点评内容");
        }
        int max = 0;
        for (JsonObject v : b.list("reviews")) {
            max = Math.max(max, num(v, "id"));
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", max + 1);
        v.addProperty("series_id", Integer.parseInt(r.p("sid")));
        v.addProperty("uid", s.uid);
        v.addProperty("score", score);
        v.addProperty("content", r.p("content").trim());
        v.addProperty("dateline", LocalDate.now().toString());
        v.addProperty("useful", 0);
        b.add("reviews", v);
        return answer(200, "点评成功");
    }

    // ---- shopping cart ----

    private boolean inCart(String uid, String seriesId) {
        for (JsonObject c : b.list("carts")) {
            if (str(c, "uid").equals(uid) && str(c, "series_id").equals(seriesId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject cartCheck(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        JsonObject o = answer(200, "成功");
        o.addProperty("status", s != null && inCart(s.uid, r.p("id")));
        return o;
    }

    /** Adds the series in ids (comma separated) to the user's cart. */
    private JsonObject cartAdd(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        for (String id : r.p("ids").split(",")) {
            if (b.find("series", "id", id.trim()) == null) {
                JsonObject o = answer(201, "车系不存在");
                o.addProperty("status", false);
                return o;
            }
            if (!inCart(s.uid, id.trim())) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", s.uid);
                c.addProperty("series_id", id.trim());
                b.add("carts", c);
            }
        }
        return answer(200, "已加入购物车");
    }

    /** Series on sale that the user has not put in the cart, hottest first. */
    private JsonObject cartRecommend(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        JsonArray list = new JsonArray();
        for (JsonObject series : onSale("", "hot")) {
            if (s == null || !inCart(s.uid, str(series, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(series, "id"));
                o.addProperty("name", str(series, "name"));
                o.addProperty("msrp", str(series, "min_price") + "-" + str(series, "max_price") + "万");
                o.addProperty("image", str(series, "pic"));
                o.addProperty("statistics", num(series, "hot"));
                o.addProperty("enegry_type", "");
                o.addProperty("auto_type_title", str(series, "level"));
                JsonObject view = new JsonObject();
                view.addProperty("name", "");
                view.addProperty("value", "");
                o.add("view_value", view);
                o.add("rank_info_new", new JsonArray());
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    // ---- dealers ----

    /**
     * The dealers of the series' (or model's) brand in the province and city ("0" or "" any), with
     * km from x (longitude), y (latitude) when a position is sent; sort 0 recommended, 1 nearest.
     */
    private JsonObject sellers(BackendStandIn.Req r) {
        JsonObject model = r.p("productId").isEmpty() ? null : b.find("models", "id", r.p("productId"));
        JsonObject series = b.find("series", "id", model != null ? str(model, "series_id") : r.p("seriesId"));
        if (series == null) {
            return answer(201, "车系不存在");
        }
        String prdid = model != null ? str(model, "id") : "";
        if (model == null) {
            List<JsonObject> models = filter("models", "series_id", str(series, "id"));
            models.sort(Comparator.comparingDouble((JsonObject m) -> Double.parseDouble(str(m, "price"))));
            prdid = models.isEmpty() ? "0" : str(models.get(0), "id");
        }
        double x = parse(r.p("x"));
        double y = parse(r.p("y"));
        boolean located = x != 0 || y != 0;
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> km = new HashMap<>();
        Map<JsonObject, Integer> rank = new HashMap<>();
        for (JsonObject d : b.list("dealers")) {
            boolean sells = false;
            for (JsonElement e : d.getAsJsonArray("brand_ids")) {
                sells |= e.getAsString().equals(str(series, "brand_id"));
            }
            if (!sells || !any(r.p("provinceId"), str(d, "province")) || !any(r.p("cityId"), str(d, "city"))) {
                continue;
            }
            JsonObject place = b.find("dealer_places", "id", str(d, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("sellerid", str(d, "id"));
            o.addProperty("sellername", str(d, "name"));
            o.addProperty("prdid", prdid);
            o.addProperty("address", str(d, "address"));
            o.addProperty("costatus", "1");
            o.addProperty("brandshop", place == null ? "0" : str(place, "brandshop"));
            o.addProperty("telephone", str(d, "tel"));
            double dist = located && place != null ? distance(y, x, parse(str(place, "lat")), parse(str(place, "lng"))) : -1;
            o.addProperty("km", dist < 0 ? "" : String.format("%.1f", dist));
            km.put(o, dist < 0 ? Double.MAX_VALUE : dist);
            rank.put(o, place == null ? Integer.MAX_VALUE : num(place, "recommend"));
            found.add(o);
        }
        if (r.p("sort").equals("1")) {
            found.sort(Comparator.comparingDouble(km::get));
        } else {
            found.sort(Comparator.comparingInt(rank::get));
        }
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return ok(out);
    }

    private static boolean any(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- pictures ----

    /** The series' pictures for the model (prdid, "0" all) and colour (cid, "0" all). */
    private List<JsonObject> pictures(BackendStandIn.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : filter("pictures", "series_id", r.p("sid"))) {
            if (any(r.p("prdid"), str(p, "model_id")) && any(r.p("cid"), str(p, "color_id"))) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject seriesPictures(BackendStandIn.Req r) {
        JsonObject series = b.find("series", "id", r.p("sid"));
        if (series == null) {
            return answer(201, "车系不存在");
        }
        List<JsonObject> pics = pictures(r);
        JsonArray classes = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("name", "全部");
        all.addProperty("pic_class_id", "0");
        classes.add(all);
        for (JsonObject c : categories(pics)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(c, "name"));
            o.addProperty("pic_class_id", str(c, "id"));
            classes.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : pics) {
            JsonObject o = new JsonObject();
            o.addProperty("imgurl", str(p, "img"));
            o.addProperty("pic_class_id", str(p, "class_id"));
            list.add(o);
        }
        JsonArray colors = new JsonArray();
        JsonArray interior = new JsonArray();
        for (JsonObject c : filter("car_colors", "series_id", str(series, "id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("colorid", num(c, "colorid"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("value", str(c, "value"));
            (c.get("interior").getAsBoolean() ? interior : colors).add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("catesubclass", str(series, "name"));
        d.add("class_list", classes);
        d.add("pic_list", list);
        d.add("color_list", colors);
        d.add("interior_colorlist", interior);
        return ok(d);
    }

    /** The picture classes that have pictures among pics, each with its count. */
    private List<JsonObject> categories(List<JsonObject> pics) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.list("pic_classes")) {
            int count = 0;
            for (JsonObject p : pics) {
                count += str(p, "class_id").equals(str(c, "id")) ? 1 : 0;
            }
            if (count > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id"));
                o.addProperty("name", str(c, "name"));
                o.addProperty("count", count);
                out.add(o);
            }
        }
        return out;
    }

    /** The classes with their counts and a page of one class's pictures (picclassid). */
    private JsonObject classPictures(BackendStandIn.Req r) {
        List<JsonObject> pics = pictures(r);
        List<JsonObject> inClass = new ArrayList<>();
        for (JsonObject p : pics) {
            if (str(p, "class_id").equals(r.p("picclassid"))) {
                inClass.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page(inClass, r)) {
            JsonObject model = b.find("models", "id", str(p, "model_id"));
            JsonObject series = b.find("series", "id", str(p, "series_id"));
            JsonObject o = new JsonObject();
            o.addProperty("pic_sort", inClass.indexOf(p) + 1);
            o.addProperty("imgurl", str(p, "img"));
            o.addProperty("urls", "https://m.carsite.example/pic/" + str(p, "id") + ".html");
            o.addProperty("full_name", str(series, "name") + " " + str(model, "name"));
            o.addProperty("prdid", str(p, "model_id"));
            list.add(o);
        }
        JsonArray cats = new JsonArray();
        categories(pics).forEach(cats::add);
        JsonObject d = new JsonObject();
        d.add("categorylist", cats);
        d.add("piclist", list);
        return ok(d);
    }

    // ---- follows (stored by AccountRoutes' checkfocus/dofocus/delmycar) ----

    private boolean marked(BackendStandIn.Session s, String list, String type, String id) {
        if (s == null) {
            return false;
        }
        for (JsonObject m : b.list(list)) {
            if (str(m, "uid").equals(s.uid) && str(m, "type").equals(type) && str(m, "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> filter(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.list(list)) {
            if (str(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }
}
