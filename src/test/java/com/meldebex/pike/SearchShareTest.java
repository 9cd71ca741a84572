/*
 * Robolectric tests that drive the app's screens through their views and check the intents,
 * dialogs, toasts, notifications and backend requests that follow. Each test gets a fresh backend
 * from Backend.start(). Every activity launched through start is recorded in started, and tearDown
 * pauses, stops and destroys each one before stopping the backend. Most tests reach the home tabs
 * through startToTabs, which stores the preferences of a later start and skips the start ad. Waits
 * go through Backend.idleUntil with a condition. BackendStandIn.log(), read from a mark taken
 * before an action, shows which calls the app made.
 */
package com.meldebex.pike;

import static com.meldebex.pike.CommunitySearchTest.frame;
import static com.meldebex.pike.CommunitySearchTest.intent;
import static com.meldebex.pike.CommunitySearchTest.next;
import static com.meldebex.pike.CommunitySearchTest.row;
import static com.meldebex.pike.CommunitySearchTest.rows;
import static com.meldebex.pike.CommunitySearchTest.target;
import static com.meldebex.pike.CommunitySearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meldebex.pike.bean.Search;
import com.meldebex.pike.bean.SearchSuggest;
import com.meldebex.pike.ui.activity.CarMarkPersonalCenterActivity;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CommunityActivity;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.SearchActivity;
import com.meldebex.pike.ui.fragment.FragmentCarMarkContent;
import com.meldebex.pike.ui.fragment.mainModule.RecommendFragment1;
import com.meldebex.pike.ui.fragment.search.CompositeResultSearchFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.PushToast;
import com.meldebex.pike.ui.view.dialog.BottomDialog1;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.LoginAuthUtils;
import com.meldebex.pike.utils.MapUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import cn.jiguang.verifysdk.api.AuthPageActivity;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

/** Search, share, map navigation, push messages, version update and the start joins. */
@RunWith(RobolectricTestRunner.class)
public class SearchShareTest {
    /**
     * The handle from Backend.start(), kept so tearDown can pass it to Backend.stop; the request
     * log is read statically through BackendStandIn.log().
     */
    private BackendStandIn backend;
    /**
     * Controllers of the activities launched through start, in launch order. tearDown winds each
     * one down, and closeSearch removes the last one itself so it is not destroyed twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Both timestamps are static, so they are zeroed to keep a value left by an earlier test
        // in the same JVM from shaping how this test's first taps are handled.
        ReflectionHelpers.setStaticField(LoginAuthUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        // the device clock of a phone reads far past the epoch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy in the order its activity was
        // started; one whose activity already finished throws and is passed over.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        Backend.stop(backend);
        // This static SDK flag is put back to false, so a test that initialised the one-tap SDK
        // does not carry that state into the next test.
        ReflectionHelpers.setStaticField(JVerificationInterface.class, "initSuccess", false);
    }

    /**
     * Hands this test's started list to the shared helper, so that tearDown closes whatever this
     * test launches.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return CommunitySearchTest.start(started, type, intent);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A later start (consent and version code stored) run past its start ad to the tabs. */
    private MainActivity startToTabs() throws Exception {
        // These stored values send MainActivity down its later-start path. commit() writes them
        // synchronously, so they are in place before the activity is created and reads them.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is_First", false)
                .putBoolean("isBaseAPP", false).putBoolean("privacy_status", true).putInt("code", 23).commit();
        MainActivity main = start(MainActivity.class, null);
        View skip = main.findViewById(R.id.rl_skip);
        // Waits for the start ad's skip control to be shown, then taps it to move on to the tabs.
        Backend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The condition never holds, so this waits for as long as idleUntil allows, giving the
        // tabs time to finish their first loads before a test looks at them.
        Backend.idleUntil(() -> false);
        return main;
    }

