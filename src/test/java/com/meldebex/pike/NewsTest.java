/*
 * Robolectric tests of the news and video screens: the article page and its comments, the new-car
 * calendar, the video pages and the small-video feed. Screens are built from intents, or reached
 * from the home screen or a feed, and then driven through their views while the backend answers
 * and logs each request. Helpers lay screens out at 1080×1920 and poll the main looper against a
 * 10 s wall-clock limit. They also count logged requests since this test's setUp and read list
 * rows, badges and drawable resources. homeRow walks an app start past the start ad into a home
 * channel and returns the intent its row opened. Controllers put in started are torn down before
 * the backend stops.
 */
package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.bean.SmallVideoItem;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.HisPersonalCenterActivity;
import com.meldebex.pike.ui.activity.LoginActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.NewVehicleActivity;
import com.meldebex.pike.ui.activity.NewsCommentsActivity;
import com.meldebex.pike.ui.activity.NewsCommentsParticularsActivity;
import com.meldebex.pike.ui.activity.ShowWebImageActivity;
import com.meldebex.pike.ui.activity.VerticalVideoActivity;
import com.meldebex.pike.ui.activity.VideoCommentsActivity;
import com.meldebex.pike.ui.activity.WebVideoPlayActivity;
import com.meldebex.pike.ui.activity.WebVideoPlayActivity1;
import com.meldebex.pike.ui.fragment.mainModule.ChannelNewsFragment;
import com.meldebex.pike.ui.fragment.mainModule.RecommendFragment1;
import com.meldebex.pike.ui.view.BadgeView;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.HomeListPlayer;
import com.meldebex.pike.utils.LoginAuthUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.WeakDataHolder;

