package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.BackPasswordActivity;
import com.meldebex.pike.ui.activity.BindAccountActivity;
import com.meldebex.pike.ui.activity.BindPhoneActivity;
import com.meldebex.pike.ui.activity.ChangePasswordActivity;
import com.meldebex.pike.ui.activity.CloseAccountActivity;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.CompletionDataActivity;
import com.meldebex.pike.ui.activity.LoginActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.MePersonalActivity;
import com.meldebex.pike.ui.activity.MeRegisterActivity;
import com.meldebex.pike.ui.activity.MeSetActivity;
import com.meldebex.pike.ui.activity.SettingNickNnameActivity;
import com.meldebex.pike.ui.fragment.AccountLoginFragment;
import com.meldebex.pike.ui.fragment.FynamicLoginFragment;
import com.meldebex.pike.ui.view.CountDownButton;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import backend.BackendStandIn;
import cn.jiguang.verifysdk.api.AuthPageActivity;
import cn.jiguang.verifysdk.api.JVerificationInterface;

/** Login and the account: each job driven through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        destroyAll();
        Backend.stop(backend);
        Field init = JVerificationInterface.class.getDeclaredField("initSuccess");
        init.setAccessible(true);
        init.setBoolean(null, false);
    }

    // ---- helpers (MeTest uses them too) ----

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Starts the activity as the system would and keeps it, to destroy it after the test. */
    static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(c);
        return c;
    }

    static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null).get();
    }

    /** Destroys what the test started, so no screen stays subscribed to the app's events. */
    static void destroyAll() {
        try {
            // answers still on their way must not reach the next test's looper
            Field queue = HttpLoader.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            if (queue.get(null) != null) {
                ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (ActivityController<?> c : STARTED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException | Error ignored) {
                // already finished or destroyed
            }
        }
        STARTED.clear();
    }

    /** The lines the stand-in logged from mark on (its log runs on across tests). */
    static Stream<String> logSince(int mark) {
        return BackendStandIn.log().stream().skip(mark);
    }

    /** The app's requests still on their way (Volley's own set; an answer delivered takes its request out). */
    static Set<Object> pending() {
        try {
            Field queue = HttpLoader.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            if (queue.get(null) == null) {
                return new HashSet<>();
            }
            Set<?> set = (Set<?>) current.get(queue.get(null));
            synchronized (set) {
                return new HashSet<>(set);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every request sent since the stale ones has had its answer delivered. */
    static void settle(Set<Object> stale) throws InterruptedException {
        Backend.idleUntil(() -> stale.containsAll(pending()));
    }

    /** The latest showing dialog the screen opened that holds a view with this id, or null. */
    static Dialog dialog(Activity owner, int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == owner && d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Taps the view with this id in the screen's latest dialog that holds one. */
    static void tapInDialog(Activity owner, int id) {
        Dialog d = dialog(owner, id);
        assertNotNull("no dialog of " + owner.getClass().getSimpleName() + " with that view", d);
        tap(d.getWindow().getDecorView(), id);
    }

    /** A small picture, as the gallery or the crop screen would leave it. */
    static void writePng(File file) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(30, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", file);
    }

    /** Taps a button guarded against double taps (by wall-clock time) once the guard has passed. */
    static void slowTap(View root, int id) throws InterruptedException {
        Thread.sleep(1010);
        tap(root, id);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String pref(String key) {
        return SharedPreferencesUitl.getString(app(), key, "");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) throws InterruptedException {
        Backend.idleUntil(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Starts the activity the last one started (asserting its class). */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        return launch(cls, started(from, cls));
    }

    /** The next screen of this class the activity started (other starts, e.g. the update's, are passed over). */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + cls.getSimpleName() + " started from " + from.getClass().getSimpleName(), next);
        } while (next.getComponent() == null || !cls.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The app's entry on a later start (consent given before), the splash run out, on the me tab. */
    static ActivityController<MainActivity> meTab() throws InterruptedException {
        int mark = BackendStandIn.log().size();
        // requests of earlier tests whose answers went to their loopers stay in Volley's set: not waited for
        Set<Object> stale = pending();
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is_First", false)
                .putBoolean("isBaseAPP", false).putBoolean("privacy_status", true).putInt("code", 23).commit();
        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        for (int i = 0; i < 16; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // the home ad layer is asked for from a thread after a second: let its answer (and the version offer's,
        // and the other start requests') land now, so the start's popups show before the test's dialogs
        Backend.idleUntil(() -> logSince(mark).anyMatch(l -> l.contains("pos=homelayer")));
        settle(stale);
        main.get().selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // drops what the start opened before the test taps anything
        }
        return main;
    }

    /** The login screen the tap opened from the tabs (started for a result: that start is taken), the tabs behind it. */
    static LoginActivity loginFrom(ActivityController<MainActivity> main) {
        LoginActivity login = follow(main.get(), LoginActivity.class).get();
        while (shadowOf(main.get()).getNextStartedActivityForResult() != null) {
            // the tabs' own start of the login: no result of it is answered here
        }
        main.pause();
        return login;
    }

    /**
     * Waits, as the user reads it, for the picture the screen shows in place of its placeholder, and returns the code
     * its captcha request made for this device. (A reload asked while the last picture is still on its way is taken
     * by that load, and makes no new code.)
     */
    static String pictureCode(View screen) throws InterruptedException {
        String device = AppInfoUtil.getDeviceId(app());
        ImageView picture = screen.findViewById(R.id.iv_graph_validate);
        Backend.idleUntil(() -> BackendStandIn.lastPictureCode(device) != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.graph);
        return BackendStandIn.lastPictureCode(device);
    }

    static <T extends Fragment> View page(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    // ---- jobs ----

    /** Password login from the me tab; the agreement and a wrong password are refused. */
    @Test
    public void passwordLoginFromMeTab() throws Exception {
        ActivityController<MainActivity> main = meTab();
        slowTap(root(main.get()), R.id.me_personal_information);
        LoginActivity login = follow(main.get(), LoginActivity.class).get();
        View tab = page(login, AccountLoginFragment.class);
        type(tab, R.id.et_phone, "13800000000");
        type(tab, R.id.et_password, "wrong1");
        tap(tab, R.id.but_comment);
        assertEquals("请阅读协议，并确认勾选", toast());
        ((CheckBox) tab.findViewById(R.id.cb)).setChecked(true);
        tap(tab, R.id.but_comment);
        awaitToast("账号或密码错误");
        assertEquals("", pref("session_id"));

        type(tab, R.id.et_password, "123456");
        main.pause();
        tap(tab, R.id.but_comment);
        Backend.idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        for (String key : new String[]{"token", "session_id", "meldebex_token"}) {
            assertFalse(key, pref(key).isEmpty());
        }
        assertEquals("皮卡小王", pref("user_name"));
        main.resume();
        Backend.idleUntil(() -> "LV2".equals(text(root(main.get()), R.id.tv_profession)));
        assertEquals("皮卡小王", text(root(main.get()), R.id.me_bt_login));
        assertEquals(View.VISIBLE, root(main.get()).findViewById(R.id.rl).getVisibility());
    }

    /** SMS login with the picture captcha, the countdown, a wrong code refused, then the ad reward. */
    @Test
    public void smsLoginWithCaptchaAndAdReward() throws Exception {
        ActivityController<MainActivity> main = meTab();
        // the ad the start's new-user gift layer keeps when its picture is tapped; that tap opens one-tap login,
        // which the SDK stand-in always offers, so here the ad is kept by hand and the login row opens this screen
        SharedPreferencesUitl.putString(app(), "ad", "{\"cate\":\"https://bbs.carsite.example/community/?c=Gift&a=deposit\","
                + "\"url\":\"https://bbs.carsite.example/community/?c=Gift&a=detail\"}");
        slowTap(root(main.get()), R.id.me_personal_information);
        LoginActivity login = loginFrom(main);
        View tab = page(login, FynamicLoginFragment.class);
        type(tab, R.id.et_phone, "1380000");
        slowTap(tab, R.id.get_code);
        assertEquals(app().getString(R.string.phone_number_no_exists), toast());
        type(tab, R.id.et_phone, "13900000000");
        slowTap(tab, R.id.get_code);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog captcha = ShadowDialog.getLatestDialog();
        String first = pictureCode(captcha.getWindow().getDecorView());
        type(captcha.getWindow().getDecorView(), R.id.et_graph_validate, "x" + first);
        tap(captcha.getWindow().getDecorView(), R.id.confirm_btn);
        awaitToast("图形验证码错误");
        // the refusal used the picture up and loads a new one: its code is what the user reads now
        type(captcha.getWindow().getDecorView(), R.id.et_graph_validate, pictureCode(captcha.getWindow().getDecorView()));
        tap(captcha.getWindow().getDecorView(), R.id.confirm_btn);
        awaitToast("短信已发送，请注意查收");
        assertFalse(((CountDownButton) tab.findViewById(R.id.get_code)).isFinish());
        String sms = BackendStandIn.lastSmsCode("13900000000");

        ((CheckBox) tab.findViewById(R.id.cb)).setChecked(true);
        type(tab, R.id.et_code, "000000".equals(sms) ? "111111" : "000000");
        slowTap(tab, R.id.but_comment);
        awaitToast("验证码错误");
        type(tab, R.id.et_code, sms);
        slowTap(tab, R.id.but_comment);
        Backend.idleUntil(login::isFinishing);
        assertFalse(pref("session_id").isEmpty());
        assertEquals("恭喜您存入成功", toast());
        assertTrue(started(login, CommunityDetailsActivity.class).getBooleanExtra("ad", false));

        // a refusal that comes after the user has left the screen changes nothing there
        ActivityController<LoginActivity> left = launch(LoginActivity.class, null);
        View other = page(left.get(), FynamicLoginFragment.class);
        type(other, R.id.et_phone, "13900000000");
        slowTap(other, R.id.get_code);
        shadowOf(Looper.getMainLooper()).idle();
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(box, R.id.et_graph_validate, "x" + pictureCode(box));
        Set<Object> stale = pending();
        tap(box, R.id.confirm_btn);
        left.pause().stop().destroy();
        settle(stale);
    }

    /**
     * Register from the sign-in page's 切换手机号; bad phone and short password refused; the me tab
     * shows the new user with the sign-in page closed; the new user logs in.
     */
    @Test
    public void registerThenPasswordLogin() throws Exception {
        ActivityController<MainActivity> main = meTab();
        AuthPageActivity page = signInPage(main).get();
        LoginActivity login = switchNumber(page);
        tap(page(login, AccountLoginFragment.class), R.id.login_register_new);
        MeRegisterActivity reg = follow(login, MeRegisterActivity.class).get();
        View v = root(reg);
        type(v, R.id.register_phone, "1370000000");
        type(v, R.id.register_password, "secret9");
        tap(v, R.id.me_ib_register);
        assertEquals(app().getString(R.string.phone_number_no_exists), toast());
        type(v, R.id.register_phone, "13700000000");
        type(v, R.id.register_password, "12");
        tap(v, R.id.me_ib_register);
        assertEquals(app().getString(R.string.password_error), toast());

        type(v, R.id.register_password, "secret9");
        type(v, R.id.et_graph_validate, pictureCode(v));
        tap(v, R.id.register_getcode);
        awaitToast("短信已发送，请注意查收");
        type(v, R.id.register_code, BackendStandIn.lastSmsCode("13700000000"));
        tap(v, R.id.me_ib_register);
        Backend.idleUntil(reg::isFinishing);
        assertEquals("注册成功", toast());
        Backend.idleUntil(login::isFinishing);
        assertTrue("FinishEvent closes the login page", login.isFinishing());
        assertTrue("and the sign-in page", page.isFinishing());
        Backend.idleUntil(() -> "用户0000".equals(text(root(main.get()), R.id.me_bt_login)));
        assertEquals("用户0000", text(root(main.get()), R.id.me_bt_login));
        assertNotNull(BackendStandIn.user("13700000000"));

        SharedPreferencesUitl.putString(app(), "session_id", "");
        LoginActivity again = launch(LoginActivity.class);
        passwordLogin(again, "13700000000", "secret9");
        Backend.idleUntil(again::isFinishing);
        assertEquals("恭喜您登录成功", toast());
    }

    /** The password tab of the login page: number, password, the agreement ticked, then 登录. */
    private static void passwordLogin(LoginActivity login, String mobile, String password) {
        View tab = page(login, AccountLoginFragment.class);
        type(tab, R.id.et_phone, mobile);
        type(tab, R.id.et_password, password);
        ((CheckBox) tab.findViewById(R.id.cb)).setChecked(true);
        tap(tab, R.id.but_comment);
    }

    /** Retrieve the password by phone and SMS code; the new one is stored. */
    @Test
    public void retrievePassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        tap(page(login, AccountLoginFragment.class), R.id.login_getPassword);
        BackPasswordActivity back = follow(login, BackPasswordActivity.class).get();
        View v = root(back);
        type(v, R.id.et_phone_number, "13900000000");
        type(v, R.id.et_graph_validate, pictureCode(v));
        tap(v, R.id.get_code);
        awaitToast("短信已发送，请注意查收");
        type(v, R.id.et_security_code, "999999".equals(BackendStandIn.lastSmsCode("13900000000")) ? "123456" : "999999");
        type(v, R.id.et_password, "newpass1");
        tap(v, R.id.btn_submit);
        awaitToast("验证码错误");
        type(v, R.id.et_security_code, BackendStandIn.lastSmsCode("13900000000"));
        tap(v, R.id.btn_submit);
        Backend.idleUntil(back::isFinishing);
        assertEquals("newpass1", BackendStandIn.user("13900000000").get("password").getAsString());
    }

    /** The view on the screen that shows this text. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("nothing shows " + text, found.isEmpty());
        return found.get(0);
    }

    /** A later start (SDK up) whose 登录/注册 opens the one-tap sign-in page, for a SIM whose number the phone tells. */
    static ActivityController<AuthPageActivity> signInPage(ActivityController<MainActivity> main) throws Exception {
        JVerificationInterface.init(app());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000000");
        slowTap(root(main.get()), R.id.me_personal_information);
        return follow(main.get(), AuthPageActivity.class);
    }

    /** The password login that 切换手机号 on the sign-in page opens. */
    static LoginActivity switchNumber(AuthPageActivity page) throws InterruptedException {
        Thread.sleep(1010);
        withText(root(page), "切换手机号").performClick();
        return follow(page, LoginActivity.class).get();
    }

    /** One-tap login from the me tab: the sign-in page shows the SIM's number; closing it opens nothing, its button logs that number in. */
    @Test
    public void oneTapLoginFromMeTab() throws Exception {
        ActivityController<MainActivity> main = meTab();
        int mark = BackendStandIn.log().size();
        AuthPageActivity page = signInPage(main).get();
        assertNotNull(withText(root(page), "139****0000"));
        ((ViewGroup) withText(root(page), "一键登录").getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        page = signInPage(main).get();
        withText(root(page), "本机号码一键登录").performClick();
        // the profile fetched after the login writes the number (the me tab's own fetch may write the uid first)
        Backend.idleUntil(() -> !pref("user_mobile").isEmpty());
        assertTrue(page.isFinishing());
        assertEquals("10002", pref("uid"));
        assertEquals("13900000000", pref("user_mobile"));
        assertTrue(logSince(mark).anyMatch(l -> l.contains("act=quick-mobile-login") && l.endsWith("200")));
    }

    /** 切换手机号 on the sign-in page opens the password login; logging in there closes the sign-in page too. */
    @Test
    public void switchNumberOnTheSignInPageLeadsToPasswordLogin() throws Exception {
        ActivityController<MainActivity> main = meTab();
        AuthPageActivity page = signInPage(main).get();
        LoginActivity login = switchNumber(page);
        passwordLogin(login, "13800000000", "123456");
        Backend.idleUntil(page::isFinishing);
        assertTrue(login.isFinishing());
        assertFalse(pref("session_id").isEmpty());
    }

    /** Social login: WeChat absent shows the hint; a QQ profile's first login completes the account. */
    @Test
    public void socialLoginCompletesTheAccount() throws Exception {
        ActivityController<MainActivity> main = meTab();
        slowTap(root(main.get()), R.id.me_personal_information);
        LoginActivity login = loginFrom(main);
        tap(root(login), R.id.me_login_ib_weixin);
        assertEquals("您未安装微信", toast());
        tap(root(login), R.id.me_login_ib_microblog);
        awaitToast("授权失败");

        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app().getPackageManager()).installPackage(qq);
        tap(root(login), R.id.me_login_ib_qq);
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", auth.getPackage());
        Intent profile = new Intent().putExtra("uid", "qq-new-openid").putExtra("name", "QQ车友")
                .putExtra("gender", "男").putExtra("iconurl", "http://127.0.0.1/img/green-circle.png");
        shadowOf(login).receiveResult(auth, Activity.RESULT_OK, profile);
        Backend.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        assertEquals("", pref("session_id"));
        CompletionDataActivity completion = follow(login, CompletionDataActivity.class).get();
        View v = root(completion);
        assertTrue(text(v, R.id.tv_come_from).contains("来自QQ的用户QQ车友"));
        type(v, R.id.et_phone_number, "13600000000");
        tap(v, R.id.getcode);
        awaitToast("验证码已发送");
        assertFalse(v.findViewById(R.id.getcode).isEnabled());
        type(v, R.id.et_security_code, BackendStandIn.lastSmsCode("13600000000"));
        ((CheckBox) v.findViewById(R.id.ib_check)).setChecked(true);
        tap(v, R.id.btn_submit);
        Backend.idleUntil(() -> !pref("session_id").isEmpty());
        Dialog done = ShadowDialog.getLatestDialog();
        Backend.idleUntil(done::isShowing);
        assertEquals("QQ车友", BackendStandIn.user("13600000000").get("nickname").getAsString());

        // the same QQ profile now logs straight in
        SharedPreferencesUitl.putString(app(), "session_id", "");
        LoginActivity second = launch(LoginActivity.class);
        tap(root(second), R.id.me_login_ib_qq);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK, profile);
        Backend.idleUntil(second::isFinishing);
        assertFalse(pref("session_id").isEmpty());
        assertEquals("恭喜您登录成功", toast());
    }

    /** Bind a new phone, then unbind and bind QQ; the stand-in stores both. */
    @Test
    public void bindPhoneAndThirdPartyAccounts() throws Exception {
        Backend.login("13900000000", "abc123");
        SharedPreferencesUitl.putString(app(), "uid", "10002");
        // the phone and account rows of the profile screen, once it has loaded
        MePersonalActivity personal = launch(MePersonalActivity.class);
        Backend.idleUntil(() -> "139****0000".equals(text(root(personal), R.id.tv_phone)));
        tap(root(personal), R.id.me_personal_set_phone);
        ActivityController<BindPhoneActivity> left = follow(personal, BindPhoneActivity.class);
        View first = root(left.get());
        type(first, R.id.et_phone_number, "13800000000");
        type(first, R.id.et_graph_validate, pictureCode(first));
        tap(first, R.id.get_code);
        // the user leaves before the refusal comes: it is still told, and the screen takes no new captcha
        left.pause().stop().destroy();
        awaitToast("该手机号已注册");
        ShadowToast.reset();
        tap(root(personal), R.id.me_personal_set_phone);
        BindPhoneActivity bind = follow(personal, BindPhoneActivity.class).get();
        View v = root(bind);
        type(v, R.id.et_phone_number, "13800000000");
        type(v, R.id.et_graph_validate, pictureCode(v));
        tap(v, R.id.get_code);
        awaitToast("该手机号已注册");
        type(v, R.id.et_phone_number, "13500000000");
        type(v, R.id.et_graph_validate, pictureCode(v));
        tap(v, R.id.get_code);
        awaitToast("短信已发送，请注意查收");
        type(v, R.id.et_security_code, BackendStandIn.lastSmsCode("13500000000"));
        tap(v, R.id.tv_ridht);
        Backend.idleUntil(bind::isFinishing);
        assertEquals("更换成功", toast());
        assertNotNull(BackendStandIn.user("13500000000"));

        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app().getPackageManager()).installPackage(qq);
        tap(root(personal), R.id.me_personal_set_account);
        BindAccountActivity accounts = follow(personal, BindAccountActivity.class).get();
        CheckBox qqBox = root(accounts).findViewById(R.id.bt_qq);
        Backend.idleUntil(() -> "已绑定".equals(qqBox.getText().toString()));
        assertTrue(qqBox.isChecked());
        CheckBox wechatBox = root(accounts).findViewById(R.id.bt_wechat);
        wechatBox.performClick(); // ticks; WeChat is absent, so the authorisation fails and the box unticks
        awaitToast("授权失败");
        assertFalse(wechatBox.isChecked());
        Thread.sleep(1010);
        qqBox.performClick(); // unticks: asks to unbind
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.custom_dialog_positive);
        Backend.idleUntil(() -> "立即绑定".equals(qqBox.getText().toString()));
        assertEquals("解绑成功", toast());

        Thread.sleep(1010);
        qqBox.performClick(); // ticks: binds
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(accounts).receiveResult(shadowOf(accounts).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("uid", "qq-second").putExtra("name", "李").putExtra("gender", "男").putExtra("iconurl", ""));
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_message) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("绑定成功", ((TextView) result.findViewById(R.id.self_dialog_message)).getText().toString());
        tap(result.getWindow().getDecorView(), R.id.self_dialog_yes);
        Backend.idleUntil(() -> "已绑定".equals(qqBox.getText().toString()));
        assertTrue(qqBox.isChecked());
    }

    /** Profile from the me tab: avatar from the gallery (cropped, uploaded), nickname, password. */
    @Test
    public void profileAvatarNicknameAndPassword() throws Exception {
        Backend.login("13800000000", "123456");
        ActivityController<MainActivity> main = meTab();
        tap(root(main.get()), R.id.me_iv_pic);
        ActivityController<MePersonalActivity> personalController = follow(main.get(), MePersonalActivity.class);
        MePersonalActivity personal = personalController.get();
        View v = root(personal);
        Backend.idleUntil(() -> "皮卡小王".equals(text(v, R.id.tv_nickname)));
        assertEquals("138****0000", text(v, R.id.tv_phone));

        tap(v, R.id.me_personal_avatar);
        tapInDialog(personal, R.id.btn_phone_select);
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(app().getCacheDir(), "picked.png");
        writePng(picked);
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File cropped = new File(out.getPath());
        cropped.getParentFile().mkdirs();
        writePng(cropped);
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent());
        awaitToast("修改成功");
        assertTrue(BackendStandIn.user("13800000000").get("avatar").getAsString().startsWith("/upload/"));

        tap(v, R.id.me_personal_nickname);
        SettingNickNnameActivity nick = follow(personal, SettingNickNnameActivity.class).get();
        type(root(nick), R.id.et_nickname, "皮卡老王");
        tap(root(nick), R.id.tv_ridht);
        Backend.idleUntil(nick::isFinishing);
        personalController.pause().resume();
        Backend.idleUntil(() -> "皮卡老王".equals(text(v, R.id.tv_nickname)));
        assertEquals("皮卡老王", text(v, R.id.tv_nickname));

        tap(v, R.id.me_personal_revise_password);
        ChangePasswordActivity change = follow(personal, ChangePasswordActivity.class).get();
        View c = root(change);
        type(c, R.id.et_old_password, "654321");
        type(c, R.id.et_new_password, "changed1");
        type(c, R.id.et_confirm_password, "changed2");
        tap(c, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", toast());
        type(c, R.id.et_confirm_password, "changed1");
        tap(c, R.id.btn_submit);
        awaitToast("原密码错误");
        type(c, R.id.et_old_password, "123456");
        tap(c, R.id.btn_submit);
        Backend.idleUntil(change::isFinishing);
        assertEquals("changed1", BackendStandIn.user("13800000000").get("password").getAsString());
    }

    /** Settings: version check, cache, message toggle, a static page, basic mode and logout. */
    @Test
    public void settingsAndLogout() throws Exception {
        Backend.login("13800000000", "123456");
        ActivityController<MainActivity> main = meTab();
        tap(root(main.get()), R.id.me_set);
        MeSetActivity set = follow(main.get(), MeSetActivity.class).get();
        View v = root(set);
        assertNull(dialog(set, R.id.tv_title));
        tap(v, R.id.me_setting_update);
        // the stand-in offers a newer version: the settings screen's update dialog shows it
        Backend.idleUntil(() -> dialog(set, R.id.tv_title) != null);
        Dialog update = dialog(set, R.id.tv_title);
        assertNotNull("no update dialog", update);
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        update.dismiss();
        tap(v, R.id.me_setting_clean);
        tapInDialog(set, R.id.custom_dialog_positive);
        assertEquals("缓存文件已清空", toast());
        tap(v, R.id.message_toggle_selected);
        assertFalse(SharedPreferencesUitl.getBoolean(app(), "messageStatus", true));
        tap(v, R.id.me_setting_we);
        Intent page = shadowOf(set).getNextStartedActivity();
        assertEquals("关于我们", page.getStringExtra("title"));
        tap(v, R.id.tv_base_app);
        Dialog base = dialog(set, R.id.custom_dialog_message);
        assertEquals("请先退出登录", ((TextView) base.findViewById(R.id.custom_dialog_message)).getText().toString());
        base.dismiss();

        main.pause();
        int mark = BackendStandIn.log().size();
        tap(v, R.id.me_setting_logo_out);
        tapInDialog(set, R.id.custom_dialog_positive);
        assertEquals("", pref("session_id"));
        Backend.idleUntil(() -> logSince(mark).anyMatch(l -> l.contains("act=pushalias") && l.contains("type=del")));
        // the removal goes out with the session it was made in, though the login is cleared right after
        assertTrue(logSince(mark).anyMatch(l -> l.contains("act=pushalias") && l.contains("type=del") && l.endsWith("200")));
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root(main.get()).findViewById(R.id.me_bt_login1).getVisibility());
        assertEquals(View.GONE, root(main.get()).findViewById(R.id.rl).getVisibility());
        tap(v, R.id.tv_logout);
        assertEquals("您还没有登录", toast());
    }

    /** Close the account: the stand-in deletes the user; the app clears its login and closes settings. */
    @Test
    public void closeAccount() throws Exception {
        Backend.login("13900000000", "abc123");
        MeSetActivity set = launch(MeSetActivity.class);
        tap(root(set), R.id.tv_logout);
        CloseAccountActivity close = follow(set, CloseAccountActivity.class).get();
        tap(root(close), R.id.tv_commit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.custom_dialog_positive);
        Backend.idleUntil(set::isFinishing);
        assertEquals("账号已注销", toast());
        assertTrue(close.isFinishing());
        assertEquals("", pref("session_id"));
        assertNull(BackendStandIn.user("13900000000"));
    }

    /** A request answered 202 renews the session once and is sent again after the renewal. */
    @Test
    public void expiredSessionIsRenewedThenRetried() throws Exception {
        Backend.login("13800000000", "123456");
        int start = BackendStandIn.log().size();
        ActivityController<MainActivity> main = meTab();
        // the me tab's own calls answered (profile and reply count) before the session expires
        Backend.idleUntil(() -> "LV2".equals(text(root(main.get()), R.id.tv_profession)) && BackendStandIn.log().stream()
                .skip(start).anyMatch(l -> l.contains("act=getmyreplycount") && l.endsWith("200")));
        String oldSession = pref("session_id");
        BackendStandIn.expireSessions();
        int before = BackendStandIn.log().size();
        main.pause().resume();
        Backend.idleUntil(() -> BackendStandIn.log().stream().skip(before)
                .filter(l -> l.contains("act=getuserinfo") && l.endsWith("200")).count() == 1);
        List<String> sent = BackendStandIn.log().subList(before, BackendStandIn.log().size());
        assertEquals(1, sent.stream().filter(l -> l.contains("act=getuserinfo") && l.endsWith("202")).count());
        assertEquals(1, sent.stream().filter(l -> l.contains("act=relogin")).count());
        assertNotEquals(oldSession, pref("session_id"));
        assertEquals("皮卡小王", text(root(main.get()), R.id.me_bt_login));
    }
}
