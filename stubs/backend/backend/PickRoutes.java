package backend;

import static backend.BackendStandIn.answer;
import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes of the backend stand-in for picking a car: the pickers' heads (hot brands, hot and new
 * series, price and tag shortcuts, brands by letter), the filter conditions, the series that match
 * a "type|value#type|value" filter (counted and paged), the brand and series lists, the series of a
 * feature tag, and the price cuts with their brand / region / sort conditions.
 * <p>
 * A car type picks the series: "new" all, "energy" those with a pure-electric model, "haoche"
 * those marked luxury in pick_series. Conditions of one type are alternatives, of different types
 * all must hold; price (in 10k yuan, "min_max", max 1000 = no upper limit), energy and drive are
 * tested on the models, so a series matches when one of its models does.
 */
final class PickRoutes {
    static final String SELECT = "/product/select/";
    static final String V4_DATA = "/services/mobile/api.php?api=mobile.wscs_v4.data";
    static final String V5_DATA = "/services/mobile/api.php?api=mobile.wscs_v5.data";
    private static final String[][] PRICES = {{"10万以下", "0_10"}, {"10-15万", "10_15"}, {"15-20万", "15_20"}, {"20万以上", "20_1000"}};

    private final BackendStandIn b;

    private PickRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        PickRoutes m = new PickRoutes(b);
        b.route(SELECT + "get-select-tags", null, m::selectTags);
        b.route(SELECT + "get-car-conditions", null, m::conditions);
        b.route(SELECT + "get-carlist", null, r -> m.carList(r, r.p("param")));
        b.route(V5_DATA, "getcarlistbycondition", r -> m.carList(r, r.p("pargam")));
        b.route(SELECT + "get-signlist", null, r -> ok(m.letterGroups(m.series("new"), false)));
        b.route(V4_DATA, "getserieslist", m::seriesOfBrand);
        b.route(SELECT + "get-tags-car", null, m::tagCars);
        b.route(V4_DATA, "getjiangjiacondition", r -> m.cutConditions());
        b.route(V4_DATA, "getjiangjialist", m::cuts);
    }

    // ---- the data as the pickers see it ----

    /** The pick_series entry of the series (luxury, new_car, sublevel, tags), or an empty one. */
    private JsonObject attrs(JsonObject series) {
        JsonObject a = b.find("pick_series", "series_id", str(series, "id"));
        return a == null ? new JsonObject() : a;
    }

    private List<JsonObject> models(JsonObject series) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject md : b.list("models")) {
            if (str(md, "series_id").equals(str(series, "id"))) {
                out.add(md);
            }
        }
        return out;
    }

    private static boolean electric(JsonObject model) {
        return str(model, "name").contains("纯电");
    }

    /** The series of the car type, hottest first. */
    private List<JsonObject> series(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.list("series")) {
            boolean in = type.equals("energy") ? models(s).stream().anyMatch(PickRoutes::electric)
                    : type.equals("haoche") ? attrs(s).has("luxury") && attrs(s).get("luxury").getAsBoolean()
                    : true;
            if (in) {
                out.add(s);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject s) -> num(s, "hot")).reversed());
        return out;
    }

    /** Does the series (level, sublevel, brand) pass a series-level condition? Null: not such a type. */
    private Boolean seriesTest(JsonObject s, String type, String value) {
        switch (type) {
            case "sign":
                return str(s, "brand_id").equals(value);
            case "level":
                return value.equals("pickup") ? str(s, "level").equals("皮卡")
                        : value.equals("SuvAll") || value.equals("suv") ? str(s, "level").equals("SUV")
                        : value.equals("mpv") ? str(s, "level").equals("MPV")
                        : value.equals(str(attrs(s), "sublevel"));
            default:
                return null;
        }
    }

    /** Does the model pass a model-level condition (price, energy, drive)? Other types pass. */
    private static boolean modelTest(JsonObject md, String type, String value) {
        switch (type) {
            case "price":
                String[] range = value.split("_");
                double price = Double.parseDouble(str(md, "price"));
                double max = Double.parseDouble(range[1]);
                return price >= Double.parseDouble(range[0]) && (max >= 1000 || price <= max);
            case "energy":
                return electric(md) == value.equals("electric");
            case "drive":
                return str(md, "name").contains("四驱") == value.equals("4wd");
            default:
                return true;
        }
    }

    /** The filter "type|value#type|value" as values by type, in the order sent. */
    private static Map<String, List<String>> parse(String param) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String pair : param.split("#")) {
            int bar = pair.indexOf('|');
            if (bar > 0) {
                out.computeIfAbsent(pair.substring(0, bar), k -> new ArrayList<>()).add(pair.substring(bar + 1));
            }
        }
        return out;
    }

    // ---- routes ----

    /** The matching series of the type, counted, sorted and paged (10 a page). */
    private JsonObject carList(BackendStandIn.Req r, String param) {
        Map<String, List<String>> filter = parse(param);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : series(r.p("type"))) {
            boolean in = true;
            List<JsonObject> models = models(s);
            for (Map.Entry<String, List<String>> f : filter.entrySet()) {
                if (seriesTest(s, f.getKey(), "") != null) {
                    in &= f.getValue().stream().anyMatch(v -> seriesTest(s, f.getKey(), v));
                } else {
                    models.removeIf(md -> f.getValue().stream().noneMatch(v -> modelTest(md, f.getKey(), v)));
                }
            }
            if (in && !models.isEmpty()) {
                rows.add(row(s, models));
            }
        }
        String sort = filter.containsKey("sort") ? filter.get("sort").get(0) : "hot";
        if (sort.startsWith("price")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(o -> Double.parseDouble(str(o, "msrp").split("[-万]")[0]));
            rows.sort(sort.equals("price_desc") ? byPrice.reversed() : byPrice);
        }
        JsonArray list = new JsonArray();
        page(rows, r).forEach(list::add);
        JsonObject d = new JsonObject();
        d.addProperty("num", rows.size());
        d.add("list", list);
        return ok(d);
    }

    /** One result row: the series with the price range and count of its matching models. */
    private JsonObject row(JsonObject s, List<JsonObject> models) {
        double min = models.stream().mapToDouble(md -> Double.parseDouble(str(md, "price"))).min().orElse(0);
        double max = models.stream().mapToDouble(md -> Double.parseDouble(str(md, "price"))).max().orElse(0);
        JsonObject o = new JsonObject();
        o.addProperty("seriesId", str(s, "id"));
        o.addProperty("seriesName", str(s, "name"));
        o.addProperty("msrp", min == max ? String.format("%.2f万", min) : String.format("%.2f-%.2f万", min, max));
        o.addProperty("reduce_price", "");
        o.addProperty("imgurl", str(s, "pic"));
        o.addProperty("attribute", models.stream().anyMatch(PickRoutes::electric) ? "纯电" : "燃油");
        o.addProperty("auto_type", str(s, "level"));
        o.addProperty("prd_count", models.size());
        o.add("rank_info", new JsonArray());
        o.addProperty("isNew", attrs(s).has("new_car") ? 1 : 0);
        return o;
    }

    /** Brands that have series among these, grouped by letter: {letter, signList:[{signid,...}]}. */
    private JsonArray letterGroups(List<JsonObject> series, boolean asCondition) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject brand : b.list("brands")) {
            if (series.stream().noneMatch(s -> str(s, "brand_id").equals(str(brand, "id")))) {
                continue;
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("signid", num(brand, "id"));
            sign.addProperty("signname", str(brand, "name"));
            sign.addProperty("imgurl", str(brand, "logo"));
            sign.addProperty("area_category", "国产");
            sign.addProperty("classify", "皮卡");
            sign.add("live_info", new JsonArray());
            JsonArray tags = new JsonArray();
            if (series.stream().anyMatch(s -> str(s, "brand_id").equals(str(brand, "id"))
                    && models(s).stream().anyMatch(PickRoutes::electric))) {
                tags.add("纯电动");
            }
            sign.add("tags", tags);
            if (asCondition) {
                sign.addProperty("type", "sign");
                sign.addProperty("value", str(brand, "id"));
            }
            byLetter.computeIfAbsent(str(brand, "letter"), k -> new JsonArray()).add(sign);
        }
        JsonArray out = new JsonArray();
        byLetter.forEach((letter, signs) -> {
            JsonObject g = new JsonObject();
            g.addProperty("letter", letter);
            g.add("signList", signs);
            out.add(g);
        });
        return out;
    }

    private static JsonObject option(String txt, String type, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("txt", txt);
        o.addProperty("type", type);
        o.addProperty("value", value);
        return o;
    }

    private static JsonArray priceOptions() {
        JsonArray out = new JsonArray();
        for (String[] p : PRICES) {
            out.add(option(p[0], "price", p[1]));
        }
        return out;
    }

    private static JsonObject seriesItem(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(s, "id"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("imgurl", str(s, "pic"));
        return o;
    }

    /** The picker's head for the type: hot brands and series, new cars, shortcuts, brands, articles. */
    private JsonObject selectTags(BackendStandIn.Req r) {
        List<JsonObject> series = series(r.p("type"));
        JsonObject d = new JsonObject();
        JsonArray hotSigns = new JsonArray();
        for (JsonElement g : letterGroups(series, false)) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("signList")) {
                JsonObject sign = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", str(sign, "signid"));
                o.addProperty("type", "sign");
                o.addProperty("value", str(sign, "signid"));
                o.addProperty("signname", str(sign, "signname"));
                o.addProperty("imgurl", str(sign, "imgurl"));
                hotSigns.add(o);
            }
        }
        JsonArray hot = new JsonArray();
        JsonArray fresh = new JsonArray();
        for (JsonObject s : series) {
            if (hot.size() < 6) {
                hot.add(seriesItem(s));
            }
            if (attrs(s).has("new_car")) {
                fresh.add(seriesItem(s));
            }
        }
        JsonArray tags = new JsonArray();
        for (JsonObject t : b.list("custom_tags")) {
            tags.add(option(str(t, "txt"), "custom_tag", str(t, "value")));
        }
        JsonArray worth = new JsonArray();
        for (JsonObject n : b.list("news")) {
            if (str(n, "channel").equals("pk") && worth.size() < 3) {
                JsonObject w = new JsonObject();
                w.addProperty("id", num(n, "id"));
                w.addProperty("title", str(n, "title"));
                w.addProperty("short_summary", str(n, "short_summary"));
                w.add("piclist", n.getAsJsonArray("piclist").deepCopy());
                w.addProperty("url", str(n, "url"));
                w.addProperty("sharetitle", str(n, "title"));
                w.addProperty("queryUrl", "");
                worth.add(w);
            }
        }
        d.add("hot_signs", hotSigns);
        d.add("hot_bseries", hot);
        d.add("new_car", fresh);
        d.add("select_tags", priceOptions());
        d.add("car_tags", tags);
        d.add("sign_list", letterGroups(series, false));
        d.add("worth_buy", worth);
        return ok(d);
    }

    /** The filter options of the type: brands, levels, price presets, sorts and more. */
    private JsonObject conditions(BackendStandIn.Req r) {
        JsonObject d = new JsonObject();
        JsonObject sign = new JsonObject();
        sign.add("option", letterGroups(series(r.p("type")), true));
        JsonArray levels = new JsonArray();
        levels.add(option("皮卡", "level", "pickup"));
        JsonObject suv = option("SUV", "level", "suv");
        JsonArray suvItems = new JsonArray();
        suvItems.add(option("全部", "level", "SuvAll"));
        suvItems.add(option("紧凑型SUV", "level", "suv_compact"));
        suv.add("items", suvItems);
        levels.add(suv);
        levels.add(option("MPV", "level", "mpv"));
        for (JsonElement e : levels) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("img", "/img/gray-circle.png");
            l.addProperty("imgon", "/img/blue-circle.png");
            if (!l.has("items")) {
                l.add("items", new JsonArray());
            }
        }
        JsonArray sorts = new JsonArray();
        sorts.add(option("按热度", "sort", "hot"));
        sorts.add(option("价格从低到高", "sort", "price_asc"));
        sorts.add(option("价格从高到低", "sort", "price_desc"));
        JsonArray more = new JsonArray();
        more.add(group("能源类型", option("燃油", "energy", "fuel"), option("纯电", "energy", "electric")));
        more.add(group("驱动方式", option("两驱", "drive", "2wd"), option("四驱", "drive", "4wd")));
        d.add("sign", sign);
        d.add("level", wrap(levels));
        d.add("price", wrap(priceOptions()));
        d.add("sort", wrap(sorts));
        d.add("more", more);
        return ok(d);
    }

    private static JsonObject wrap(JsonArray options) {
        JsonObject o = new JsonObject();
        o.add("option", options);
        return o;
    }

    private static JsonObject group(String item, JsonObject... options) {
        JsonArray a = new JsonArray();
        for (JsonObject o : options) {
            a.add(o);
        }
        JsonObject g = wrap(a);
        g.addProperty("item", item);
        return g;
    }

    /** The brand's series, grouped by level: {list:[{name, serieslist:[{seriesId, seriesName}]}]}. */
    private JsonObject seriesOfBrand(BackendStandIn.Req r) {
        Map<String, JsonArray> byLevel = new LinkedHashMap<>();
        for (JsonObject s : series("new")) {
            if (str(s, "brand_id").equals(r.p("id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("seriesId", str(s, "id"));
                o.addProperty("seriesName", str(s, "name"));
                byLevel.computeIfAbsent(str(s, "level"), k -> new JsonArray()).add(o);
            }
        }
        JsonArray list = new JsonArray();
        byLevel.forEach((level, items) -> {
            JsonObject g = new JsonObject();
            g.addProperty("name", level);
            g.add("serieslist", items);
            list.add(g);
        });
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** The feature tag with its series: {tag_info, list:[{id, name, msrp, view_value, score, img_url_list}]}. */
    private JsonObject tagCars(BackendStandIn.Req r) {
        JsonObject tag = b.find("custom_tags", "value", r.p("custom_tag"));
        if (tag == null) {
            return answer(201, "没有该标签");
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : series("new")) {
            JsonElement tags = attrs(s).get("tags");
            if (tags != null && tags.getAsJsonArray().contains(tag.get("value"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(s, "id"));
                o.addProperty("name", str(s, "name"));
                o.addProperty("msrp", str(s, "min_price") + "-" + str(s, "max_price") + "万");
                JsonObject view = new JsonObject();
                view.addProperty("name", "关注度");
                view.addProperty("value", str(s, "hot"));
                o.add("view_value", view);
                JsonObject score = new JsonObject();
                score.addProperty("name", str(tag, "txt"));
                score.addProperty("fraction", Math.min(100, 40 + num(s, "hot") / 10));
                JsonArray scores = new JsonArray();
                scores.add(score);
                o.add("score", scores);
                JsonArray pics = new JsonArray();
                pics.add(str(s, "pic"));
                pics.add("/img/gray.png");
                o.add("img_url_list", pics);
                list.add(o);
            }
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"txt", "desc", "imgon", "select_type", "select_value"}) {
            info.addProperty(k, str(tag, k));
        }
        JsonObject d = new JsonObject();
        d.add("tag_info", info);
        d.add("list", list);
        return ok(d);
    }

    /** The price-cut filters: brands by letter, regions, sorts (value 1 newest, 2 biggest cut). */
    private JsonObject cutConditions() {
        JsonArray regions = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("txt", "不限");
        all.addProperty("value", 0);
        regions.add(all);
        for (JsonObject p : b.list("provinces")) {
            JsonObject o = new JsonObject();
            o.addProperty("txt", str(p, "name"));
            o.addProperty("value", num(p, "id"));
            regions.add(o);
        }
        JsonArray sorts = new JsonArray();
        String[] names = {"最新降价", "降幅最大"};
        for (int k = 0; k < names.length; k++) {
            JsonObject o = new JsonObject();
            o.addProperty("txt", names[k]);
            o.addProperty("value", k + 1);
            sorts.add(o);
        }
        JsonArray d = new JsonArray();
        JsonObject brands = new JsonObject();
        brands.addProperty("itemName", "品牌");
        brands.add("option", letterGroups(series("new"), false));
        d.add(brands);
        JsonObject region = new JsonObject();
        region.addProperty("itemName", "地区");
        region.add("option", regions);
        d.add(region);
        JsonObject sort = new JsonObject();
        sort.addProperty("itemName", "排序");
        sort.add("option", sorts);
        d.add(sort);
        return ok(d);
    }

    /** A page of price cuts, filtered by sign (brand) and province (0 or empty: all), in the order asked. */
    private JsonObject cuts(BackendStandIn.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> cuts = b.list("price_cuts");
        if (r.p("order").equals("2")) {
            cuts.sort(Comparator.comparingDouble((JsonObject c) -> Double.parseDouble(str(c, "cut"))).reversed());
        } else {
            cuts.sort(Comparator.comparing((JsonObject c) -> str(c, "date")).reversed());
        }
        String prov = r.p("province");
        for (JsonObject c : cuts) {
            JsonObject md = b.find("models", "id", str(c, "model_id"));
            JsonObject s = b.find("series", "id", str(md, "series_id"));
            JsonObject brand = b.find("brands", "id", str(s, "brand_id"));
            if ((r.p("sign").isEmpty() || r.p("sign").equals(str(brand, "id")))
                    && (prov.isEmpty() || prov.equals("0") || prov.equals(str(c, "province")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("title", str(brand, "name") + str(s, "name") + " " + str(md, "name") + " 直降" + str(c, "cut") + "万");
                o.addProperty("img", str(s, "pic"));
                o.addProperty("price", String.format("%.2f万", Double.parseDouble(str(md, "price")) - Double.parseDouble(str(c, "cut"))));
                o.addProperty("url", "https://m.carsite.example/jiangjia/" + str(c, "id") + ".html");
                rows.add(o);
            }
        }
        JsonArray list = new JsonArray();
        page(rows, r).forEach(list::add);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }
}
