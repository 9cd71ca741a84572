/*
 * Robolectric tests for the model compare list, its compare page, the model contrast page and the
 * price enquiry flows, all run against a BackendStandIn that setUp starts, with the start-up
 * preferences written and the stored compare list emptied. The compare list lives in ListDataSave
 * under "ModelList": storeModels() seeds it and storedModels() reads it back after taps. Screens
 * are opened with open(), which records their controllers for tearDown. next() takes and checks
 * the intent a tap started, and receiveResult() hands a picker's answer back to the form that
 * asked for it. Submitted enquiries are read on the server side through EnquiryRoutes.enquiries,
 * and every wait goes through until(), which fails the test if its condition is never reached.
 */
package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.ui.activity.AddressActivity;
import com.meldebex.pike.ui.activity.CarModelContrastActivity;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CommonBrandActivity;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.activity.EnquiryActivity1;
import com.meldebex.pike.ui.activity.EnquiryCarModelActivity;
import com.meldebex.pike.ui.activity.EnquiryPhoneVerificationActivity;
import com.meldebex.pike.ui.activity.EnquirySucceedActivity;
import com.meldebex.pike.ui.activity.EnquirySucceedActivity1;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.MeConcernActivity;
import com.meldebex.pike.ui.activity.PKActivity;
import com.meldebex.pike.ui.activity.PKPageActivity;
import com.meldebex.pike.ui.activity.ShoppingCartActivity;
import com.meldebex.pike.ui.fragment.mainModule.RecommendFragment1;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.ListDataSave;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import backend.EnquiryRoutes;

