package backend;

import static backend.BackendStandIn.answer;
import static backend.BackendStandIn.expired;
import static backend.BackendStandIn.log;
import static backend.BackendStandIn.newCode;
import static backend.BackendStandIn.num;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;

/**
 * Routes of the backend stand-in for login and the account (picture and SMS codes, SMS login,
 * register, password reset, third-party login and bindings, profile, close account) and for the
 * me area (followed cars, favourites, my comments, the replies to them and their count). Password
 * login, one-tap login, relogin, user info, sign-in and push alias are in MainTabRoutes.
 * <p>
 * Stored lists: "bindings" {uid, type WEIXIN|WEIBO|QQ, openid}, "follows" {uid, type series|model,
 * id}, "favorites" {uid, type news|cheshihao_news|series, id} (an article's collect, NewsRoutes,
 * stores here too), "gifts" {uid, cate}. Replies are the "comments" that name a comment_id
 * (NewsRoutes publishes them).
 */
final class AccountRoutes {
    static final String USER = MainTabRoutes.USER;
    static final String V4_USER = MainTabRoutes.V4_USER;

    private final BackendStandIn b;

    private AccountRoutes(BackendStandIn b) {
        this.b = b;
    }

    static void register(BackendStandIn b) {
        AccountRoutes a = new AccountRoutes(b);
        b.imageRoute("/c4/user-v1/get-captcha", a::captcha);
        b.route(USER, "get-mobile-code", a::mobileCode);
        b.route(USER, "fast-login", a::fastLogin);
        b.route(USER, "register", a::register);
        b.route(USER, "find-password", a::findPassword);
        BackendStandIn.Handler oneTap = b.handler(USER, "quick-mobile-login");
        // with no profile but a one-tap token (the gift layer's login), oauth logs in the token's number
        b.route(USER, "oauth", r -> r.p("openid").isEmpty() && !r.p("token").isEmpty() ? oneTap.answer(r) : a.oauth(r));
        b.route(USER, "bind-mobile", r -> a.changeMobile(r, true));
        b.route(USER, "change-mobile", r -> a.changeMobile(r, false));
        b.route(USER, "get-app-bind", a::appBindings);
        b.route(USER, "bind-app", a::bindApp);
        b.route(USER, "cancel-bind-third-party", a::unbindApp);
        b.route(USER, "modify-user-info", a::modifyUser);
        b.route(USER, "modify-password", a::modifyPassword);
        b.route(USER, "close-account", a::closeAccount);
        b.route(V4_USER, "getAccountByMobile", a::accountByMobile);
        b.route(V4_USER, "checkfocus", r -> a.check(r, "follows"));
        b.route(V4_USER, "dofocus", r -> a.add(r, "follows"));
        b.route(V4_USER, "delmycar", r -> a.remove(r, "follows"));
        b.route(V4_USER, "checkfavorite", r -> a.check(r, "favorites"));
        b.route(V4_USER, "dofavorite", r -> a.add(r, "favorites"));
        b.route(V4_USER, "delmylike", r -> a.remove(r, "favorites"));
        b.route(V4_USER, "mycar", a::myCars);
        b.route(V4_USER, "mylike", a::myLikes);
        b.route(V4_USER, "getmycomments", a::myComments);
        b.route(V4_USER, "getmyreplys", a::myReplies);
        b.route(V4_USER, "getmyreplycount", a::replyCount);
        b.route("/community", null, a::gift);
    }

    /** A refusal; data is an empty object, since some screens read data before the code. */
    private static JsonObject refuse(String message) {
        JsonObject o = answer(201, message);
        o.add("data", new JsonObject());
        log("refused: " + message);
        return o;
    }

    private JsonObject user(BackendStandIn.Session s) {
        return s == null ? null : b.find("users", "uid", s.uid);
    }

