/*
 * Drives the app's start-up and main tabs under Robolectric. Each test prepares state first, such
 * as stored consent preferences, a login through Backend, or the "pike.backend" system property
 * pointed at an unreachable address. It then builds a screen with start, taps views and waits on
 * conditions with Backend.idleUntil. Results are read from the queue of started intents (next,
 * target), from showing CenterDialog or BottomDialog fragments matched by their layoutRes field,
 * from the "config" preferences, and from the backend's request log (requests). setUp and tearDown
 * reset static fields that would otherwise carry over from one test into the next: click-throttle
 * timestamps, cached toasts and the verification SDK's init flag.
 */
package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.bean.SmallVideoItem;
import android.webkit.WebView;

import com.meldebex.pike.ui.activity.ADPageActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.activity.BasePatternActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.utils.LoginAuthUtils;
import com.meldebex.pike.ui.activity.VerticalVideoActivity;
import com.meldebex.pike.ui.fragment.SplashFragment;
import com.meldebex.pike.ui.fragment.mainModule.ChannelNewsFragment;
import com.meldebex.pike.ui.fragment.mainModule.ChoicenessFragment;
import com.meldebex.pike.ui.fragment.mainModule.MeFragment;
import com.meldebex.pike.ui.fragment.mainModule.RecommendFragment1;
import com.meldebex.pike.ui.fragment.mainModule.SelectCarFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.WeakDataHolder;
import com.ms.banner.Banner;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.ui.view.dialog.CenterDialog;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.MyToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import cn.jiguang.verifysdk.api.JVerificationInterface;

