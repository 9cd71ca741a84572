/*
 * Robolectric tests that walk the car series, model, brand, picture, dealer, review and ranking
 * pages against a BackendStandIn started afresh for each test. Most steps tap a view with the tap
 * helpers, which clear the app's double-tap guard and return the intent the tap started. That
 * intent is then handed to open or openSeries, so each test follows the app's own navigation from
 * page to page. The tests share the backend, the application and the MainActivity controller,
 * which only pickTab creates and tearDown destroys. locateInGuangzhou must run before a page that
 * shows dealer distances is opened, and Backend.login must run before taps that store per-user
 * data.
 */
package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.bean.NewDealerList;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.ui.activity.BrandPresentationActivity;
import com.meldebex.pike.ui.activity.BrandSpecificsActivity;
import com.meldebex.pike.ui.activity.CarModelSpecifisActivity1;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CarsDealersActivity;
import com.meldebex.pike.ui.activity.CarsNewsActivity;
import com.meldebex.pike.ui.activity.CarsPeerActivity;
import com.meldebex.pike.ui.activity.CarsPriceActivity;
import com.meldebex.pike.ui.activity.CarsPublishCommentsActivity;
import com.meldebex.pike.ui.activity.CarSpecificsVideoListActivity;
import com.meldebex.pike.ui.activity.DealersMapActivity;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.activity.ImageTypesActivity;
import com.meldebex.pike.ui.activity.LiveWebViewActivity;
import com.meldebex.pike.ui.activity.LoginActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.MapStorageActivity;
import com.meldebex.pike.ui.activity.OwnersCommentsActivity1;
import com.meldebex.pike.ui.activity.ParametersActivity;
import com.meldebex.pike.ui.activity.RankInfoActivity;
import com.meldebex.pike.ui.activity.VRPageActivity;
import com.meldebex.pike.ui.fragment.FragmentCarsDealers;
import com.meldebex.pike.ui.fragment.selectCar.SelectCarBrand;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/** Series, model and brand pages: pictures, dealers, owner reviews, parameters and rankings. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    /**
     * Replaced in every setUp and handed back to Backend.stop in tearDown, so no test sees another
     * test's backend.
     */
    private BackendStandIn backend;
    private Application app;
    /**
     * Null unless the test called pickTab; tearDown only closes it when it was built.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every page opened afterwards talks to this backend instance.
        backend = Backend.start();
        // The Robolectric application, used for shared preferences, permissions, system services
        // and the latest popup and started activity.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only tests that go through the pick-a-car tab build MainActivity, so the other tests
        // skip the lifecycle calls.
        if (main != null) {
            // Takes the main activity through pause, stop and destroy in that order, the same path
            // a device uses to close it.
            main.pause().stop().destroy();
        }
        // Called after the activity is closed, so the main activity is torn down before the
        // backend stops.
        Backend.stop(backend);
    }

    // ---- helpers ----

    /** Lets the next tap through the app's double-tap guard (it reads the wall clock). */
    private static void clickGuardOff() throws Exception {
        // getDeclaredField reaches the private static timestamp field directly on ButtonUtil.
        Field f = ButtonUtil.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // The receiver is null because the field is static; zero makes the last click look very
        // old, so the next click is not treated as a double tap.
        f.setLong(null, 0);
    }

    /** Taps the view and answers the activity the tap started (or null). */
    private static Intent tap(Activity a, View v) throws Exception {
        // Cleared before every tap, because several taps in a row within the guard's window would
        // otherwise be dropped.
        clickGuardOff();
        v.performClick();
        // The condition is always true, so nothing is awaited beyond what Backend.idleUntil does
        // before its first check.
        Backend.idleUntil(() -> true);
        // Robolectric's getNextStartedActivity removes the intent from the queue, so each tap
        // returns only what it started itself, or null when it started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent tap(Activity a, int id) throws Exception {
        // Looks the view up by id on the activity itself, so the id must belong to the activity's
        // own layout and not to a popup or a detached row.
        return tap(a, a.findViewById(id));
    }

    /** Taps row position of an AdapterView the way the list does, and answers what it started. */
    private static Intent tapRow(Activity a, AdapterView<?> list, int position) throws Exception {
        clickGuardOff();
        // Builds a fresh row from the adapter instead of finding one on screen, so rows work even
        // when the list was never laid out.
        View row = list.getAdapter().getView(position, null, list);
        // Passes the position as the id as well, so a listener that reads the id sees the same
        // number as the position.
        list.performItemClick(row, position, position);
        Backend.idleUntil(() -> true);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int drawableRes(ImageView v) {
        // Returns the resource id the drawable was created from, which lets the collect and follow
        // icons be compared against R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Names the target class on the intent the way a real start would, so intents taken from
        // getNextStartedActivity and hand-built intents are treated alike.
        intent.setComponent(new android.content.ComponentName(RuntimeEnvironment.getApplication(), type));
        // setup() runs create, start, resume and makes the window visible, so the returned
        // activity has already begun loading.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private CarSpecificsActivity openSeries(String id) throws Exception {
        // Only the "id" extra is sent, the minimal intent the series page needs.
        return openSeries(new Intent().putExtra("id", id));
    }

    private CarSpecificsActivity openSeries(Intent intent) throws Exception {
        CarSpecificsActivity a = open(CarSpecificsActivity.class, intent);
        // Waits until the loading view is gone and the own-ad block is visible; the test treats
        // the two together as a fully loaded series page.
        Backend.idleUntil(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE
                && a.findViewById(R.id.ll_oneself_ad).getVisibility() == View.VISIBLE);
        // The activity comes back loaded, so the assertions that follow read the page's settled
        // text.
        return a;
    }

    /** The app on a later start, its pick-a-car tab tapped: the brand page of the tab, loaded. */
    private View pickTab() throws Exception {
        // Written with commit() before MainActivity is built, so the values are already stored
        // when the activity reads them at creation.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is_First", false)
                .putBoolean("isBaseAPP", false).putBoolean("privacy_status", true).putInt("code", 23).commit();
        // The controller is kept in the field so tearDown can close it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab index 1 is the pick-a-car tab.
        main.get().tabsIndicator.getTabView(1).performClick();
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // cannot assign a local variable.
        Fragment[] brands = new Fragment[1];
        // Loops until the pick-a-car fragment exists, holds a SelectCarBrand child with a view,
        // and that child's brand list has an adapter.
        Backend.idleUntil(() -> {
            Fragment pick = main.get().getSupportFragmentManager().findFragmentByTag("selectCarFragment");
            if (pick == null) {
                // The tab fragment is added after the click is processed, so early checks find
                // nothing and return false to keep waiting.
                return false;
            }
            // If several SelectCarBrand children have views, forEach leaves the last one in the
            // holder.
            pick.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SelectCarBrand && f.getView() != null)
                    .forEach(f -> brands[0] = f);
            // The brand list gets its adapter only after its data arrives, so this waits for the
            // loaded list, not just the view.
            return brands[0] != null && ((AdapterView<?>) brands[0].getView().findViewById(R.id.lv)).getAdapter() != null;
        });
        // Returns the root view of the brand fragment, so callers look up R.id.lv, rv_series and
        // other views under it.
        return brands[0].getView();
    }

    /** A location fix in Guangzhou's centre for the location stand-in. */
    private void locateInGuangzhou() {
        // Both permissions are granted first, so the app's location request is allowed before the
        // position is delivered.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider are enabled, so a request the app makes against GPS gets
        // the position below.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        // Stamped with the current time, so the position carries a recent time.
        fix.setTime(System.currentTimeMillis());
        // The position is pushed to the shadow LocationManager and reaches the app's location
        // listeners, if any are registered.
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Collects every FragmentCarsDealers among the activity's top-level fragments, in the fragment
     * manager's order; the tests read index 0 as the recommended tab and index 1 as the nearest
     * tab.
     */
    private static List<FragmentCarsDealers> dealerTabs(FragmentActivity a) {
        List<FragmentCarsDealers> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCarsDealers) {
                out.add((FragmentCarsDealers) f);
            }
        }
        return out;
    }

    // ---- series page ----

    @Test
    public void seriesPageShowsSeriesAndOpensEachTarget() throws Exception {
        // the first hot series of the pick-a-car tab
        androidx.recyclerview.widget.RecyclerView hot = pickTab().findViewById(R.id.rv_series);
        // The hot-series RecyclerView fills asynchronously, so this waits until the view holder
        // for position 0 exists before it is tapped.
        Backend.idleUntil(() -> hot.findViewHolderForAdapterPosition(0) != null);
        // The tap on the first hot series returns the page's intent, and openSeries opens it and
        // waits until the page has loaded.
        CarSpecificsActivity a = openSeries(tap(main.get(), hot.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("猎豹", text(a, R.id.tv_car_name));
        assertEquals("指导价：", text(a, R.id.tv));
        assertEquals("8.98", text(a, R.id.tv_msrp));
        assertEquals("万起", text(a, R.id.tv_unit));
        assertEquals("6图片", text(a, R.id.pic_num));
        AdapterView<?> models = a.findViewById(R.id.lv_specifics);
        // The series has two models; the test taps row 0 of this list below.
        assertEquals(2, models.getAdapter().getCount());
        AdapterView<?> recommend = a.findViewById(R.id.gv_recommend_car);
        assertEquals(4, recommend.getAdapter().getCount());
        AdapterView<?> news = a.findViewById(R.id.lv_about_information);
        assertEquals(2, news.getAdapter().getCount());
        // Each ad, live and VR slot of the page must be visible once the series data is in.
        for (int slot : new int[]{R.id.ll_ad, R.id.ll_ad_top, R.id.ll_ad_top1, R.id.ll_oneself_ad, R.id.rl_live, R.id.iv_vr}) {
            assertEquals(View.VISIBLE, a.findViewById(slot).getVisibility());
        }
        // the rank tag leads to the ranking of the series' level
        ViewGroup tags = a.findViewById(R.id.flow_layout);
        // The first child of the tag layout is the rank tag, with its rank position in the text.
        assertEquals("皮卡热度榜第1名 >", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping the rank tag sends the ranking type and the series' level as extras.
        Intent rank = tap(a, tags.getChildAt(0));
        assertEquals(RankInfoActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("hot", rank.getStringExtra("type"));
        assertEquals("皮卡", rank.getStringExtra("level"));

        Intent pictures = tap(a, R.id.iv_titleimg);
        assertEquals(ImageTypesActivity.class.getName(), pictures.getComponent().getClassName());
        // Each target below receives the series id "101" as a String extra.
        assertEquals("101", pictures.getStringExtra("id"));
        // The price extra joins the MSRP number and the unit text shown on the page, 8.98 followed
        // by the unit.
        assertEquals("8.98万起", pictures.getStringExtra("price"));
        // The VR button passes the series' VR page address in the "url" extra.
        assertEquals("https://vr.autohub.example/vr/101.html", tap(a, R.id.iv_vr).getStringExtra("url"));
        // Each pair is a view id and the page its tap must open; the loop below also checks that
        // each one carries the series id.
        Object[][] targets = {
                {R.id.tv_article, CarsNewsActivity.class}, {R.id.tv_price, CarsPriceActivity.class},
                {R.id.tv_comments, OwnersCommentsActivity1.class}, {R.id.tv_dealers1, CarsDealersActivity.class},
                {R.id.tv_video, CarSpecificsVideoListActivity.class}};
        for (Object[] t : targets) {
            // The Integer is unboxed to the int id that findViewById needs.
            Intent i = tap(a, (Integer) t[0]);
            assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
            assertEquals("101", i.getStringExtra("id"));
        }
        Intent peer = tap(a, R.id.tv_peer_car);
        assertEquals(CarsPeerActivity.class.getName(), peer.getComponent().getClassName());
        // The peer page gets the id of the first model, 10101, not the series id.
        assertEquals("10101", peer.getStringExtra("modelId"));
        Intent params = tap(a, R.id.tv_parameter);
        assertEquals(ParametersActivity.class.getName(), params.getComponent().getClassName());
        assertEquals("https://a.autohub.example/bseries_101/sparam.html", params.getStringExtra("param_desp_url"));
        Intent enquiry = tap(a, R.id.tv_query);
        assertEquals(EnquiryActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry page reads the series id as an int under a different key, so getStringExtra
        // would not find it.
        assertEquals(101, enquiry.getIntExtra("bseries_id", 0));
        Intent live = tap(a, R.id.rl_live);
        assertEquals(LiveWebViewActivity.class.getName(), live.getComponent().getClassName());
        // Row 0 of the recommended grid opens another series, id 401, on the same activity class.
        Intent other = tapRow(a, recommend, 0);
        assertEquals(CarSpecificsActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("401", other.getStringExtra("id"));
        // The model row is built from the adapter and tapped as a plain view, which works because
        // the row's own click listener starts the model page.
        View row = models.getAdapter().getView(0, null, (ViewGroup) models);
        Intent modelPage = tap(a, row);
        assertEquals(CarModelSpecifisActivity1.class.getName(), modelPage.getComponent().getClassName());
        // the visit is kept in the reading history that the pick-a-car tab reads
        assertEquals("猎豹", ListDataSave.<com.meldebex.pike.bean.Condition>getList("SeriesList", com.meldebex.pike.bean.Condition.class).get(0).getName());
    }

    @Test
    public void seriesCollectAndCompareAreStored() throws Exception {
        // Opens series 101 by id, with no one logged in yet.
        CarSpecificsActivity a = openSeries("101");
        ImageView collect = a.findViewById(R.id.iv_cars_collect);
        // logged out: the collect button leads to login
        assertEquals(LoginActivity.class.getName(), tap(a, R.id.ll_collect).getComponent().getClassName());
        // Logs in after the first tap, so the second tap on collect is made as a logged-in user.
        Backend.login("13900000000", "abc123");
        // Clicked directly instead of through tap, because collecting only changes the icon and
        // starts no activity; the guard still has to be cleared by hand.
        clickGuardOff();
        a.findViewById(R.id.ll_collect).performClick();
        // Waits until the icon resource switches to the collected one.
        Backend.idleUntil(() -> drawableRes(collect) == R.drawable.collect11);
        assertEquals(R.drawable.collect11, drawableRes(collect));
        // the stand-in stored it: the page opened again shows it collected
        CarSpecificsActivity again = openSeries("101");
        // A second series page opened for the same id starts out with the collected icon.
        assertEquals(R.drawable.collect11, drawableRes(again.findViewById(R.id.iv_cars_collect)));
        // an expired session is renewed and the tap then takes the series out
        BackendStandIn.expireSessions();
        // The session has expired at this point, and the next tap must still take the series out,
        // as the log checks below prove.
        clickGuardOff();
        again.findViewById(R.id.ll_collect).performClick();
        ImageView collect2 = again.findViewById(R.id.iv_cars_collect);
        // Waits for the icon to go back to the uncollected resource.
        Backend.idleUntil(() -> drawableRes(collect2) == R.drawable.collect1);
        assertEquals(R.drawable.collect1, drawableRes(collect2));
        // Log lines are matched by content, so this needs a delete request that got status 200 and
        // a separate relogin request somewhere in the log.
        assertTrue(BackendStandIn.log().stream().anyMatch(l -> l.contains("delmycar") && l.endsWith("200")));
        assertTrue(BackendStandIn.log().stream().anyMatch(l -> l.contains("act=relogin")));

        // compare: the model row's button adds it (badge 1); the PK bar takes it out again, saved
        AdapterView<?> models = again.findViewById(R.id.lv_specifics);
        // Row 0 is built from the adapter, and its compare button is looked up inside the row.
        View row = models.getAdapter().getView(0, null, (ViewGroup) models);
        tap(again, row.findViewById(R.id.tv_pk));
        // The badge shows the number of models in the compare list, "1" after one add.
        assertEquals("1", text(again, R.id.car_badge));
        // ListDataSave keeps the compare list under "ModelList", so its size shows what was
        // stored, not only what the page displays.
        assertEquals(1, ListDataSave.getList("ModelList", PK.DataBean.class).size());
        // The compare bar's tap empties the stored list again, checked on the next line.
        tap(again, R.id.rl_pk);
        assertEquals(0, ListDataSave.getList("ModelList", PK.DataBean.class).size());
        // With zero models the badge is made INVISIBLE rather than showing "0".
        assertEquals(View.INVISIBLE, again.findViewById(R.id.car_badge).getVisibility());
        // share goes to the share stand-in without leaving the page
        tap(again, R.id.iv_cars_share);
        // The page must not be finishing after share, which shows the share action did not close
        // it.
        assertTrue(!again.isFinishing());
    }

    // ---- model page ----

    @Test
    public void modelPageShowsPricesLoanAndDealers() throws Exception {
        // The location is set before the page opens, so the model page's dealer tabs can report
        // distances.
        locateInGuangzhou();
        CarSpecificsActivity s = openSeries("101");
        AdapterView<?> rows = s.findViewById(R.id.lv_specifics);
        // Builds the first model row of series 101, taps it and opens the model page from the
        // intent the tap started.
        CarModelSpecifisActivity1 m = open(CarModelSpecifisActivity1.class, tap(s, rows.getAdapter().getView(0, null, (ViewGroup) rows)));
        // allMatch is true on an empty stream, so this wait alone could pass with no dealer tabs;
        // the size check below requires exactly two.
        Backend.idleUntil(() -> m.findViewById(R.id.loading).getVisibility() == View.GONE
                && dealerTabs(m).stream().allMatch(f -> f.dealerList != null));
        assertEquals("2024款 2.4T 手动两驱标准型", text(m, R.id.tv_name));
        assertEquals("长风猎豹", text(m, R.id.tv_title));
        assertEquals("8.53", text(m, R.id.tv_msrp));
        assertEquals("8.98万", text(m, R.id.tv_min_price));
        assertEquals("9.88万", text(m, R.id.tv_full_payment));
        assertEquals("2008", text(m, R.id.tv_yuegong));
        assertEquals("加对比", text(m, R.id.tv_pk));
        assertEquals(R.drawable.collect1, drawableRes(m.findViewById(R.id.iv_follow)));
        // dealers tab: sent as a model, nearest first with the distance
        List<FragmentCarsDealers> tabs = dealerTabs(m);
        assertEquals(2, tabs.size());
        // Index 1 is the nearest-first tab, per the dealerTabs order.
        FragmentCarsDealers nearest = tabs.get(1);
        assertEquals("11", nearest.dealerList.getData().get(0).getSellerid());
        // The distance is kept as a String in kilometres, here 4.1.
        assertEquals("4.1", nearest.dealerList.getData().get(0).getKm());
        assertEquals(View.VISIBLE, m.findViewById(R.id.iv_map).getVisibility());
        // The dealer request carried the model id 10101 as productId, so this page asks for
        // dealers of the model, not of the series.
        assertTrue(BackendStandIn.log().stream().anyMatch(l -> l.contains("seller-list") && l.contains("productId=10101")));
        // compare, pictures and enquiry
        tap(m, R.id.tv_pk);
        // After one tap the label changes to the remove text, showing the model is now in the
        // compare list.
        assertEquals("取消对比", text(m, R.id.tv_pk));
        assertEquals(1, ListDataSave.getList("ModelList", PK.DataBean.class).size());
        // Pictures from the model page carry both the series id and the model id, unlike the
        // series page, which sends only the series id.
        Intent pictures = tap(m, R.id.iv_title);
        assertEquals(ImageTypesActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("101", pictures.getStringExtra("id"));
        assertEquals("10101", pictures.getStringExtra("prdid"));
        Intent enquiry = tap(m, R.id.tv_query);
        // Enquiry from a model page sends the model as an int "product_id".
        assertEquals(10101, enquiry.getIntExtra("product_id", 0));
        // a model already in the compare list still shows its follow state
        Backend.login("13800000000", "123456");
        clickGuardOff();
        // Clicked directly because following starts no activity; the icon change is what the wait
        // detects.
        m.findViewById(R.id.ll_collect).performClick();
        Backend.idleUntil(() -> drawableRes(m.findViewById(R.id.iv_follow)) == R.drawable.collect11);
        // A fresh model page opened with only the model id, to show that the compare and follow
        // states survive a new page.
        CarModelSpecifisActivity1 again = open(CarModelSpecifisActivity1.class, new Intent().putExtra("id", "10101"));
        Backend.idleUntil(() -> again.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The compare label comes from the stored "ModelList", which still holds 10101 from the
        // earlier tap.
        assertEquals("取消对比", text(again, R.id.tv_pk));
        // The follow state was stored for the logged-in user, so the new page shows it as
        // followed.
        assertEquals(R.drawable.collect11, drawableRes(again.findViewById(R.id.iv_follow)));
    }

    // ---- picture gallery ----

    @Test
    public void galleryFiltersByColourAndModelAndOpensBrowser() throws Exception {
        // Taps the series header picture and opens the gallery from the intent it starts.
        ImageTypesActivity g = open(ImageTypesActivity.class, tap(openSeries("101"), R.id.iv_titleimg));
        // Waits until the picture data is loaded and the loading view is gone.
        Backend.idleUntil(() -> g.depot != null && g.findViewById(R.id.loading).getVisibility() == View.GONE);
        ViewPager vp = g.findViewById(R.id.vp);
        // Four picture-class pages; index 1 is the exterior page, which the test opens later.
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals("外观", vp.getAdapter().getPageTitle(1));
        // Six pictures with no colour or model filter, the same count the series page showed as
        // its picture number.
        assertEquals(6, g.depot.getData().getPic_list().size());
        // colour: exterior red, stored
        tap(g, R.id.tv_color);
        // The colour picker is a PopupWindow, so its grid is found through Robolectric's latest
        // popup, not the activity.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        AdapterView<?> colours = popup.getContentView().findViewById(R.id.gridView);
        assertEquals(2, colours.getAdapter().getCount());
        // Picks colour row 0; the gallery reloads filtered by that colour.
        tapRow(g, colours, 0);
        Backend.idleUntil(() -> g.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The stored value is 11 although row 0 was tapped, so the preference holds a value taken
        // from the row's data, not the row index.
        assertEquals(11, SharedPreferencesUitl.getInt(app, "color_position", 0));
        // The red filter leaves 2 of the 6 pictures.
        assertEquals(2, g.depot.getData().getPic_list().size());
        // all colours again, then one model from the model list
        tap(g, R.id.tv_color);
        // The all-colours button drops the colour filter, and the list is back to six.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_all_color).performClick();
        Backend.idleUntil(() -> g.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(6, g.depot.getData().getPic_list().size());
        // The title opens the model list, which fills after a request, hence the wait for three
        // rows.
        tap(g, R.id.txt_title);
        AdapterView<?> modelList = g.findViewById(R.id.lv_models);
        Backend.idleUntil(() -> modelList.getAdapter().getCount() == 3);
        // Picks model row 2, the model with id 10102.
        tapRow(g, modelList, 2);
        // Moves the main looper's clock 300 ms forward so work posted with a delay after the tap
        // gets to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Waits until the gallery has reloaded with the three pictures of model 10102.
        Backend.idleUntil(() -> g.depot.getData().getPic_list().size() == 3);
        // modelId is the selected model that later requests and intents use.
        assertEquals("10102", g.modelId);
        assertEquals(3, g.depot.getData().getPic_list().size());
        // a picture of the exterior tab opens the full-screen browser on it
        vp.setCurrentItem(1);
        // The always-true condition adds no wait of its own beyond what Backend.idleUntil does
        // before its first check.
        Backend.idleUntil(() -> true);
        // Several ImageDepotFragment1 instances exist, one for each page; the one whose "picId"
        // argument is "1" and which has a view is the exterior page.
        View page = g.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.meldebex.pike.ui.fragment.cars.ImageDepotFragment1 && f.getView() != null
                        && "1".equals(f.getArguments().getString("picId")))
                .findFirst().get().getView();
        AdapterView<?> grid = page.findViewById(R.id.gv_pictures);
        // The exterior grid, filtered to model 10102, holds one picture.
        Backend.idleUntil(() -> grid.getAdapter().getCount() == 1);
        // Tapping that picture opens the full-screen browser with the class id, model id and count
        // of the current filter.
        Intent browse = tapRow(g, grid, 0);
        assertEquals(MapStorageActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("1", browse.getStringExtra("picclassid"));
        assertEquals("10102", browse.getStringExtra("prdid"));
        assertEquals(1, browse.getIntExtra("count", 0));
    }

    // ---- full-screen browser ----

    @Test
    public void browserSwipesSwitchesClassAndSaves() throws Exception {
        // the second picture of the gallery's exterior tab
        ImageTypesActivity g = open(ImageTypesActivity.class, new Intent().putExtra("id", "101")
                .putExtra("name", "猎豹").putExtra("price", "8.98万起").putExtra("queryUrl", ""));
        // Opened directly with series extras and an empty "queryUrl" extra, so no model filter
        // applies.
        Backend.idleUntil(() -> g.depot != null && g.findViewById(R.id.loading).getVisibility() == View.GONE);
        ((ViewPager) g.findViewById(R.id.vp)).setCurrentItem(1);
        // Gives the exterior page a chance to create its fragment before it is looked up.
        Backend.idleUntil(() -> true);
        // The exterior fragment is the one whose "picId" argument is "1", found in the same way as
        // in the gallery test.
        View exterior = g.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.meldebex.pike.ui.fragment.cars.ImageDepotFragment1 && f.getView() != null
                        && "1".equals(f.getArguments().getString("picId")))
                .findFirst().get().getView();
        AdapterView<?> grid = exterior.findViewById(R.id.gv_pictures);
        // Without a model filter, the exterior class holds three pictures.
        Backend.idleUntil(() -> grid.getAdapter().getCount() == 3);
        // Row 1 is the second picture, so the browser opens at index 1 of 3.
        MapStorageActivity b = open(MapStorageActivity.class, tapRow(g, grid, 1));
        TextView indicator = b.findViewById(R.id.indicator);
        // The indicator shows the 1-based position over the count: index 1 of 3 reads "2/3".
        Backend.idleUntil(() -> "2/3".contentEquals(indicator.getText()));
        assertEquals("2/3", indicator.getText().toString());
        // The title joins the series name and the name of the model the current picture belongs
        // to.
        assertEquals("猎豹 2024款 2.4T 手动两驱标准型", text(b, R.id.title));
        com.google.android.material.tabs.TabLayout tabs = b.findViewById(R.id.tabs_cn_type);
        // Three class tabs, one for each picture class the browser pages through.
        assertEquals(3, tabs.getTabCount());
        // swipe to the next picture, then on to the next class
        ViewPager classPager = b.findViewById(R.id.pager);
        // The first fragment holds the picture pager of the first class.
        List<Fragment> frags = b.getSupportFragmentManager().getFragments();
        // The inner pager pages through the pictures of one class, while the outer pager above
        // switches between classes.
        ViewPager first = frags.get(0).getView().findViewById(R.id.vp_pictures);
        // Moving to index 2 shows "3/3", and the title changes because that picture belongs to
        // another model.
        first.setCurrentItem(2);
        Backend.idleUntil(() -> "3/3".contentEquals(indicator.getText()));
        assertEquals("猎豹 2024款 2.5T 柴油自动四驱旗舰型", text(b, R.id.title));
        // Switching to the next class restarts the count at that class's first picture, "1/2".
        classPager.setCurrentItem(1);
        Backend.idleUntil(() -> "1/2".contentEquals(indicator.getText()));
        assertEquals("1/2", indicator.getText().toString());
        // share goes to the share stand-in; save fetches the picture and hands it to the media store,
        // which Robolectric lacks (no media provider), so the app reports the failure as a device would
        tap(b, R.id.share);
        // The page must not be finishing after share.
        assertTrue(!b.isFinishing());
        // The save tap first downloads the picture, which the log line below checks.
        tap(b, R.id.downloads);
        // Waits for the toast that reports the outcome of the save.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // log() is searched with contains on the whole list, so this needs a log line that matches
        // exactly.
        assertTrue(BackendStandIn.log().contains("GET /img/EEEEEE-640x400.png -> 200"));
        // The saved picture cannot reach a media store under Robolectric, so the app shows its
        // failure toast.
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }

    // ---- owner reviews ----

    @Test
    public void reviewsShowScoreAndAWrittenReviewIsListed() throws Exception {
        // Opens series 101 and taps its reviews entry.
        CarSpecificsActivity s = openSeries("101");
        Intent toReviews = tap(s, R.id.tv_comments);
        // The controller is kept so the reviews page can be paused and resumed after a review is
        // written.
        ActivityController<OwnersCommentsActivity1> c = Robolectric.buildActivity(OwnersCommentsActivity1.class, toReviews).setup();
        OwnersCommentsActivity1 r = c.get();
        // Waits until the loading view is gone before the score and count are read.
        Backend.idleUntil(() -> r.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("4.0", text(r, R.id.tv_fraction));
        assertEquals("共3人点评", text(r, R.id.tv_dianp_count));
        // Three review-category pages in the pager.
        assertEquals(3, ((ViewPager) r.findViewById(R.id.pager)).getAdapter().getCount());
        AdapterView<?> all = r.findViewById(R.id.lv_comments);
        // The list gets its adapter once its data arrives, so the count is read only after that.
        Backend.idleUntil(() -> all.getAdapter() != null);
        assertEquals(3, all.getAdapter().getCount());
        // write one: logged out leads to login; logged in it is stored and listed first
        Intent write = tap(r, R.id.ib_edit);
        assertEquals(CarsPublishCommentsActivity.class.getName(), write.getComponent().getClassName());
        // The publish page is opened from the intent the edit button started.
        CarsPublishCommentsActivity p = Robolectric.buildActivity(CarsPublishCommentsActivity.class, write).setup().get();
        // Logs in after the publish page is open, before any publish tap.
        Backend.login("13800000000", "123456");
        // Publishing with no score and no text shows a prompt toast.
        tap(p, R.id.tv_publish);
        assertEquals("请评分并填写点评内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) p.findViewById(R.id.rb_score)).setRating(5);
        ((EditText) p.findViewById(R.id.et_content)).setText("四驱好用，省心。");
        // Publishing with a five-star score and text succeeds and closes the page.
        tap(p, R.id.tv_publish);
        // A method reference works as the wait condition because isFinishing takes no arguments
        // and returns a boolean.
        Backend.idleUntil(p::isFinishing);
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        // Pauses and resumes the reviews page; after this the list must grow from three to four
        // rows.
        c.pause().resume();
        // Four rows: the three earlier reviews plus the one just published.
        Backend.idleUntil(() -> ((AdapterView<?>) r.findViewById(R.id.lv_comments)).getAdapter().getCount() == 4);
        ListAdapter list = ((android.widget.ListView) r.findViewById(R.id.lv_comments)).getAdapter();
        // Row 0 is built from the adapter, so the new review comes first in the list.
        View first = list.getView(0, null, (ViewGroup) r.findViewById(R.id.lv_comments));
        assertEquals("四驱好用，省心。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // The author shown is the logged-in user's name.
        assertEquals("皮卡小王", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
    }

    // ---- dealers ----

    @Test
    public void dealersSortedAsAskedOpenMapCallAndEnquire() throws Exception {
        // The location must be set before the dealer page opens, so the nearest tab can sort by
        // distance.
        locateInGuangzhou();
        CarSpecificsActivity s = openSeries("101");
        // The dealers link of the series page opens the dealers page with the series id.
        Intent toDealers = tap(s, R.id.tv_dealers1);
        CarsDealersActivity d = Robolectric.buildActivity(CarsDealersActivity.class, toDealers).setup().get();
        // Waits until both tabs exist and each has its list loaded.
        Backend.idleUntil(() -> dealerTabs(d).size() == 2 && dealerTabs(d).stream().allMatch(f -> f.dealerList != null));
        assertEquals("猎豹经销商", text(d, R.id.txt_title));
        // The two tabs rank the same dealers differently: the recommended tab puts 12 first, the
        // nearest tab puts 11 first.
        List<NewDealerList.DataBean> recommended = dealerTabs(d).get(0).dealerList.getData();
        List<NewDealerList.DataBean> nearest = dealerTabs(d).get(1).dealerList.getData();
        assertEquals("12", recommended.get(0).getSellerid());
        assertEquals("11", recommended.get(1).getSellerid());
        assertEquals("11", nearest.get(0).getSellerid());
        assertEquals("13", nearest.get(1).getSellerid());
        // Distances are Strings, so they are parsed as doubles and compared as numbers rather than
        // as text.
        assertTrue(Double.parseDouble(nearest.get(0).getKm()) < Double.parseDouble(nearest.get(1).getKm()));
        assertTrue(dealerTabs(d).get(0).locationSuccess);
        // a dealer row opens the map at its position
        androidx.recyclerview.widget.RecyclerView rv = ((EasyRecyclerView) dealerTabs(d).get(1).getView()
                .findViewById(R.id.recyclerView)).getRecyclerView();
        // The RecyclerView is measured at a fixed 720 by 2000 pixels, because a list that has
        // never been laid out has no view holders to find.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // layout places the children, after which the view holder at position 1 exists.
        rv.layout(0, 0, 720, 2000);
        // Row 1 of the nearest tab, the dealer whose map and phone are checked next.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        Intent map = tap(d, row);
        assertEquals(DealersMapActivity.class.getName(), map.getComponent().getClassName());
        // The map gets the row's position, 1, not a dealer id.
        assertEquals(1, map.getIntExtra("position", 0));
        DealersMapActivity m = Robolectric.buildActivity(DealersMapActivity.class, map).setup().get();
        // The map text begins with the dealer's name, followed by further text.
        assertTrue(text(m, R.id.tv_map).startsWith("广州安达汽车城"));
        // call (SIM ready: confirm in the dialog dials) and enquire from the row
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        // The phone tap opens a confirmation dialog; no call starts until it is confirmed.
        row.findViewById(R.id.tv_phone).performClick();
        // Robolectric's latest dialog is the confirmation just shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        // The dial intent is read from the application's shadow because the dialog, not a tap
        // helper, started it.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data is a tel: URI built from the dealer's phone number.
        assertEquals("tel:020-61000013", dial.getDataString());
        // The row's enquiry button passes the series, model and dealer ids as ints.
        Intent enquiry = tap(d, row.findViewById(R.id.ib_queryUrl));
        assertEquals(101, enquiry.getIntExtra("bseries_id", 0));
        assertEquals(10101, enquiry.getIntExtra("product_id", 0));
        // Seller 13 is the dealer on row 1 of the nearest tab.
        assertEquals(13, enquiry.getIntExtra("seller_id", 0));
    }

    // ---- brand page ----

    @Test
    public void brandPageListsSeriesAndRoutesAdLinks() throws Exception {
        // 长风 of the pick-a-car tab's brand list (row 2: the group of C after the header)
        android.widget.ListView letters = pickTab().findViewById(R.id.lv);
        // Row 2 of the letter list holds the brands of one letter in a nested list, nest_lv.
        AdapterView<?> ofC = letters.getAdapter().getView(2, null, letters).findViewById(R.id.nest_lv);
        // Row 0 of that nested list opens the brand page.
        BrandSpecificsActivity b = open(BrandSpecificsActivity.class, tapRow(main.get(), ofC, 0));
        // Waits until the brand data and the name view are both ready.
        Backend.idleUntil(() -> b.brandSpecifics != null && b.findViewById(R.id.tv_name) != null);
        assertEquals("长风", text(b, R.id.tv_name));
        // The first fragment of the brand page holds the tab pager, the brand header and the ad
        // WebView.
        Fragment page = b.getSupportFragmentManager().getFragments().get(0);
        ViewPager tabs = page.getView().findViewById(R.id.pager);
        // Two tabs, on sale and stopped, in the order the next lines check.
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("在售", b.brandSpecifics.getData().getLists().get(0).getList().get(0).getName());
        assertEquals("停售", b.brandSpecifics.getData().getLists().get(0).getList().get(1).getName());
        // Series names sit four list levels deep: group, sale state, year group, series.
        assertEquals("猎豹经典", b.brandSpecifics.getData().getLists().get(0).getList().get(1).getList().get(0).getList().get(0).getSeriesName());
        // The brand header opens the brand presentation page with the brand id "2".
        Intent presentation = tap(b, page.getView().findViewById(R.id.ll_brand));
        assertEquals(BrandPresentationActivity.class.getName(), presentation.getComponent().getClassName());
        assertEquals("2", presentation.getStringExtra("id"));
        // the ad page is shown and its links are routed
        WebView ad = page.getView().findViewById(R.id.wv_ad);
        // The ad page is loaded from the brand's ad address, with the brand id in its path.
        assertEquals("https://a.autohub.example/brand/2/ad.html", shadowOf(ad).getLastLoadedUrl());
        // The WebViewClient is taken from the shadow so link handling can be called directly,
        // without a page loading.
        android.webkit.WebViewClient client = shadowOf(ad).getWebViewClient();
        // A model parameter link is taken over and opens the parameters page instead of loading in
        // the WebView.
        client.shouldOverrideUrlLoading(ad, "https://a.autohub.example/model_10101/param.html");
        Intent modelParams = shadowOf(b).getNextStartedActivity();
        assertEquals(ParametersActivity.class.getName(), modelParams.getComponent().getClassName());
        // The extra is not the tapped link: its param page is replaced by the sparam page.
        assertEquals("https://a.autohub.example/model_10101/sparam.html", modelParams.getStringExtra("param_desp_url"));
        // A series link opens the series page with the id taken from the address, 101.
        client.shouldOverrideUrlLoading(ad, "https://a.autohub.example/bseries_101/");
        Intent series = shadowOf(b).getNextStartedActivity();
        assertEquals(CarSpecificsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("101", series.getStringExtra("id"));
        // a series row of the on-sale tab opens its page
        Fragment onSale = page.getChildFragmentManager().getFragments().get(0);
        // The on-sale tab's list is a RecyclerView inside EasyRecyclerView, and it needs a layout
        // before its view holders exist.
        androidx.recyclerview.widget.RecyclerView rv = ((EasyRecyclerView) onSale.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        // Measured and laid out at a fixed size so the first group's view holder is created.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        // Group 0 holds its series in a nested list.
        AdapterView<?> rows = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nest_lv);
        // Row 1 of that nested list is series 102.
        Intent opened = tapRow(b, rows, 1);
        assertEquals(CarSpecificsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("id"));
        CarSpecificsActivity ev = open(CarSpecificsActivity.class, opened);
        // Series 102 has no own-ad block, so only the loading view is awaited, unlike openSeries.
        Backend.idleUntil(() -> ev.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("预售价：", text(ev, R.id.tv));
        // Series 102 shows the price label of another kind and the electric-car block, so the page
        // adapts to this series.
        assertEquals(View.VISIBLE, ev.findViewById(R.id.ll_electrocar).getVisibility());
    }

    // ---- parameters, ranking, VR, live and web pages ----

    @Test
    public void parameterRankingAndWebPagesOpenWithTheirExtras() throws Exception {
        // All targets in this test start from series 101.
        CarSpecificsActivity s = openSeries("101");
        ParametersActivity p = open(ParametersActivity.class, tap(s, R.id.tv_parameter));
        // Only the start of the address is checked, because the channel value after "channel=" is
        // not fixed by the test.
        assertTrue(shadowOf((WebView) p.findViewById(R.id.news_detail_wv)).getLastLoadedUrl()
                .startsWith("https://a.autohub.example/protected/index.php?c=param/Index&id=101&f=app&channel="));
        // The VR page loads the address the VR button passed in its "url" extra.
        VRPageActivity vr = open(VRPageActivity.class, tap(s, R.id.iv_vr));
        assertTrue(shadowOf((WebView) vr.findViewById(R.id.news_detail_wv)).getLastLoadedUrl().startsWith("https://vr.autohub.example/vr/101.html"));
        // The live page loads the series' live address.
        LiveWebViewActivity live = open(LiveWebViewActivity.class, tap(s, R.id.rl_live));
        assertTrue(shadowOf((WebView) live.findViewById(R.id.news_detail_wv)).getLastLoadedUrl().startsWith("https://m.carsite.example/live/101.html"));
        // the ranking the rank tag opens, then switched to the review ranking
        ViewGroup tags = s.findViewById(R.id.flow_layout);
        // Opens the ranking page from the rank tag's intent.
        RankInfoActivity rank = open(RankInfoActivity.class, tap(s, tags.getChildAt(0)));
        assertEquals("皮卡热度榜", text(rank, R.id.txt_title));
        // The ranking-type grid fills after a request, so its adapter is awaited first.
        AdapterView<?> types = rank.findViewById(R.id.gv_sales);
        Backend.idleUntil(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        // Row 1 switches to the review ranking.
        tapRow(rank, types, 1);
        // Waits until a tag-rank request with the review type appears in the log.
        Backend.idleUntil(() -> BackendStandIn.log().stream().anyMatch(l -> l.contains("tag-rank") && l.contains("type=koubei")));
        // The ranking request carries the series' level, checked by matching its text in the log
        // line.
        assertTrue(BackendStandIn.log().stream().anyMatch(l -> l.contains("tag-rank") && l.contains("level=皮卡")));
    }
}