    /** A new picture code for the device, drawn as a plain placeholder image. */
    private byte[] captcha(BackendStandIn.Req r) {
        newCode(b.pictureCodes, r.p("device_id"), 4);
        try {
            return BackendStandIn.png("gray-120x40.png");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** True when the SMS code is the last one sent to the mobile; a right code is used up. */
    private boolean smsCodeRight(String mobile, String code) {
        String sent = b.smsCodes.get(mobile);
        if (sent == null || code.isEmpty() || !sent.equals(code)) {
            return false;
        }
        b.smsCodes.remove(mobile);
        return true;
    }

    /**
     * Texts a code to the mobile. Every type but openbind needs the device's picture code (used up
     * once checked); reg and bind need a free number, findpwd a registered one.
     */
    private JsonObject mobileCode(BackendStandIn.Req r) {
        String mobile = r.p("mobile");
        String type = r.p("type");
        if (!mobile.matches("1\\d{10}")) {
            return refuse("手机号格式不正确");
        }
        if (!type.equals("openbind")) {
            String picture = b.pictureCodes.remove(r.p("device_id"));
            if (picture == null || !picture.equalsIgnoreCase(r.p("captcha"))) {
                return refuse("图形验证码错误");
            }
        }
        boolean registered = b.find("users", "mobile", mobile) != null;
        if ((type.equals("reg") || type.equals("bind") || type.equals("modify")) && registered) {
            return refuse("该手机号已注册");
        }
        if (type.equals("findpwd") && !registered) {
            return refuse("该手机号未注册");
        }
        newCode(b.smsCodes, mobile, 6);
        JsonObject o = answer(200, "验证码已发送");
        o.add("data", new JsonObject());
        return o;
    }

    private JsonObject newUser(String mobile, String password, String nickname, String avatar) {
        int max = 10000;
        for (JsonObject x : b.list("users")) {
            max = Math.max(max, num(x, "uid"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(max + 1));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickname);
        u.addProperty("realname", "");
        u.addProperty("avatar", avatar.isEmpty() ? "/img/gray-circle.png" : avatar);
        u.addProperty("score", 0);
        u.addProperty("exp", 0);
        b.add("users", u);
        log("registered " + mobile + " as uid " + (max + 1));
        return u;
    }

    /** SMS login: a right code logs in, and registers a number not seen before. */
    private JsonObject fastLogin(BackendStandIn.Req r) {
        if (!smsCodeRight(r.p("mobile"), r.p("code"))) {
            return refuse("验证码错误");
        }
        JsonObject u = b.find("users", "mobile", r.p("mobile"));
        boolean first = u == null;
        return b.login(first ? newUser(r.p("mobile"), "", "", "") : u, null, first);
    }

    private JsonObject register(BackendStandIn.Req r) {
        if (b.find("users", "mobile", r.p("mobile")) != null) {
            return refuse("该手机号已注册");
        }
        if (r.p("password").length() < 6) {
            return refuse("密码至少6位");
        }
        if (!smsCodeRight(r.p("mobile"), r.p("code"))) {
            return refuse("验证码错误");
        }
        JsonObject o = b.login(newUser(r.p("mobile"), r.p("password"), "", ""), null, true);
        o.addProperty("message", "注册成功");
        return o;
    }

    private JsonObject findPassword(BackendStandIn.Req r) {
        JsonObject u = b.find("users", "mobile", r.p("mobile"));
        if (u == null) {
            return refuse("该手机号未注册");
        }
        if (!smsCodeRight(r.p("mobile"), r.p("code"))) {
            return refuse("验证码错误");
        }
        u.addProperty("password", r.p("password"));
        return answer(200, "密码已重置，请登录");
    }

    /** WEIXIN, WEIBO or QQ, whatever the case and whether Weibo is called sina. */
    private static String platform(String type) {
        String t = type.toUpperCase();
        return t.equals("SINA") ? "WEIBO" : t;
    }

    private JsonObject binding(String type, String openid) {
        for (JsonObject x : b.list("bindings")) {
            if (str(x, "type").equals(platform(type)) && str(x, "openid").equals(openid)) {
                return x;
            }
        }
        return null;
    }

    private void bind(String uid, String type, String openid) {
        JsonObject x = new JsonObject();
        x.addProperty("uid", uid);
        x.addProperty("type", platform(type));
        x.addProperty("openid", openid);
        b.add("bindings", x);
    }

    /**
     * Third-party login. A bound profile logs its user in. An unbound one is a first login
     * (isfirstlogin, no session) until it comes back with a mobile and its SMS code: then it is
     * bound to that number's user, who is registered from the profile when new.
     */
    private JsonObject oauth(BackendStandIn.Req r) {
        if (r.p("openid").isEmpty()) {
            return refuse("授权信息不完整");
        }
        JsonObject bound = binding(r.p("type"), r.p("openid"));
        if (bound != null) {
            return b.login(b.find("users", "uid", str(bound, "uid")), null, false);
        }
        if (r.p("mobile").isEmpty()) {
            JsonObject d = new JsonObject();
            d.addProperty("isfirstlogin", true);
            return ok(d);
        }
        if (!smsCodeRight(r.p("mobile"), r.p("code"))) {
            return refuse("验证码错误");
        }
        JsonObject u = b.find("users", "mobile", r.p("mobile"));
        if (u == null) {
            u = newUser(r.p("mobile"), "", r.p("nickname"), r.p("avatarurl"));
        }
        bind(str(u, "uid"), r.p("type"), r.p("openid"));
        return b.login(u, null, false);
    }

    /** Binds a first or a new mobile to the session's user, with the SMS code sent to it. */
    private JsonObject changeMobile(BackendStandIn.Req r, boolean first) {
        JsonObject u = user(b.session(r));
        if (u == null) {
            return expired();
        }
        JsonObject other = b.find("users", "mobile", r.p("mobile"));
        if (other != null && other != u) {
            return refuse("该手机号已被其他账号绑定");
        }
        if (!smsCodeRight(r.p("mobile"), r.p("code"))) {
            return refuse("验证码错误");
        }
        u.addProperty("mobile", r.p("mobile"));
        return answer(200, first ? "绑定成功" : "更换成功");
    }

    private JsonObject appBindings(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        JsonArray out = new JsonArray();
        for (JsonObject x : b.list("bindings")) {
            if (str(x, "uid").equals(s.uid)) {
                out.add(str(x, "type"));
            }
        }
        return ok(out);
    }

    private JsonObject bindApp(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        JsonObject bound = binding(r.p("type"), r.p("openid"));
        JsonObject d = new JsonObject();
        d.addProperty("status", bound == null);
        d.addProperty("msg", bound == null ? "绑定成功" : "该账号已绑定其他用户");
        if (bound == null) {
            bind(s.uid, r.p("type"), r.p("openid"));
        }
        return ok(d);
    }

    private JsonObject unbindApp(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        boolean removed = false;
        for (Iterator<JsonElement> it = b.data.getAsJsonArray("bindings").iterator(); it.hasNext(); ) {
            JsonObject x = it.next().getAsJsonObject();
            if (str(x, "uid").equals(s.uid) && str(x, "type").equals(platform(r.p("type")))) {
                it.remove();
                removed = true;
            }
        }
        return removed ? answer(200, "解绑成功") : refuse("未绑定该账号");
    }

    /** Stores a new nickname and/or avatar (an uploaded file) for the session's user. */
    private JsonObject modifyUser(BackendStandIn.Req r) {
        JsonObject u = user(b.session(r));
        if (u == null) {
            return expired();
        }
        if (!r.p("nickname").isEmpty()) {
            u.addProperty("nickname", r.p("nickname"));
        }
        if (!r.p("avatar").isEmpty()) {
            u.addProperty("avatar", "/upload/" + r.p("avatar"));
        }
        return answer(200, "修改成功");
    }

    private JsonObject modifyPassword(BackendStandIn.Req r) {
        JsonObject u = user(b.session(r));
        if (u == null) {
            return expired();
        }
        if (!str(u, "password").equals(r.p("old_password"))) {
            return refuse("原密码错误");
        }
        u.addProperty("password", r.p("password"));
        return answer(200, "密码修改成功");
    }

    /** Deletes the session's user, with its bindings and sessions. */
    private JsonObject closeAccount(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        for (String list : new String[]{"users", "bindings"}) {
            b.list(list);
            b.data.getAsJsonArray(list).asList().removeIf(e -> str(e.getAsJsonObject(), "uid").equals(s.uid));
        }
        b.sessions.values().removeIf(x -> x.uid.equals(s.uid));
        b.loginTokens.values().removeIf(uid -> uid.equals(s.uid));
        log("closed account " + s.uid);
        return answer(200, "账号已注销");
    }

    /** Whether a user has this mobile, with the user's nickname and avatar. */
    private JsonObject accountByMobile(BackendStandIn.Req r) {
        JsonObject u = b.find("users", "mobile", r.p("mobile"));
        JsonObject d = new JsonObject();
        d.addProperty("status", u != null);
        d.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        d.addProperty("photoUrl", u == null ? "" : str(u, "avatar"));
        return ok(d);
    }

    private JsonObject mark(String uid, BackendStandIn.Req r, String list) {
        for (JsonObject x : b.list(list)) {
            if (str(x, "uid").equals(uid) && str(x, "type").equals(r.p("type")) && str(x, "id").equals(r.p("id"))) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject status(boolean status, String score, String exp) {
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        if (score != null) {
            d.addProperty("score", score);
            d.addProperty("exp", exp);
        }
        return ok(d);
    }

    /** Whether the session's user follows (or collected) the item of this type and id. */
    private JsonObject check(BackendStandIn.Req r, String list) {
        BackendStandIn.Session s = b.session(r);
        return s == null ? expired() : status(mark(s.uid, r, list) != null, null, null);
    }

    /** Follows (or collects) the item; the first time it earns 2 points and 2 experience. */
    private JsonObject add(BackendStandIn.Req r, String list) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        if (mark(s.uid, r, list) != null) {
            return status(false, null, null);
        }
        JsonObject x = new JsonObject();
        x.addProperty("uid", s.uid);
        x.addProperty("type", r.p("type"));
        x.addProperty("id", r.p("id"));
        b.data.getAsJsonArray(list).add(x);
        JsonObject u = user(s);
        u.addProperty("score", num(u, "score") + 2);
        u.addProperty("exp", num(u, "exp") + 2);
        return status(true, "2", "2");
    }

    private JsonObject remove(BackendStandIn.Req r, String list) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        JsonObject x = mark(s.uid, r, list);
        if (x != null) {
            b.data.getAsJsonArray(list).remove(x);
        }
        return status(x != null, null, null);
    }

    /** The followed series or models of the session's user, newest first. */
    private JsonObject myCars(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        String type = r.p("type");
        JsonArray out = new JsonArray();
        for (JsonObject x : b.list("follows")) {
            if (!str(x, "uid").equals(s.uid) || !str(x, "type").equals(type)) {
                continue;
            }
            JsonObject item = type.equals("model") ? b.find("models", "id", str(x, "id")) : b.find("series", "id", str(x, "id"));
            if (item == null) {
                continue;
            }
            JsonObject series = type.equals("model") ? b.find("series", "id", str(item, "series_id")) : item;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(x, "id"));
            o.addProperty("title", type.equals("model") ? str(series, "name") + " " + str(item, "name") : str(item, "name"));
            o.addProperty("msrp", type.equals("model") ? str(item, "price") + "万"
                    : str(item, "min_price") + "-" + str(item, "max_price") + "万");
            o.addProperty("imgurl", str(series, "pic"));
            out.add(o);
        }
        return ok(reversed(out));
    }

    /** The news and series the session's user collected, newest first. */
    private JsonObject myLikes(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        JsonArray out = new JsonArray();
        for (JsonObject x : b.list("favorites")) {
            if (!str(x, "uid").equals(s.uid)) {
                continue;
            }
            boolean series = str(x, "type").equals("series");
            JsonObject item = b.find(series ? "series" : "news", "id", str(x, "id"));
            if (item == null) {
                continue;
            }
            JsonArray pics = item.has("piclist") ? item.getAsJsonArray("piclist") : new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(x, "id"));
            o.addProperty("type", str(x, "type"));
            o.addProperty("url", str(item, "url"));
            o.addProperty("title", str(item, series ? "name" : "title"));
            o.addProperty("date", str(item, "story_date"));
            o.addProperty("imgurl", series ? str(item, "pic") : pics.size() > 0 ? pics.get(0).getAsString() : "");
            out.add(o);
        }
        return ok(reversed(out));
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int k = a.size() - 1; k >= 0; k--) {
            out.add(a.get(k));
        }
        return out;
    }