/** The start: splash, consent, start ad, main tabs and basic mode, from MainActivity as it starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Handle returned by Backend.start in setUp and given back to Backend.stop in tearDown; tests
     * otherwise reach the backend through static BackendStandIn methods such as log, pushAlias and
     * user.
     */
    private BackendStandIn backend;
    /**
     * Every controller built by start, in build order; tearDown walks it, and the recreation test
     * takes its last entry to get MainActivity's controller.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, so request logs and user records start from the same
        // state every time.
        backend = Backend.start();
        // ButtonUtil's throttle timestamp is static; clearing it makes the first tap of each test
        // count even if an earlier test tapped less than a second ago.
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        // the app keeps its toasts in statics: one made in an earlier test would show in that test's app
        ReflectionHelpers.setStaticField(MyToast.class, "toast", null);
        ReflectionHelpers.setStaticField(MyToast.class, "overlayToast", null);
    }

    @After
    public void tearDown() {
        // Each activity is driven to destroyed so its dialogs, timers and callbacks cannot reach
        // the next test.
        for (ActivityController<?> c : started) {
            // An activity the test already finished, for example through a tap that calls finish,
            // may reject these lifecycle steps; the RuntimeException is swallowed so the remaining
            // controllers and the static resets still run.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // The verification SDK keeps its init result in a static; firstStartConsentLinksAndAgree
        // asserts it turns true after agreeing, so it is put back to false for the next test.
        ReflectionHelpers.setStaticField(JVerificationInterface.class, "initSuccess", false);
        Backend.stop(backend);
    }

    /**
     * The Robolectric application, used as context for the "config" preferences every test reads
     * or writes.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A later start: consent and version code stored as the splash stores them. */
    private static void storeConsent() {
        // The values match what firstStartConsentLinksAndAgree sees after agreeing (privacy_status
        // true, isBaseAPP false, code 23); commit writes synchronously, so MainActivity built
        // right after reads them as a later start.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is_First", false)
                .putBoolean("isBaseAPP", false).putBoolean("privacy_status", true).putInt("code", 23).commit();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and makes the window visible; a null intent
        // gives the activity a default one.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Recorded so tearDown can destroy it and so a test can reach the controller to recreate
        // the activity.
        started.add(c);
        return c.get();
    }

    /** Tapping the bottom tab at this index. */
    private static void tab(MainActivity main, int index) throws InterruptedException {
        // The tab view is tapped directly, then idle lets the posted fragment transaction and any
        // loads it triggers run.
        main.tabsIndicator.getTabView(index).performClick();
        idle();
    }

    /** The home-layer popup shows a second after the tabs: closed here to reach what is under it. */
    private static void closeHomePopup(MainActivity main) throws InterruptedException {
        // The popup is not there right after the tabs appear, so the helper waits for it before
        // tapping its close button.
        Backend.idleUntil(() -> dialog(main, R.layout.home_ad_dialog_layout) != null);
        dialog(main, R.layout.home_ad_dialog_layout).findViewById(R.id.close).performClick();
        idle();
    }

    /**
     * Counts log lines containing part; a count taken before an action and again after it isolates
     * that action's requests, e.g. 3 before the ad shows, then waiting for more than 3 and
     * asserting exactly 4.
     */
    private static int requests(String part) {
        int n = 0;
        for (String line : BackendStandIn.log()) {
            n += line.contains(part) ? 1 : 0;
        }
        return n;
    }

    private MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    /** A later start run past its start ad (skip) to the tabs. */
    private MainActivity startToTabs() throws Exception {
        // Stored consent skips the privacy dialog, so the start ad path runs.
        storeConsent();
        MainActivity main = startMain();
        View skip = main.findViewById(R.id.rl_skip);
        // The skip button appears only once the start ad is shown, so waiting on it means the ad
        // request has been answered.
        Backend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        idle();
        return main;
    }

    /** Runs the main looper for a moment: what the tap posted, and answers already on their way. */
    private static void idle() throws InterruptedException {
        // A wall-clock deadline 300 ms ahead; idleUntil keeps going until the clock passes it,
        // giving posted work and responses arriving within that window a chance to run.
        long until = System.currentTimeMillis() + 300;
        Backend.idleUntil(() -> System.currentTimeMillis() > until);
    }

    /** Lets a frame pass, so lists lay out their rows. */
    private static void frame() {
        // Advances the main looper's clock by 50 ms and runs what comes due, including layout
        // passes; without a layout, findViewHolderForAdapterPosition has no holders to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The content view of the showing dialog fragment with this layout, or null. */
    private static View dialog(FragmentActivity a, int layout) {
        // Only top-level fragments of the two dialog classes are checked, and only while their
        // dialog is showing, so a dismissed popup makes this return null, which the tests use to
        // prove a close.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if ((f instanceof CenterDialog || f instanceof BottomDialog) && ((DialogFragment) f).getDialog().isShowing()
                    && (int) ReflectionHelpers.getField(f, "layoutRes") == layout) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Returns the first match in the activity's own fragment manager; fragments nested in a child
     * manager, like the home channels, are not found here, which is why channelList searches the
     * home fragment's child manager.
     */
    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** Taps the link of the text view that covers this text. */
    private static void tapLink(TextView view, String text) {
        // The link text must appear in the view's text; the last occurrence is used, and every
        // ClickableSpan covering its first character is clicked.
        Spanned spanned = (Spanned) view.getText();
        int at = spanned.toString().lastIndexOf(text);
        for (ClickableSpan span : spanned.getSpans(at, at + 1, ClickableSpan.class)) {
            span.onClick(view);
        }
    }

    private static void tapRow(EasyRecyclerView list, int position) {
        // A frame first, so the row at this adapter position has been laid out and has a view
        // holder.
        frame();
        RecyclerView rv = list.getRecyclerView();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent next(Activity a) {
        // Each call takes the next intent off the shadow's queue of started activities, so
        // successive calls see successive starts and null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // The regex strips everything up to the last dot, e.g. ".ui.activity.MainActivity" becomes
        // "MainActivity".
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    private static boolean pref(String key) {
        // A key that was never written reads as false.
        return app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void firstStartConsentLinksAndAgree() throws Exception {
        // With no stored preferences this is a first start, so the privacy dialog is showing right
        // after setup.
        MainActivity main = startMain();
        View consent = dialog(main, R.layout.privacy_dialog_layout);
        assertNotNull(consent);
        TextView text = consent.findViewById(R.id.tv_content);
        tapLink(text, "《隐私政策》");
        // Each link tap starts a page of its own; the two next calls take those intents in the
        // order of the taps.
        Intent privacy = next(main);
        assertEquals("BaseStaticPageActivity", target(privacy));
        assertTrue(privacy.getStringExtra("url").endsWith("/aboutus/privacy.html"));
        tapLink(text, "《用户协议》");
        assertTrue(next(main).getStringExtra("url").endsWith("/aboutus/regulations.html"));

        consent.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertTrue(pref("privacy_status"));
        // The default of true makes this pass only if the key was actually stored as false; the
        // default of 1 in the next check does the same for code 23.
        assertFalse(app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isBaseAPP", true));
        assertEquals(23, app().getSharedPreferences("config", Context.MODE_PRIVATE).getInt("code", 1));
        assertTrue(JVerificationInterface.isInitSuccess());
        // After agreeing, the splash view is hidden, the home fragment is added and the first
        // bottom tab is selected.
        assertEquals(View.GONE, main.findViewById(R.id.splash).getVisibility());
        assertNotNull(fragment(main, RecommendFragment1.class));
        assertTrue(main.tabsIndicator.getTabView(0).isSelected());
    }

    @Test
    public void firstStartDeclineOffersBasicModeOrExit() throws Exception {
        MainActivity main = startMain();
        // Declining the privacy dialog opens a second dialog that offers the basic mode.
        dialog(main, R.layout.privacy_dialog_layout).findViewById(R.id.cancel_btn).performClick();
        idle();
        View choice = dialog(main, R.layout.layout_dialog_privacy_base);
        assertNotNull(choice.findViewById(R.id.tv_base_app));
        choice.findViewById(R.id.tv_base_app).performClick();
        Intent basic = next(main);
        assertEquals("BaseAPPActivity", target(basic));
        // Choosing the basic mode starts BaseAPPActivity and finishes MainActivity.
        assertTrue(main.isFinishing());

        // with the server out of reach the first page fails: the loading view goes and a pull asks again
        String here = System.getProperty("pike.backend");
        // Nothing listens on port 1 of the loopback address, so the first page request fails; the
        // previous value is restored before the refresh.
        System.setProperty("pike.backend", "http://127.0.0.1:1");
        // The list screen is built from the very intent MainActivity started.
        Activity list = start(com.meldebex.pike.ui.activity.BaseAPPActivity.class, basic);
        View loading = list.findViewById(R.id.loading);
        // The loading view being hidden is the sign that the failed first request has been
        // handled.
        Backend.idleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        System.setProperty("pike.backend", here);
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // The activity itself is the refresh listener; calling onRefresh directly stands in for a
        // pull, now against the restored backend.
        EasyRecyclerView rows = list.findViewById(R.id.rl_list);
        Backend.idleUntil(() -> rows.getRecyclerView().getAdapter().getItemCount() > 2);
        tapRow(rows, 0);
        Intent page = next(list);
        assertEquals("BaseStaticPageActivity", target(page));
        // The first row opens a static page whose url is under the news path.
        assertTrue(page.getStringExtra("url").startsWith("https://m.carsite.example/news/"));

        // the other choice closes the app
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the preferences makes the next MainActivity a first start again, with the
        // privacy dialog.
        MainActivity again = startMain();
        dialog(again, R.layout.privacy_dialog_layout).findViewById(R.id.cancel_btn).performClick();
        idle();
        // The two taps come within a second, so the throttle timestamp is cleared between them or
        // the second tap would be dropped.
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        dialog(again, R.layout.layout_dialog_privacy_base).findViewById(R.id.cancel_btn).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void laterStartShowsStartAdThenTabsPermissionAndHomePopup() throws Exception {
        storeConsent();
        // Baseline of ad impression requests from before this start.
        int shown = requests("/ad/pv");
        MainActivity main = startMain();
        View skip = main.findViewById(R.id.rl_skip);
        View ad = main.findViewById(R.id.splash_ad);
        TextView timer = main.findViewById(R.id.tv_timer);
        Backend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // the ad server is told the ad was shown
        Backend.idleUntil(() -> requests("/ad/pv") > shown);
        // Exactly one more request: the ad is reported once even though the test keeps idling
        // while it waits.
        assertEquals(shown + 1, requests("/ad/pv"));
        // the countdown ticks once a second from 5
        Backend.idleUntil(() -> timer.getText().toString().matches("-?[0-4]"));
        // The pattern matches one digit from 0 to 4, with an optional minus sign, so it holds once
        // the countdown has gone at least one step below 5.
        assertTrue(timer.getText().toString().matches("-?[0-4]"));
        // Tapping the ad opens its page; afterwards the splash is hidden and the storage
        // permission is requested.
        ad.performClick();
        Intent page = next(main);
        assertEquals("BaseStaticPageActivity", target(page));
        assertEquals("https://m.carsite.example/activity/summer.html", page.getStringExtra("url"));
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.splash).getVisibility());
        // Robolectric records requestPermissions as a started intent with the REQUEST_PERMISSIONS
        // action and the permission names as an extra, so it comes off the same queue after the ad
        // page.
        Intent ask = next(main);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0].contains("EXTERNAL_STORAGE"));

        // The home popup opens after the tabs; its picture opens a page whose title and url come
        // from the ad, and its close button dismisses it.
        Backend.idleUntil(() -> dialog(main, R.layout.home_ad_dialog_layout) != null);
        View popup = dialog(main, R.layout.home_ad_dialog_layout);
        popup.findViewById(R.id.iv_ad).performClick();
        Intent adPage = next(main);
        assertTrue(adPage.getStringExtra("url").startsWith("https://m.carsite.example/activity/newcomer.html?from="));
        assertEquals("新人专享", adPage.getStringExtra("title"));
        popup.findViewById(R.id.close).performClick();
        idle();
        assertNull(dialog(main, R.layout.home_ad_dialog_layout));
    }

    @Test
    public void laterStartWithTheServerDownStillReachesTheTabsAndTheFans() throws Exception {
        Backend.login("13800000000", "123456");
        // The uid is stored as an earlier start would have left it; with the server unreachable,
        // it is the only source of the id.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("uid", "10001").commit();
        storeConsent();
        System.setProperty("pike.backend", "http://127.0.0.1:1");
        MainActivity main = startMain();
        View splash = main.findViewById(R.id.splash);
        // The splash hides even though no request succeeds.
        Backend.idleUntil(() -> splash.getVisibility() == View.GONE);
        assertEquals(View.GONE, splash.getVisibility());
        // the user info can't come: the fan list opens with the uid stored at an earlier start
        tab(main, 4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.me_fans).performClick();
        Intent fans = next(main);
        // Earlier starts such as the permission request come off the queue first; they are skipped
        // until the community intent, and fans ends null if there is none, which fails the next
        // check.
        while (fans != null && !"CommunityDetailsActivity".equals(target(fans))) {
            fans = next(main);
        }
        assertNotNull(fans);
        assertTrue(fans.getStringExtra("url").endsWith("a=OthersFanList&uid=10001"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = startToTabs();
        // The key event is passed to onKeyDown directly, not dispatched through the window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only shows the exit hint.
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.1 s is past the two-second window, so this press counts as a first press again and
        // does not finish.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // One second later is inside the window opened by the previous press, so this press
        // finishes the activity.
        Thread.sleep(1000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsSwitchAndTheSelectedTabSurvivesRecreationWithPopupsOpen() throws Exception {
        MainActivity main = startToTabs();
        // startToTabs built MainActivity last, so its controller is the last one recorded.
        ActivityController<?> controller = started.get(started.size() - 1);
        // Kept to check that switching tabs hides the home fragment instead of removing it.
        Fragment home = fragment(main, RecommendFragment1.class);
        tab(main, 1);
        assertTrue(fragment(main, SelectCarFragment.class).isVisible());
        assertTrue(home.isHidden());
        tab(main, 2);
        assertTrue(fragment(main, ChoicenessFragment.class).isVisible());
        tab(main, 4);
        assertTrue(fragment(main, MeFragment.class).isVisible());
        // The fragment count with the fourth tab open is the baseline for the next tap.
        int fragments = main.getSupportFragmentManager().getFragments().size();
        // Tapping index 3 leaves MeFragment visible and adds no fragment.
        tab(main, 3);
        assertTrue(fragment(main, MeFragment.class).isVisible());
        assertEquals(fragments, main.getSupportFragmentManager().getFragments().size());

        // Waits for the home popup so the recreation happens with a dialog fragment showing.
        Backend.idleUntil(() -> dialog(main, R.layout.home_ad_dialog_layout) != null);
        // recreate saves state, destroys the activity and builds a new one in the same controller,
        // so get returns the new instance.
        controller.recreate();
        MainActivity again = (MainActivity) controller.get();
        idle();
        assertTrue(again.tabsIndicator.getTabView(4).isSelected());
        assertTrue(fragment(again, MeFragment.class).isVisible());
        assertTrue(fragment(again, RecommendFragment1.class).isHidden());
        // Restored state must not bring back a second splash fragment beside the one the new
        // activity shows, so exactly one is expected.
        int splashes = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            splashes += f instanceof SplashFragment ? 1 : 0;
        }
        assertEquals(1, splashes);
    }

    @Test
    public void loggedInNewMessageShowsTheRedPoint() throws Exception {
        Backend.login("13800000000", "123456");
        MainActivity main = startToTabs();
        // The red point is a private showPoint field on the fifth tab view; the wait ends once the
        // unread-message answer has set it.
        Backend.idleUntil(() -> ReflectionHelpers.getField(main.tabsIndicator.getTabView(4), "showPoint"));
        assertTrue(ReflectionHelpers.getField(main.tabsIndicator.getTabView(4), "showPoint"));
        // and the push registration is bound to the user
        assertNotNull(BackendStandIn.pushAlias("10001"));
    }

    @Test
    public void homeFeedChannelsBannerToolsAdsAndHint() throws Exception {
        // The home popup is closed first so later taps reach the home views under it.
        MainActivity main = startToTabs();
        closeHomePopup(main);
        View home = fragment(main, RecommendFragment1.class).getView();
        ViewPager pager = home.findViewById(R.id.pager);
        // The pager's adapter is set only once the channel list has loaded.
        Backend.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(1));
        Fragment homeFragment = fragment(main, RecommendFragment1.class);
        // channelRows reads -1 until a channel fragment has a view, so waiting on more than 0 rows
        // means both lists exist and have loaded.
        Backend.idleUntil(() -> channelRows(homeFragment, "pk") > 0 && channelRows(homeFragment, "xinche") > 0);
        assertEquals(5, channelRows(homeFragment, "pk"));
        assertEquals(2, channelRows(homeFragment, "xinche"));

        // the 车视号 tab: the recommended authors, then a one-picture and a three-picture row
        ((View) ((CommonNavigator) ReflectionHelpers.getField(homeFragment, "commonNavigator")).getPagerTitleView(4)).performClick();
        // Tapping the title view at index 4 of the indicator moves the pager to that page.
        assertEquals(4, pager.getCurrentItem());
        Backend.idleUntil(() -> channelRows(homeFragment, "cheshihao") == 3);
        // A frame so the three rows have view holders.
        frame();
        RecyclerView carMark = channelList(homeFragment, "cheshihao").getRecyclerView();
        View recommend = carMark.findViewHolderForAdapterPosition(0).itemView;
        while (next(main) != null) {
            // earlier starts (the permission request) are not this row's
        }
        // Tapping the authors row itself opens nothing; only its grid items do, which the null
        // check proves because the queue was drained just before.
        recommend.performClick();
        assertNull(next(main));
        GridView authors = recommend.findViewById(R.id.gv_news_series);
        assertEquals(3, authors.getAdapter().getCount());
        // The adapter's getView builds a fresh item view, so the author name can be read without
        // the grid being laid out.
        assertEquals("皮卡评测室", ((TextView) authors.getAdapter().getView(0, null, authors).findViewById(R.id.tv_name)).getText().toString());
        // A click with no view, position 0 and id 0 is enough to run the grid's item listener.
        authors.performItemClick(null, 0, 0);
        Intent author = next(main);
        assertEquals("CarMarkPersonalCenterActivity", target(author));
        assertEquals("20001", author.getStringExtra("id"));
        // The one-picture row shows title and date with its series tag hidden; tapping it opens
        // the article with id 107.
        View single = carMark.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("我的皮卡改装日记（三）：货箱盖", ((TextView) single.findViewById(R.id.tv_sing_name)).getText().toString());
        assertEquals("2024-05-15", ((TextView) single.findViewById(R.id.tv_pub_date)).getText().toString());
        assertEquals(View.GONE, single.findViewById(R.id.tv_series).getVisibility());
        single.performClick();
        assertEquals("107", next(main).getStringExtra("id"));
        View multi = carMark.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("货箱露营帐篷实拍：三种搭法", ((TextView) multi.findViewById(R.id.tv_multiname)).getText().toString());
        // In the three-picture row the series tag has its own listener, opening the series page
        // with id 401.
        multi.findViewById(R.id.tv_series).performClick();
        Intent series = next(main);
        assertEquals("CarSpecificsActivity", target(series));
        assertEquals("401", series.getStringExtra("id"));

        Banner banner = home.findViewById(R.id.banner);
        // isPrepare turns true once the banner has its data and pages.
        Backend.idleUntil(() -> banner.isPrepare());
        // Banner pages open different screens: an article page, a video page and a plain web page
        // carrying a url.
        banner.getPageView(1).performClick();
        Intent news = next(main);
        assertEquals("NewDetaActivity", target(news));
        assertEquals("112", news.getStringExtra("id"));
        banner.getPageView(2).performClick();
        Intent video = next(main);
        assertEquals("WebVideoPlayActivity", target(video));
        assertEquals("111", video.getStringExtra("id"));
        banner.getPageView(4).performClick();
        assertEquals("https://m.carsite.example/activity/focus.html", next(main).getStringExtra("url"));

        RecyclerView tools = home.findViewById(R.id.rv_tool);
        // A frame so the tool row has view holders.
        frame();
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = next(main);
        assertEquals("ConditionResultActivity", target(pick));
        assertEquals("new", pick.getStringExtra("type"));
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("PKActivity", target(next(main)));

        TextView hint = home.findViewById(R.id.tv_search);
        // The search hint is filled from a response, so it is empty until then.
        Backend.idleUntil(() -> hint.getText().length() > 0);
        assertTrue(hint.getText().toString().startsWith("长风猎豹"));
        View top = home.findViewById(R.id.iv_ad);
        // Both home ad slots stay hidden until their ads arrive; the top one opens ADPageActivity
        // with the ad's link.
        Backend.idleUntil(() -> top.getVisibility() == View.VISIBLE);
        top.performClick();
        Intent ad = next(main);
        assertEquals("ADPageActivity", target(ad));
        assertEquals("https://m.carsite.example/activity/drive.html", ad.getStringExtra("url"));
        View bottom = home.findViewById(R.id.iv_ad1);
        Backend.idleUntil(() -> bottom.getVisibility() == View.VISIBLE);
        bottom.performClick();
        assertEquals("https://m.carsite.example/activity/loan.html", next(main).getStringExtra("url"));
    }

    private static int channelRows(Fragment home, String channel) {
        EasyRecyclerView list = channelList(home, channel);
        // -1 while the channel fragment has no view yet; otherwise the adapter's getCount.
        return list == null ? -1 : ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount();
    }

    private static EasyRecyclerView channelList(Fragment home, String channel) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // A channel is found by the "name" argument it was created with, and only once its
            // view exists.
            if (f instanceof ChannelNewsFragment && channel.equals(f.getArguments().getString("name")) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_data);
            }
        }
        return null;
    }

    @Test
    public void homePullToRefreshReloadsAndAScannedUrlOpens() throws Exception {
        MainActivity main = startToTabs();
        closeHomePopup(main);
        Fragment home = fragment(main, RecommendFragment1.class);
        // Waits for the "new" channel to load so the baselines below include its first requests.
        Backend.idleUntil(() -> channelRows(home, "new") > 0);
        int index = requests("/news/story/news-index");
        int feed = requests("name=new");
        // The refresh listener is read from the layout's private mListener field and called
        // directly, skipping the pull gesture.
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // A refresh requests the news index once more and the "new" channel feed at least twice
        // more; the index count is then checked to be exactly one higher.
        Backend.idleUntil(() -> requests("/news/story/news-index") > index && requests("name=new") > feed + 1);
        assertEquals(index + 1, requests("/news/story/news-index"));

        // With camera and storage granted, the scan icon goes straight to the scanner.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A url result opens it as a static page; plain text opens nothing and shows a toast
        // instead.
        scan(main, home, "https://m.carsite.example/qr/7.html");
        Intent page = next(main);
        assertEquals("BaseStaticPageActivity", target(page));
        assertEquals("https://m.carsite.example/qr/7.html", page.getStringExtra("url"));
        scan(main, home, "PIKE-0001");
        assertNull(next(main));
        assertEquals("对不起是无效地址", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the scan icon and answers the scanner's request with this text. */
    private static void scan(MainActivity main, Fragment home, String text) throws InterruptedException {
        // taps within a second of another are dropped
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        // Tapping the scan icon starts the scanner for a result.
        home.getView().findViewById(R.id.iv_rich_scan).performClick();
        Intent scanner = null;
        // Drains every started intent; those without a component, such as the permission request,
        // are passed over, so the last one naming an activity is the scanner.
        for (Intent i = next(main); i != null; i = next(main)) {
            scanner = i.getComponent() != null ? i : scanner;
        }
        assertEquals("CaptureActivity", target(scanner));
        // Delivers the result for that intent with the text in "codedContent", as the scanner
        // would return it.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", text));
        // The result handler runs on the main looper, so idle lets it start the page or show the
        // toast.
        idle();
    }

    @Test
    public void smallVideoChannelPlaysInTheVideoFeedAndTakesItsListBack() throws Exception {
        MainActivity main = startToTabs();
        closeHomePopup(main);
        Fragment home = fragment(main, RecommendFragment1.class);
        Backend.idleUntil(() -> channelRows(home, "smallvideo") > 0);
        ChannelNewsFragment videos = null;
        // The last fragment named "smallvideo" wins; a single one is expected.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ChannelNewsFragment && "smallvideo".equals(f.getArguments().getString("name"))) {
                videos = (ChannelNewsFragment) f;
            }
        }
        EasyRecyclerView list = videos.getView().findViewById(R.id.rv_data);
        // Tapping the second row (position 1) opens the vertical player at that position, with a
        // page value of 2.
        tapRow(list, 1);
        Intent play = next(main);
        assertEquals("VerticalVideoActivity", target(play));
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(2, play.getIntExtra("page", -1));
        // The whole list goes through WeakDataHolder under "videoUrlList", not in the intent; its
        // size equals the feed's row count.
        List<SmallVideoItem.DataBeanX.DataBean> handed = (List<SmallVideoItem.DataBeanX.DataBean>) WeakDataHolder.getInstance().get("videoUrlList");
        assertEquals(((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount(), handed.size());
        assertEquals("https://v.carsite.example/small/502.mp4", handed.get(1).getDetail().get(0).getSourceurl());

        // The player is built from the very intent the feed started, then left with back.
        Activity player = start(VerticalVideoActivity.class, play);
        player.onBackPressed();
        idle();
        // Going back from the player leaves the feed with the same rows, and the fragment's page
        // field reads 1.
        assertEquals(handed.size(), ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount());
        assertEquals(1, (int) ReflectionHelpers.getField(videos, "page"));
    }

    @Test
    public void pickCarTabShowsItsPagesAndTheThreeStepPopup() throws Exception {
        MainActivity main = startToTabs();
        closeHomePopup(main);
        tab(main, 1);
        // The pick-car tab holds three pages with fixed titles.
        ViewPager pages = fragment(main, SelectCarFragment.class).getView().findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("皮卡大全", pages.getAdapter().getPageTitle(0));
        assertEquals("新能源", pages.getAdapter().getPageTitle(1));
        assertEquals("豪华车", pages.getAdapter().getPageTitle(2));
        // This tab gets its own popup; its picture opens a page, and after idle the popup is gone.
        Backend.idleUntil(() -> dialog(main, R.layout.home_ad_dialog_layout) != null);
        dialog(main, R.layout.home_ad_dialog_layout).findViewById(R.id.iv_ad).performClick();
        assertEquals("https://m.carsite.example/activity/three.html", next(main).getStringExtra("url"));
        idle();
        assertNull(dialog(main, R.layout.home_ad_dialog_layout));
    }

    @Test
    public void featuredTabGridOpensTheArticle() throws Exception {
        MainActivity main = startToTabs();
        closeHomePopup(main);
        tab(main, 2);
        EasyRecyclerView grid = fragment(main, ChoicenessFragment.class).getView().findViewById(R.id.rv_data);
        // Waits for the grid to load, then expects five rows; the first row opens the article with
        // its url, id and title in the extras.
        Backend.idleUntil(() -> grid.getRecyclerView().getAdapter().getItemCount() > 1);
        assertEquals(5, ((RecyclerArrayAdapter<?>) grid.getRecyclerView().getAdapter()).getCount());
        tapRow(grid, 0);
        Intent article = next(main);
        assertEquals("NewDetaActivity", target(article));
        assertEquals("https://m.carsite.example/news/112.html", article.getStringExtra("url"));
        assertEquals("112", article.getStringExtra("id"));
        assertEquals("五款柴油皮卡横评：谁的油耗最低", article.getStringExtra("title"));
    }

    @Test
    public void meTabLoggedOutLeadsEveryItemButSettingsToLogin() throws Exception {
        MainActivity main = startToTabs();
        closeHomePopup(main);
        tab(main, 4);
        View me = fragment(main, MeFragment.class).getView();
        int[] items = {R.id.me_mycollect, R.id.me_comments, R.id.me_my_publish, R.id.me_concern, R.id.me_fans,
                R.id.rl_integral, R.id.rl_task, R.id.rl_mall, R.id.rl_forum, R.id.rl_message_center, R.id.iv_sign_in};
        for (int id : items) {
            // LoginAuthUtils has its own static throttle, cleared before every tap so taps in
            // quick succession are not dropped.
            ReflectionHelpers.setStaticField(LoginAuthUtils.class, "lastClickTime", 0L);
            me.findViewById(id).performClick();
            // The message is the item's resource name, so a failure says which item did not go to
            // login.
            assertEquals(main.getResources().getResourceEntryName(id), "LoginActivity", target(next(main)));
        }
        // Settings open without a login.
        me.findViewById(R.id.me_set).performClick();
        assertEquals("MeSetActivity", target(next(main)));
    }

    @Test
    public void meTabLoggedInShowsProfileReplyBadgeAndSignsIn() throws Exception {
        // Logged in, the profile is loaded; the level text is filled by the same response as the
        // name, so waiting on it means both are set.
        Backend.login("13800000000", "123456");
        MainActivity main = startToTabs();
        closeHomePopup(main);
        tab(main, 4);
        View me = fragment(main, MeFragment.class).getView();
        TextView name = me.findViewById(R.id.me_bt_login);
        TextView level = me.findViewById(R.id.tv_profession);
        Backend.idleUntil(() -> level.getText().length() > 0);
        assertEquals("皮卡小王", name.getText().toString());
        assertEquals("LV2", level.getText().toString());
        TextView replies = me.findViewById(R.id.tv_me_comment);
        Backend.idleUntil(() -> replies.getCompoundDrawables()[0] != null);
        // The left compound drawable of the replies entry is created from the new-comment resource
        // when there are unread replies.
        assertEquals(R.drawable.me_new_comment, shadowOf(replies.getCompoundDrawables()[0]).getCreatedFromResId());

        // Signing in shows a custom toast with the text and the +5 points, and the backend's user
        // record then holds a score of 125.
        me.findViewById(R.id.iv_sign_in).performClick();
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("签到成功", ((TextView) toast.findViewById(R.id.tipTextView)).getText().toString());
        assertEquals("+5", ((TextView) toast.findViewById(R.id.tv_x)).getText().toString());
        assertEquals(125, BackendStandIn.user("13800000000").get("score").getAsInt());
    }

    @Test
    public void basicModeScreenAndStaticPagesOpenWithTheirUrlAndTitle() throws Exception {
        // Picking the basic mode on the pattern screen starts BaseAPPActivity and finishes itself.
        Activity pattern = start(BasePatternActivity.class, null);
        pattern.findViewById(R.id.iv_selected).performClick();
        assertEquals("BaseAPPActivity", target(next(pattern)));
        assertTrue(pattern.isFinishing());

        // A static page shows the title it is given and loads the given url into its WebView; only
        // the url's start is checked.
        Intent web = new Intent(app(), BaseStaticPageActivity.class)
                .putExtra("url", "https://m.carsite.example/news/110.html").putExtra("title", "北京行情");
        Activity page = start(BaseStaticPageActivity.class, web);
        assertEquals("北京行情", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.news_detail_wv)).getLastLoadedUrl()
                .startsWith("https://m.carsite.example/news/110.html"));

        // the home ad slot opens the campaign page with the ad's own link
        MainActivity main = startToTabs();
        // The home popup is closed so the top ad slot can be tapped.
        closeHomePopup(main);
        View top = fragment(main, RecommendFragment1.class).getView().findViewById(R.id.iv_ad);
        Backend.idleUntil(() -> top.getVisibility() == View.VISIBLE);
        top.performClick();
        // The intent the top ad slot started is used to build ADPageActivity, which shows the ad's
        // title and loads exactly the ad's link.
        Activity ad = start(ADPageActivity.class, next(main));
        assertEquals("首页通栏：福达勇士试驾", ((TextView) ad.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("https://m.carsite.example/activity/drive.html",
                shadowOf((WebView) ad.findViewById(R.id.news_detail_wv)).getLastLoadedUrl());
    }
}
