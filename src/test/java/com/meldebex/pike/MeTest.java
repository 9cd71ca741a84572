/*
 * Robolectric tests of the me tab's area for a user who is logged in. Each test starts the
 * backend, logs in as one seeded user and opens MainActivity on the me tab. It waits for the level
 * label to read LV2 before it taps anything. The screens that taps open are picked up through
 * AccountTest.follow or AccountTest.started. Results are checked in the view tree through texts,
 * findText, tapRow and rowOf, and also in the backend's request log or user record. The two mall
 * tests share mallFromTools to reach the mall from the home tab. tearDown runs after every test
 * and stops the backend.
 */
package com.meldebex.pike;

import static com.meldebex.pike.AccountTest.awaitToast;
import static com.meldebex.pike.AccountTest.follow;
import static com.meldebex.pike.AccountTest.logSince;
import static com.meldebex.pike.AccountTest.meTab;
import static com.meldebex.pike.AccountTest.root;
import static com.meldebex.pike.AccountTest.slowTap;
import static com.meldebex.pike.AccountTest.tap;
import static com.meldebex.pike.AccountTest.text;
import static com.meldebex.pike.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.IntegralPageActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.MallActivity;
import com.meldebex.pike.ui.activity.MallDetailsActivity;
import com.meldebex.pike.ui.activity.MeConcernActivity;
import com.meldebex.pike.ui.activity.MyCollectActivity;
import com.meldebex.pike.ui.activity.MyCommentActivity;
import com.meldebex.pike.ui.activity.MyCommentsActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.NewsCommentsActivity;
import com.meldebex.pike.ui.activity.OrderActivity;
import com.meldebex.pike.ui.fragment.mainModule.ChoicenessFragment;
import com.meldebex.pike.utils.InspectionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.BackendStandIn;

