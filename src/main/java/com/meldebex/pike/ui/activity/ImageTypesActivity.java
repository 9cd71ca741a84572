/*
 * Shows a car series' photo gallery split into category tabs. reloadData sends the series id,
 * color id and model id to the picture endpoint. From the response it rebuilds a ViewPager of
 * categories and a MagicIndicator tab strip. Tapping the title opens a model-list fragment in this
 * screen, and its choice comes back as an ImageDepotEvent that either switches tab or sets modelId
 * and reloads. The color button opens a popup built from the last response, and a pick there sets
 * colorId and reloads. initViews must run first: it reads the intent extras, registers with
 * EventBus and sends the first request.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PotoDepot;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CarsColorListAdapter;
import com.meldebex.pike.ui.adapter.CarsInteriorColorListAdapter;
import com.meldebex.pike.ui.adapter.ImageTypePagerAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.ImageDepotEvent;
import com.meldebex.pike.ui.fragment.cars.CarModelPotoListFragment1;
import com.meldebex.pike.ui.view.HackyDrawerLayout;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ImageTypesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.tv_color)
    TextView tv_color;

    @BindView(R.id.tv_data)
    TextView tv_data;

    @BindView(R.id.tabs_cn_type)
    MagicIndicator tabs;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;

    @BindView(R.id.rl_tabbar)
    RelativeLayout rl_tabbar;

    @BindView(R.id.view_transparent)
    View view_transparent;

    @BindView(R.id.empty)
    View empty;

    @BindView(R.id.loading)
    View loading;

    /**
     * Value read back from the "color_position" preference each time the popup opens; 0 means no
     * color filter is active.
     */
    private int colorPosition;
    String title;
    /**
     * Replaced by a new PopupWindow on every open; onDestroy dismisses whichever one was built
     * last.
     */
    private PopupWindow colorPopup;
    private CarsColorListAdapter colorAdapter;
    private CarsInteriorColorListAdapter interiorColorAdapter;
    private FragmentTransaction transaction;
    private CarModelPotoListFragment1 modelFragment;
    public HackyDrawerLayout drawerLayout; //滑动侧边栏
    private List<PotoDepot.DataEntity.ColorListEntity> colors;
    private List<PotoDepot.DataEntity.InteriorColorListEntity> interiorColors;
    /**
     * Set from outside through setBackListener; onKeyDown calls it only while fragmentShown is
     * true.
     */
    private FragmentBackListener backListener;
    private int statusBarColor;
    CommonNavigator navigator;
    /**
     * Category list behind both the pager adapter and the tab strip; after a successful response
     * it is never null, since null is replaced by an empty list.
     */
    ArrayList<PotoDepot.DataEntity.ClassListEntity> classList;
    private Intent intent;
    /**
     * Set only by the title-tap branch of onClick or by setFragmentShown; onKeyDown reads it to
     * choose between delegating and finishing.
     */
    private boolean fragmentShown = false;
    public String price, queryUrl;

    /**
     * Endpoint for every reloadData request, always sent with request code 278.
     */
    private String url = "https://pic-api.example/pic/index/series-piclist";


    /**
     * Last successful response; stays null until the first one arrives, which is why onClick
     * checks it before opening the color popup.
     */
    public PotoDepot depot;
    public String carId;
    /**
     * "0" means all colors; otherwise it holds the numeric colorid of the picked swatch as text.
     */
    public String colorId = "0";
    /**
     * "0" means all models; initViews falls back to it when the intent has no "prdid".
     */
    public String modelId = "0";
    /**
     * Pixel size from R.dimen.base14dp, read in initViews and passed to every tab title built in
     * reloadData.
     */
    int titleSize;

    /**
     * Builds a fresh drop-down from the lists in depot, so it must only run after a response has
     * arrived. Every choice in it dismisses the popup, stores the choice and calls reloadData.
     */
    private void showColorPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.car_poto_color, null);
        GridView gv = (NoScrollGridView) view.findViewById(R.id.gridView);
        GridView interiorColor = (NoScrollGridView) view.findViewById(R.id.interior_color);
        TextView allColor = (TextView) view.findViewById(R.id.tv_all_color);
        View llColor = view.findViewById(R.id.ll_colors);
        View llInteriorColor = view.findViewById(R.id.ll_interior_color);
        interiorColors = depot.getData().getInterior_colorlist();
        colors = depot.getData().getColor_list();

        // The "all colors" entry is highlighted only when the stored value is 0, which initViews
        // sets on entry and the all-colors click sets again.
        colorPosition = SharedPreferencesUitl.getInt(context, "color_position", 0);
        if (colorPosition == 0) {
            allColor.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            allColor.setBackground(context.getResources().getDrawable(R.drawable.background_d9efff));
        } else {
            allColor.setTextColor(context.getResources().getColor(R.color.color_333333));
            allColor.setBackground(context.getResources().getDrawable(R.drawable.background_f5f5fa));
        }
        // Picking "all colors" clears the filter: it stores 0 and sends colorId "0" on the next
        // request.
        allColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPopup.dismiss();
                SharedPreferencesUitl.putInt(context, "color_position", 0);
                colorId = "0";
                reloadData();
            }
        });
        // The exterior color section is hidden when the response has no exterior colors, so no
        // adapter or click listener is set for it.
        if (colors.size() > 0) {
            llColor.setVisibility(View.VISIBLE);
            colorAdapter = new CarsColorListAdapter(context, colors);
            gv.setAdapter(colorAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    colorPopup.dismiss();

                    // The stored value is the item's colorid, not its grid position, so any
                    // colorid other than 0 leaves "all colors" unhighlighted the next time the
                    // popup opens.
                    SharedPreferencesUitl.putInt(context, "color_position", colors.get(position).getColorid());
                    colorId = colors.get(position).getColorid() + "";
                    reloadData();
                }
            });
        } else {
            llColor.setVisibility(View.GONE);
        }

        // Interior colors follow the same rules as exterior ones and write the same colorId and
        // preference, so only one color filter is active at a time.
        if (interiorColors.size() > 0) {
            llInteriorColor.setVisibility(View.VISIBLE);
            interiorColorAdapter = new CarsInteriorColorListAdapter(context, interiorColors);
            interiorColor.setAdapter(interiorColorAdapter);
            interiorColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    colorPopup.dismiss();
                    SharedPreferencesUitl.putInt(context, "color_position", interiorColors.get(position).getColorid());
                    colorId = interiorColors.get(position).getColorid() + "";
                    reloadData();
                }
            });
        } else {
            llInteriorColor.setVisibility(View.GONE);
        }
        // Full width and as tall as its content, anchored directly under the tab bar.
        colorPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPopup.setFocusable(true);
        colorPopup.setOutsideTouchable(true);
        // A non-null background drawable lets the focusable, outside-touchable popup close when
        // the user touches outside it.
        colorPopup.setBackgroundDrawable(new BitmapDrawable());
        colorPopup.showAsDropDown(rl_tabbar, 0, 0);
        // The overlay stays visible while the popup is open; the dismiss listener below hides it
        // however the popup closes.
        view_transparent.setVisibility(View.VISIBLE);

        colorPopup.setOnDismissListener(new popupwindowdismisslistener());
    }

    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            view_transparent.setVisibility(View.GONE);
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    public FragmentBackListener getBackListener() {
        return backListener;
    }

    /**
     * Shows the loading view, then refills the shared params map with only sid, cid and prdid, so
     * no earlier keys leak into the request. On error it only hides the loading view, and the tabs
     * and pager from the last success stay on screen.
     */
    public void reloadData() {
        loading.setVisibility(View.VISIBLE);
        params.clear();
        params.put("sid", carId);
        params.put("cid", colorId);
        params.put("prdid", modelId);
        HttpLoader.request(url, params, PotoDepot.class, 278, new HttpLoader.ResponseListener() {
            SimplePagerTitleView titleView;

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                depot = (PotoDepot) response;
                // The title built here is not put on txt_title; it is only stored, and onClick
                // passes it as the "name" argument of the model fragment.
                title = depot.getData().getCatesubclass() + "全部车款";
                classList = depot.getData().getClass_list();
                if (classList == null) {
                    classList = new ArrayList<>();
                }
                // With pictures, the empty view is hidden and the color button works. With none,
                // the empty message shows, and the color button is disabled only while a specific
                // model is selected.
                if (depot.getData().getPic_list().size() > 0) {
                    empty.setVisibility(View.GONE);
                    tv_color.setClickable(true);
                } else {
                    //非0车型不可选中车色
                    if (!modelId.equals("0")) {
                        tv_color.setClickable(false);
                    }
                    tv_data.setText("此车型暂无图片");
                    tv_data.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.VISIBLE);
                }

                //数据需要适配
                vp.setAdapter(new ImageTypePagerAdapter(getSupportFragmentManager(), classList));
                navigator = new CommonNavigator(AutomakerApplication.getAppContext());
                navigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Tab count always equals the adapter's page count, since both read the
                        // same classList.
                        return classList == null ? 0 : classList.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {

                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // MODE_EXACTLY draws the underline at the fixed 15dp width below, whatever
                        // the title width.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(UIUtil.dip2px(context, 2)); // 线的高度
                        indicator.setLineWidth(UIUtil.dip2px(context, 15)); //线的宽度
                        indicator.setColors(Color.parseColor("#1590E3"));
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {

                        titleView = new SimplePagerTitleView(context, titleSize);
                        titleView.setText(classList.get(index).getName());
                        titleView.setNormalColor(Color.parseColor("#787878"));
                        titleView.setSelectedColor(Color.parseColor("#333333"));
                        titleView.setmSelectedSize(16);
                        titleView.setmNormalSize(16);
                        // Tapping a tab moves the pager; ViewPagerHelper.bind below carries pager
                        // swipes back to the tab strip.
                        titleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vp.setCurrentItem(index);
                            }
                        });
                        return titleView;
                    }

                });
                tabs.setNavigator(navigator);
                ViewPagerHelper.bind(tabs, vp);

                vp.setCurrentItem(0);
                // The limit is twice the category count, e.g. 4 categories give 8, which is above
                // the page count, so every category page stays alive once created.
                vp.setOffscreenPageLimit(classList.size() * 2);
                loading.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void setListeners() {
        imgbtn_left.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        tv_color.setOnClickListener(this);
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind fills the view fields. Extras
     * and preferences must be in place before reloadData sends carId and modelId.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.car_poto_depot1);
        ButterKnife.bind(this);
        setSwipeBackEnabled(false);
        carId = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        queryUrl = getIntent().getStringExtra("queryUrl");
        //当所有车型进入时车型ID = 0
        modelId = getIntent().getStringExtra("prdid");
        // A given "prdid" is parsed with Integer.parseInt into the "model_id" preference, so a
        // non-numeric value throws NumberFormatException. Without it, the screen covers all
        // models, and the series name gets a fixed suffix for the title.
        if(modelId != null){
            SharedPreferencesUitl.putInt(getApplicationContext(),"model_id",Integer.parseInt(modelId));
            title = getIntent().getStringExtra("name");
        }else {
            modelId = "0";
            title = getIntent().getStringExtra("name") + "全部车款";
            SharedPreferencesUitl.putInt(getApplicationContext(),"model_id",0);
        }

        txt_title.setText(title);
        titleSize = (int) getResources().getDimension(R.dimen.base14dp);
        EventBus.getDefault().register(this);//订阅EventBus事件
        // Resets the stored color choice so the first popup opens with "all colors" highlighted,
        // matching the colorId of "0".
        SharedPreferencesUitl.putInt(getApplicationContext(),"color_position",0);//默认进入初始化车色对应选项
        reloadData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.imgbtn_left) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        } else if (i == R.id.tv_color) {//车色弹层POPUP_WINDOW
            if (null != depot) {
                showColorPopup();
            }
        } else if (i == R.id.txt_title) {
            // The first tap adds the model fragment over R.id.fl_image_depot with a back-stack
            // entry. Later taps only show the existing instance and set fragmentShown.
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.open_in, R.anim.open_out, R.anim.back_in, R.anim.back_out);
            if (modelFragment == null) {
                modelFragment = new CarModelPotoListFragment1();
                Bundle bundle = new Bundle();
                bundle.putString("id", carId);
                bundle.putString("name", title);
                modelFragment.setArguments(bundle);
                transaction.add(R.id.fl_image_depot, modelFragment, "carModelPotoListFragment").addToBackStack("carModelPotoListFragment");

            } else {
                fragmentShown = true;

                transaction.show(modelFragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, at the cost of that change possibly not being restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    /**
     * Back with fragmentShown true and a listener set calls the listener and returns false. With
     * fragmentShown false, it finishes with the back animation. Either way, a Back key down never
     * reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isFragmentShown()) {
                if (backListener != null) {
                    backListener.onBack();
                    return false;
                }
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public boolean isFragmentShown() {
        return fragmentShown;
    }

    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }


    public interface FragmentBackListener {
        void onBack();
    }

    public void setFragmentShown(boolean fragmentShown) {

        this.fragmentShown = fragmentShown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除订阅EventBus事件
        if (colorPopup != null) {
            colorPopup.dismiss();
        }
    }

    /**
     * EventBus delivers this handler on the main thread because of its onEventMainThread name.
     * isFinish means a model was picked, and then position is used as the model id; otherwise
     * position selects a category tab.
     */
    public void onEventMainThread(ImageDepotEvent imageDepotEvent) {
        int position = imageDepotEvent.getPosition();
        boolean isFinish = imageDepotEvent.isFinish();
        String title = imageDepotEvent.getTitle();
        if (isFinish) {
            txt_title.setText(title);
            modelId = position + "";
            // The reload runs 200 ms later rather than right away, on a new Handler for the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadData();
                }
            }, 200);

        } else {
            vp.setCurrentItem(position);
        }

    }

}