    private String newsTitle(JsonObject comment) {
        JsonObject n = b.find("news", "id", str(comment, "news_id"));
        return n == null ? "" : str(n, "title");
    }

    private String nickname(String uid) {
        JsonObject u = b.find("users", "uid", uid);
        return u == null ? "已注销用户" : str(u, "nickname");
    }

    /** The comments the session's user wrote, each with the replies to it. */
    private JsonObject myComments(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : b.list("comments")) {
            if (!str(c, "uid").equals(s.uid)) {
                continue;
            }
            JsonArray replies = new JsonArray();
            for (JsonObject x : b.list("comments")) {
                if (str(x, "comment_id").equals(str(c, "id"))) {
                    JsonObject u = b.find("users", "uid", str(x, "uid"));
                    JsonObject o = new JsonObject();
                    o.addProperty("username", nickname(str(x, "uid")));
                    o.addProperty("level", u == null ? 1 : 1 + num(u, "exp") / 100);
                    o.addProperty("dt", str(x, "time"));
                    o.addProperty("comments", str(x, "content"));
                    replies.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", newsTitle(c));
            o.addProperty("comments", str(c, "content"));
            o.addProperty("dt", str(c, "time"));
            o.add("replys", replies);
            out.add(o);
        }
        return ok(out);
    }

    /** The replies others wrote to the session user's comments. */
    private JsonObject myReplies(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        JsonArray out = new JsonArray();
        for (JsonObject x : b.list("comments")) {
            JsonObject c = b.find("comments", "id", str(x, "comment_id"));
            if (c != null && str(c, "uid").equals(s.uid) && !str(x, "uid").equals(s.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("username", nickname(str(x, "uid")));
                o.addProperty("title", newsTitle(c));
                o.addProperty("comments", str(x, "content"));
                o.addProperty("dt", str(x, "time"));
                out.add(o);
            }
        }
        return ok(out);
    }

    /** How many replies others wrote to the session user's comments: the length of 我的发表's list. */
    private JsonObject replyCount(BackendStandIn.Req r) {
        JsonObject replies = myReplies(r);
        if (num(replies, "code") != 200) {
            return replies;
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", replies.getAsJsonArray("data").size());
        return ok(d);
    }

    /** The ad layer's gift (c=Gift&a=deposit): each user can take it once. */
    private JsonObject gift(BackendStandIn.Req r) {
        BackendStandIn.Session s = b.session(r);
        if (s == null) {
            return expired();
        }
        if (!r.p("c").equals("Gift") || !r.p("a").equals("deposit")) {
            return answer(404, "no route: /community c=" + r.p("c"));
        }
        for (JsonObject x : b.list("gifts")) {
            if (str(x, "uid").equals(s.uid)) {
                return refuse("您已领取过该礼包");
            }
        }
        JsonObject x = new JsonObject();
        x.addProperty("uid", s.uid);
        b.add("gifts", x);
        return answer(200, "领取成功");
    }
}
