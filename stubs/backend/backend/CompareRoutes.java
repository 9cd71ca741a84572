package backend;

import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Routes of the backend stand-in for comparing models: the models recommended for comparing with
 * one model (hot-cars), and the models of a series (act=getseriesdetail) that the model pickers of
 * the compare list, the contrast page and the enquiry forms show. The brand and series lists they
 * walk through first are PickRoutes'.
 */
final class CompareRoutes {
    static final String V4_DATA = "/services/mobile/api.php?api=mobile.wscs_v4.data";

    private final BackendStandIn b;

    private CompareRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        CompareRoutes c = new CompareRoutes(b);
        b.route("/product/product/hot-cars", null, c::hotCars);
        b.route(V4_DATA, "getseriesdetail", c::seriesDetail);
    }

    /** The series of the model with this id, or null. */
    static JsonObject seriesOfModel(BackendStandIn b, int modelId) {
        JsonObject model = b.find("models", "id", "" + modelId);
        return model == null ? null : b.find("series", "id", str(model, "series_id"));
    }

    /** The models of the series, cheapest first. */
    static List<JsonObject> modelsOf(BackendStandIn b, int seriesId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : b.list("models")) {
            if (num(m, "series_id") == seriesId) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingDouble(m -> Double.parseDouble(str(m, "price"))));
        return out;
    }

    /**
     * Up to six models of other series at the level of the model's series, the most viewed series
     * first; with no model (id empty) the most viewed models of all.
     */
    private JsonObject hotCars(BackendStandIn.Req r) {
        JsonObject series = seriesOfModel(b, r.i("id", 0));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject s : b.list("series")) {
            if (series == null || s != series && str(s, "level").equals(str(series, "level"))) {
                others.add(s);
            }
        }
        others.sort(Comparator.comparingInt(s -> -num(s, "hot")));
        JsonArray list = new JsonArray();
        for (JsonObject s : others) {
            for (JsonObject m : modelsOf(b, num(s, "id"))) {
                if (list.size() < 6) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", num(m, "id"));
                    o.addProperty("title", str(s, "name") + "  " + str(m, "name"));
                    o.addProperty("msrp", str(m, "price") + "万");
                    list.add(o);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", series == null ? "热门对比车型" : "与" + str(series, "name") + "对比最多的车型");
        d.add("list", list);
        d.addProperty("compare_url", str(b.data, "compare_url"));
        return ok(d);
    }

    /** The models of series id: {prdlist:[{id, name, msrp}]}. */
    private JsonObject seriesDetail(BackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : modelsOf(b, r.i("id", 0))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(m, "id"));
            o.addProperty("name", str(m, "name"));
            o.addProperty("msrp", str(m, "price") + "万");
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("prdlist", list);
        return ok(d);
    }
}
