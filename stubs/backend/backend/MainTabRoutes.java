/*
 * Registers handlers on the shared BackendStandIn that answer start-screen and tab requests from
 * the JSON data it holds. Each handler reads request parameters through r.p, looks rows up with
 * find and list, and wraps its result with ok, answer or expired. Some handlers change that shared
 * data in place, so later calls see the change: ad exposure counts, sign-in points, push aliases
 * and users registered by one-tap login. One-tap tokens are remembered only in this instance's
 * set, so each token is accepted once per register call.
 */
package backend;

import static backend.BackendStandIn.answer;
import static backend.BackendStandIn.expired;
import static backend.BackendStandIn.log;
import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes of the backend stand-in that the start and the main tabs use: ads per slot, channels and
 * news feeds, hot search words, the city lookup, the version check, share info, and the account
 * calls behind them (password and one-tap login, relogin, user info, sign-in, push alias).
 */
final class MainTabRoutes {
    static final String DATA = "/c4/data-v1/execute";
    static final String USER = "/c4/user-v1/execute";
    static final String V4_USER = "/services/mobile/api.php?api=mobile.wscs_v4.user";
    static final String V4_INTEGRAL = "/services/mobile/api.php?api=mobile.wscs_v4.integral";

    private final BackendStandIn b;
    /** One-tap tokens already exchanged; each works once. */
    private final Set<String> usedOneTapTokens = new HashSet<>();