import com.dueeeke.videoplayer.player.IjkVideoView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/** News and videos: the article page, its comments, the new-car calendar, the video page, the small-video feed. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Handle from Backend.start, given back to Backend.stop in tearDown.
     */
    private BackendStandIn backend;
    /** Log lines of earlier tests (the log is kept for the whole run). */
    private static int logStart;
    /** Screens to destroy after the test (the app's tabs). */
    private final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Reset per test so requests() skips lines left in the shared log by earlier tests.
        logStart = BackendStandIn.log().size();
        // The login prompt ignores a call within 1 s (wall clock) of the last one, a static time an earlier test may have left.
        ReflectionHelpers.setStaticField(LoginAuthUtils.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        // Only controllers in started are torn down here. Activities built by open() are never
        // added to that list.
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        Backend.stop(backend);
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible. layout then gives the
        // views real sizes, so list and RecyclerView rows get bound.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity);
        return activity;
    }

    /** The intent the activity started last, checked to be of that class. */
    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity takes the oldest intent not yet taken, so each call checks a new
        // one. It fails when nothing was started or when the next intent names another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void layout(Activity activity) {
        // 200 ms of looper clock first lets posted and briefly delayed work run. The decor is then
        // measured at exactly 1080×1920 and laid out, so views have sizes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper, its clock going on, until the condition holds or 10 s pass. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 20 ms of real time so answers from
        // other threads can arrive. After about 10 s of wall time the final assert fails with
        // timed out.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static int requests(String part) {
        int n = 0;
        // Counts lines from logStart on that contain part as a plain substring. For example,
        // check-data matches every check-data request whatever its other parameters.
        for (String line : BackendStandIn.log().subList(logStart, BackendStandIn.log().size())) {
            if (line.contains(part)) {
                n++;
            }
        }
        return n;
    }

    private static String text(View root, int id) {
        // The id must name a TextView under root; a missing id ends in a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The count of the newest badge set on the target view ("" when none). */
    private static String badge(View target) {
        // Badges are looked for among the target's siblings. The last visible BadgeView in child
        // order wins, so a badge added later overrides an earlier one. With none visible the
        // result is "".
        ViewGroup parent = (ViewGroup) target.getParent();
        String text = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeView && parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                text = ((BadgeView) parent.getChildAt(i)).getText().toString();
            }
        }
        return text;
    }

    private static ListAdapter rows(ListView list) {
        // A list with header or footer views wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it makes positions count only the list's own rows.
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row view of a list's own adapter (headers and footers not counted), bound as the list would. */
    private static View row(ListView list, int position) {
        // A fresh view is built with no convertView and the list as parent, so it reflects the
        // adapter's current data rather than a row already on screen.
        return rows(list).getView(position, null, list);
    }

    private static int drawableRes(ImageView view) {
        // Robolectric records the resource a drawable was created from; comparing it tells which
        // icon is set.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Types into the comment sheet the page opened (tag "comment") and taps publish. */
    private static void writeComment(FragmentActivity page, String content) {
        // Idled first so the sheet fragment has been added and its view created before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment")).getView();
        ((EditText) sheet.findViewById(R.id.et_comments)).setText(content);
        sheet.findViewById(R.id.tv_publish).performClick();
    }

    /**
     * A later start (consent stored) run past its start ad to the tabs, the home channel with this
     * tab title tapped, then its row at this position: the screen the row opened, checked to be of
     * that class. The start screen is then closed.
     */
    private static Intent homeRow(String title, int position, Class<?> type) throws Exception {
        // Written with commit, synchronously, before MainActivity is built, so its first reads of
        // the config preferences see these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_First", false).putBoolean("isBaseAPP", false).putBoolean("privacy_status", true)
                .putInt("code", 23).commit();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View skip = main.findViewById(R.id.rl_skip);
        // The skip control is polled until it is visible, that is until the start ad shows, and is
        // then tapped to go on to the tabs.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("recommendFragment");
        ViewPager pager = home.getView().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) home.getView().findViewById(R.id.tabs)).getChildAt(0);
        // Every page whose title equals title gets its tab tapped. With repeated titles, the last
        // match is the one left selected.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).equals(title)) {
                ((View) tabs.getPagerTitleView(i)).performClick();
            }
        }
        // the pager shows the tapped channel's page (menu visible), of the fragments it keeps
        Fragment channel = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // The last menu-visible fragment is kept. If none is visible, channel stays null and
            // the next line fails.
            channel = f.isMenuVisible() ? f : channel;
        }
        RecyclerView rows = ((EasyRecyclerView) channel.getView().findViewById(R.id.rv_data)).getRecyclerView();
        // the channel's rows arrived (before that, the list holds only its hidden load-more
        // footer) and the row laid out with its place in the list (a later page re-binds the rows)
        waitFor(() -> {
            layout(main);
            // The holder must exist and be bound to this same position, not be one left from an
            // earlier binding.
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
            return ((RecyclerArrayAdapter<?>) rows.getAdapter()).getCount() > position
                    && row != null && row.getBindingAdapterPosition() == position;
        });
        // Takes every intent already started, so started() below sees only the one the row opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened (the permission request)
        }
        // The row is tapped through its holder's item view, the view that carries the row's click
        // listener.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = started(main, type);
        // Only the intent goes back; the start screen is torn down here since it is not kept in
        // started.
        controller.pause().stop().destroy();
        return next;
    }

    private static Intent article(String id) {
        // Article intent with the page URL built from the id plus the id itself as an extra.
        return new Intent(RuntimeEnvironment.getApplication(), NewDetaActivity.class)
                .putExtra("url", "https://m.carsite.example/news/" + id + ".html").putExtra("id", id);
    }

    // ---- the article page ----

    @Test
    public void articleFromFeedShowsCarsCommentsShareAndStoresLikeAndCollect() throws Exception {
        Backend.login("13800000000", "123456");
        // A bare FragmentActivity hosts the pk channel feed, so the feed is tested without
        // MainActivity. Its first row is then tapped to open an article.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelNewsFragment feed = ChannelNewsFragment.newInstance("pk");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = ((EasyRecyclerView) feed.getView().findViewById(R.id.rv_data)).getRecyclerView();
        // Waits until the adapter holds more than two items before laying out and tapping row 0.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        layout(host);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewDetaActivity page = open(NewDetaActivity.class, started(host, NewDetaActivity.class));
        ListView comments = page.findViewById(R.id.lv_list);
        waitFor(() -> comments.getAdapter() != null && rows(comments) != null);

        // the detail and share-info requests went out with their own params
        for (String line : BackendStandIn.log()) {
            if (line.contains("/news/story/index")) {
                // Every story-detail request in the log must ask for id 112 and carry no act
                // parameter.
                assertTrue(line, line.contains("id=112") && !line.contains("act="));
            }
        }
        // Row 0 of the feed is article 112: related car 福达勇士 with a price cut of 8000, three
        // comment rows shown and 4 on the comment-count badge.
        assertEquals("福达勇士", text(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("8000", text(page.getWindow().getDecorView(), R.id.tv_reduce_price));
        assertEquals(3, rows(comments).getCount());
        assertEquals("4", badge(page.findViewById(R.id.tv_ping)));
        assertEquals("福达勇士表现最好", text(row(comments, 0), R.id.tv_content));
        // the footer: "查看全部评论" opens all comments
        TextView more = (TextView) comments.getAdapter().getView(comments.getAdapter().getCount() - 2, null, comments);
        // The footers follow the list's own rows. The second to last view is the 查看全部评论 footer,
        // which opens all comments for 112. The last view holds the related list used further
        // down.
        assertEquals("查看全部评论", more.getText().toString());
        more.performClick();
        assertEquals("112", started(page, NewsCommentsActivity.class).getStringExtra("id"));
        page.findViewById(R.id.rl_car_series).performClick();
        assertEquals("401", started(page, CarSpecificsActivity.class).getStringExtra("id"));
        // The top-right button shows a dialog.
        page.findViewById(R.id.imgbtn_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // like: counted and kept; collect: stored for the user
        page.findViewById(R.id.ib_zan).performClick();
        // The like badge turns to 1 and the count is stored in shared preferences under the
        // article id 112.
        waitFor(() -> badge(page.findViewById(R.id.ib_zan)).equals("1"));
        assertEquals("1", SharedPreferencesUitl.getString(page, "112", "0"));
        page.findViewById(R.id.imgbtn_text).performClick();
        waitFor(() -> drawableRes(page.findViewById(R.id.imgbtn_text)) == R.drawable.collect11);
        // A second page for the same article must show the like count and the collect icon again,
        // and the like icon as his_zan_1.
        NewDetaActivity again = open(NewDetaActivity.class, article("112"));
        waitFor(() -> badge(again.findViewById(R.id.ib_zan)).equals("1")
                && drawableRes(again.findViewById(R.id.imgbtn_text)) == R.drawable.collect11);
        assertEquals(R.drawable.his_zan_1, drawableRes(again.findViewById(R.id.ib_zan)));
        // A like tap on the already liked article still sends a request, the third zan-or-collect
        // after the first like and the collect. The badge stays at 1.
        again.findViewById(R.id.ib_zan).performClick();
        waitFor(() -> requests("zan-or-collect") == 3);
        assertEquals("1", badge(again.findViewById(R.id.ib_zan)));

        // continue reading: the next article replaces this one
        ListView againList = again.findViewById(R.id.lv_list);
        // The last adapter view is the footer holding the nested related list. Clicking its first
        // item starts article 109 and finishes this page.
        ListView related = againList.getAdapter().getView(againList.getAdapter().getCount() - 1, null, againList)
                .findViewById(R.id.nest_lv);
        related.performItemClick(null, 0, 0);
        assertEquals("109", started(again, NewDetaActivity.class).getStringExtra("id"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void articleCommentNeedsLoginThenShowsWithAllCommentsAndReplies() throws Exception {
        // Built through a controller so the page can be paused and resumed after the login below.
        org.robolectric.android.controller.ActivityController<NewDetaActivity> controller =
                Robolectric.buildActivity(NewDetaActivity.class, article("112")).setup();
        NewDetaActivity page = controller.get();
        ListView comments = page.findViewById(R.id.lv_list);
        waitFor(() -> comments.getAdapter() != null && rows(comments) != null);
        // Logged out, the comment bar starts LoginActivity instead of opening the sheet.
        page.findViewById(R.id.tv_comment_bar).performClick();
        started(page, LoginActivity.class);

        Backend.login("13800000000", "123456");
        // pause then resume acts as coming back from the login screen; the same bar tap now opens
        // the comment sheet.
        controller.pause().resume();
        page.findViewById(R.id.tv_comment_bar).performClick();
        writeComment(page, "后悬挂还是勇士的好");
        // The comment badge goes from 4 to 5. The new comment heads the list under this user's
        // name.
        waitFor(() -> "5".equals(badge(page.findViewById(R.id.tv_ping))));
        assertEquals("后悬挂还是勇士的好", text(row(comments, 0), R.id.tv_content));
        assertEquals("皮卡小王", text(row(comments, 0), R.id.tv_username));

        page.findViewById(R.id.tv_ping).performClick();
        NewsCommentsActivity all = open(NewsCommentsActivity.class, started(page, NewsCommentsActivity.class));
        ListView allList = all.findViewById(R.id.lv_comments);
        waitFor(() -> allList.getAdapter() != null);
        // All comments screen: the title carries the count 5, and five rows are listed.
        assertEquals("全部评论（5）", text(all.getWindow().getDecorView(), R.id.txt_title));
        assertEquals(5, allList.getAdapter().getCount());
        // The replies link in row 3 opens the replies of comment 4, passed as an int extra.
        row(allList, 3).findViewById(R.id.tv_all_level).performClick();
        Intent repliesIntent = started(all, NewsCommentsParticularsActivity.class);
        assertEquals(4, repliesIntent.getIntExtra("comment_id", 0));
        NewsCommentsParticularsActivity replies = open(NewsCommentsParticularsActivity.class, repliesIntent);
        ListView replyList = replies.findViewById(R.id.lv_comments);
        waitFor(() -> replyList.getAdapter() != null);
        // One reply so far. Liking it through its ll_action updates the zan text in that same
        // built row view to 1.
        assertEquals("1条回复", text(replies.getWindow().getDecorView(), R.id.txt_title));
        View reply = row(replyList, 0);
        reply.findViewById(R.id.ll_action).performClick();
        waitFor(() -> text(reply, R.id.zan).equals("1"));

        replies.findViewById(R.id.tv_comment_bar).performClick();
        writeComment(replies, "谢谢分享");
        // Writing on the replies screen raises the title to 2条回复. The new reply heads the list,
        // addressed to 老李玩皮卡.
        waitFor(() -> text(replies.getWindow().getDecorView(), R.id.txt_title).equals("2条回复"));
        assertEquals("谢谢分享", text(row(replyList, 0), R.id.tv_comments));
        assertEquals("老李玩皮卡", text(row(replyList, 0), R.id.tv_to_uName));
    }

    @Test
    public void articlePictureTapOpensPicturesAndLinksRoute() throws Exception {
        NewDetaActivity page = open(NewDetaActivity.class, article("112"));
        WebView web = page.findViewById(R.id.web_content);
        String url = shadowOf(web).getLastLoadedUrl();
        // The content WebView loads the article URL with a channel parameter appended.
        assertTrue(url, url.startsWith("https://m.carsite.example/news/112.html?channel="));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageFinished is called by hand because the WebView does not run a real page load here.
        client.onPageFinished(web, url);

        // the injected script calls the bridge as window.test.openImage(urls, pos)
        Object bridge = shadowOf(web).getJavascriptInterface("test");
        // Reflection reaches openImage on the object registered under test. Position 1 of three
        // comma-separated URLs opens the pictures screen on pager item 1, shown as 2/3.
        bridge.getClass().getMethod("openImage", String.class, int.class)
                .invoke(bridge, "/img/red.png,/img/blue.png,/img/green.png", 1);
        ShowWebImageActivity pictures = open(ShowWebImageActivity.class, started(page, ShowWebImageActivity.class));
        assertEquals("2/3", text(pictures.getWindow().getDecorView(), R.id.tv_index));
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.vp_images)).getCurrentItem());

        // tel links are taken (true) and start an intent with that URI as its data.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:010-60000001"));
        assertEquals("tel:010-60000001", shadowOf(page).getNextStartedActivity().getDataString());
        // A user link opens that user's center with id 10002. A callback link of type news opens
        // the article in value1, 109. Another article link just loads in the same WebView.
        client.shouldOverrideUrlLoading(web, "https://m.autoportal.example/user/10002");
        assertEquals("10002", started(page, HisPersonalCenterActivity.class).getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "https://m.autoportal.example/app/callback?type=news&value1=109");
        assertEquals("109", started(page, NewDetaActivity.class).getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "https://m.carsite.example/news/105.html");
        assertEquals("https://m.carsite.example/news/105.html", shadowOf(web).getLastLoadedUrl());
    }

    // ---- the new-car calendar ----

    @Test
    public void newCarCalendarShowsMonthsWithTheirCarsAndAds() throws Exception {
        // the home tab's 新车 tool
        NewVehicleActivity page = open(NewVehicleActivity.class, CommunitySearchTest.homeTool(started, "新车"));
        // The test waits for the car list and both ad images. Two month tabs show, the first
        // titled 2024年06月, and that month holds three cars.
        RecyclerView cars = page.findViewById(R.id.recyclerView);
        waitFor(() -> cars.getAdapter() != null && page.findViewById(R.id.iv_ad_top).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.iv_ad_bottom).getVisibility() == View.VISIBLE);
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) page.findViewById(R.id.tabs_type)).getChildAt(0);
        assertEquals(2, tabs.getTitleContainer().getChildCount());
        assertEquals("2024年06月", ((TextView) tabs.getPagerTitleView(0)).getText().toString());
        assertEquals(3, cars.getAdapter().getItemCount());

        ((View) tabs.getPagerTitleView(1)).performClick();
        // After the tab switch the list is laid out again so holders exist. The second month has
        // two cars, and the first opens series 601.
        layout(page);
        assertEquals(2, cars.getAdapter().getItemCount());
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent series = started(page, CarSpecificsActivity.class);
        assertEquals("601", series.getStringExtra("id"));
        // The top ad starts a screen with the new-car activity page as its url extra.
        page.findViewById(R.id.iv_ad_top).performClick();
        assertEquals("https://m.carsite.example/activity/newcar.html", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    // ---- the video page ----

    @Test
    public void videoPageShowsInfoRelatedVideosAndStoresAComment() throws Exception {
        // The commenting user logs in before the page opens, so the comment bar opens the sheet
        // directly.
        Backend.login("13900000000", "abc123");
        // the video of the home banner (its second item, the pager's third page)
        MainActivity main = CommunitySearchTest.home(started);
        RecommendFragment1 home = (RecommendFragment1) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendFragment1).findFirst().get();
        // Waits for the banner to be prepared before reading its page views.
        waitFor(() -> home.mBanner.isPrepare());
        home.mBanner.getPageView(2).performClick();
        Intent intent = started(main, WebVideoPlayActivity.class);
        assertEquals("111", intent.getStringExtra("id"));
        WebVideoPlayActivity page = open(WebVideoPlayActivity.class, intent);
        ListView list = page.findViewById(R.id.lv_about_video);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("实拍北辰锐行越野版涉水", text(page.getWindow().getDecorView(), R.id.video_title));
        assertEquals("试驾", text(page.getWindow().getDecorView(), R.id.categoryName));
        assertEquals("1", badge(page.findViewById(R.id.tv_ping)));
        // One related row in the list's own adapter. Position 0 of the full adapter, the header,
        // holds the nested related list with one item.
        assertEquals(1, rows(list).getCount());
        ListView related = (ListView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).findViewById(R.id.nest_lv);
        assertEquals(1, related.getAdapter().getCount());

        page.findViewById(R.id.tv_comment_bar).performClick();
        writeComment(page, "越野版值得买");
        waitFor(() -> "2".equals(badge(page.findViewById(R.id.tv_ping))));
        // Extra 200 ms of looper clock so the list rebinds with the new comment before row 0 is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("越野版值得买", text(row(list, 0), R.id.tv_content));

        page.findViewById(R.id.tv_ping).performClick();
        VideoCommentsActivity all = open(VideoCommentsActivity.class, started(page, VideoCommentsActivity.class));
        waitFor(() -> ((ListView) all.findViewById(R.id.lv_comments)).getAdapter() != null);
        // The all-comments screen opened from the count shows 2 in its title: the seeded comment
        // and the new one.
        assertEquals("全部评论（2）", text(all.getWindow().getDecorView(), R.id.txt_title));

        page.findViewById(R.id.imgbtn_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the share dialog, the related item starts video 106 and finishes this page.
        related.performItemClick(null, 0, 0);
        assertEquals("106", started(page, WebVideoPlayActivity.class).getStringExtra("id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoRowOfTheHomeFeedPlaysOnTheListPlayerWithInfoAndComments() throws Exception {
        // The first row of the home 视频 channel starts WebVideoPlayActivity1 with type home. It
        // shows the video's info, one comment and its first comment text.
        Intent intent = homeRow("视频", 0, WebVideoPlayActivity1.class);
        assertEquals("home", intent.getStringExtra("type"));
        WebVideoPlayActivity1 page = open(WebVideoPlayActivity1.class, intent);
        ListView list = page.findViewById(R.id.lv_about_video);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("实拍北辰锐行越野版涉水", text(page.getWindow().getDecorView(), R.id.video_title));
        assertEquals("1", badge(page.findViewById(R.id.tv_ping)));
        assertEquals("涉水前要检查进气口高度", text(row(list, 0), R.id.tv_content));
        // the home list's player, moved into the page, holds the row's video
        IjkVideoView player = (IjkVideoView) ((ViewGroup) page.findViewById(R.id.ijk)).getChildAt(0);
        // The same instance as the HomeListPlayer singleton's videoView, holding the row's mp4
        // URL.
        assertTrue(player == ReflectionHelpers.getField(HomeListPlayer.getInstance(), "videoView"));
        assertEquals("https://v.carsite.example/video/111.mp4", ReflectionHelpers.getField(player, "url"));

        ListView related = (ListView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).findViewById(R.id.nest_lv);
        // The related item opens the regular video page, WebVideoPlayActivity, for video 106.
        related.performItemClick(null, 0, 0);
        assertEquals("106", started(page, WebVideoPlayActivity.class).getStringExtra("id"));
    }

    // ---- the small-video feed ----

    private static View videoPage(ViewPager pager, String title) {
        // Searches the pager's attached children, not its adapter, so only pages the ViewPager
        // currently keeps can be found. Otherwise it throws an AssertionError naming the title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_video_title).equals(title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void smallVideoFeedLikesFollowsCommentsAndLoadsMore() throws Exception {
        // the first row of the home's small-video channel: its list plays from the first video
        Intent intent = homeRow("小视频", 0, VerticalVideoActivity.class);
        // The list the feed plays from, read from WeakDataHolder after the row tap. Its size is
        // the page count expected once the next page is loaded.
        List<SmallVideoItem.DataBeanX.DataBean> videos = (List<SmallVideoItem.DataBeanX.DataBean>) WeakDataHolder.getInstance().get("videoUrlList");
        org.robolectric.android.controller.ActivityController<VerticalVideoActivity> controller =
                Robolectric.buildActivity(VerticalVideoActivity.class, intent).setup();
        VerticalVideoActivity feed = controller.get();
        layout(feed);
        ViewPager pages = feed.findViewById(R.id.verticalviewpager);
        // Opening the feed sends one check-data request and one page-view increment for video 501.
        waitFor(() -> requests("check-data") == 1 && requests("incr-pv {id=501}") == 1);
        videoPage(pages, "货箱盖安装一分钟").findViewById(R.id.iv_add_attention).performClick();
        // Following while logged out starts LoginActivity.
        started(feed, LoginActivity.class);

        // back from the login, following works on the same screen
        Backend.login("13800000000", "123456");
        // Resuming makes the page send check-data again, the second one.
        controller.pause().resume();
        waitFor(() -> requests("check-data") == 2);
        View first = videoPage(pages, "货箱盖安装一分钟");
        // like by tap: the answer's count plus one; a second tap sends nothing more
        first.findViewById(R.id.ll_zan).performClick();
        waitFor(() -> !text(first, R.id.tv_zan).equals("12"));
        assertEquals("13", text(first, R.id.tv_zan));
        first.findViewById(R.id.ll_zan).performClick();
        // The second like tap sent nothing: still one zan-or-collect request.
        assertEquals(1, requests("zan-or-collect"));
        first.findViewById(R.id.iv_add_attention).performClick();
        // The follow icon turns to is_attention after exactly one focus-user request.
        waitFor(() -> drawableRes(first.findViewById(R.id.iv_add_attention)) == R.drawable.is_attention);
        assertEquals(1, requests("focus-user"));

        // comments: the list, then a new one written
        first.findViewById(R.id.tv_comment).performClick();
        // The comment button opens a dialog whose title reads 1条评论. The publish button opens a
        // writer dialog, and sending there raises the writer's title to 2条评论.
        Dialog comments = ShadowDialog.getLatestDialog();
        waitFor(() -> text(comments.getWindow().getDecorView(), R.id.tv_sv_title).equals("1条评论"));
        first.findViewById(R.id.tv_publish).performClick();
        Dialog writer = ShadowDialog.getLatestDialog();
        ((EditText) writer.findViewById(R.id.et_sv_comment)).setText("拖得动吗");
        writer.findViewById(R.id.tv_sv_send).performClick();
        waitFor(() -> ((TextView) writer.findViewById(R.id.tv_sv_title)).getText().toString().equals("2条评论"));

        // a swipe up plays the next video; reaching the last loads the next page
        pages.beginFakeDrag();
        // Dragging by 60% of the pager's width, past half a page, settles on page 1 once ended.
        // The loop advances the clock and calls computeScroll so the settling runs. It stops
        // early, before 20 rounds, once a third check-data request is logged.
        pages.fakeDragBy(-pages.getWidth() * 0.6f);
        pages.endFakeDrag();
        for (int i = 0; i < 20 && requests("check-data") < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pages.computeScroll();
            Thread.sleep(20);
        }
        assertEquals(1, pages.getCurrentItem());
        // The second video's request carries video_id=502.
        assertTrue(requests("video_id=502") > 0);
        // Jumping without animation to the last video loads the next page. The count grows past 10
        // and must equal the size of the list read from WeakDataHolder.
        pages.setCurrentItem(videos.size() - 1, false);
        waitFor(() -> pages.getAdapter().getCount() > 10);
        assertEquals(videos.size(), pages.getAdapter().getCount());
    }

    // ---- comment likes ----

    @Test
    public void commentLikeCountsOncePerUserInEveryList() throws Exception {
        // the article's comment count opens them
        NewDetaActivity article = open(NewDetaActivity.class, article("112"));
        // the bar answers once the article's detail is in (its related car shows)
        waitFor(() -> text(article.getWindow().getDecorView(), R.id.tv_title).equals("福达勇士"));
        // The comment count on the article opens all comments. The intent is kept so the same
        // screen can be rebuilt below.
        article.findViewById(R.id.tv_ping).performClick();
        Intent intent = started(article, NewsCommentsActivity.class);
        NewsCommentsActivity all = open(NewsCommentsActivity.class, intent);
        ListView list = all.findViewById(R.id.lv_comments);
        waitFor(() -> list.getAdapter() != null);
        View row = row(list, 2);
        // Row 2 starts with three likes; one tap raises it to four.
        assertEquals("3", text(row, R.id.zan));
        row.findViewById(R.id.ll_action).performClick();
        waitFor(() -> text(row, R.id.zan).equals("4"));

        // the same device again: the list shows it liked and sends nothing
        NewsCommentsActivity again = open(NewsCommentsActivity.class, intent);
        ListView list2 = again.findViewById(R.id.lv_comments);
        waitFor(() -> list2.getAdapter() != null);
        View liked = row(list2, 2);
        assertEquals("4", text(liked, R.id.zan));
        liked.findViewById(R.id.ll_action).performClick();
        // The rebuilt screen already shows four, and the tap only toasts. There is still just one
        // dingcomment request in all.
        assertEquals("亲，您已赞过此条评论", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("dingcomment"));

        // another user counts once more; a video comment the same way
        Backend.login("13900000000", "abc123");
        // A different user liking row 2 raises it to five.
        NewsCommentsActivity other = open(NewsCommentsActivity.class, intent);
        ListView list3 = other.findViewById(R.id.lv_comments);
        waitFor(() -> list3.getAdapter() != null);
        View row3 = row(list3, 2);
        row3.findViewById(R.id.ll_action).performClick();
        waitFor(() -> text(row3, R.id.zan).equals("5"));

        // Video comment screen for video 111. The first tap on row 0 raises it to 3, and the
        // second tap sends no further dingVideoComment request.
        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoCommentsActivity.class).putExtra("id", "111");
        VideoCommentsActivity videoComments = open(VideoCommentsActivity.class, video);
        ListView list4 = videoComments.findViewById(R.id.lv_comments);
        waitFor(() -> list4.getAdapter() != null);
        View row4 = row(list4, 0);
        row4.findViewById(R.id.ll_action).performClick();
        waitFor(() -> text(row4, R.id.zan).equals("3"));
        row4.findViewById(R.id.ll_action).performClick();
        assertEquals(1, requests("dingVideoComment"));
    }
}
