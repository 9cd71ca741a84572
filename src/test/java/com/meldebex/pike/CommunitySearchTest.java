/*
 * Robolectric tests that drive the community forum tabs, the forum detail page, author pages, the
 * author ranking and user space pages against a BackendStandIn that Backend.start launches fresh
 * for each test. Each screen is opened through start(), which records its controller in started so
 * tearDown can close every one before AccountTest.destroyAll and Backend.stop run. A tap that
 * opens another screen does not launch it: the test takes the recorded intent with next(), checks
 * it with target() and extras, and starts that screen itself. Network answers are awaited with
 * Backend.idleUntil, and row layout with frame() and row().
 */
package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.ui.activity.CarMarkPersonalCenterActivity;
import com.meldebex.pike.ui.activity.CarMarkRankInfoActivity;
import com.meldebex.pike.ui.activity.CommunityActivity;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.HisPersonalCenterActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.fragment.FragmentCarMarkContent;
import com.meldebex.pike.ui.fragment.FragmentHisSmallVideoContent;
import com.meldebex.pike.ui.fragment.HisFragmentContent;
import com.meldebex.pike.ui.fragment.mainModule.CommunityContentFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.utils.LoginAuthUtils;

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

/** Community and author pages, each from the screen its callers open. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySearchTest {
    /**
     * Set in setUp and handed to Backend.stop in tearDown, so each test talks to its own server on
     * its own port.
     */
    private BackendStandIn backend;
    /**
     * Filled by start(); tearDown closes the controllers in the order they were opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The login guard drops a tap that comes too soon after its last one by wall clock;
        // zeroing the stored time keeps this test's first guarded tap from being dropped.
        ReflectionHelpers.setStaticField(LoginAuthUtils.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        // Each controller is run to destroy so its screen releases what it registered; a
        // controller whose activity already finished throws, and that throw is ignored.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        AccountTest.destroyAll();
        // Clears the pike.backend property so the next test's Backend.start points the app at its
        // own new port.
        Backend.stop(backend);
    }

    /**
     * Static so the shared helpers home() and homeTool() can record into the caller's list;
     * setup() runs create, start, post-create, resume and visible before the activity is returned.
     */
    static <T extends Activity> T start(List<ActivityController<?>> started, Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return start(started, type, intent);
    }

    /**
     * Extras come as key, value pairs: intent(X, "id", "10001") puts id=10001, and no extras gives
     * a bare intent; an odd count throws at extras[k + 1].
     */
    static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /**
     * Takes the oldest intent the activity started off the shadow's queue, so two calls after two
     * taps see the two intents in order; null if nothing was started.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // The greedy pattern drops everything up to the last dot, e.g.
        // ".ui.activity.HisPersonalCenterActivity" becomes "HisPersonalCenterActivity".
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Lets a frame pass, so lists lay out their rows. */
    static void frame() {
        // Moves the paused main looper's clock 50 ms ahead, running layout passes and delayed
        // posts due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Only fragments attached to the activity's own manager are seen, not child fragments, in the
     * order the manager lists them.
     */
    static <T extends Fragment> List<T> fragments(FragmentActivity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
        }
        return out;
    }

    static int rows(EasyRecyclerView list) {
        RecyclerView.Adapter<?> a = list.getRecyclerView().getAdapter();
        // Answers 0 until the list holds a RecyclerArrayAdapter, so a wait such as rows(list) == 3
        // keeps polling instead of failing before the adapter is set.
        return a instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) a).getCount() : 0;
    }

    static View row(EasyRecyclerView list, int position) {
        // A position that is not bound has no view holder, and the .itemView below would throw;
        // scrolling and letting a frame pass binds it.
        list.getRecyclerView().scrollToPosition(position);
        frame();
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The app on a later start, its start ad skipped, the home tab's tools shown. */
    static MainActivity home(List<ActivityController<?>> started) throws InterruptedException {
        // commit() writes at once, so MainActivity reads these values in its onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_First", false).putBoolean("isBaseAPP", false).putBoolean("privacy_status", true)
                .putInt("code", 23).commit();
        MainActivity main = start(started, MainActivity.class, null);
        View skip = main.findViewById(R.id.rl_skip);
        // The skip control appears only after the start ad is set up, so it is awaited before the
        // tap.
        Backend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The home tab's tool list gets its adapter only after the skip, so both the view and its
        // adapter are awaited.
        Backend.idleUntil(() -> main.findViewById(R.id.rv_tool) != null
                && ((RecyclerView) main.findViewById(R.id.rv_tool)).getAdapter() != null);
        return main;
    }

    /** Taps the home tab's tool of this title, answers what it started. */
    static Intent homeTool(List<ActivityController<?>> started, String title) throws InterruptedException {
        MainActivity main = home(started);
        RecyclerView tools = main.findViewById(R.id.rv_tool);
        // Each tool is scrolled into view and bound before its title is read; the first match is
        // tapped and its started intent returned, which is null if the tap started nothing.
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            tools.scrollToPosition(i);
            frame();
            View tool = tools.findViewHolderForAdapterPosition(i).itemView;
            // The title is compared exactly, so the argument must match the tool's text character
            // for character.
            if (title.equals(text(tool, R.id.tv_tool_name))) {
                tool.performClick();
                return next(main);
            }
        }
        // Reached only when no tool carries the title.
        throw new AssertionError("no tool " + title);
    }

    /** The page of the user space tab of this type. */
    private static View tab(FragmentActivity a, String type) {
        // Tabs are told apart by their "type" argument; null comes back when no tab of that type
        // is attached yet.
        for (HisFragmentContent f : fragments(a, HisFragmentContent.class)) {
            if (type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        return null;
    }

    private static void logout() {
        // Removes the three keys from the "config" preferences while user_name stays, so screens
        // opened afterwards read as logged out.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .remove("session_id").remove("meldebex_token").remove("token").commit();
    }

    @Test
    public void communityTabsLoadForumPagesAndLinksOpenTheirScreens() throws Exception {
        CommunityActivity a = start(CommunityActivity.class, homeTool(started, "论坛"));
        ViewPager pager = a.findViewById(R.id.pager);
        // The pager holds three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // The pager attaches its fragments on layout, so a frame must pass before they are looked
        // up.
        frame();
        WebView forum = fragments(a, CommunityContentFragment.class).get(0).getView().findViewById(R.id.news_detail_wv);
        assertTrue(shadowOf(forum).getLastLoadedUrl().endsWith("c=CommunityMobile&a=Index"));
        // Moving to page 1 and letting a frame pass attaches the second fragment; get(1) relies on
        // it being listed second.
        pager.setCurrentItem(1);
        frame();
        WebView club = fragments(a, CommunityContentFragment.class).get(1).getView().findViewById(R.id.news_detail_wv);
        assertTrue(shadowOf(club).getLastLoadedUrl().endsWith("&a=Club"));

        // Calling the web view client with a link stands in for a tap on it; each recognized link
        // starts a screen, and next() consumes that intent so the following next() sees only the
        // next link's screen.
        shadowOf(forum).getWebViewClient().shouldOverrideUrlLoading(forum, "http://bbs.autonews.example/m/space/10002");
        Intent space = next(a);
        assertEquals("HisPersonalCenterActivity", target(space));
        assertEquals("10002", space.getStringExtra("id"));
        shadowOf(forum).getWebViewClient().shouldOverrideUrlLoading(forum, "http://bbs.autonews.example/thread/501.html");
        Intent thread = next(a);
        assertEquals("CommunityDetailsActivity", target(thread));
        assertEquals(1, thread.getIntExtra("type", 0));
        // A login link opens LoginActivity instead of loading the page.
        shadowOf(forum).getWebViewClient().shouldOverrideUrlLoading(forum, "http://bbs.autonews.example/?a=login");
        assertEquals("LoginActivity", target(next(a)));

        a.findViewById(R.id.iv_sch).performClick();
        Intent search = next(a);
        assertEquals("CommunityDetailsActivity", target(search));
        assertTrue(search.getStringExtra("url").endsWith("a=Search"));
    }

    @Test
    public void communityDetailsShowsThePageUnderItsTitle() throws Exception {
        // the me tab's forum row, logged in
        Backend.login("13800000000", "123456");
        // The forum row sits on the screen AccountTest.meTab() opens; its intent is then started
        // here.
        MainActivity main = AccountTest.meTab().get();
        main.findViewById(R.id.rl_forum).performClick();
        CommunityDetailsActivity a = start(CommunityDetailsActivity.class, next(main));
        assertEquals("我的论坛", text(a.getWindow().getDecorView(), R.id.txt_title));
        String loaded = shadowOf((WebView) a.findViewById(R.id.news_detail_wv)).getLastLoadedUrl();
        // Only the part up to channel= is compared; the channel value is not checked.
        assertTrue(loaded.startsWith("http://bbs.carsite.example/community/?c=CommunityMobile&a=mybbs&channel="));
    }

    @Test
    public void authorPageShowsTheAuthorFollowsAndLikes() throws Exception {
        // Logged in first, so the follow and like taps below reach the server.
        Backend.login("13800000000", "123456");
        // the author link of an article
        NewDetaActivity article = start(NewDetaActivity.class, intent(NewDetaActivity.class, "url", "https://m.carsite.example/news/112.html", "id", "112"));
        WebView page = article.findViewById(R.id.web_content);
        // The author link is intercepted and starts CarMarkPersonalCenterActivity, opened from its
        // intent on the next line.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://media.m.autoportal.example/author/20001");
        CarMarkPersonalCenterActivity a = start(CarMarkPersonalCenterActivity.class, next(article));
        TextView name = a.findViewById(R.id.tv_name);
        // The name comes from the server's answer, so it is awaited before the counters are read.
        Backend.idleUntil(() -> name.getText().toString().equals("皮卡评测室"));
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.tv_work_count));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
        frame();
        EasyRecyclerView stories = fragments(a, FragmentCarMarkContent.class).get(0).getView().findViewById(R.id.recyclerView);
        // The first story page's list fills asynchronously; two rows are awaited before row 0 is
        // read.
        Backend.idleUntil(() -> rows(stories) == 2);
        assertEquals("五款柴油皮卡横评：谁的油耗最低", text(row(stories, 0), R.id.tv_title));

        TextView follow = a.findViewById(R.id.tv_attention);
        assertEquals("关注", follow.getText().toString());
        // The label flips only after the server answers, so each tap is followed by a wait for the
        // new label; idleUntil returns after 10 s regardless, and the assertion then fails.
        follow.performClick();
        Backend.idleUntil(() -> follow.getText().toString().equals("取消关注"));
        assertEquals("取消关注", follow.getText().toString());
        follow.performClick();
        Backend.idleUntil(() -> follow.getText().toString().equals("关注"));
        assertEquals("关注", follow.getText().toString());

        // a like counts at once and is stored by the stand-in
        View first = row(stories, 0);
        first.findViewById(R.id.ll_zan).performClick();
        assertEquals("1", text(first, R.id.tv_zan));
        // The log line must name the route and story 112 and end in status 200, so the wait lasts
        // until the server has answered the like.
        Backend.idleUntil(() -> BackendStandIn.log().stream().anyMatch(l -> l.contains("zan-or-collect") && l.contains("story_id=112") && l.endsWith("200")));
        first.findViewById(R.id.ll_zan).performClick();
        // A second like on the same row is refused on the device with a toast.
        assertEquals("亲，您已赞过", ShadowToast.getTextOfLatestToast());

        // logged out, follow asks for a login
        logout();
        // A second author, opened after logout, so the follow tap meets no stored session.
        CarMarkPersonalCenterActivity out = start(CarMarkPersonalCenterActivity.class, intent(CarMarkPersonalCenterActivity.class, "id", "20002"));
        TextView outName = out.findViewById(R.id.tv_name);
        Backend.idleUntil(() -> outName.getText().toString().equals("越野频道"));
        out.findViewById(R.id.tv_attention).performClick();
        assertEquals("LoginActivity", target(next(out)));
    }

    @Test
    public void authorRankingByKeyAndFollowFromTheList() throws Exception {
        Backend.login("13800000000", "123456");
        // with the server out of reach the ranking can't come: a tap on the key opens nothing
        String here = System.getProperty("pike.backend");
        // Port 1 on loopback makes the ranking request fail, and the screen shows the network
        // toast awaited next.
        System.setProperty("pike.backend", "http://127.0.0.1:1");
        CarMarkRankInfoActivity offline = start(CarMarkRankInfoActivity.class, null);
        Backend.idleUntil(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        offline.findViewById(R.id.tv_type).performClick();
        // Without a ranking answer the key has no list to show, so no popup window was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Restored by hand; if an assertion above fails first, Backend.stop clears the property in
        // tearDown anyway.
        System.setProperty("pike.backend", here);

        CarMarkRankInfoActivity a = start(CarMarkRankInfoActivity.class, null);
        EasyRecyclerView list = a.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> rows(list) == 3);
        TextView type = a.findViewById(R.id.tv_type);
        assertEquals("周榜", type.getText().toString());
        assertEquals("越野频道", text(row(list, 0), R.id.tv_name));

        type.performClick();
        // The tap opens a popup window whose content holds the key list; the application's shadow
        // gives the latest one shown.
        NestListView keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.nest_lv);
        shadowOf((ListView) keys).performItemClick(1);
        // The row count is 3 both before and after the reload, so the wait also needs the new
        // first name.
        Backend.idleUntil(() -> rows(list) == 3 && text(row(list, 0), R.id.tv_name).equals("老李玩皮卡"));
        assertEquals("月榜", type.getText().toString());
        assertEquals("老李玩皮卡", text(row(list, 0), R.id.tv_name));

        row(list, 1).findViewById(R.id.tv_attention).performClick();
        Backend.idleUntil(() -> text(row(list, 1), R.id.tv_attention).equals("取消关注"));
        assertEquals("取消关注", text(row(list, 1), R.id.tv_attention));
        // Only the tapped row flips; row 0 keeps its label.
        assertEquals("关注", text(row(list, 0), R.id.tv_attention));

        // A tap on the row itself opens the author page, carrying the ranking's channel extra.
        row(list, 1).performClick();
        Intent author = next(a);
        assertEquals("CarMarkPersonalCenterActivity", target(author));
        assertEquals("cheshihao_rank", author.getStringExtra("channel"));
    }

    @Test
    public void userSpaceTabsPageTheUsersItems() throws Exception {
        // a user's space link of the community forum
        CommunityActivity community = start(CommunityActivity.class, intent(CommunityActivity.class));
        frame();
        WebView forum = fragments(community, CommunityContentFragment.class).get(0).getView().findViewById(R.id.news_detail_wv);
        // The forum's user space link starts HisPersonalCenterActivity with id 10002.
        shadowOf(forum).getWebViewClient().shouldOverrideUrlLoading(forum, "http://bbs.autonews.example/m/space/10002");
        HisPersonalCenterActivity a = start(HisPersonalCenterActivity.class, next(community));
        TextView name = a.findViewById(R.id.tv_name);
        Backend.idleUntil(() -> name.getText().toString().equals("老李玩皮卡"));
        ViewPager pager = a.findViewById(R.id.pager);
        // Four pages in all, but only three are HisFragmentContent; the remaining page is read
        // below as FragmentHisSmallVideoContent.
        assertEquals(4, pager.getAdapter().getCount());
        frame();
        assertEquals(3, fragments(a, HisFragmentContent.class).size());
        // Each lookup throws if that tab has not been attached.
        EasyRecyclerView stories = tab(a, "story").findViewById(R.id.recyclerView);
        EasyRecyclerView comments = tab(a, "comment").findViewById(R.id.recyclerView);
        EasyRecyclerView replies = tab(a, "reply").findViewById(R.id.recyclerView);
        // The three tabs load separately, so all of them are awaited together.
        Backend.idleUntil(() -> rows(stories) == 2 && rows(comments) > 0 && rows(replies) > 0);
        assertEquals("货箱盖装好了，上图", text(row(stories, 0), R.id.tv_title));
        pager.setCurrentItem(1);
        assertEquals("勇士后桥更结实", text(row(comments, 0), R.id.tv_content));

        EasyRecyclerView videos = fragments(a, FragmentHisSmallVideoContent.class).get(0).getView().findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> rows(videos) == 2);
        // The position extra carries the tapped row, 1 here.
        row(videos, 1).performClick();
        Intent play = next(a);
        assertEquals("VerticalVideoActivity", target(play));
        assertEquals(1, play.getIntExtra("position", -1));

        // a user with nothing in a tab sees the empty hint
        HisPersonalCenterActivity empty = start(HisPersonalCenterActivity.class, intent(HisPersonalCenterActivity.class, "id", "10001"));
        TextView emptyName = empty.findViewById(R.id.tv_name);
        Backend.idleUntil(() -> emptyName.getText().toString().equals("皮卡小王"));
        // A frame lets the pager attach the tabs before tab() looks them up.
        frame();
        View storyTab = tab(empty, "story");
        Backend.idleUntil(() -> storyTab.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, storyTab.findViewById(R.id.no_data).getVisibility());
        assertEquals("暂无数据", text(storyTab, R.id.tv_data));
        assertNotNull(storyTab);
    }
}