/** The me area: from the me tab of a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Handle from Backend.start in setUp, given back to Backend.stop in tearDown.
     */
    private BackendStandIn backend;
    /**
     * Controller of the main screen opened on the me tab; me() reads its current root view.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Backend.login("13800000000", "123456");
        main = meTab();
        // Waiting for LV2 on the level label means no test taps before the logged-in profile is on
        // screen.
        Backend.idleUntil(() -> "LV2".equals(text(root(main.get()), R.id.tv_profession)));
    }

    @After
    public void tearDown() {
        AccountTest.destroyAll();
        Backend.stop(backend);
    }

    /** Every text shown under root. */
    static List<String> texts(View root) {
        // Depth-first walk. A visible TextView adds its own text, and every ViewGroup's children
        // are walked. Only the TextView itself is checked for visibility, so visible text inside a
        // hidden container is still collected.
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first view in depth-first order whose whole text equals the given text, with no
     * visibility check. It returns null when nothing matches, which lets callers poll it until a
     * row appears or disappears.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    static void tapRow(View root, String text) {
        // The text must be on screen and sit somewhere inside a RecyclerView. The assertion names
        // the missing text in the failure message.
        View v = findText(root, text);
        assertNotNull(text, v);
        // Climbs from the text view to the direct child of the nearest RecyclerView, the row's
        // item view, so the click reaches the row's listener and not an inner label.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // performClick returns true only when a click listener ran, so this also asserts that the
        // row reacts to taps.
        assertTrue(v.performClick());
    }

    private void shows(Activity a, String text) throws InterruptedException {
        shows(root(a), text);
    }

    private void shows(View root, String text) throws InterruptedException {
        // The condition finds the text again on every poll because rows can be rebound. The assert
        // that follows names the text if it never showed.
        Backend.idleUntil(() -> findText(root, text) != null);
        assertNotNull(text, findText(root, text));
    }

    /**
     * Root of the main screen; it is the me tab unless a test has just switched to another tab.
     */
    private View me() {
        return root(main.get());
    }

    /** The mall from the home tab's tools strip. */
    private MallActivity mallFromTools() throws InterruptedException {
        // Tab 0 is the home tab, whose tools strip holds the mall entry.
        main.get().selectTab(0);
        RecyclerView tools = root(main.get()).findViewById(R.id.rv_tool);
        // More than eight tools must be bound. The mall entry sits at the end of the strip, so the
        // strip is scrolled to the last item and the looper idled. This lets that row be laid out
        // before tapRow searches the views for its label.
        Backend.idleUntil(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 8);
        tools.scrollToPosition(tools.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(tools, "积分商城");
        // The tap starts MallActivity from the main screen, and follow hands back its controller.
        return follow(main.get(), MallActivity.class).get();
    }

    /** Followed series and models (from the follows count), and unfollowing removes the row. */
    @Test
    public void followedCarsAndUnfollow() throws Exception {
        // Log size before this test acts, so logSince(mark) sees only the requests this test
        // causes.
        int mark = BackendStandIn.log().size();
        // the series page's follow button runs this toggle
        InspectionUtil.checkFocus(main.get(), new ImageView(main.get()), "201", "series");
        // Waits for a dofocus log line that ends in 200. Series 201 is then followed before the
        // follows list is opened.
        Backend.idleUntil(() -> logSince(mark).anyMatch(l -> l.contains("act=dofocus") && l.endsWith("200")));
        tap(me(), R.id.tv_concern);
        MeConcernActivity concern = follow(main.get(), MeConcernActivity.class).get();
        // Three series names and one model's full name must all show, one row each.
        shows(concern, "勇士");
        shows(concern, "猎豹");
        shows(concern, "征途");
        shows(concern, "猎豹 2024款 2.5T 柴油自动四驱旗舰型");
        // The order matters: edit mode first, then a tap on the 勇士 row, then the 取消关注 button,
        // which unfollows the marked row.
        tap(root(concern), R.id.but_edit);
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(root(concern), "勇士");
        View delete = findText(root(concern), "取消关注");
        assertNotNull(delete);
        assertTrue(delete.performClick());
        // Only the 勇士 row goes: 猎豹 stays, and a delmycar request must have come back ending in
        // 200.
        Backend.idleUntil(() -> findText(root(concern), "勇士") == null);
        assertEquals(null, findText(root(concern), "勇士"));
        assertNotNull(findText(root(concern), "猎豹"));
        assertTrue(logSince(mark).anyMatch(l -> l.contains("act=delmycar") && l.endsWith("200")));
    }

    /**
     * An article collected on its page (from the featured tab) shows in my collections beside the
     * collected series, a series row opens its page; un-collected there, the article is gone from them.
     */
    @Test
    public void collectionsOpenTheirPages() throws Exception {
        String title = "五款柴油皮卡横评：谁的油耗最低";
        // Tab 2 is the featured tab. Its ChoicenessFragment is found among the main screen's
        // fragments and its view is searched for the title.
        main.get().tabsIndicator.getTabView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View featured = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChoicenessFragment).findFirst().get().getView();
        shows(featured, title);
        tapRow(featured, title);
        NewDetaActivity article = follow(main.get(), NewDetaActivity.class).get();
        ImageButton collect = root(article).findViewById(R.id.imgbtn_text);
        // Waits until the article's detail is in (its car title shows) before tapping collect. The
        // icon's source resource turning to collect11 marks the collect as stored.
        Backend.idleUntil(() -> "福达勇士".equals(text(root(article), R.id.tv_title)));
        collect.performClick();
        Backend.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect11);

        // Back to the me tab, index 4, through its tab view, so me() again finds the collections
        // row.
        main.get().tabsIndicator.getTabView(4).performClick();
        tap(me(), R.id.me_mycollect);
        MyCollectActivity collections = follow(main.get(), MyCollectActivity.class).get();
        // 锐行 is a collected series. The article appears as a row text that starts with its title,
        // hence startsWith rather than an exact match.
        shows(collections, "锐行");
        assertTrue(texts(root(collections)).stream().anyMatch(t -> t.startsWith(title)));
        tapRow(root(collections), "锐行");
        // A series row starts CarSpecificsActivity with the series id 301 as the id extra.
        assertEquals("301", AccountTest.started(collections, CarSpecificsActivity.class).getStringExtra("id"));

        // The article screen is still alive, so the same collect button now un-collects, and the
        // icon goes back to collect1. A fresh collections screen still lists 锐行 but no text
        // starting with the title.
        collect.performClick();
        Backend.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect1);
        tap(me(), R.id.me_mycollect);
        MyCollectActivity after = follow(main.get(), MyCollectActivity.class).get();
        shows(after, "锐行");
        assertFalse(texts(root(after)).stream().anyMatch(t -> t.startsWith(title)));
    }

    /** The row of the list that holds this text, scrolled to as a user would (null while no row holds it). */
    private static View rowOf(ListView list, String text) {
        // Selects each position in turn so the ListView binds the rows around it, then searches
        // only the rows attached now. This leaves the list scrolled to the match, or to the last
        // position when there is none.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View v = findText(list, text);
            if (v != null) {
                // Climbs from the text to the list's direct child, the row view, so callers can
                // look up views by id inside that row.
                while (v.getParent() != list) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /**
     * Another user replies (全部评论 → 回复) to my comment on an article from the featured tab; the reply
     * shows under my comment in 我的评论, in 我的发表 and in the me tab's count of new replies.
     */
    @Test
    public void myCommentsAndReplies() throws Exception {
        String mine = "油耗数据很实用";
        String reply = "数据很细，收藏了";
        // The replying user logs in first. The comment in mine is then answered by someone else,
        // and 13800000000 logs back in further down to read the reply.
        Backend.login("13900000000", "abc123");
        main.get().tabsIndicator.getTabView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View featured = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChoicenessFragment).findFirst().get().getView();
        shows(featured, "五款柴油皮卡横评：谁的油耗最低");
        tapRow(featured, "五款柴油皮卡横评：谁的油耗最低");
        NewDetaActivity article = follow(main.get(), NewDetaActivity.class).get();
        Backend.idleUntil(() -> "福达勇士".equals(text(root(article), R.id.tv_title)));
        tap(root(article), R.id.tv_ping);
        NewsCommentsActivity all = follow(article, NewsCommentsActivity.class).get();
        ListView allList = root(all).findViewById(R.id.lv_comments);
        Backend.idleUntil(() -> rowOf(allList, mine) != null);
        // The reply button sits inside the row of my comment. It opens a sheet fragment tagged
        // comment, which exists only after the looper is idled.
        tap(rowOf(allList, mine), R.id.tv_reply);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = all.getSupportFragmentManager().findFragmentByTag("comment").getView();
        AccountTest.type(sheet, R.id.et_comments, reply);
        tap(sheet, R.id.tv_publish);
        // rowOf is re-run on every poll because the list rebinds its rows when the reply is
        // stored. My row must then show the 1条回复 > counter.
        Backend.idleUntil(() -> rowOf(allList, mine) != null && findText(rowOf(allList, mine), "1条回复 >") != null);
        assertNotNull(findText(rowOf(allList, mine), "1条回复 >"));

        Backend.login("13800000000", "123456");
        // Snapshot taken before the tab switch and handed to settle below.
        Set<Object> stale = AccountTest.pending();
        main.get().tabsIndicator.getTabView(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountTest.settle(stale); // the me tab's user and reply-count answers, before 我的发表 takes the count
        tap(me(), R.id.me_comments);
        MyCommentsActivity comments = follow(main.get(), MyCommentsActivity.class).get();
        ListView mineList = root(comments).findViewById(R.id.lv_comments);
        Backend.idleUntil(() -> rowOf(mineList, mine) != null);
        // In 我的评论 the row of my comment carries the reply text beneath it.
        assertNotNull(findText(rowOf(mineList, mine), reply));

        tap(me(), R.id.me_my_publish);
        MyCommentActivity replies = follow(main.get(), MyCommentActivity.class).get();
        // Both replies to me are listed: the one just written and a seeded one to another comment.
        shows(replies, reply);
        shows(replies, "猎豹货箱确实大，装摩托车没问题");
        // the seeded reply to my other comment and this one
        assertEquals("2条新回复", text(root(replies), R.id.tv_reply_count));
    }

    /** Daily sign-in awards points once; signed in, it and the level open the points page with the uid. */
    @Test
    public void signInOnceADayAndPointsPage() throws Exception {
        // Score read from the backend's user record before signing in, the base for the award
        // check.
        int score = BackendStandIn.user("13800000000").get("score").getAsInt();
        int mark = BackendStandIn.log().size();
        slowTap(me(), R.id.iv_sign_in);
        // The condition skips the request carrying check=yes and waits for the actual sign-in
        // call. The looper is then idled so its answer is handled before the score is compared:
        // score + 5.
        Backend.idleUntil(() -> logSince(mark).anyMatch(l -> l.contains("act=signin") && !l.contains("check=yes")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(score + 5, BackendStandIn.user("13800000000").get("score").getAsInt());

        // Already signed in today, the same icon starts IntegralPageActivity with a c=index URL
        // instead. The score stays at score + 5, so points are awarded once.
        slowTap(me(), R.id.iv_sign_in);
        Backend.idleUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        assertTrue(AccountTest.started(main.get(), IntegralPageActivity.class).getStringExtra("url").contains("c=index"));
        assertEquals(score + 5, BackendStandIn.user("13800000000").get("score").getAsInt());

        // The level label opens the points page on its level view. The WebView's last URL must end
        // with the uid, 10001 for this user.
        tap(me(), R.id.tv_profession);
        IntegralPageActivity level = follow(main.get(), IntegralPageActivity.class).get();
        String url = shadowOf((WebView) root(level).findViewById(R.id.news_detail_wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("a=level") && url.endsWith("&uid=10001"));
    }

    /** The mall from the tools strip and the me tab's mall row; the community rows open their pages. */
    @Test
    public void mallAndCommunityRows() throws Exception {
        // The me tab's mall row opens MallDetailsActivity on the user's order list.
        tap(me(), R.id.rl_mall);
        MallDetailsActivity mine = follow(main.get(), MallDetailsActivity.class).get();
        String url = shadowOf((WebView) root(mine).findViewById(R.id.news_detail_wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("a=UserOrderList"));

        // rows and titles pair by index. Each tap must start CommunityDetailsActivity with the
        // matching title extra, four rows in all.
        int[] rows = {R.id.rl_forum, R.id.me_fans, R.id.rl_message_center, R.id.me_concern};
        String[] titles = {"我的论坛", "我的粉丝", "消息中心", "我的关注"};
        for (int i = 0; i < rows.length; i++) {
            tap(me(), rows[i]);
            assertEquals(titles[i], AccountTest.started(main.get(), CommunityDetailsActivity.class).getStringExtra("title"));
        }

        // The tools-strip entry opens MallActivity on the goods page, the c=goods URL.
        MallActivity mall = mallFromTools();
        assertTrue(shadowOf((WebView) root(mall).findViewById(R.id.news_detail_wv)).getLastLoadedUrl().contains("c=goods"));
    }

    /** A mall link opens the order page; WeChat and Alipay pay hand-offs answer as a phone without them. */
    @Test
    public void orderPaymentWithoutPayApps() throws Exception {
        MallActivity mall = mallFromTools();
        WebView mallPage = root(mall).findViewById(R.id.news_detail_wv);
        String orderUrl = "https://service.carsite.example/user/integral/?c=goods&a=order&id=3";
        // Calling the mall page's WebViewClient directly acts as the page following a link. True
        // means the app took the URL: it starts OrderActivity, which loads that same URL.
        assertTrue(shadowOf(mallPage).getWebViewClient().shouldOverrideUrlLoading(mallPage, orderUrl));
        OrderActivity order = follow(mall, OrderActivity.class).get();
        WebView page = root(order).findViewById(R.id.news_detail_wv);
        assertEquals(orderUrl, shadowOf(page).getLastLoadedUrl());

        // No app handles the weixin scheme here, so the order page answers with a toast rather
        // than leaving.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=wx01&noncestr=1");
        assertEquals("您未安装微信", toast());
        // With checkActivities(true), starting an intent that nothing resolves throws. The alipays
        // hand-off then takes the no-client path, which shows a dialog while the order page stays
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "alipays://platformapi/startApp?appId=20000067");
        Dialog noAlipay = ShadowDialog.getLatestDialog();
        assertTrue(noAlipay.isShowing());
        assertNotNull(findText(noAlipay.getWindow().getDecorView(), "未检测到支付宝客户端，请安装后重试。"));
        assertFalse(order.isFinishing());
    }
}
