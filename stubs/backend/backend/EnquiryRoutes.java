package backend;

import static backend.BackendStandIn.answer;
import static backend.BackendStandIn.log;
import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes of the backend stand-in for the price enquiry, in its two forms: the inquery service
 * (model card, located city, provinces and cities, dealers, enquiry, recommended series) and the
 * common.PriceInquiry api (the same by act, plus the SMS check of the phone). Every enquiry is
 * stored in "enquiries"; a phone sent to common.PriceInquiry with send=1 must first be confirmed
 * with an SMS code (answer data 1), after which its enquiries count as verified.
 */
public final class EnquiryRoutes {
    static final String INQ = "/inquery/inquery/";
    static final String COMMON = "/services/common/api.php?api=common.PriceInquiry";

    private final BackendStandIn b;

    private EnquiryRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        EnquiryRoutes e = new EnquiryRoutes(b);
        b.route(INQ + "get-default-lists", null, e::modelCard);
        b.route(INQ + "re-geo", null, r -> ok(e.location()));
        b.route(INQ + "get-prov-list", null, r -> e.provinces());
        b.route(INQ + "get-city-list", null, e::cities);
        b.route(INQ + "get-dealer-list", null, r -> ok(array(e.dealers(r))));
        b.route(INQ + "price-inquiry", null, r -> e.inquiry(r, false));
        b.route(INQ + "bseries-list", null, r -> ok(e.recommend(r, true)));
        b.route(COMMON, "getdefaultlist", e::priceCard);
        b.route(COMMON, "getDealerList", r -> ok(array(page(e.dealers(r), r))));
        b.route(COMMON, "priceInquiry", r -> e.inquiry(r, true));
        b.route(COMMON, "bserieslist", r -> {
            JsonObject d = new JsonObject();
            d.add("list", e.recommend(r, false));
            return ok(d);
        });
        b.route(COMMON, "getCityList", r -> e.cityLetters());
        b.route(COMMON, "reGeo", r -> ok(e.location()));
        b.route(COMMON, "sendCode", e::sendCode);
        b.route(COMMON, "checkCode", e::checkCode);
    }

    /** Copies of the enquiries stored by the stand-in, oldest first (for tests). */
    public static List<JsonObject> enquiries(BackendStandIn b) {
        synchronized (BackendStandIn.class) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : b.list("enquiries")) {
                out.add(o.deepCopy());
            }
            return out;
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    private static String money(double wan) {
        return new BigDecimal(wan).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The model asked for (product_id/productId), else the cheapest of the series asked for, or null. */
    private JsonObject model(BackendStandIn.Req r) {
        int productId = Math.max(r.i("product_id", 0), r.i("productId", 0));
        JsonObject model = b.find("models", "id", "" + productId);
        if (model != null) {
            return model;
        }
        int seriesId = Math.max(r.i("bseries_id", 0), r.i("seriesId", 0));
        List<JsonObject> models = CompareRoutes.modelsOf(b, seriesId);
        return models.isEmpty() ? null : models.get(0);
    }

    /** The enquiry form's model card: {id, bseriesid, name, seriesname, imgurl, auto_type, msrp, is_select}. */
    private JsonObject modelCard(BackendStandIn.Req r) {
        JsonObject m = model(r);
        if (m == null) {
            return answer(404, "车型不存在");
        }
        JsonObject s = b.find("series", "id", str(m, "series_id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", num(m, "id"));
        d.addProperty("bseriesid", num(s, "id"));
        d.addProperty("name", str(m, "name"));
        d.addProperty("seriesname", str(s, "name"));
        d.addProperty("imgurl", str(s, "pic"));
        d.addProperty("auto_type", str(s, "level"));
        d.addProperty("msrp", str(m, "price"));
        d.addProperty("is_select", CompareRoutes.modelsOf(b, num(s, "id")).size() > 1);
        return ok(d);
    }

    /**
     * The second form's price card: {product:{brand_url, imgurl, series_name, auto_type, name,
     * float_msrp, int_minprice (whole 万 of the lowest dealer price), catesubclass, impress}}.
     */
    private JsonObject priceCard(BackendStandIn.Req r) {
        JsonObject m = model(r);
        if (m == null) {
            return answer(404, "车型不存在");
        }
        JsonObject s = b.find("series", "id", str(m, "series_id"));
        JsonObject brand = b.find("brands", "id", str(s, "brand_id"));
        double price = Double.parseDouble(str(m, "price"));
        double lowest = price;
        for (JsonObject dealer : b.list("dealers")) {
            if (sells(dealer, s) && dealer.has("discount")) {
                lowest = Math.min(lowest, price - dealer.get("discount").getAsDouble());
            }
        }
        JsonArray impress = new JsonArray();
        JsonObject words = b.find("series_impress", "series", str(s, "id"));
        if (words != null) {
            for (JsonElement w : words.getAsJsonArray("words")) {
                JsonObject o = new JsonObject();
                o.add("content", w);
                impress.add(o);
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("brand_url", str(brand, "logo"));
        p.addProperty("imgurl", str(s, "pic"));
        p.addProperty("series_name", str(s, "name"));
        p.addProperty("auto_type", str(s, "level"));
        p.addProperty("name", str(m, "name"));
        p.addProperty("float_msrp", str(m, "price"));
        p.addProperty("int_minprice", "" + (int) Math.floor(lowest));
        p.addProperty("catesubclass", num(s, "id"));
        p.add("impress", impress);
        JsonObject d = new JsonObject();
        d.add("product", p);
        return ok(d);
    }

    private static boolean sells(JsonObject dealer, JsonObject series) {
        for (JsonElement id : dealer.getAsJsonArray("brand_ids")) {
            if (id.getAsInt() == num(series, "brand_id")) {
                return true;
            }
        }
        return false;
    }

    /** The province holding the city with this id, or null. */
    private JsonObject provinceOf(int cityId) {
        for (JsonObject p : b.list("provinces")) {
            for (JsonElement c : p.getAsJsonArray("cities")) {
                if (num(c.getAsJsonObject(), "id") == cityId) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The city of the request's address (the seeded geo_city for this loopback server). */
    private JsonObject location() {
        int cityId = num(b.data, "geo_city");
        JsonObject p = provinceOf(cityId);
        JsonObject d = new JsonObject();
        d.addProperty("proid", num(p, "id"));
        d.addProperty("cityid", cityId);
        d.addProperty("proname", str(p, "name"));
        for (JsonElement c : p.getAsJsonArray("cities")) {
            if (num(c.getAsJsonObject(), "id") == cityId) {
                d.addProperty("cityname", str(c.getAsJsonObject(), "name"));
            }
        }
        d.addProperty("cityAlpha", str(b.find("city_letters", "id", "" + cityId), "letter"));
        return d;
    }

    /** Provinces as {txt, value}, after the "all" entry the app drops. */
    private JsonObject provinces() {
        JsonArray out = new JsonArray();
        out.add(pair("txt", "全国", "value", "0"));
        for (JsonObject p : b.list("provinces")) {
            out.add(pair("txt", str(p, "name"), "value", str(p, "id")));
        }
        return ok(out);
    }

    /** Cities of province proid as {cityID, cityNameC}, after the "all" entry the app drops. */
    private JsonObject cities(BackendStandIn.Req r) {
        JsonObject p = b.find("provinces", "id", r.p("proid"));
        if (p == null) {
            return answer(404, "省份不存在");
        }
        JsonArray out = new JsonArray();
        out.add(pair("cityID", "0", "cityNameC", "全部"));
        for (JsonElement c : p.getAsJsonArray("cities")) {
            out.add(pair("cityID", str(c.getAsJsonObject(), "id"), "cityNameC", str(c.getAsJsonObject(), "name")));
        }
        return ok(out);
    }

    private static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    /** All cities grouped by pinyin letter: [{letter, list:[{cityNameC, provinceID, cityID}]}]. */
    private JsonObject cityLetters() {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject p : b.list("provinces")) {
            for (JsonElement c : p.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("cityNameC", str(city, "name"));
                o.addProperty("provinceID", num(p, "id"));
                o.addProperty("cityID", num(city, "id"));
                byLetter.computeIfAbsent(str(b.find("city_letters", "id", str(city, "id")), "letter"), k -> new JsonArray()).add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("letter", e.getKey());
            group.add("list", e.getValue());
            out.add(group);
        }
        return ok(out);
    }

    /**
     * Dealers of the series' brand in the city (cityId), or in the province when cityId is 0, with
     * their price for the model (guide price less the dealer's discount) and the difference.
     */
    private List<JsonObject> dealers(BackendStandIn.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject m = model(r);
        if (m == null) {
            return out;
        }
        JsonObject s = b.find("series", "id", str(m, "series_id"));
        double price = Double.parseDouble(str(m, "price"));
        int cityId = r.i("cityId", 0);
        for (JsonObject dealer : b.list("dealers")) {
            boolean here = cityId != 0 ? num(dealer, "city") == cityId : num(dealer, "province") == r.i("provinceId", -1);
            if (here && sells(dealer, s)) {
                double discount = dealer.has("discount") ? dealer.get("discount").getAsDouble() : 0;
                JsonObject o = new JsonObject();
                o.addProperty("sellerid", str(dealer, "id"));
                o.addProperty("name", str(dealer, "name"));
                o.addProperty("address", str(dealer, "address"));
                o.addProperty("telephone", str(dealer, "tel"));
                o.addProperty("brandshop", dealer.getAsJsonArray("brand_ids").size() == 1 ? "1" : "2");
                o.addProperty("price", Double.parseDouble(money(price - discount)));
                o.addProperty("diff", Double.parseDouble(money(-discount)));
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Series of the auto type (all when it is empty) whose lowest price is within 5万 of price (any
     * when it is 0), the most viewed first, at most six: [{id, name, imgurl, priceString}].
     */
    private JsonArray recommend(BackendStandIn.Req r, boolean idAsString) {
        double price;
        try {
            price = Double.parseDouble(r.p("price"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        List<JsonObject> series = new ArrayList<>();
        for (JsonObject s : b.list("series")) {
            boolean type = r.p("auto_type").isEmpty() || r.p("auto_type").equals(str(s, "level"));
            if (type && (price <= 0 || Math.abs(Double.parseDouble(str(s, "min_price")) - price) <= 5)) {
                series.add(s);
            }
        }
        series.sort(Comparator.comparingInt(s -> -num(s, "hot")));
        JsonArray out = new JsonArray();
        for (JsonObject s : series.subList(0, Math.min(6, series.size()))) {
            JsonObject o = new JsonObject();
            if (idAsString) {
                o.addProperty("id", str(s, "id"));
            } else {
                o.addProperty("id", num(s, "id"));
            }
            o.addProperty("name", str(s, "name"));
            o.addProperty("imgurl", str(s, "pic"));
            o.addProperty("priceString", str(s, "min_price") + "-" + str(s, "max_price") + "万");
            out.add(o);
        }
        return out;
    }

    /**
     * Stores one enquiry. The phone must be a mobile number and the series must exist. On the
     * common api a form enquiry (send=1) from a phone not yet verified gets an SMS code and the
     * answer data 1; the enquiry waits for checkCode.
     */
    private JsonObject inquiry(BackendStandIn.Req r, boolean common) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            return answer(400, "请输入正确的手机号码");
        }
        if (b.find("series", "id", r.p("seriesId")) == null) {
            return answer(404, "车系不存在");
        }
        boolean verified = !common || b.find("verified_mobiles", "mobile", mobile) != null;
        JsonObject e = new JsonObject();
        e.addProperty("id", b.list("enquiries").size() + 1);
        e.addProperty("series_id", r.i("seriesId", 0));
        e.addProperty("product_id", r.i("productId", 0));
        JsonArray sellers = new JsonArray();
        for (String id : r.p("seller").split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("0")) {
                sellers.add(Integer.parseInt(id.trim()));
            }
        }
        e.add("sellers", sellers);
        e.addProperty("mobile", mobile);
        e.addProperty("name", r.p("name"));
        e.addProperty("province", r.i("provinceId", 0));
        e.addProperty("city", r.i("cityId", 0));
        e.addProperty("verified", verified);
        b.add("enquiries", e);
        log("enquiry " + e);
        JsonObject out = answer(200, "询价成功");
        if (!verified && r.p("send").equals("1")) {
            BackendStandIn.newCode(b.smsCodes, mobile, 6);
            out.addProperty("data", 1);
        } else {
            out.addProperty("data", 0);
        }
        return out;
    }

    private JsonObject sendCode(BackendStandIn.Req r) {
        if (!isMobile(r.p("mobile"))) {
            return answer(400, "请输入正确的手机号码");
        }
        BackendStandIn.newCode(b.smsCodes, r.p("mobile"), 6);
        return answer(200, "验证码已发送");
    }

    /** Checks the SMS code; a match verifies the phone and its waiting enquiries. */
    private JsonObject checkCode(BackendStandIn.Req r) {
        String mobile = r.p("mobile");
        String code = b.smsCodes.get(mobile);
        if (code == null || !code.equals(r.p("code"))) {
            log("sms code for " + mobile + " wrong");
            return answer(400, "验证码错误");
        }
        b.smsCodes.remove(mobile);
        JsonObject v = new JsonObject();
        v.addProperty("mobile", mobile);
        b.add("verified_mobiles", v);
        for (JsonObject e : b.list("enquiries")) {
            if (str(e, "mobile").equals(mobile)) {
                e.addProperty("verified", true);
            }
        }
        return answer(200, "验证成功");
    }
}
