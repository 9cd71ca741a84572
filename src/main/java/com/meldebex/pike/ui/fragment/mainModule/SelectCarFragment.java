/*
 * Hosts three car-browsing pages in a ViewPager under a MagicIndicator tab bar, and as the user
 * swipes it blends the colours of the header, a status-bar placeholder and the tab indicator, and
 * swaps the search icon. onCreateView inflates and caches the layout and looks up its views. init
 * then inserts a placeholder of status-bar height at the top, registers the pages and a scroll
 * listener, builds the pager and tab bar in setupViewPager, and last requests an ad. When the ad
 * list comes back non-empty, its first entry is shown in a bottom dialog. bgColors,
 * indicatorColors and tabIcons are read by page position, so their order must match the order in
 * which pages are added.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SelectCarAD;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.SearchActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.adapter.MyFrPagerAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.fragment.selectCar.SelectCarBrand;
import com.meldebex.pike.ui.fragment.selectCar.SelectHaoHua;
import com.meldebex.pike.ui.fragment.selectCar.SelectNewEnergy;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.meldebex.pike.ui.view.SimplePagerTitleView1;
import com.meldebex.pike.ui.view.dialog.BottomDialog1;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SelectCarFragment extends BaseFragment {
    private static final String TAG = "SelectCarFragment";
    private ViewPager viewPager;
    /**
     * titles and fragments are parallel lists: the same index in both is the same page, and both
     * the pager adapter and the tab bar read them.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MagicIndicator magicIndicator;

    private ImageView searchIcon;
    private MyFrPagerAdapter pagerAdapter;
    private LinePagerIndicator linePagerIndicator;
    private Intent searchIntent;

    /**
     * Used in onPageScrolled to interpolate between two ARGB colours as the swipe progresses.
     */
    private ArgbEvaluator colorEvaluator;
    private int[] bgColors;
    private int[] textColors;
    private int[] indicatorColors;
    private RelativeLayout rootLayout;
    private LinearLayout navLayout;
    private CommonNavigatorAdapter navigatorAdapter;
    private SimplePagerTitleView1 titleView;

    /**
     * One search icon per page, picked by the page position in onPageScrolled.
     */
    private int[] tabIcons = {
            R.drawable.search,
            R.drawable.search_white_main,
            R.drawable.search_golden_main
    };

    /**
     * View of status-bar height at the top of the layout; it is created once and recoloured on
     * every scroll.
     */
    private View statusBarView;
    /**
     * Inflated once and kept for the fragment's lifetime; onCreateView detaches it from any old
     * parent before returning it.
     */
    private ViewGroup rootView;

    private String adUrl = "https://pk-apis.carinfo.example/product/paihang/select-three-car/";
    private String deviceId;

    @Override
    public View createContentView() {
        // Returns null because the view comes from the onCreateView override instead.
        return null;
    }

    private void addStatusBarPlaceholder() {
        // Starts with dark status-bar mode, which matches the first page; the scroll listener
        // switches it later.
        Utils.setStatusBarDarkMode(true, getActivity());

        // The placeholder is made only once, so repeated calls never add a second view; inserting
        // it at index 0 puts it above the rest of the layout.
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = StatusBarUtil.getStatusBarHeight(AutomakerApplication.getAppContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.requestLayout();

            if (rootView != null) {
                rootView.addView(statusBarView, 0);
            }
        }
    }

    private void loadAd() {
        // paramsMap is cleared first so the ad request sends only the device id read in
        // onCreateView.
        paramsMap.clear();
        paramsMap.put("device_id", deviceId);

        HttpLoader.request(adUrl, paramsMap, SelectCarAD.class, 383, new HttpLoader.ResponseListener() {
            // Keeps the response list so bindView, which runs later when the dialog builds its
            // view, can read the first entry.
            List<SelectCarAD.DataBean> ads;

            @Override
            public void onGetResponseError(int requestCode, VolleyError volleyError) {

            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse rbResponse) {
                SelectCarAD selectCarAD = (SelectCarAD) rbResponse;
                ads = selectCarAD.getData();
                // The dialog is shown only for a non-empty list, and only its first ad is used.
                if (ads.size() > 0) {
                    final BottomDialog1 dialog = BottomDialog1.create(getActivity().getSupportFragmentManager());
                    dialog.setLayoutRes(R.layout.home_ad_dialog_layout)
                            .setViewListener(new BottomDialog1.ViewListener() {
                                String linkUrl;

                                @Override
                                public void bindView(View v) {
                                    ImageView adImage = (ImageView) v.findViewById(R.id.iv_ad);
                                    ImageView close = (ImageView) v.findViewById(R.id.close);

                                    linkUrl = ads.get(0).getLink_url();

                                    // skipMemoryCache(true) makes Glide skip its memory cache for
                                    // this image.
                                    Glide.with(getActivity())
                                            .load(ads.get(0).getImg())
                                            .skipMemoryCache(true).into(adImage);

                                    // The close button logs a close event before dismissing.
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StatService.onEvent(getActivity(), "close_page", "关闭三步选车");
                                            dialog.dismiss();
                                        }
                                    });

                                    // Tapping the image logs an open event, opens the ad's link in
                                    // BaseStaticPageActivity through the "url" extra, then
                                    // dismisses the dialog.
                                    adImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StatService.onEvent(getActivity(), "open_page", "打开三步选车");
                                            Intent intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                                            intent.putExtra("url", linkUrl);
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            })
                            .setDimAmount(0.4f)
                            .setCancelOutside(false)
                            .show();
                    // Together with setCancelOutside(false), this blocks both outside taps and the
                    // back key, leaving the close button and the image as the only ways out.
                    dialog.setCancelable(false);
                }
            }
        });
    }

    private void setupViewPager() {
        // The pager adapter is created on the first call only; later calls just notify it that
        // titles or fragments changed.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(getChildFragmentManager(), titles, fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }


        // A new navigator and adapter are built on every call and replace any earlier ones on
        // magicIndicator.
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());

        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null titles list yields zero tabs instead of an exception.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Stored in a field so onPageScrolled can recolour it; the line is 2dp high and
                // 15dp wide.
                linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each tab title is bold, sized 21 when selected and 16 otherwise, and a tap jumps
                // the pager to that tab's index.
                titleView = new SimplePagerTitleView1(context);
                titleView.setText(titles.get(index));
                titleView.setBold(true);
                titleView.setmSelectedSize(21.0f);
                titleView.setmNormalSize(16.0f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the tab bar to the pager so swipes and page selections move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.setCurrentItem(0);
        // A limit of 2 with three pages keeps every page alive, whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void init() {
        addStatusBarPlaceholder();

        SelectCarBrand selectCarBrand = new SelectCarBrand();
        SelectNewEnergy selectNewEnergy = new SelectNewEnergy();
        SelectHaoHua selectHaoHua = new SelectHaoHua();


        // Titles and fragments are added in step, fixing the page order brand list, new-energy,
        // luxury; the colour arrays and tabIcons follow this order.
        titles.add("皮卡大全");

        fragments.add(selectCarBrand);
        titles.add("新能源");
        fragments.add(selectNewEnergy);
        titles.add("豪华车");
        fragments.add(selectHaoHua);


        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with the app's open animation.
                searchIntent = new Intent(context, SearchActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        colorEvaluator = new ArgbEvaluator();
        // Colour tables from resources, read by page position in onPageScrolled.
        bgColors = this.getResources().getIntArray(R.array.select_bg);
        textColors = this.getResources().getIntArray(R.array.select_text_color);
        indicatorColors = this.getResources().getIntArray(R.array.indicator_color);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the left page's index and v the fraction scrolled toward the next page.
                // Example: i = 0, v = 0.25 gives a colour a quarter of the way from bgColors[0] to
                // bgColors[1]. The modulo wraps the next index on the last page, where v is 0 and
                // the result is the current colour.
                int currentColor = bgColors[(i) % bgColors.length];
                int nextColor = bgColors[(i + 1) % bgColors.length];
                int evaluatorColor = (int) colorEvaluator.evaluate(v, currentColor, nextColor);

                rootLayout.setBackgroundColor(evaluatorColor);
                statusBarView.setBackgroundColor(evaluatorColor);
                magicIndicator.setBackgroundColor(evaluatorColor);

                // The icon and indicator colour are not blended; they switch as soon as the left
                // page index changes, and i must stay below three for tabIcons.
                searchIcon.setImageDrawable(getResources().getDrawable(tabIcons[i]));

                // Dark status-bar mode is used only over the first page's background.
                if (i == 0) {
                    Utils.setStatusBarDarkMode(true, getActivity());
                } else {
                    Utils.setStatusBarDarkMode(false, getActivity());
                }
                linePagerIndicator.setColors(indicatorColors[i]);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {

            }
        });

        // Runs after the titles are filled, so the tab bar counts all three pages.
        setupViewPager();

        loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached layout; because a view can have only one parent, it is detached before
        // being returned again, and child views are looked up afresh each time.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_select_car_layout1, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        viewPager = rootView.findViewById(R.id.pager);
        rootLayout = rootView.findViewById(R.id.rl_root);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.tabs);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_sch);
        searchIcon.setVisibility(View.GONE);
        // Read here for loadAd, which sends it as device_id.
        deviceId = AppInfoUtil.getDeviceId(getActivity());

        return rootView;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again on the first page, the dark status bar is restored; other pages leave
        // the current mode unchanged.
        if (hidden == false) {
            if (viewPager.getCurrentItem() == 0) {
                Utils.setStatusBarDarkMode(true, getActivity());
            }

        }
    }


}