    private MainTabRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        MainTabRoutes m = new MainTabRoutes(b);
        b.route(DATA, "get-ad", r -> ok(m.ads(r.p("pos"), r.p("bseriesid"))));
        b.route("/ad/pv", null, m::exposure);
        b.route(DATA, "news-type", r -> ok(b.data.getAsJsonArray("channels").deepCopy()));
        b.route(DATA, "news-list", r -> m.news(r, false));
        b.route("/news/story/news-index", null, r -> m.news(r, true));
        b.route(DATA, "get-user-info", r -> m.userInfo(b.session(r)));
        b.route(DATA, "version-check", m::version);
        b.route(DATA, "get-appcallback", m::shareInfo);
        b.route("/c4/search-common/index", null, r -> m.hotWords());
        b.route("/product/paihang/select-three-car", null, r -> m.selectThreeCarAds());
        b.route("/user/person/get-city", null, m::city);
        b.route(V4_USER, "getuserinfo", r -> m.userInfo(b.session(r)));
        b.route(V4_USER, "relogin", m::relogin);
        b.route(V4_INTEGRAL, "signin", m::signIn);
        b.route(USER, "pushalias", m::pushAlias);
        b.route(USER, "login", m::login);
        b.route(USER, "quick-mobile-login", m::quickLogin);
    }

    /** An ad's exposure url (its pvurl): counts one showing of the ad. */
    private JsonObject exposure(BackendStandIn.Req r) {
        JsonObject ad = b.find("ads", "id", r.p("id"));
        if (ad == null) {
            return answer(201, "广告不存在");
        }
        ad.addProperty("shown", num(ad, "shown") + 1);
        return answer(200, "ok");
    }

    /** The ads booked for the slot (and series, where the ad names one) whose end date has not passed. */
    private JsonArray ads(String pos, String seriesId) {
        String today = LocalDate.now().toString();
        JsonArray out = new JsonArray();
        for (JsonObject ad : b.list("ads")) {
            String end = str(ad, "end");
            String series = str(ad, "bseries_id");
            if (str(ad, "pos").equals(pos) && (end.isEmpty() || end.compareTo(today) >= 0)
                    && (series.isEmpty() || seriesId.isEmpty() || series.equals(seriesId))) {
                String pic = str(ad, "pic");
                JsonObject o = new JsonObject();
                o.addProperty("id", num(ad, "id"));
                o.addProperty("title", str(ad, "title"));
                o.addProperty("url", str(ad, "url"));
                o.addProperty("pic", pic);
                o.addProperty("pic2", ad.has("pic2") ? str(ad, "pic2") : pic);
                o.addProperty("pic_thumb", ad.has("pic_thumb") ? str(ad, "pic_thumb") : pic);
                o.addProperty("pic3_thumb", ad.has("pic3_thumb") ? str(ad, "pic3_thumb") : pic);
                o.addProperty("cate", str(ad, "cate"));
                o.addProperty("showtype", ad.has("showtype") ? str(ad, "showtype") : "1");
                o.addProperty("is_exposure", !str(ad, "pvurl").isEmpty());
                o.addProperty("pvurl", str(ad, "pvurl"));
                out.add(o);
            }
        }
        return out;
    }

    /**
     * A page of a news channel: "new" is every item, another name the items of that channel or
     * media type; prov keeps items of that province or of none. The index adds focus and tools on
     * its first page.
     */
    private JsonObject news(BackendStandIn.Req r, boolean index) {
        String name = r.p("name").isEmpty() ? "new" : r.p("name");
        String prov = r.p("prov");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : b.list(name.equals("smallvideo") ? "smallvideos" : "news")) {
            boolean inChannel = (name.equals("new") || name.equals(str(n, "channel")) || name.equals(str(n, "media_type")))
                    && (r.p("member_uid").isEmpty() || r.p("member_uid").equals(str(n, "member_uid")));
            boolean inProv = prov.isEmpty() || prov.equals("0") || str(n, "prov").isEmpty() || str(n, "prov").equals(prov);
            if (inChannel && inProv) {
                items.add(n);
            }
        }
        List<JsonObject> shown = page(items, r);
        JsonArray list = new JsonArray();
        for (JsonObject n : shown) {
            list.add(item(n));
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        d.addProperty("data_last_id", shown.isEmpty() ? r.p("data_last_id") : str(shown.get(shown.size() - 1), "id"));
        if (index && r.i("page", 1) <= 1) {
            JsonArray focus = new JsonArray();
            for (JsonObject n : items) {
                if (n.has("top") && n.get("top").getAsBoolean()) {
                    JsonObject f = new JsonObject();
                    JsonObject full = item(n);
                    for (String k : new String[]{"id", "title", "short_summary", "url", "story_date", "sharePic", "sharetitle"}) {
                        f.add(k, full.get(k));
                    }
                    f.addProperty("type", str(n, "media_type"));
                    f.addProperty("showtype", "0");
                    f.add("small", full.get("sharePic"));
                    f.add("large", full.get("sharePic"));
                    f.addProperty("is_exposure", false);
                    focus.add(f);
                }
            }
            for (JsonElement e : ads("focus", "")) {
                JsonObject ad = e.getAsJsonObject();
                JsonObject f = new JsonObject();
                for (String k : new String[]{"id", "title", "url", "showtype", "is_exposure", "pvurl"}) {
                    f.add(k, ad.get(k));
                }
                f.addProperty("type", "ad");
                f.addProperty("sharetitle", str(ad, "title"));
                f.add("sharePic", ad.get("pic"));
                f.add("small", ad.get("pic_thumb"));
                f.add("large", ad.get("pic"));
                focus.add(f);
            }
            d.add("focus", focus);
            d.add("toolmenu", b.data.getAsJsonArray("toolmenu").deepCopy());
        }
        return ok(d);
    }

    /** A news or video item as the lists show it: share fields filled, comments counted. */
    private JsonObject item(JsonObject n) {
        JsonObject o = n.deepCopy();
        JsonArray pics = n.has("piclist") ? n.getAsJsonArray("piclist") : new JsonArray();
        String pic = pics.size() > 0 ? pics.get(0).getAsString() : "";
        String id = str(n, "id");
        int comments = 0;
        for (JsonObject c : b.list("comments")) {
            if (str(c, "news_id").equals(id)) {
                comments++;
            }
        }
        o.add("piclist", pics.deepCopy());
        o.addProperty("type", str(n, "media_type").equals("video") ? 1 : 0);
        o.addProperty("plnum", comments);
        o.addProperty("sharetitle", n.has("sharetitle") ? str(n, "sharetitle") : str(n, "title"));
        o.addProperty("sharePic", n.has("sharePic") ? str(n, "sharePic") : pic);
        o.addProperty("share_logo", n.has("share_logo") ? str(n, "share_logo") : pic);
        o.addProperty("share_desc", str(n, "short_summary"));
        o.addProperty("is_exposure", false);
        return o;
    }

    /** The user's profile for both user-info calls, or 202 without a live session. */
    private JsonObject userInfo(BackendStandIn.Session s) {
        if (s == null) {
            return expired();
        }
        JsonObject u = b.find("users", "uid", s.uid);
        boolean newMessage = false;
        boolean focusMessage = false;
        for (JsonObject m : b.list("messages")) {
            if (str(m, "uid").equals(s.uid) && !m.get("read").getAsBoolean()) {
                newMessage = true;
                focusMessage |= str(m, "type").equals("focus");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", s.uid);
        d.addProperty("nickname", str(u, "nickname"));
        d.addProperty("realname", str(u, "realname"));
        d.addProperty("photoUrl", str(u, "avatar"));
        d.addProperty("mobile", str(u, "mobile").isEmpty() ? "0" : str(u, "mobile"));
        d.addProperty("level", "LV" + (1 + num(u, "exp") / 100));
        d.addProperty("score", num(u, "score"));
        d.addProperty("exp", num(u, "exp"));
        d.addProperty("newMessage", newMessage);
        d.addProperty("fouceMessage", focusMessage);
        return ok(d);
    }

    private JsonObject version(BackendStandIn.Req r) {
        JsonObject versions = b.data.getAsJsonObject("app_version");
        String type = r.p("type").isEmpty() ? "android" : r.p("type");
        return versions.has(type) ? ok(versions.get(type).deepCopy()) : answer(201, "没有该平台的版本");
    }

    /** Share title, picture and link of a news item or video, with the video's detail. */
    private JsonObject shareInfo(BackendStandIn.Req r) {
        JsonObject n = b.find("news", "id", r.p("id"));
        if (n == null) {
            return answer(201, "内容不存在");
        }
        return ok(item(n));
    }

    /** The five hottest series, as "brand series" words. */
    private JsonObject hotWords() {
        List<JsonObject> series = b.list("series");
        series.sort((x, y) -> num(y, "hot") - num(x, "hot"));
        JsonArray out = new JsonArray();
        for (JsonObject s : series.subList(0, Math.min(5, series.size()))) {
            JsonObject brand = b.find("brands", "id", str(s, "brand_id"));
            JsonObject w = new JsonObject();
            w.addProperty("word", (brand == null ? "" : str(brand, "name")) + str(s, "name"));
            w.addProperty("id", num(s, "id"));
            out.add(w);
        }
        return ok(out);
    }

    private JsonObject selectThreeCarAds() {
        JsonArray out = new JsonArray();
        for (JsonElement e : ads("select_three_car", "")) {
            JsonObject o = new JsonObject();
            o.add("link_url", e.getAsJsonObject().get("url"));
            o.add("img", e.getAsJsonObject().get("pic"));
            o.add("title", e.getAsJsonObject().get("title"));
            out.add(o);
        }
        return ok(out);
    }

    /** Province and city ids for the names a location gave ("广东省", "广州市"); Beijing when unknown. */
    private JsonObject city(BackendStandIn.Req r) {
        List<JsonObject> provinces = b.list("provinces");
        JsonObject prov = provinces.get(0);
        for (JsonObject p : provinces) {
            if (!r.p("province").isEmpty() && r.p("province").startsWith(str(p, "name"))) {
                prov = p;
            }
        }
        JsonArray cities = prov.getAsJsonArray("cities");
        JsonObject city = cities.get(0).getAsJsonObject();
        for (JsonElement c : cities) {
            if (!r.p("city").isEmpty() && r.p("city").startsWith(str(c.getAsJsonObject(), "name"))) {
                city = c.getAsJsonObject();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("province", num(prov, "id"));
        d.addProperty("provincename", str(prov, "name"));
        d.addProperty("city", num(city, "id"));
        d.addProperty("cityname", str(city, "name"));
        return ok(d);
    }

    /** A new session for the long-lived token of an earlier login. */
    private JsonObject relogin(BackendStandIn.Req r) {
        String uid = b.loginTokens.get(r.p("token"));
        if (uid == null) {
            log("relogin: unknown token");
            return answer(201, "登录已失效，请重新登录");
        }
        return b.login(b.find("users", "uid", uid), r.p("token"), false);
    }

    /**
     * check=yes asks by uid whether today's sign-in is still open (status true); otherwise the
     * session's user signs in once a day for 5 points and 10 experience.
     */
    private JsonObject signIn(BackendStandIn.Req r) {
        String today = LocalDate.now().toString();
        JsonObject d = new JsonObject();
        if (r.p("check").equals("yes")) {
            JsonObject u = b.find("users", "uid", r.p("uid"));
            d.addProperty("status", u != null && !str(u, "signin_date").equals(today));
            return u == null ? answer(201, "用户不存在") : ok(d);
        }
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        JsonObject u = b.find("users", "uid", s.uid);
        boolean open = !str(u, "signin_date").equals(today);
        if (open) {
            u.addProperty("signin_date", today);
            u.addProperty("score", num(u, "score") + 5);
            u.addProperty("exp", num(u, "exp") + 10);
        }
        d.addProperty("status", open);
        d.addProperty("score", open ? "5" : "0");
        d.addProperty("exp", open ? "10" : "0");
        JsonObject o = ok(d);
        o.addProperty("message", open ? "签到成功" : "今天已签到");
        return o;
    }

    private JsonObject pushAlias(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        if (r.p("type").equals("set")) {
            b.pushAliases.put(s.uid, r.p("reg_id"));
        } else {
            b.pushAliases.remove(s.uid);
        }
        return answer(200, "成功");
    }

    /** Password login: the app sends mobile and password as typed. */
    private JsonObject login(BackendStandIn.Req r) {
        JsonObject u = b.find("users", "mobile", r.p("mobile"));
        if (u == null) {
            log("login " + r.p("mobile") + ": not registered");
            return answer(201, "该手机号未注册");
        }
        if (str(u, "password").isEmpty() || !str(u, "password").equals(r.p("password"))) {
            log("login " + r.p("mobile") + ": wrong password");
            return answer(201, "账号或密码错误");
        }
        return b.login(u, null, false);
    }

    /**
     * One-tap login: the token stands for the device's own number (an 11-digit mobile inside the
     * token, else the seed's sim_mobile). Each token works once; an unknown number registers.
     */
    private JsonObject quickLogin(BackendStandIn.Req r) {
        String token = r.p("token");
        if (token.isEmpty() || !usedOneTapTokens.add(token)) {
            log("quick-mobile-login: " + (token.isEmpty() ? "no token" : "token used before"));
            return answer(201, "一键登录失败，请使用其他方式登录");
        }
        Matcher m = Pattern.compile("1\\d{10}").matcher(token);
        String mobile = m.find() ? m.group() : str(b.data, "sim_mobile");
        JsonObject u = b.find("users", "mobile", mobile);
        boolean first = u == null;
        if (first) {
            int max = 10000;
            for (JsonObject x : b.list("users")) {
                max = Math.max(max, num(x, "uid"));
            }
            u = new JsonObject();
            u.addProperty("uid", String.valueOf(max + 1));
            u.addProperty("mobile", mobile);
            u.addProperty("password", "");
            u.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
            u.addProperty("realname", "");
            u.addProperty("avatar", "/img/gray-circle.png");
            u.addProperty("score", 0);
            u.addProperty("exp", 0);
            b.add("users", u);
            log("registered " + mobile + " as uid " + (max + 1));
        }
        return b.login(u, null, first);
    }
}
