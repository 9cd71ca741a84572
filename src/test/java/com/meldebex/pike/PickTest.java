package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.ConditionResult;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.BrandSpecificsActivity;
import com.meldebex.pike.ui.activity.CarRecommendActivity;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CommonBrandActivity;
import com.meldebex.pike.ui.activity.CommonCarSeriesActivity;
import com.meldebex.pike.ui.activity.ConditionMoreActivity;
import com.meldebex.pike.ui.activity.ConditionResultActivity;
import com.meldebex.pike.ui.activity.ConditionSignActivity;
import com.meldebex.pike.ui.activity.EnquiryCarModelActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.adapter.ConditionResultAdapter;
import com.meldebex.pike.ui.fragment.mainModule.ReducePriceFragment;
import com.meldebex.pike.ui.fragment.mainModule.SelectCarFragment;
import com.meldebex.pike.ui.fragment.selectCar.SelectCarBrand;
import com.meldebex.pike.ui.fragment.selectCar.SelectHaoHua;
import com.meldebex.pike.ui.fragment.selectCar.SelectNewEnergy;
import com.meldebex.pike.ui.view.DoubleSlideSeekBar;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.FilterView;
import com.meldebex.pike.ui.view.IndexBar.widget.IndexBar;
import com.meldebex.pike.ui.view.QuickIndexBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Picking a car: by brand, the luxury and new-energy pickers, by conditions, brand then series, tags, price cuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickTest {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_First", false).putBoolean("isBaseAPP", false).putBoolean("privacy_status", true)
                .putInt("code", 23).commit();
    }

    @After
    public void tearDown() {
        // screens left open would still take the next test's ConditionFilterEvents
        for (ActivityController<?> c : STARTED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException | Error ignored) {
                // already finished or destroyed
            }
        }
        STARTED.clear();
        Backend.stop(backend);
    }

    // ---- driving the app ----

    /** Runs the main looper and its clock in small steps until the condition holds (10 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(c);
        return c.get();
    }

    /**
     * Waits until no car-list request (request code 155) is on its way. A refresh clears the list and asks for page
     * 1, but a page asked for before (the load-more footer) still lands after it and is added: as a user waits for
     * the list before picking a filter, the tests wait for it before each refresh.
     */
    static void settled() throws InterruptedException {
        Set<Request<?>> current = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(HttpLoader.class, "requestQueue"), "mCurrentRequests");
        // only this test's stand-in: an answer an earlier test left on the looper was dropped, its request stays
        String here = System.getProperty("pike.backend");
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            synchronized (current) {
                return current.stream().noneMatch(r -> Integer.valueOf(155).equals(r.getTag()) && r.getUrl().startsWith(here));
            }
        });
    }

    /** The activity the screen started last, checked for its class. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Presses and lifts a finger at (x, y) of the view, as a touch on it. */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags from x1 to x2 along the middle of the view. */
    static void drag(View v, float x1, float x2) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /** Touches the letter of the index bar (letters drawn top to bottom in equal cells). */
    static void pressLetter(View bar, int index, int count) {
        float cell = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / (float) count;
        touch(bar, bar.getWidth() / 2f, bar.getPaddingTop() + cell * index + cell / 2);
    }

    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The first view under root showing exactly this text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static List<ConditionResult.DataBean.ListBean> rows(EasyRecyclerView list) {
        return ((ConditionResultAdapter) list.getRecyclerView().getAdapter()).getAllData();
    }

    static void tapRow(EasyRecyclerView list, int position) throws InterruptedException {
        RecyclerView rv = list.getRecyclerView();
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lowest price of a row, from its "a-b万" or "a万" price. */
    static double from(ConditionResult.DataBean.ListBean row) {
        return Double.parseDouble(row.getMsrp().split("[-万]")[0]);
    }

    static double to(ConditionResult.DataBean.ListBean row) {
        String[] p = row.getMsrp().replace("万", "").split("-");
        return Double.parseDouble(p[p.length - 1]);
    }

    private MainActivity main() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Taps the pick-a-car tab and returns the pager's page of this class. */
    private <T extends Fragment> T pickerPage(MainActivity main, int page, Class<T> type) throws InterruptedException {
        main.tabsIndicator.getTabView(1).performClick();
        until(() -> main.getSupportFragmentManager().findFragmentByTag("selectCarFragment") != null);
        SelectCarFragment pick = (SelectCarFragment) main.getSupportFragmentManager().findFragmentByTag("selectCarFragment");
        until(() -> pick.getView() != null);
        ((ViewPager) pick.getView().findViewById(R.id.pager)).setCurrentItem(page);
        until(() -> {
            for (Fragment f : pick.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : pick.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError();
    }

    // ---- pick by brand ----

    @Test
    public void brandPickerListsBrandsByLetterWithHeaderAndIndex() throws Exception {
        MainActivity main = main();
        SelectCarBrand brands = pickerPage(main, 0, SelectCarBrand.class);
        View root = brands.getView();
        ListView list = root.findViewById(R.id.lv);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // the header (hot brands, price shortcuts, hot series) sits above the letter groups
        assertEquals(1, list.getHeaderViewsCount());
        GridView hot = root.findViewById(R.id.gv_brand);
        assertTrue(hot.getAdapter().getCount() >= 6);
        GridView shortcuts = root.findViewById(R.id.gv_condition);
        assertNotNull(text(shortcuts.getAdapter().getView(0, null, shortcuts), "10万以下"));

        // the letter index: F (index 5 of A..Z#) selects the group of F (B, C, D, F: the 4th row after the header)
        IndexBar index = root.findViewById(R.id.indexBar);
        pressLetter(index, 5, 27);
        until(() -> list.getSelectedItemPosition() == 4);

        // a brand of that group opens its brand page
        ViewGroup row = (ViewGroup) list.getAdapter().getView(4, null, list);
        AdapterView<?> brandsOfF = row.findViewById(R.id.nest_lv);
        assertNotNull(text(brandsOfF.getAdapter().getView(0, null, brandsOfF), "福达"));
        tapItem(brandsOfF, 0);
        Intent brand = started(main, BrandSpecificsActivity.class);
        assertEquals("4", brand.getStringExtra("id"));

        // a feature-tag shortcut (after the four price ones) opens the cars of that tag
        tapItem(shortcuts, 4);
        assertEquals("offroad", started(main, CarRecommendActivity.class).getStringExtra("custom_tag"));

        // a hot brand opens the condition results for that brand; a hot series its series page
        tapItem(hot, 0);
        Intent result = started(main, ConditionResultActivity.class);
        assertEquals("new", result.getStringExtra("type"));
        Condition picked = result.getParcelableExtra("condition");
        assertEquals("sign|1", picked.getType() + "|" + picked.getValue());
        RecyclerView series = root.findViewById(R.id.rv_series);
        until(() -> series.findViewHolderForAdapterPosition(0) != null);
        series.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("101", started(main, CarSpecificsActivity.class).getStringExtra("id"));
    }

    // ---- luxury and new-energy pickers ----

    @Test
    public void luxuryAndEnergyPickersFilterByPriceSlider() throws Exception {
        MainActivity main = main();
        SelectNewEnergy energy = pickerPage(main, 1, SelectNewEnergy.class);
        EasyRecyclerView energyList = energy.getView().findViewById(R.id.recyclerView);
        until(() -> rows(energyList).size() > 0);
        for (ConditionResult.DataBean.ListBean row : rows(energyList)) {
            assertEquals("纯电", row.getAttribute());
        }

        SelectHaoHua luxury = pickerPage(main, 2, SelectHaoHua.class);
        EasyRecyclerView list = luxury.getView().findViewById(R.id.recyclerView);
        until(() -> rows(list).size() > 0);
        int all = rows(list).size();
        int headers = ((ConditionResultAdapter) list.getRecyclerView().getAdapter()).getHeaderCount();

        // the price tab of the list's filter bar (the list scrolls it up, pinned), then the slider's low thumb dragged
        // all the way right: nothing that dear
        // (the tabs open nothing before the page's conditions have come)
        until(() -> luxury.getView().findViewById(R.id.filterView) != null
                && ReflectionHelpers.getField(luxury, "conditions") != null);
        FilterView inList = luxury.getView().findViewById(R.id.filterView);
        ((ViewGroup) inList.getChildAt(0)).getChildAt(2).performClick();
        FilterView top = luxury.getView().findViewById(R.id.filterView_top);
        DoubleSlideSeekBar slider = top.findViewById(R.id.double_slide);
        until(() -> slider.getWidth() > 0);
        drag(slider, 0, slider.getWidth());
        until(() -> rows(list).isEmpty());
        ConditionResultAdapter adapter = (ConditionResultAdapter) list.getRecyclerView().getAdapter();
        assertEquals(headers, adapter.getHeaderCount());
        int footersWhenEmpty = adapter.getFooterCount();

        // the low thumb (touched just left of the two thumbs) back to the left end: every luxury car again, the
        // empty footer gone and the filter head kept
        drag(slider, slider.getWidth() * 0.9f, 0);
        until(() -> rows(list).size() == all);
        assertEquals(headers, adapter.getHeaderCount());
        assertEquals(footersWhenEmpty - 1, adapter.getFooterCount());
    }

    // ---- search by conditions ----

    @Test
    public void conditionSearchCountsPagesAndFilters() throws Exception {
        ConditionResultActivity result = open(ConditionResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConditionResultActivity.class).putExtra("type", "new"));
        EasyRecyclerView list = result.findViewById(R.id.cn_recyclerView);
        // page 1 holds 10; the list's load-more footer asks for page 2
        RecyclerView rv = list.getRecyclerView();
        until(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(list).size() > 10 && result.conditionData != null;
        });
        int all = rows(list).size();
        assertTrue(backendLog("get-carlist").contains("page=2"));
        settled();

        // price preset 10-15万: the count shown and every row priced in range
        FilterView filter = result.findViewById(R.id.filterView);
        ((ViewGroup) filter.getChildAt(0)).getChildAt(2).performClick();
        GridView presets = result.findViewById(R.id.gv_price);
        shadowOf(Looper.getMainLooper()).idle();
        presets.measure(0, 0);
        presets.layout(0, 0, 1000, 1000);
        tapItem(presets, 1);
        until(() -> rows(list).size() > 0 && rows(list).size() < all);
        TextView count = result.findViewById(R.id.tv_price_search);
        until(() -> count.getText().toString().equals("共" + rows(list).size() + "款车符合条件"));
        for (ConditionResult.DataBean.ListBean row : rows(list)) {
            assertTrue(row.getMsrp(), from(row) >= 10 && to(row) <= 15);
        }
        settled();

        // sort by price, highest first
        ((ViewGroup) filter.getChildAt(0)).getChildAt(3).performClick();
        ListView sorts = result.findViewById(R.id.lv_sort);
        sorts.measure(0, 0);
        sorts.layout(0, 0, 1000, 1000);
        tapItem(sorts, 2);
        until(() -> rows(list).size() > 1 && from(rows(list).get(0)) >= from(rows(list).get(1)));

        // brands: the brand screen with its letter index, pick 长风 (C), search
        ((ViewGroup) filter.getChildAt(0)).getChildAt(0).performClick();
        ConditionSignActivity sign = open(ConditionSignActivity.class, started(result, ConditionSignActivity.class));
        QuickIndexBar letters = sign.findViewById(R.id.qib);
        ListView brands = sign.findViewById(R.id.lv);
        pressLetter(letters, 3, 28);
        shadowOf(Looper.getMainLooper()).idle();
        View changfeng = text(brands.getAdapter().getView(1, null, brands), "长风");
        assertNotNull(changfeng);
        ((View) changfeng.getParent()).performClick();
        TextView search = sign.findViewById(R.id.tv_search);
        until(() -> search.getText().toString().matches("共\\d+款车符合条件"));
        settled();
        search.performClick();
        until(() -> rows(list).size() > 0 && rows(list).stream().allMatch(r -> r.getSeriesName().startsWith("猎豹")));

        // a result opens its series page
        tapRow(list, 0);
        Intent page = started(result, CarSpecificsActivity.class);
        assertEquals(rows(list).get(0).getSeriesId(), page.getStringExtra("id"));
    }

    @Test
    public void moreAndLevelConditionsCountAndApply() throws Exception {
        ConditionResultActivity result = open(ConditionResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConditionResultActivity.class).putExtra("type", "new"));
        EasyRecyclerView list = result.findViewById(R.id.cn_recyclerView);
        until(() -> rows(list).size() > 0 && result.conditionData != null);
        FilterView filter = result.findViewById(R.id.filterView);
        ((ViewGroup) filter.getChildAt(0)).getChildAt(4).performClick();
        ConditionMoreActivity more = open(ConditionMoreActivity.class, started(result, ConditionMoreActivity.class));
        ListView groups = more.findViewById(R.id.lv_more);
        View energyRow = groups.getAdapter().getView(0, null, groups);
        GridView energyOptions = energyRow.findViewById(R.id.gv_condition);
        energyOptions.measure(0, 0);
        energyOptions.layout(0, 0, 1000, 1000);
        // the count of the screen's opening search first, so that it cannot land after the pick's own
        TextView search = more.findViewById(R.id.tv_search);
        until(() -> search.getText().toString().matches("共\\d+款车符合条件"));
        tapItem(energyOptions, 1);
        assertEquals("正在搜索...", search.getText().toString());
        until(() -> search.getText().toString().matches("共\\d+款车符合条件"));
        int n = Integer.parseInt(search.getText().toString().replaceAll("\\D", ""));
        settled();
        search.performClick();
        until(() -> rows(list).size() == n);
        for (ConditionResult.DataBean.ListBean row : rows(list)) {
            assertEquals("纯电", row.getAttribute());
        }

        // clear, then the level panel: SUV opens its sub-levels, "全部" (SuvAll) picks every SUV
        settled();
        result.findViewById(R.id.tv_clear).performClick();
        until(() -> rows(list).size() > n);
        ((ViewGroup) filter.getChildAt(0)).getChildAt(1).performClick();
        // again the panel's opening count first
        TextView levelCount = result.findViewById(R.id.tv_level_search);
        until(() -> levelCount.getText().toString().matches("共\\d+款车符合条件"));
        result.findViewById(R.id.ll_2).performClick();
        GridView subLevels = result.findViewById(R.id.gv_child);
        subLevels.measure(0, 0);
        subLevels.layout(0, 0, 1000, 1000);
        tapItem(subLevels, 0);
        assertEquals("正在搜索...", levelCount.getText().toString());
        until(() -> levelCount.getText().toString().matches("共\\d+款车符合条件"));
        int suvs = Integer.parseInt(levelCount.getText().toString().replaceAll("\\D", ""));
        assertEquals("SUV", ((TextView) result.findViewById(R.id.tv_2)).getText().toString());
        settled();
        levelCount.performClick();
        until(() -> rows(list).size() == suvs);
        for (ConditionResult.DataBean.ListBean row : rows(list)) {
            assertEquals("SUV", row.getAuto_type());
        }
    }

    // ---- brand then series ----

    @Test
    public void brandThenSeriesHandsThePickOn() throws Exception {
        CommonBrandActivity brands = open(CommonBrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonBrandActivity.class).putExtra("type", 1));
        ListView list = brands.findViewById(R.id.lv);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), "福达") != null) {
                position = i;
            }
        }
        tapItem(list, position);
        Intent series = started(brands, CommonCarSeriesActivity.class);
        assertEquals("4", series.getStringExtra("id"));
        assertEquals(1, series.getIntExtra("type", 0));

        CommonCarSeriesActivity seriesScreen = open(CommonCarSeriesActivity.class, series);
        EasyRecyclerView groups = seriesScreen.findViewById(R.id.recyclerView);
        until(() -> groups.getRecyclerView().getAdapter() != null && groups.getRecyclerView().getAdapter().getItemCount() > 0);
        RecyclerView rv = groups.getRecyclerView();
        until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        AdapterView<?> names = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nest_lv);
        tapItem(names, 0);
        Intent model = started(seriesScreen, EnquiryCarModelActivity.class);
        assertEquals("401", model.getStringExtra("id"));
        assertEquals(1, model.getIntExtra("type", 0));
        assertTrue(seriesScreen.isFinishing());
    }

    // ---- cars for a tag ----

    @Test
    public void tagShowsItsSeriesAndOpensThem() throws Exception {
        CarRecommendActivity tag = open(CarRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarRecommendActivity.class).putExtra("custom_tag", "offroad"));
        EasyRecyclerView list = tag.findViewById(R.id.recyclerView);
        until(() -> list.getRecyclerView().getAdapter() != null && list.getRecyclerView().getAdapter().getItemCount() > 1);
        assertNotNull(text(tag.getWindow().getDecorView(), "四驱、高底盘，能下地也能进城"));
        RecyclerView rv = list.getRecyclerView();
        until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("301", started(tag, CarSpecificsActivity.class).getStringExtra("id"));
    }

    // ---- price cuts ----

    @Test
    public void priceCutsFilterFromTheDrawer() throws Exception {
        MainActivity main = main();
        ReducePriceFragment cuts = main.getReducePriceFragment();
        until(() -> cuts.getView() != null && cuts.items.size() > 10);
        TextView brandTab = cuts.getView().findViewById(R.id.tv_brand);
        until(() -> brandTab.getText().toString().equals("品牌"));
        // the region tab opens the drawer with the regions; 广东 narrows the list
        cuts.getView().findViewById(R.id.tv_area).performClick();
        ListView drawerList = main.findViewById(R.id.right).findViewById(R.id.lv);
        int guangdong = -1;
        for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
            if (text(drawerList.getAdapter().getView(i, null, drawerList), "广东") != null) {
                guangdong = i;
            }
        }
        tapItem(drawerList, guangdong);
        until(() -> !cuts.items.isEmpty() && cuts.items.size() < 10);
        assertTrue(backendLog("getjiangjialist").contains("province=19"));

        // the brand tab: 长风 replaces the region
        brandTab.performClick();
        int changfeng = -1;
        for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
            if (text(drawerList.getAdapter().getView(i, null, drawerList), "长风") != null) {
                changfeng = i;
            }
        }
        tapItem(drawerList, changfeng);
        until(() -> backendLog("getjiangjialist").contains("sign=2"));
        until(() -> !cuts.items.isEmpty() && cuts.items.stream().allMatch(c -> c.getTitle().startsWith("长风")));
        int ofBrand = cuts.items.size();

        // the sort tab: biggest cut first
        cuts.getView().findViewById(R.id.tv_sort).performClick();
        drawerList.measure(0, 0);
        drawerList.layout(0, 0, 1000, 1000);
        tapItem(drawerList, 1);
        until(() -> backendLog("getjiangjialist").contains("order=2") && cuts.items.size() == ofBrand);
        assertTrue(cuts.items.get(0).getTitle(), cuts.items.get(0).getTitle().endsWith("直降2.50万"));
    }

    private static String backendLog(String act) {
        List<String> lines = new ArrayList<>(BackendStandIn.log());
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).contains(act)) {
                return lines.get(i);
            }
        }
        return "";
    }
}
