/*
 * Drives the right-hand drawer panel of MainActivity. The panel switches between a lettered list
 * of brands, sort options or regions and a series view that shows one brand's image, name and a
 * fetched list of its car series. Callers fill the list with showBrandList, showUsedBrands,
 * showSortOptions or showRegionList, and set what a brand tap does with setBrandClickListener or
 * setUsedBrandClickListener. Choices for the price-drop screen are written into the reduce-price
 * fragment's params map, then the drawers close and that fragment refreshes. onCreateView binds
 * every view field and the drawer that the other methods use.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarFirm;
import com.meldebex.pike.bean.JiangJiaTiaoJian;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Region;
import com.meldebex.pike.bean.SelectBrand;
import com.meldebex.pike.bean.SelectHotBrand;
import com.meldebex.pike.bean.SelectUsedCondition;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.adapter.ReduccePriceBrandAdapter;
import com.meldebex.pike.ui.adapter.ReduccePriceRegionAdapter;
import com.meldebex.pike.ui.adapter.ReduccePriceSortAdapter;
import com.meldebex.pike.ui.adapter.SelectCarFirmAdapter;
import com.meldebex.pike.ui.adapter.SelectUsedBrandAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.QuickIndexBar;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//抽屉右布局
public class JRightFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "JRightFragment";
    private TextView closeButton, carCloseButton, carNameView, titleView;
    private ListView letterListView, carSeriesListView; //品牌列表控件,车系列表控件
    private RelativeLayout listLayout; //品牌适配布局
    private LinearLayout carInfoLayout; //车系图片及车名布局
    private FrameLayout frameLayout, loadingLayout;
    private ImageView carImage;
    private ViewGroup rootView;
    private View statusBarView;
    private ReduccePriceBrandAdapter brandAdapter;
    private List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity> brandSignList; //品牌集合
    /**
     * Replaced by each accepted new-car series response; loadUsedSeries leaves it untouched.
     */
    public List<CarFirm.DataEntity.ListEntity> seriesList = new ArrayList<>(); //车系集合
    private CarFirm carFirm;
    /**
     * Each loadSeries call increments this, and a response whose captured id no longer matches is
     * dropped. For example, tapping brand A then brand B gives ids 1 and 2, so a late reply for A
     * (id 1) is ignored.
     */
    private int seriesRequestId; //当前车系请求序号
    private SelectUsedBrandAdapter usedBrandAdapter;
    private ReduccePriceRegionAdapter regionAdapter;
    private DrawerLayout drawerLayout;
    /**
     * Keyed by index letter. Entries are overwritten per letter but never removed, so letters from
     * an earlier showBrandList call remain in the map.
     */
    private Map<String, List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity>> brandSignMap = new HashMap<>();
    private Map<String, List<SelectUsedCondition.DataEntity.OptionEntity.SignListEntity>> usedSignMap = new HashMap<>();
    private List<SelectUsedCondition.DataEntity.OptionEntity.SignListEntity> usedSignList;
    /**
     * Shared by the new-car and used-car brand lists: each show call clears and refills it, and
     * both adapters receive this same list instance.
     */
    private List<String> letters = new ArrayList<>();
    private QuickIndexBar quickIndexBar; //检索列表控件
    /**
     * Rebuilt by showRegionList. Row 0 is always the "不限" entry with id 0, followed by the sorted
     * server regions.
     */
    private ArrayList<Region> regions = new ArrayList<>();

    // 初始化状态栏
    private void initStatusBar() {
        // The bar view is built only once, sized to the full screen width and the status bar
        // height. It is inserted at index 0 so it sits above the rest of the drawer layout.
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, statusBarHeight);
            statusBarView.setLayoutParams(params);
            statusBarView.requestLayout();

            if (rootView != null) {
                rootView.addView(statusBarView, 0);
            }
        }
        // The colour is applied on every call, including when the view already exists.
        statusBarView.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    // 加载车系列表数据
    private void loadSeries(int brandId) {
        // Pre-increment, then capture in a final local, so the callback can compare its own id
        // against the latest one.
        final int requestId = ++seriesRequestId;

        new Thread() {
            @Override
            public void run() {

                try {
                    // The request is sent only after this pause. If the thread is interrupted, the
                    // stack trace is printed, no request goes out, and the loading view stays as
                    // the caller left it.
                    Thread.sleep(200);              //延迟加载数据

                    //填写车系列表ＵＲＬ
                    String url = "https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getserieslist&id=" + brandId;
                    HttpLoader.request(url, null, CarFirm.class, 154, new HttpLoader.ResponseListener() {
                        private SelectCarFirmAdapter adapter;

                        @Override
                        public void onGetResponseError(int requestCode, VolleyError error) {
                            // On failure a toast is shown and the loading view is hidden; the
                            // series list stays empty.
                            MyToast.showShortToast(AutomakerApplication.getAppContext(), "请检查您的网络");
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse response) {
                            LogUtils.info("恭喜请求成功");
                            // Stale-reply guard: a newer loadSeries call has raised
                            // seriesRequestId, so this response must not overwrite the series view
                            // of the brand now shown.
                            if (requestId != seriesRequestId) return;
                            carFirm = (CarFirm) response;
                            // Keeps the fragment-wide seriesList pointing at the list of the most
                            // recently accepted brand.
                            seriesList = carFirm.getData().getList();
                            if (adapter == null) {
                                adapter = new SelectCarFirmAdapter(seriesList, activity);
                                carSeriesListView.setAdapter(adapter);
                            } else
                                adapter.notifyDataSetChanged();
                            loadingLayout.setVisibility(View.GONE);                                   //隐藏转圈圈
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 加载二手车车系列表数据
    private void loadUsedSeries(SelectUsedCondition.DataEntity.OptionEntity.SignListEntity signListEntity) {
        //填写车系列表ＵＲＬ
        String url = "https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getserieslist&id=" + signListEntity.getSignid();
        // Sent at once, with no delay and no request-id check, so each reply that arrives rebinds
        // the series list to its own data.
        HttpLoader.request(url, null, CarFirm.class, 154, new HttpLoader.ResponseListener() {
            private SelectCarFirmAdapter adapter;

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "请检查您的网络");
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                LogUtils.info("恭喜请求成功");
                carFirm = (CarFirm) response;
                if (adapter == null) {
                    adapter = new SelectCarFirmAdapter(carFirm.getData().getList(), activity);
                    carSeriesListView.setAdapter(adapter);
                } else
                    adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);  //隐藏转圈圈
            }


        });


    }

    //二手车筛选
    public void showUsedBrands(SelectUsedCondition selectUsedCondition) {
        listLayout.setVisibility(View.VISIBLE);
        carInfoLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        titleView.setText(R.string.select_brand);
        quickIndexBar.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        letters.clear();
        // Condition group 1 holds the used-car brands grouped by letter. For example, options
        // [A:[...], B:[...]] give letters [A, B] and the map entries A→[...] and B→[...].
        for (int i = 0; i < selectUsedCondition.getData().get(1).getOption().size(); i++) {
            String words = selectUsedCondition.getData().get(1).getOption().get(i).getLetter();
            usedSignList = selectUsedCondition.getData().get(1).getOption().get(i).getSignList();
            letters.add(words);     //字母集合
            usedSignMap.put(words, usedSignList);
        }

        // A fresh adapter is built on each call so it reflects the refilled letters list and map.
        usedBrandAdapter = new SelectUsedBrandAdapter(activity, letters, usedSignMap);
        letterListView.setAdapter(usedBrandAdapter);
        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                if (usedBrandAdapter != null) {
                    // Only the first character of the touched letter is used. A result of -1 means
                    // that letter has no section, and the list keeps its current position.
                    int position = usedBrandAdapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        letterListView.setSelection(position);
                    }
                }
            }
        });
    }

    /**
     * Switches to the series view with the loading spinner showing. The old adapter is cleared so
     * the previous brand's series don't stay visible while the new ones load.
     */
    public void showSeriesForBrand(SelectBrand.DataEntity.SignListEntity signListEntity) {
        loadingLayout.setVisibility(View.VISIBLE);    //显示转菊花
        listLayout.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.VISIBLE);
        carSeriesListView.setAdapter(null);
        carNameView.setText(signListEntity.getSignname());
        new UniversalImageLoad().load(activity, carImage, signListEntity.getImgurl());
        // Records "brand" under the "click" key; the used-car path writes "used" there instead.
        SharedPreferencesUitl.putString(activity, "click", "brand");
        loadSeries(signListEntity.getSignid());
    }

    //显示分页上方位热门品牌
    public void showHotBrand(SelectHotBrand.DataBean dataBean) {
        // Same flow as showSeriesForBrand, but the name, image and series id come from a hot-brand
        // entry.
        loadingLayout.setVisibility(View.VISIBLE);    //显示转菊花
        listLayout.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.VISIBLE);
        carSeriesListView.setAdapter(null);
        carNameView.setText(dataBean.getSignname());
        new UniversalImageLoad().load(activity, carImage, dataBean.getImgurl());
        SharedPreferencesUitl.putString(activity, "click", "brand");
        loadSeries(dataBean.getId());
    }

    //品牌单击事件
    public void setBrandClickListener() {
        // A brand tap here never opens the series view. It only sets filters, so any series
        // adapter left from before is cleared.
        carSeriesListView.setAdapter(null);

        loadingLayout.setVisibility(View.GONE);
        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Writes the brand's sign id and name, and empties "txt" and "province", the
                // entries a region pick sets.
                JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity signListEntity = brandAdapter.getItem(position);
                ((MainActivity) activity).getReducePriceFragment().params.put("sign", signListEntity.getSignid());
                ((MainActivity) activity).getReducePriceFragment().params.put("signname", signListEntity.getSignname());
                ((MainActivity) activity).getReducePriceFragment().params.put("txt", "");
                ((MainActivity) activity).getReducePriceFragment().params.put("province", "");

                // The drawers close first, and then the reduce-price fragment reloads with the
                // updated params.
                drawerLayout.closeDrawers();
                ((MainActivity) activity).getReducePriceFragment().onRefresh();
            }
        });
    }

    //二手车品牌陈列
    public void setUsedBrandClickListener() {
        carSeriesListView.setAdapter(null);

        loadingLayout.setVisibility(View.GONE);
        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches to the series view and shows loading before the request starts, so the
                // brand name and image appear right away.
                listLayout.setVisibility(View.GONE);
                carInfoLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                SelectUsedCondition.DataEntity.OptionEntity.SignListEntity signListEntity = usedBrandAdapter.getItem(position);
                carNameView.setText(signListEntity.getSignname());              //在左上方显示品牌名
                // Keeps the picked used-car brand id in the app-wide string cache under "sign".
                AutomakerApplication.stringCache.put("sign", signListEntity.getSignid());
                new UniversalImageLoad().load(activity, carImage, signListEntity.getImgurl());
                SharedPreferencesUitl.putString(activity, "click", "used");
                loadUsedSeries(signListEntity);
            }
        });
    }

    //排序升降序点击事件
    public void showSortOptions(final JiangJiaTiaoJian selectDepreciateType) {
        listLayout.setVisibility(View.VISIBLE);
        carInfoLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        quickIndexBar.setVisibility(View.GONE);
        titleView.setText(R.string.select_type);
        letterListView.setAdapter(null);
        // Condition group 2 holds the sort options. Group 0 is used for brands and group 1 for
        // regions.
        ReduccePriceSortAdapter adapter = new ReduccePriceSortAdapter(activity, selectDepreciateType.data.get(2).option);
        letterListView.setAdapter(adapter);
        titleView.setVisibility(View.VISIBLE);
        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getChildCount covers only the rows currently on screen, so this clears the check
                // mark on the visible rows and then marks just the tapped one.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).findViewById(R.id.iv_depreciate_check).setVisibility(View.GONE);
                }
                view.findViewById(R.id.iv_depreciate_check).setVisibility(View.VISIBLE);
                // The chosen row index is stored in preferences, and the option's numeric value is
                // sent as the "order" param in string form.
                SharedPreferencesUitl.putInt(activity, "position", position);
                ((MainActivity) activity).getReducePriceFragment().params.put("order", selectDepreciateType.data.get(2).option.get(position).value + "");

                drawerLayout.closeDrawers();
                ((MainActivity) activity).getReducePriceFragment().onRefresh();
            }
        });
    }

    //显示降价条件－品牌列表
    public void showBrandList(JiangJiaTiaoJian selectDepreciateType) {
        listLayout.setVisibility(View.VISIBLE);
        carInfoLayout.setVisibility(View.GONE);

        titleView.setText(R.string.select_brand);
        quickIndexBar.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        letters.clear();
        // Condition group 0 holds the new-car brands. The letters list and the map are filled the
        // same way as in showUsedBrands.
        for (int i = 0; i < selectDepreciateType.data.get(0).option.size(); i++) {
            String words = selectDepreciateType.data.get(0).option.get(i).letter;
            brandSignList = selectDepreciateType.data.get(0).option.get(i).signList;
            letters.add(words);     //字母集合
            brandSignMap.put(words, brandSignList);
        }

        brandAdapter = new ReduccePriceBrandAdapter(activity, letters, brandSignMap);
        letterListView.setAdapter(brandAdapter);
        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                if (brandAdapter != null) {
                    // Jumps to the first row of the section for the letter's first character. A
                    // result of -1 leaves the scroll position unchanged.
                    int position = brandAdapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        letterListView.setSelection(position);
                    }
                }
            }
        });
    }

    //显示降价条件－区域列表
    public void showRegionList(JiangJiaTiaoJian selectDepreciateType) {
        listLayout.setVisibility(View.VISIBLE);
        carInfoLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        titleView.setVisibility(View.VISIBLE);
        quickIndexBar.setVisibility(View.VISIBLE);
        titleView.setText(R.string.select_diqu);

        regions.clear();
        // With null data the list ends up holding only the "不限" row.
        if (selectDepreciateType.data != null) {
            for (int i = 0; i < selectDepreciateType.data.get(1).option.size(); i++) {
                String name = selectDepreciateType.data.get(1).option.get(i).txt;
                int id = selectDepreciateType.data.get(1).option.get(i).value;
                // Any "不限" entry from the server is skipped, so exactly one appears, and it is
                // pinned at the top with id 0 after sorting.
                if (!"不限".equals(name)) {
                    regions.add(new Region(name, id));
                }
            }
        }
        // Sorted by Region's own ordering before "不限" is inserted, so that entry is never moved by
        // the sort.
        Collections.sort(regions);      //区域列表排序
        Region region = new Region("不限", 0);
        regions.add(0, region);     //在列表首部添加不限选项

        regionAdapter = new ReduccePriceRegionAdapter(activity, regions);
        letterListView.setAdapter(regionAdapter);
        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {

                // "#" selects row 0. Any other letter is compared, case-sensitively, with the
                // first character of each later row's pinyin, and the first match wins. For
                // example, if row 2 returned "Beijing", the letter "B" would select row 2. With no
                // match, the selection stays as it is.
                for (int i = 0; i < regions.size(); i++) {
                    if (i == 0) {
                        if (TextUtils.equals(letter, "#")) {
                            letterListView.setSelection(i);
                            return;
                        }
                    } else if (TextUtils.equals(letter, regions.get(i).getPinyin().charAt(0) + "")) {
                        letterListView.setSelection(i);
                        return;
                    }
                }
            }
        });

        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity) activity).getReducePriceFragment().params.put("province", regions.get(position).getId() + "");
                ((MainActivity) activity).getReducePriceFragment().params.put("txt", regions.get(position).getName() + "");

                drawerLayout.closeDrawers();
                ((MainActivity) activity).getReducePriceFragment().onRefresh();
            }
        });
    }

    @Override
    public void initListeners() {
        // Adds the status bar strip first. Both close buttons are then routed to onClick through
        // this fragment.
        initStatusBar();

        carCloseButton.setOnClickListener(this);    //关闭按钮
        closeButton.setOnClickListener(this);    //关闭按钮


    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Either close button closes every open drawer, not only this right-hand one.
        switch (v.getId()) {

            case R.id.tv_car_close:         //关闭右侧抽屉
                drawerLayout.closeDrawers();
                break;

            case R.id.tv_close:             //关闭右侧抽屉
                drawerLayout.closeDrawers();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused across view recreations, so the fields and any
        // added status bar survive.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.right_fragment, container, false);
        }
        // A view can have only one parent. The reused root is detached from its old container
        // before being returned, because attaching a view that already has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        listLayout = (RelativeLayout) rootView.findViewById(R.id.rl);     //品牌选择布局
        frameLayout = (FrameLayout) rootView.findViewById(R.id.framelayout);
        carInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll);   //车系列表及Title布局
        titleView = (TextView) rootView.findViewById(R.id.tv_dra_title);          //品牌选择布局大标题
        letterListView = (ListView) rootView.findViewById(R.id.lv);  //品牌列表
        quickIndexBar = (QuickIndexBar) rootView.findViewById(R.id.qib);        //侧边导航
        closeButton = (TextView) rootView.findViewById(R.id.tv_close);
        carImage = (ImageView) rootView.findViewById(R.id.iv_car_img);      //品牌列表上方车系图片
        carNameView = (TextView) rootView.findViewById(R.id.tv_car_name);           //品牌名
        carCloseButton = (TextView) rootView.findViewById(R.id.tv_car_close);
        carCloseButton = (TextView) rootView.findViewById(R.id.tv_car_close);
        carSeriesListView = (ListView) rootView.findViewById(R.id.lv_car);          //车系列表
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);     //转圈圈
        // The drawer is looked up in the host activity's view hierarchy, not in this fragment's
        // layout, so it exists only while the fragment is attached to an activity that contains
        // it.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawerlayout);


        return rootView;
    }
}