/** Comparing models (the PK list, its compare page, the contrast page) and the price enquiry forms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompareEnquiryTest {
    /**
     * Set in setUp and read by enquiries(), so recorded enquiries come from this test's server
     * only.
     */
    private BackendStandIn backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The same start-up preferences the home screen reads; commit() writes them before any
        // screen is created.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is_First", false)
                .putBoolean("isBaseAPP", false).putBoolean("privacy_status", true).putInt("code", 23).commit();
        // An empty list replaces whatever an earlier test stored under "ModelList".
        ListDataSave.saveList("ModelList", new ArrayList<PK.DataBean>());
    }

    @After
    public void tearDown() {
        // Each opened screen is taken through pause, stop and destroy; a controller whose activity
        // already finished throws, which is ignored.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        Backend.stop(backend);
    }

    // ---- driving the app ----

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Unlike Backend.idleUntil, each round moves the looper clock 20 ms so delayed posts run,
     * sleeps 10 ms for network threads, and after 10 s fails the test with an assertion.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the controller goes
     * into started for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Consumes the oldest started intent and checks its component by full class name, so a tap
     * that started nothing, or the wrong screen, fails here.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // A fresh row view is built with no view to reuse and handed to the list's item listener,
        // with the position also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static View row(RecyclerView rv, int position) throws InterruptedException {
        // Waits until the position is bound, so a list still loading or laying out does not throw.
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of the swipe list: the row's own view inside the swipe layout takes the tap. */
    private static void tapPk(RecyclerView list, int position) throws InterruptedException {
        // The image itself carries no listener; the first ancestor that has one takes the tap, and
        // with none at all the walk runs off the view tree and throws.
        View v = row(list, position).findViewById(R.id.iv_img);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Stores the compare list as the series and model pages store it. */
    private static void storeModels(int... ids) {
        // Ids keep their order, and the saved list replaces the stored one; e.g.
        // storeModels(20101, 30101) stores two models titled "车型 20101" and "车型 30101".
        List<PK.DataBean> list = new ArrayList<>();
        for (int id : ids) {
            PK.DataBean m = new PK.DataBean();
            m.setId(id);
            m.setTitle("车型 " + id);
            m.setMsrp("9.98万");
            list.add(m);
        }
        ListDataSave.saveList("ModelList", list);
    }

    private static List<PK.DataBean> storedModels() {
        return ListDataSave.getList("ModelList", PK.DataBean.class);
    }

    private CarSpecificsActivity seriesPage(String id) throws InterruptedException {
        CarSpecificsActivity series = open(CarSpecificsActivity.class,
                new Intent(app(), CarSpecificsActivity.class).putExtra("id", id).putExtra("name", "猎豹"));
        // The field is set once the series data has arrived, so the page's buttons act only after
        // this wait.
        until(() -> ReflectionHelpers.getField(series, "carSpecifics") != null);
        // The page drops a tap that comes within a second of the last one (wall clock).
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        return series;
    }

    /** The enquiry form from the series page's enquiry button, with its dealers loaded. */
    private EnquiryActivity enquiryForm() throws InterruptedException {
        // Series 101 carries this test's dealers; its enquiry button must pass the series id as an
        // int extra.
        CarSpecificsActivity series = seriesPage("101");
        series.findViewById(R.id.tv_query).performClick();
        Intent form = next(series, EnquiryActivity.class);
        assertEquals(101, form.getIntExtra("bseries_id", 0));
        EnquiryActivity enquiry = open(EnquiryActivity.class, form);
        RecyclerView dealers = enquiry.findViewById(R.id.rl_dealers);
        // The form is handed back only once the dealers list has an adapter with at least one row.
        until(() -> dealers.getAdapter() != null && dealers.getAdapter().getItemCount() > 0);
        return enquiry;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private List<JsonObject> enquiries() {
        // Read from the server, so a list that stays empty proves nothing was sent.
        return EnquiryRoutes.enquiries(backend);
    }

    // ---- the compare list ----

    @Test
    public void compareListFromSeriesPageTicksFourRecommendsAndAddsThroughPicker() throws Exception {
        // Four models are stored before the series page adds its own.
        storeModels(20101, 30101, 40101, 50101);
        CarSpecificsActivity series = seriesPage("101");
        series.findViewById(R.id.rl_pk).performClick();
        ShadowActivity.IntentForResult pkIntent = shadowOf(series).getNextStartedActivityForResult();
        assertEquals(PKActivity.class.getName(), pkIntent.intent.getComponent().getClassName());
        // Started for a result, so the series page hears back when the list closes.
        assertEquals(335, pkIntent.requestCode);
        // Opening the list from series 101 put model 10101 at the front of the stored list.
        assertEquals(10101, storedModels().get(0).getId());

        PKActivity pk = open(PKActivity.class, pkIntent.intent);
        RecyclerView list = pk.findViewById(R.id.add_view);
        View compare = pk.findViewById(R.id.tv_start_contrast);
        // Five rows: the four stored models plus the one the series page added.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(compare.isEnabled());
        // The first four are ticked: taking three of them off leaves one, and compare goes off.
        tapPk(list, 0);
        tapPk(list, 1);
        assertTrue(compare.isEnabled());
        tapPk(list, 2);
        assertFalse(compare.isEnabled());
        tapPk(list, 4);
        assertTrue(compare.isEnabled());

        TextView recommendName = pk.findViewById(R.id.tv_recommend_name);
        // The recommendation title arrives with the server's answer, so it is awaited before the
        // grid is counted.
        until(() -> "与猎豹对比最多的车型".equals(recommendName.getText().toString()));
        AdapterView<?> grid = pk.findViewById(R.id.gv_recommend_car);
        assertEquals(6, grid.getAdapter().getCount());

        // Add a model: the brand picker (type 1), then the model list of a series it leads to.
        pk.findViewById(R.id.tv_add_car_model).performClick();
        ShadowActivity.IntentForResult brandIntent = shadowOf(pk).getNextStartedActivityForResult();
        assertEquals(324, brandIntent.requestCode);
        assertEquals(1, brandIntent.intent.getIntExtra("type", 0));
        // Opened only so the test can check below that picking a model closes it too.
        CommonBrandActivity brands = open(CommonBrandActivity.class, brandIntent.intent);
        // The model list is opened directly with the extras the picker passes for series 201.
        EnquiryCarModelActivity models = open(EnquiryCarModelActivity.class, new Intent(app(), EnquiryCarModelActivity.class)
                .putExtra("id", "201").putExtra("product_id", "").putExtra("type", 1).putExtra("name", "征途"));
        AdapterView<?> lv = models.findViewById(R.id.lv_car);
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_item).performClick();
        // Runs the work the pick posted, so the stored list and the compare list are updated
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The new model goes to the front of the stored list, and the rows grow from five to six.
        assertEquals(20102, storedModels().get(0).getId());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("2024款 2.0T 柴油自动四驱豪华型", text(row(list, 0), R.id.tv_name));
        // Picking a model closes both the brand picker and the model list.
        assertTrue(brands.isFinishing());
        assertTrue(models.isFinishing());

        pk.findViewById(R.id.imgbtn_left).performClick();
        // Leaving through the back button answers RESULT_OK to the screen that started the list.
        assertEquals(Activity.RESULT_OK, shadowOf(pk).getResultCode());
    }

    @Test
    public void compareListFromToolsStripEditsDeletesSwipesAndClears() throws Exception {
        storeModels(10101, 20101, 30101, 40101);
        // Built with no intent, as a plain app start.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(mc);
        MainActivity main = mc.get();
        View skip = main.findViewById(R.id.rl_skip);
        until(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The home fragment, its view and its tools list's adapter come in turn, so all are
        // checked on each round.
        until(() -> home(main) != null && home(main).getView() != null
                && ((RecyclerView) home(main).getView().findViewById(R.id.rv_tool)).getAdapter() != null);
        RecyclerView tools = home(main).getView().findViewById(R.id.rv_tool);
        // Tool 1 on the home tab opens the compare list.
        row(tools, 1).performClick();
        PKActivity pk = open(PKActivity.class, next(main, PKActivity.class));

        // Edit: tick the second and third rows and delete them.
        pk.findViewById(R.id.tv_ridht).performClick();
        assertEquals(View.VISIBLE, pk.findViewById(R.id.fl_edit).getVisibility());
        RecyclerView edit = pk.findViewById(R.id.rl_edit);
        View delete = pk.findViewById(R.id.tv_delete);
        // Delete stays off until a row is ticked.
        assertFalse(delete.isEnabled());
        row(edit, 1).performClick();
        row(edit, 2).performClick();
        delete.performClick();
        // Rows 1 and 2 held 20101 and 30101, so 10101 and 40101 are left.
        assertEquals(2, storedModels().size());
        assertEquals(40101, storedModels().get(1).getId());
        pk.findViewById(R.id.tv_ridht).performClick();
        RecyclerView list = pk.findViewById(R.id.add_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // Swipe the first row left and tap its delete menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SwipeMenuLayout first = (SwipeMenuLayout) row(list, 0);
        assertTrue(first.hasRightMenu());
        swipeLeft(first);
        // A drag of most of the row's width opens its right menu.
        assertTrue(first.isRightMenuOpen());
        SwipeMenuView menu = (SwipeMenuView) first.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        // The menu's first item deletes the row, leaving 40101 alone, and with one model compare
        // is off.
        assertEquals(1, storedModels().size());
        assertEquals(40101, storedModels().get(0).getId());
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(pk.findViewById(R.id.tv_start_contrast).isEnabled());

        // Clear all.
        pk.findViewById(R.id.tv_ridht).performClick();
        // Clear all empties the stored list; the empty hint shows and the edit control hides.
        pk.findViewById(R.id.tv_all).performClick();
        assertEquals(0, storedModels().size());
        assertEquals(View.VISIBLE, pk.findViewById(R.id.tv_null).getVisibility());
        assertEquals(View.GONE, pk.findViewById(R.id.tv_ridht).getVisibility());
    }

    /** Drags a finger from the right edge of the row to its left, then lets the menu settle. */
    private static void swipeLeft(View row) {
        // With a row 720 px wide, x starts at 710 and each MOVE, 10 ms apart, steps x/12 ≈ 59 px
        // left, so the finger ends near 118 px, having moved about 592 px.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 12, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 10 * x / 12, y, 0));
        // 500 ms lets the menu's scroll animation run; computeScroll is normally called while
        // drawing, and calling it directly applies the scroller's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row.computeScroll();
    }

    /** The content of the bottom dialog the screen shows. */
    private static View bottomDialog(FragmentActivity a) {
        // Returns the first BottomDialog whose view exists; a dialog still being added has none
        // yet, so callers idle the looper first.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomDialog && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no bottom dialog");
    }

    private static RecommendFragment1 home(FragmentActivity a) {
        // Null until the home fragment is attached, which the wait in the tools-strip test allows
        // for.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment1) {
                return (RecommendFragment1) f;
            }
        }
        return null;
    }

    /**
     * Depth-first, parent before children, returning the first view of the type, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    // ---- the compare page ----

    @Test
    public void compareOpensComparePageWithTickedIds() throws Exception {
        // Five models stored; only the first four start out ticked.
        storeModels(10101, 20101, 30101, 40101, 50101);
        PKActivity pk = open(PKActivity.class, new Intent(app(), PKActivity.class));
        // The recommendation title is awaited so the page has finished loading before compare is
        // tapped.
        until(() -> pk.<TextView>findViewById(R.id.tv_recommend_name).length() > 0);
        pk.findViewById(R.id.tv_start_contrast).performClick();
        Intent page = next(pk, PKPageActivity.class);
        // The four ticked ids joined by underscores; the fifth, unticked, stays out.
        String url = "https://compare.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=10101_20101_30101_40101";
        assertEquals(url, page.getStringExtra("url"));
        assertEquals("对比", page.getStringExtra("title"));
        PKPageActivity web = open(PKPageActivity.class, page);
        shadowOf(Looper.getMainLooper()).idle();
        // The page's web view is found by type anywhere in the window.
        assertEquals(url, shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    // ---- the model contrast page ----

    @Test
    public void contrastDrawerPicksAnotherModelAndKeepsItOnResume() throws Exception {
        // the compare button of a followed model (my follows, the models tab)
        Backend.login("13800000000", "123456");
        MeConcernActivity concern = open(MeConcernActivity.class, new Intent(app(), MeConcernActivity.class));
        ((androidx.viewpager.widget.ViewPager) concern.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView followed = ((EasyRecyclerView) concern.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.meldebex.pike.ui.fragment.concern.CarModel).findFirst().get()
                .getView().findViewById(R.id.rl)).getRecyclerView();
        until(() -> followed.getAdapter() != null && followed.getAdapter().getItemCount() > 0);
        // The compare button of the first followed model opens the contrast page.
        row(followed, 0).findViewById(R.id.but_contrast).performClick();
        ActivityController<CarModelContrastActivity> c = Robolectric.buildActivity(CarModelContrastActivity.class,
                next(concern, CarModelContrastActivity.class)).setup();
        started.add(c);
        CarModelContrastActivity contrast = c.get();
        WebView web = contrast.findViewById(R.id.contrast_wv);
        // The page loads its comparison for the followed model 10102 alone.
        assertEquals("http://a.autosite.example/app_compare/10102/", shadowOf(web).getLastLoadedUrl());
        // Waits for the conditions request to reach the server, then lets 300 ms pass for its
        // answer to be handled.
        until(() -> BackendStandIn.log().stream().anyMatch(l -> l.contains("act=getjiangjiacondition")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        View add = contrast.findViewById(R.id.tv_add_car_model);
        View right = contrast.getContrastRightFragment().getView();
        AdapterView<?> brands = right.findViewById(R.id.lv_brand);
        // the drawer lists the brands once the conditions' answer is in; until then a tap shows it empty
        until(() -> {
            // The tap is repeated each round, since a tap made before the answer arrived showed
            // the drawer empty.
            add.performClick();
            return brands.getAdapter() != null && brands.getAdapter().getCount() > 0;
        });
        // Stays -1 when the brand is missing, and tapItem then fails on position -1; if the name
        // appears twice the last match is kept.
        int changfeng = -1;
        for (int i = 0; i < brands.getAdapter().getCount(); i++) {
            if ("长风".equals(brands.getAdapter().getItem(i))) {
                changfeng = i;
            }
        }
        tapItem(brands, changfeng);
        AdapterView<?> cars = right.findViewById(R.id.lv_car);
        // Tapping the brand loads its series; the first entry is awaited before it is tapped.
        until(() -> cars.getAdapter() != null && "猎豹".equals(cars.getAdapter().getItem(0)));
        tapItem(cars, 0);
        // Tapping the series loads its models; the one awaited sits second from the end and is
        // tapped next.
        until(() -> "2024款 2.4T 手动两驱标准型".equals(cars.getAdapter().getItem(cars.getAdapter().getCount() - 2)));
        tapItem(cars, cars.getAdapter().getCount() - 2);
        // The chosen model 10101 is added after 10102 with an underscore.
        String chosen = "http://a.autosite.example/app_compare/10102_10101/";
        assertEquals(chosen, shadowOf(web).getLastLoadedUrl());
        assertEquals("2024款 2.4T 手动两驱标准型", text(contrast.getWindow().getDecorView(), R.id.tv_add_car_model));
        // Choosing a model closes the drawer at the END edge.
        assertFalse(((DrawerLayout) contrast.findViewById(R.id.duibi_drawerlayout)).isDrawerOpen(android.view.Gravity.END));

        // A pause and resume must not reload the page without the chosen model.
        c.pause().resume();
        assertEquals(chosen, shadowOf(web).getLastLoadedUrl());
    }

    // ---- the enquiry form ----

    @Test
    public void enquiryFormFromSeriesPageLocatesTicksDealersChangesCityAndModelAndSubmits() throws Exception {
        EnquiryActivity form = enquiryForm();
        RecyclerView dealers = form.findViewById(R.id.rl_dealers);
        assertEquals("猎豹", text(form.getWindow().getDecorView(), R.id.tv_brand_name));
        assertEquals("2024款 2.4T 手动两驱标准型", text(form.getWindow().getDecorView(), R.id.tv_model_name));
        // The city comes from the location answer, before the user picks one.
        assertEquals("广州", text(form.getWindow().getDecorView(), R.id.tv_city1));
        assertEquals(5, dealers.getAdapter().getItemCount());

        // Change the city: the picker's answer reloads the dealers, and only the new ones are picked.
        form.findViewById(R.id.tv_city1).performClick();
        ShadowActivity.IntentForResult city = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), city.intent.getComponent().getClassName());
        // The form handles the picker's answer under result code 1001; the new city reloads the
        // dealers.
        shadowOf(form).receiveResult(city.intent, 1001, new Intent().putExtra("provid", "19")
                .putExtra("provincename", "广东").putExtra("cityid", "1902").putExtra("cityname", "深圳"));
        // The new city has one dealer, so the five rows shrink to one.
        until(() -> dealers.getAdapter().getItemCount() == 1);
        assertEquals("深圳", text(form.getWindow().getDecorView(), R.id.tv_city1));

        // Change the model through the model list.
        form.findViewById(R.id.rl_model).performClick();
        ShadowActivity.IntentForResult model = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(EnquiryCarModelActivity.class.getName(), model.intent.getComponent().getClassName());
        EnquiryCarModelActivity models = open(EnquiryCarModelActivity.class, model.intent);
        AdapterView<?> lv = models.findViewById(R.id.lv_car);
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_item).performClick();
        ShadowActivity picked = shadowOf(models);
        // The model list answers with product 10102, and that answer is handed back to the form on
        // the next line.
        assertEquals("10102", picked.getResultIntent().getStringExtra("product_id"));
        shadowOf(form).receiveResult(model.intent, picked.getResultCode(), picked.getResultIntent());
        until(() -> "2024款 2.5T 柴油自动四驱旗舰型".equals(text(form.getWindow().getDecorView(), R.id.tv_model_name)));

        // Name and phone: the button waits for both, a wrong phone is refused.
        View query = form.findViewById(R.id.tv_query);
        // An empty name with a short phone keeps the button off.
        type(form, R.id.et_name, "");
        type(form, R.id.et_phone, "1370000");
        assertFalse(query.isEnabled());
        type(form, R.id.et_name, "王先生");
        // Once the name is filled the button comes on, though the phone is still too short.
        assertTrue(query.isEnabled());
        query.performClick();
        // The phone check on tap refuses the short number with a toast, and nothing reaches the
        // server.
        assertEquals(form.getString(R.string.phone_number_no_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(enquiries().isEmpty());

        type(form, R.id.et_phone, "13712345678");
        query.performClick();
        // A good submit closes the form once the server answers.
        until(form::isFinishing);
        JsonObject stored = enquiries().get(0);
        assertEquals(101, stored.get("series_id").getAsInt());
        assertEquals(10102, stored.get("product_id").getAsInt());
        // Only the new city's one dealer is sent; picks from the first city are dropped.
        assertEquals("[16]", stored.get("sellers").toString());
        assertEquals("13712345678", stored.get("mobile").getAsString());
        assertEquals("王先生", stored.get("name").getAsString());
        // The city is the picker's cityid, sent as a number.
        assertEquals(1902, stored.get("city").getAsInt());
        Intent result = next(form, EnquirySucceedActivity1.class);
        assertEquals("101", result.getStringExtra("bseries_id"));
        assertEquals("1902", result.getStringExtra("cityid"));
    }

    @Test
    public void cityWithoutDealersSendsNoneOfTheOldPicks() throws Exception {
        EnquiryActivity form = enquiryForm();
        form.findViewById(R.id.tv_city1).performClick();
        ShadowActivity.IntentForResult city = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(city.intent, 1001, new Intent().putExtra("provid", "23")
                .putExtra("provincename", "四川").putExtra("cityid", "2301").putExtra("cityname", "成都"));
        // A city without dealers hides the dealers block.
        until(() -> form.findViewById(R.id.ll_dealers).getVisibility() == View.GONE);
        type(form, R.id.et_name, "周先生");
        type(form, R.id.et_phone, "13711112222");
        form.findViewById(R.id.tv_query).performClick();
        until(form::isFinishing);
        // No sellers are sent, not the first city's picks.
        assertEquals("[]", enquiries().get(0).get("sellers").toString());
        assertEquals(2301, enquiries().get(0).get("city").getAsInt());
    }

    // ---- the result screen ----

    @Test
    public void resultScreenRecommendsSeriesAndOneTapEnquiryUsesTypedNameAndPhone() throws Exception {
        EnquiryActivity form = enquiryForm();
        type(form, R.id.et_name, "李女士");
        type(form, R.id.et_phone, "13698765432");
        form.findViewById(R.id.tv_query).performClick();
        until(form::isFinishing);
        // With no changes, three of the five dealers are ticked and sent.
        assertEquals("[11,12,13]", enquiries().get(0).get("sellers").toString());

        EnquirySucceedActivity1 result = open(EnquirySucceedActivity1.class, next(form, EnquirySucceedActivity1.class));
        AdapterView<?> grid = result.findViewById(R.id.gv_series);
        // The recommended series come from the server, so the grid is awaited.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("猎豹", text(first, R.id.tv_name));
        first.findViewById(R.id.tv_enquiry).performClick();
        // The label changes at once, before the server answers.
        assertEquals("已询价", text(first, R.id.tv_enquiry));
        // The one-tap enquiry is recorded as the second entry.
        until(() -> enquiries().size() == 2);
        JsonObject oneTap = enquiries().get(1);
        assertEquals(101, oneTap.get("series_id").getAsInt());
        assertEquals("13698765432", oneTap.get("mobile").getAsString());
        assertEquals("李女士", oneTap.get("name").getAsString());
        // No city was picked on the form, so the one-tap enquiry carries 1901.
        assertEquals(1901, oneTap.get("city").getAsInt());
    }

    // ---- the city picker ----

    @Test
    public void cityPickerShowsLocationProvincesByLetterAndReturnsCity() throws Exception {
        EnquiryActivity form = enquiryForm();
        form.findViewById(R.id.tv_city1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(0x146, pick.requestCode);
        AddressActivity address = open(AddressActivity.class, pick.intent);
        EasyRecyclerView provinces = address.findViewById(R.id.rl_prv);
        // The header (the located city) and the four provinces, sorted by pinyin.
        until(() -> provinces.getRecyclerView().getAdapter().getItemCount() == 5);
        View located = row(provinces.getRecyclerView(), 0);
        // The header's city name arrives with the location answer.
        until(() -> "广州".equals(text(located, R.id.prv_name)));
        List<String> names = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            names.add(text(row(provinces.getRecyclerView(), i), R.id.prv_name));
        }
        assertEquals(List.of("北京", "广东", "河北", "四川"), names);

        // A municipality returns at once.
        row(provinces.getRecyclerView(), 1).performClick();
        assertEquals(1001, shadowOf(address).getResultCode());
        assertEquals("1", shadowOf(address).getResultIntent().getStringExtra("provid"));
        // A municipality answers with an empty cityid.
        assertEquals("", shadowOf(address).getResultIntent().getStringExtra("cityid"));

        // A province opens its cities in the drawer; the city goes back to the form.
        AddressActivity again = open(AddressActivity.class, pick.intent);
        EasyRecyclerView provinces2 = again.findViewById(R.id.rl_prv);
        until(() -> provinces2.getRecyclerView().getAdapter().getItemCount() == 5);
        // Row 2 opens that province's two cities in the drawer instead of answering.
        row(provinces2.getRecyclerView(), 2).performClick();
        AdapterView<?> cities = again.findViewById(R.id.lv_city);
        until(() -> cities.getAdapter() != null);
        assertEquals(2, cities.getAdapter().getCount());
        // Tapping a city sets the picker's result intent with the province and city.
        tapItem(cities, 1);
        Intent chosen = shadowOf(again).getResultIntent();
        assertEquals("19", chosen.getStringExtra("provid"));
        assertEquals("1902", chosen.getStringExtra("cityid"));
        assertEquals("深圳", chosen.getStringExtra("cityname"));
        // Handing that answer to the form sets its city text.
        shadowOf(form).receiveResult(pick.intent, shadowOf(again).getResultCode(), chosen);
        assertEquals("深圳", text(form.getWindow().getDecorView(), R.id.tv_city1));
    }

    // ---- the second enquiry form with phone verification ----

    @Test
    public void secondFormUnfoldsDealersSwitchesModelVerifiesPhoneAndFollowsUp() throws Exception {
        // the enquiry button of the cart's first recommended series
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, new Intent(app(), ShoppingCartActivity.class));
        RecyclerView recommended = ((EasyRecyclerView) cart.findViewById(R.id.recyclerView)).getRecyclerView();
        // More than one row, so the first recommended series is bound before its button is tapped.
        until(() -> recommended.getAdapter().getItemCount() > 1);
        row(recommended, 0).findViewById(R.id.tv_enquiry).performClick();
        Intent toForm = next(cart, EnquiryActivity1.class);
        // This screen's enquiry button opens the second form, not EnquiryActivity.
        assertEquals(101, toForm.getIntExtra("bseries_id", 0));
        EnquiryActivity1 form = open(EnquiryActivity1.class, toForm);
        View decor = form.getWindow().getDecorView();
        RecyclerView dealers = form.findViewById(R.id.rl_dealers);
        // The second form first shows three of its five dealers.
        until(() -> dealers.getAdapter() != null && dealers.getAdapter().getItemCount() == 3);
        // The price text is set from the server's answer, so the form is ready once it matches.
        until(() -> "7.? ? 万".equals(text(decor, R.id.tv_minprice)));
        assertEquals(3, ((ViewGroup) form.findViewById(R.id.ll_impress)).getChildCount());
        assertEquals("广州", text(decor, R.id.tv_city1));
        form.findViewById(R.id.ll_unfold).performClick();
        // Unfolding shows all five dealers.
        assertEquals(5, dealers.getAdapter().getItemCount());

        // The call button's dialog opens on this form too.
        row(dealers, 0).findViewById(R.id.tv_call_phone).performClick();
        // Idling commits the dialog's fragment so bottomDialog can find its view.
        shadowOf(Looper.getMainLooper()).idle();
        View call = bottomDialog(form);
        assertEquals("呼叫  020-61000011", text(call, R.id.tv_call));
        call.findViewById(R.id.tv_cancel).performClick();
        // Idling lets the dialog close before the next dialog is looked for.
        shadowOf(Looper.getMainLooper()).idle();

        // Switch the model in the drawer.
        form.findViewById(R.id.iv_switchover).performClick();
        AdapterView<?> lv = form.findViewById(R.id.lv_car);
        // The drawer's model list fills from the server; two models are awaited before the second
        // is tapped.
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_item).performClick();
        until(() -> "2024款 2.5T 柴油自动四驱旗舰型".equals(text(decor, R.id.tv_model_name)));
        // Switching the model reloads the dealers, back to three rows.
        until(() -> dealers.getAdapter().getItemCount() == 3);

        // The city dialog: the located letter's cities, another letter, a city from it.
        form.findViewById(R.id.tv_city1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cityDialog = bottomDialog(form);
        ViewGroup tags = cityDialog.findViewById(R.id.id_flowlayout);
        // The city dialog opens on the located city's letter, with one city tag.
        until(() -> tags.getChildCount() == 1 && "广州".equals(((TextView) tags.getChildAt(0)).getText().toString()));
        // The dialog's own location answer also sets the form's city: a user picks after it has come.
        until(() -> "广州".equals(text(cityDialog, R.id.tv_current_city)));
        RecyclerView letters = cityDialog.findViewById(R.id.rl_index);
        // Letter row 3 switches the index to "S", whose tag 1 is the city tapped next.
        row(letters, 3).performClick();
        assertEquals("S", text(cityDialog, R.id.tv_index));
        tags.getChildAt(1).performClick();
        assertEquals("深圳", text(decor, R.id.tv_city1));
        // The new city reloads the dealers down to one.
        until(() -> dealers.getAdapter().getItemCount() == 1);

        type(form, R.id.et_name, "赵先生");
        type(form, R.id.et_phone, "13511112222");
        form.findViewById(R.id.tv_query).performClick();
        // The submit answers asynchronously, then starts the phone check, so the wait only peeks
        // at the started intent.
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        EnquiryPhoneVerificationActivity verify = open(EnquiryPhoneVerificationActivity.class, next(form, EnquiryPhoneVerificationActivity.class));
        // The enquiry is recorded before the phone is checked, marked unverified.
        assertFalse(enquiries().get(0).get("verified").getAsBoolean());
        // The code BackendStandIn sent to this phone.
        String code = BackendStandIn.lastSmsCode("13511112222");
        assertNotNull(code);

        // A wrong code is refused; the right one verifies the phone and opens the result screen.
        type(verify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.tv_next).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the verification screen open.
        assertFalse(verify.isFinishing());
        type(verify, R.id.et_code, code);
        verify.findViewById(R.id.tv_next).performClick();
        until(verify::isFinishing);
        // The right code marks the first enquiry verified, with the dealer and model picked on the
        // form.
        assertTrue(enquiries().get(0).get("verified").getAsBoolean());
        assertEquals("[16]", enquiries().get(0).get("sellers").toString());
        assertEquals(10102, enquiries().get(0).get("product_id").getAsInt());

        EnquirySucceedActivity result = open(EnquirySucceedActivity.class, next(verify, EnquirySucceedActivity.class));
        EasyRecyclerView list = result.findViewById(R.id.rl);
        // Two headers, a dealer row and the load-more footer (the footer counts before the dealers come).
        until(() -> list.getRecyclerView().getAdapter().getItemCount() >= 2 + 1 + 1);
        // The follow-up enquiry of the first dealer row (after the two headers).
        View dealerRow = row(list.getRecyclerView(), 2);
        dealerRow.findViewById(R.id.tv_enquiry).performClick();
        until(() -> enquiries().size() == 2);
        JsonObject followUp = enquiries().get(1);
        assertEquals("[16]", followUp.get("sellers").toString());
        assertEquals("13511112222", followUp.get("mobile").getAsString());
        assertEquals("赵先生", followUp.get("name").getAsString());
        // The follow-up reuses the verified phone, so it is recorded verified with no second
        // check.
        assertTrue(followUp.get("verified").getAsBoolean());
    }
}