    /**
     * Returns the attached BottomDialog1 whose private layoutRes matches the given layout, or null
     * while there is none. This lets a test poll for one ad layer with idleUntil.
     */
    private static BottomDialog1 adLayer(MainActivity main, int layout) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomDialog1 && (int) ReflectionHelpers.getField(f, "layoutRes") == layout) {
                return (BottomDialog1) f;
            }
        }
        return null;
    }

    /**
     * ShadowDialog keeps every dialog shown so far. Only one that is still showing and carries the
     * update dialog's commit button counts, and the result is null until such a dialog appears.
     */
    private static Dialog versionDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.versionchecklib_version_dialog_commit) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Typing a word fills the suggestion list. A search then fills the result header (series card,
     * pictures and forum shown, video hidden, two news rows) and a mixed list of three rows, and
     * the header entries open their pages. The more page retries a failed page, and a word with no
     * match shows the not-found frame.
     */
    @Test
    public void searchSuggestsThenShowsEachKindOfResultAndItsMorePage() throws Exception {
        SearchActivity a = start(SearchActivity.class, null);
        EditText box = a.findViewById(R.id.et_search);
        ListView suggest = a.findViewById(R.id.lv_suggest);
        box.setText("猎豹");
        // Suggestions arrive after the text changes, so the list is polled until shown rather than
        // read at once.
        Backend.idleUntil(() -> suggest.getVisibility() == View.VISIBLE);
        assertTrue(suggest.getAdapter().getCount() >= 2);
        assertEquals("长风猎豹", ((SearchSuggest.DataBean) suggest.getAdapter().getItem(0)).getName());

        a.findViewById(R.id.tv_search).performClick();
        frame();
        // After frame() the result fragment sits in fl_result. Its header view is a private field,
        // so it is read by reflection.
        Fragment result = a.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        View header = ReflectionHelpers.getField(result, "headerView");
        Backend.idleUntil(() -> header.findViewById(R.id.ll_series).getVisibility() == View.VISIBLE);
        assertEquals("猎豹", text(header, R.id.tv_series_name));
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_img).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ll_video).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_forum).getVisibility());
        ListView news = header.findViewById(R.id.lv_news);
        assertEquals(2, news.getAdapter().getCount());
        EasyRecyclerView mixed = result.getView().findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> rows(mixed) == 3);
        assertEquals(3, rows(mixed));

        header.findViewById(R.id.ll_series).performClick();
        // The series card's intent carries the series id from the result, 101 here.
        Intent series = next(a);
        assertEquals("CarSpecificsActivity", target(series));
        assertEquals("101", series.getStringExtra("id"));
        // performItemClick runs the list's item listener for row 0, which is expected to start the
        // article page.
        shadowOf(news).performItemClick(0);
        assertEquals("NewDetaActivity", target(next(a)));

        // the server goes away once the first page is answered: the next page fails, and is asked
        // for again when its footer is shown again with the server back
        int mark = BackendStandIn.log().size();
        header.findViewById(R.id.tv_news_more).performClick();
        // Real time is let pass here instead of idling the looper: at most 500 sleeps of 20 ms,
        // about 10 s, until page 1 of the more page shows in the log.
        for (int i = 0; i < 500 && searches(mark, 1) == 0; i++) {
            Thread.sleep(20);
        }
        String here = System.getProperty("pike.backend");
        // The loopback address at port 1 takes no connections, so the next page's call fails and
        // never reaches the backend's log.
        System.setProperty("pike.backend", "http://127.0.0.1:1");
        Backend.idleUntil(() -> "请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
        // Restored once the failure toast has been seen, so the retry goes to the real backend
        // again.
        System.setProperty("pike.backend", here);
        EasyRecyclerView more = a.findViewById(R.id.rv_more);
        // Rebinding the list shows its load-more footer again, which asks for page 2 once more.
        more.getRecyclerView().getAdapter().notifyDataSetChanged();
        // The failed call never reached the log, so a count of 1 here is the retry alone.
        Backend.idleUntil(() -> searches(mark, 2) == 1);
        assertEquals(1, searches(mark, 2));
        assertEquals(2, rows(more));
        assertEquals(View.VISIBLE, more.getVisibility());
        // Back first hides the more page and leaves the search activity open.
        a.onBackPressed();
        assertEquals(View.GONE, more.getVisibility());

        box.setText("拖拉机");
        a.findViewById(R.id.tv_search).performClick();
        frame();
        // A new search puts a new fragment in fl_result, so it is looked up again instead of
        // reusing the old one.
        Fragment none = a.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        Backend.idleUntil(() -> none.getView().findViewById(R.id.fl_notfound).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getView().findViewById(R.id.fl_notfound).getVisibility());
    }

    /** The more page's requests for this page of news the stand-in answered since mark. */
    private static long searches(int mark, int page) {
        // Counts log entries from index mark on whose text holds the more page's request for the
        // given page. For page 2 the substring looked for is page=2, source=app, type=2.
        return BackendStandIn.log().stream().skip(mark).filter(l -> l.contains("page=" + page + ", source=app, type=2")).count();
    }

    /** The search page opened by a tap on the home bar. */
    private SearchActivity openSearch(MainActivity main) {
        // Cleared again because one test may open the search page several times in a row.
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        // The search bar in the first RecommendFragment1 on the home tabs is what starts the
        // search page.
        CommunitySearchTest.fragments(main, RecommendFragment1.class).get(0).getView().findViewById(R.id.search).performClick();
        Intent search = next(main);
        assertEquals("SearchActivity", target(search));
        // The intent the tap sent is launched here by hand, because Robolectric only records
        // activity starts.
        return start(SearchActivity.class, search);
    }

    /** Back from the search page, which goes away. */
    private void closeSearch(SearchActivity a) {
        a.onBackPressed();
        // Assumes the search page is the last activity launched. Its controller is taken off
        // started and destroyed here, so tearDown does not destroy it a second time.
        started.remove(started.size() - 1).pause().stop().destroy();
    }

    /**
     * Title of the first product row, or an empty string while the list is hidden, so idleUntil
     * conditions can poll it before results arrive.
     */
    private static String firstProduct(SearchActivity a) {
        ListView prd = a.findViewById(R.id.lv_prd);
        return prd.getVisibility() == View.VISIBLE ? ((Search.DataBeanXX.PrdBean) prd.getAdapter().getItem(0)).getTitle() : "";
    }

    /**
     * Searched words are kept in history newest first, and hot words and history rows search
     * again. Product row controls open the dealers, reviews, price query and brand series pages.
     * The fixed screen size keeps the rows laid out the same way, which the child lookups by
     * position rely on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void searchedWordsAreKeptAndSearchAgainAsHotWordsDoAndProductRowsOpenTheirPages() throws Exception {
        // Saving an empty history makes the history section start hidden.
        ListDataSave.saveList("SearchHistory", new ArrayList<String>());
        MainActivity main = startToTabs();
        SearchActivity a = openSearch(main);
        assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
        EditText box = a.findViewById(R.id.et_search);
        box.setText("猎豹");
        a.findViewById(R.id.tv_search).performClick();
        Backend.idleUntil(() -> firstProduct(a).equals("长风猎豹"));
        ListView prd = a.findViewById(R.id.lv_prd);
        assertEquals(4, prd.getAdapter().getCount());
        // frame() lays the rows out, since getChildAt only reaches rows that have views.
        frame();
        View series = prd.getChildAt(0);
        assertEquals("3条点评", text(series, R.id.tv_comment_counts));
        series.findViewById(R.id.tv_dealers).performClick();
        Intent dealers = next(a);
        assertEquals("CarsDealersActivity", target(dealers));
        // The dealers, reviews and query intents all take their values from the first product row
        // of this search.
        assertEquals("101", dealers.getStringExtra("id"));
        series.findViewById(R.id.tv_owners_comments).performClick();
        Intent comments = next(a);
        assertEquals("OwnersCommentsActivity1", target(comments));
        assertEquals("9.8L", comments.getStringExtra("oil"));
        series.findViewById(R.id.tv_query).performClick();
        Intent query = next(a);
        assertEquals("BaseStaticPageActivity", target(query));
        assertEquals("https://m.carsite.example/dealer/101.html?app=1", query.getStringExtra("url"));
        // setSelection scrolls the fourth and last row onto the screen. Its child index is its
        // position less the first visible position, so with position 1 on top it is child 2.
        prd.setSelection(3);
        frame();
        TextView more = prd.getChildAt(3 - prd.getFirstVisiblePosition()).findViewById(R.id.tv_clear_search_history);
        assertEquals("查看更多车系", more.getText().toString());
        more.performClick();
        Intent brand = next(a);
        assertEquals("CommonCarSeriesActivity", target(brand));
        assertEquals("2", brand.getStringExtra("id"));

        // a row with reviews shows its count though a row without any was measured in its view before
        box.setText("勇士");
        a.findViewById(R.id.tv_search).performClick();
        Backend.idleUntil(() -> firstProduct(a).equals("福达勇士"));
        frame();
        TextView counts = prd.getChildAt(0).findViewById(R.id.tv_comment_counts);
        assertEquals("1条点评", counts.getText().toString());
        assertEquals(View.VISIBLE, counts.getVisibility());
        // the result opens at its top: the series card on screen, the mixed rows below it
        Fragment result = a.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        EasyRecyclerView mixed = result.getView().findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> rows(mixed) == 3);
        frame();
        View header = ReflectionHelpers.getField(result, "headerView");
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_series).getVisibility());
        assertEquals(0, header.getTop());
        closeSearch(a);

        SearchActivity b = openSearch(main);
        ListView history = b.findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_history).getVisibility());
        // The list's count includes its footer, the clear button, so the two searched words plus
        // the footer make 3, newest word first.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("勇士", history.getAdapter().getItem(0));
        assertEquals("猎豹", history.getAdapter().getItem(1));
        TagFlowLayout hot = b.findViewById(R.id.fl_hot);
        // Hot words load on their own, so all five tags are awaited before the fourth one is
        // tapped to search it.
        Backend.idleUntil(() -> hot.getChildCount() == 5);
        hot.getChildAt(3).performClick();
        Backend.idleUntil(() -> firstProduct(b).equals("东岳征途"));
        // The start view with history and hot words is hidden while results are shown.
        assertEquals(View.GONE, b.findViewById(R.id.sv_start).getVisibility());
        ((EditText) b.findViewById(R.id.et_search)).setText("");
        // Emptying the box brings the start view back.
        assertEquals(View.VISIBLE, b.findViewById(R.id.sv_start).getVisibility());
        frame();
        // The hot word just searched now heads the history.
        assertEquals("东岳征途", history.getAdapter().getItem(0));
        // The rows are now the hot word, 勇士, 猎豹 and the footer. Row 2 is 猎豹, which searches again
        // and puts the word back in the box.
        shadowOf(history).performItemClick(2);
        Backend.idleUntil(() -> firstProduct(b).equals("长风猎豹"));
        assertEquals("猎豹", ((EditText) b.findViewById(R.id.et_search)).getText().toString());

        // The clear button sits in the list's footer, so it is found through the list view.
        history.findViewById(R.id.tv_clear_search_history).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.ll_history).getVisibility());
        closeSearch(b);
        // A newly opened search page still shows no history, which shows the clearing was saved
        // and not just hidden.
        assertEquals(View.GONE, openSearch(main).findViewById(R.id.ll_history).getVisibility());
    }

    /**
     * Logged in, a story row's share board copies the story link through its fifth item. Its first
     * item, for an app not on the device, gives a hint toast instead of sharing.
     */
    @Test
    public void shareBoardCopiesTheLinkAndAnAbsentAppGivesItsHint() throws Exception {
        Backend.login("13800000000", "123456");
        CarMarkPersonalCenterActivity a = start(CarMarkPersonalCenterActivity.class, intent(CarMarkPersonalCenterActivity.class, "id", "20001"));
        // The content fragments are added only after the profile page loads, so they are awaited
        // before being looked up.
        Backend.idleUntil(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        frame();
        EasyRecyclerView stories = CommunitySearchTest.fragments(a, FragmentCarMarkContent.class).get(0).getView().findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> rows(stories) == 2);

        row(stories, 0).findViewById(R.id.ll_share).performClick();
        // The share board is an AlertDialog whose list holds the share targets, with copy link
        // last of the five.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, board.getListView().getAdapter().getCount());
        assertEquals("复制链接", board.getListView().getAdapter().getItem(4));
        shadowOf(board).clickOnItem(4);
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        Backend.idleUntil(() -> clip.getText() != null);
        assertEquals("https://m.carsite.example/news/112.html", clip.getText().toString());

        row(stories, 0).findViewById(R.id.ll_share).performClick();
        // The new board must differ from the first one, because getLatestDialog keeps returning
        // that one until another dialog is shown.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != board && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有安装应用"));
        // a failed share reports nothing and awards nothing
        assertFalse(BackendStandIn.log().stream().anyMatch(l -> l.contains("count-share") || l.contains("share award")));
    }

    /**
     * The poster item of the series share board opens an image sheet built from the series picture
     * fetched from the backend.
     */
    @Test
    public void seriesPosterIsMadeFromTheSeriesPicture() throws Exception {
        CarSpecificsActivity a = start(CarSpecificsActivity.class, intent(CarSpecificsActivity.class, "id", "101"));
        // Waits until the private shareUrl has been filled before the share button is tapped.
        Backend.idleUntil(() -> ReflectionHelpers.getField(a, "shareUrl") != null);
        a.findViewById(R.id.iv_cars_share).performClick();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("生成海报", board.getListView().getAdapter().getItem(5));
        shadowOf(board).clickOnItem(5);
        Backend.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("imageShare") != null);
        Fragment sheet = a.getSupportFragmentManager().findFragmentByTag("imageShare");
        frame();
        assertNotNull(((ImageView) sheet.getView().findViewById(R.id.iv_share)).getDrawable());
        // The log shows both the share request for this series and the fetch of its picture.
        assertTrue(BackendStandIn.log().stream().anyMatch(l -> l.contains("act=get-share") && l.contains("type=bseries") && l.contains("id=101")));
        assertTrue(BackendStandIn.log().contains("GET /img/red-750x1334.png -> 200"));
    }

    /**
     * Creating a MapUtil on the host opens the navigation sheet. With no map app installed under
     * Robolectric, picking one gives a hint and starts nothing.
     */
    @Test
    public void navigationOffersTheMapAppsAndAnAbsentOneGivesItsHint() {
        CommunityActivity host = start(CommunityActivity.class, null);
        new MapUtil(host, "39.9", "116.4");
        frame();
        View sheet = null;
        // The sheet is the fragment tagged map; the frame() above lets its transaction run first.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if ("map".equals(f.getTag())) {
                sheet = f.getView();
            }
        }
        assertNotNull(sheet);
        sheet.findViewById(R.id.tv_gao_de).performClick();
        assertEquals("请先安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(next(host));
    }

    /**
     * After login the push registration id reaches the backend as the alias of user 10001. A push
     * broadcast posts the system notification, shows the in-app banner only when messageStatus is
     * true, and the notification opens the article from the extra JSON.
     */
    @Test
    public void pushBroadcastShowsTheBannerAsTheToggleSaysAndItsNotificationOpensTheArticle() throws Exception {
        Backend.login("13800000000", "123456");
        MainActivity main = startToTabs();
        String regId = JPushInterface.getRegistrationID(app());
        assertFalse(regId.isEmpty());
        // The alias is sent after login without the test waiting for it, so the backend is polled
        // until it holds this id.
        Backend.idleUntil(() -> regId.equals(BackendStandIn.pushAlias("10001")));
        assertEquals(regId, BackendStandIn.pushAlias("10001"));

        // as the push service sends a notification to the app's receivers
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app().getPackageName())
                .setPackage(app().getPackageName()).putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.ALERT", "老李玩皮卡赞了你的文章")
                .putExtra("cn.jpush.android.EXTRA", "{\"is_global\":\"0\",\"type\":\"news_zan\",\"id\":\"112\","
                        + "\"url\":\"https://m.carsite.example/news/112.html\",\"title\":\"五款柴油皮卡横评\","
                        + "\"to_use\":\"老李玩皮卡\",\"alert\":\"赞了你的文章\",\"to_photo\":\"\"}");
        // With messageStatus false the receiver posts only the system notification, with id 7 from
        // the extras and the alert as its text.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("messageStatus", false).commit();
        app().sendBroadcast(push);
        // frame() runs the receivers that the broadcast queued on the main looper.
        frame();
        assertNull(PushToast.getInstance().view);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("老李玩皮卡赞了你的文章", shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TEXT));

        // With messageStatus true the same push also adds the banner to the activity's content
        // view. Its type and name come from the alert and to_use fields of the extra JSON.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("messageStatus", true).commit();
        app().sendBroadcast(push);
        frame();
        View toast = PushToast.getInstance().view;
        assertTrue(toast.getParent() == main.findViewById(android.R.id.content));
        assertEquals("赞了你的文章", text(toast, R.id.tv_type));
        assertEquals("老李玩皮卡", text(toast, R.id.tv_name));

        // Sending the notification's PendingIntent starts the article page with the id and url
        // from the extra JSON, and the application shadow records that start.
        shadowOf(notifications).getNotification(7).contentIntent.send();
        frame();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("NewDetaActivity", target(opened));
        assertEquals("112", opened.getStringExtra("id"));
        assertEquals("https://m.carsite.example/news/112.html", opened.getStringExtra("url"));
    }

    /**
     * After the start, the update dialog offers a new version. Confirming it shows one download
     * notification, then starts the install intent for the downloaded apk, after which the
     * notification is gone.
     */
    @Test
    public void newerVersionOffersTheUpdateAndDownloadsTheApk() throws Exception {
        Backend.login("13800000000", "123456");
        startToTabs();
        Backend.idleUntil(() -> versionDialog() != null);
        Dialog dialog = versionDialog();
        assertEquals("发现新版本", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // The cancel button is shown, so the update can also be declined.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // A one-slot array lets the lambda keep the intent it finds, since locals captured by a
        // lambda must be effectively final.
        Intent[] install = new Intent[1];
        // getNextStartedActivity takes each recorded start off the queue, so starts other than
        // ACTION_VIEW are passed over until the install intent comes.
        Backend.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file name and contents are what the download wrote from the backend's response.
        File apk = new File(app().getExternalFilesDir(null), "pike-24.apk");
        assertEquals("APK pike-24.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The download notification is removed once the file is in place.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /**
     * A logged-out later start shows the gift ad layer. Tapping it stores the ad picture and text,
     * goes through one-tap sign-in, and opens the gift page flagged as an ad.
     */
    @Test
    public void giftLayerForLoggedOutUsersLogsInAndOpensTheGift() throws Exception {
        // a later start has the one-tap SDK up
        JVerificationInterface.init(app());
        MainActivity main = startToTabs();
        // The ad layer is added after the tabs load, so it is polled for by its layout.
        Backend.idleUntil(() -> adLayer(main, R.layout.ad_dialog_layout) != null);
        BottomDialog1 gift = adLayer(main, R.layout.ad_dialog_layout);
        gift.getView().findViewById(R.id.iv_ad).performClick();
        // The tap stores the ad's picture path and text in config before sign-in starts.
        assertTrue(app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("ad_pic", "").endsWith("/img/pink-640x120.png"));
        assertTrue(app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("ad", "").contains("200元新人礼"));
        // The sign-in page comes from the one-tap SDK. Its save button signs in, and the toast
        // confirms this before the gift page starts.
        AuthPageActivity signIn = AccountTest.follow(main, AuthPageActivity.class).get();
        AccountTest.withText(AccountTest.root(signIn), "存入我的账户").performClick();
        AccountTest.awaitToast("恭喜您存入成功");
        Intent page = AccountTest.started(main, CommunityDetailsActivity.class);
        assertEquals("https://bbs.carsite.example/community/?c=Gift&a=detail", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("ad", false));
    }

    @Test
    public void networkComingBackIsAnnounced() throws Exception {
        startToTabs();
        // A connectivity broadcast once the tabs are up makes the app show a toast, whose expected
        // text is the string true.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        frame();
        assertEquals("true", ShadowToast.getTextOfLatestToast());
    }
}
