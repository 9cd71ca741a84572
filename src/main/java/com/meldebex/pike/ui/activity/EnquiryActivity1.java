/*
 * Runs a price-enquiry screen for one car model: it shows the model's price card, lists nearby
 * dealers to pick from, and sends the user's name and phone as an enquiry. initViews reads the
 * intent extras and saved preferences, then either resolves the location with requestLocation(0)
 * or loads dealers at once, and loads the price card in parallel. A bottom dialog picks the city
 * and reloads dealers. The drawer lists car models, and an EnquiryEvent from EventBus swaps the
 * product and reloads price and dealers. provinceId, cityId, seriesId, productId and sellerId are
 * shared state that these callbacks overwrite and that later requests read.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CityList;
import com.meldebex.pike.bean.Enquiry;
import com.meldebex.pike.bean.EnquiryCarModel;
import com.meldebex.pike.bean.EnquiryDealer;
import com.meldebex.pike.bean.Location1;
import com.meldebex.pike.bean.PriceInquiry;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.EnquiryCarModelAdapter;
import com.meldebex.pike.ui.adapter.EnquiryCityIndexAdapter;
import com.meldebex.pike.ui.adapter.EnquiryDealerAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.EnquiryEvent;
import com.meldebex.pike.ui.view.GridAverageGapItemDecoration;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.ui.view.RecViewScrollview;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.StringUtils;
import com.meldebex.pike.utils.UIUtils;
import com.classic.adapter.CommonRecyclerAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks itself: onClick switches on the view id for every view wired in bindListeners.
 */
public class EnquiryActivity1 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_ad)
    TextView tv_ad;
    @BindView(R.id.iv_brand_icon)
    ImageView iv_brand_icon;
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    @BindView(R.id.tv_model_name)
    TextView tv_model_name;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.tv_minprice)
    TextView tv_minprice;
    @BindView(R.id.ll_impress)
    LinearLayout ll_impress;
    @BindView(R.id.ll_dealers)
    LinearLayout ll_dealers;
    @BindView(R.id.rl_dealers)
    RecyclerView rl_dealers;
    @BindView(R.id.ll_unfold)
    LinearLayout ll_unfold;
    @BindView(R.id.tv_city1)
    TextView tv_city;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.car_model_loading)
    View car_model_loading;
    @BindView(R.id.fl_enquiry)
    FrameLayout fl_enquiry;
    @BindView(R.id.dl_enquiry)
    DrawerLayout dl_enquiry;
    @BindView(R.id.lv_car)
    ListView lv_car;
    @BindView(R.id.iv_switchover)
    ImageView iv_switchover;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.tv_bottom_query)
    TextView tv_bottom_query;
    @BindView(R.id.nd_sv)
    RecViewScrollview nd_sv;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    /**
     * Result of the last reGeo request; null until one succeeds, and loadCityList uses it to
     * choose the letter group shown first.
     */
    private Location1 location;
    private CityList cityResponse;
    /**
     * provinceId and cityId start from preferences and are then replaced by the location result or
     * a picked city tag. seriesId and productId start from the intent and are replaced by the
     * price response and by EnquiryEvent.
     */
    private int provinceId, cityId, seriesId, productId;
    /**
     * Full dealer list from the last dealer response; the unfold click appends its items from
     * index 3 onward.
     */
    private EnquiryDealer dealerResponse;
    private HashMap<String, String> cityListParams, carModelParams, locationParams, dealerParams;
    private EnquiryDealerAdapter dealerAdapter;
    private List<CityList.DataBean.ListBean> cityItems;
    /**
     * sellerId is the intent's seller_id int as text, "0" when the extra is absent; "0" means the
     * dealer list is shown and the user's selection is sent.
     */
    private String sellerId, cityName, phone, name, minPrice, autoType;
    private EnquiryCarModel carModel;
    /**
     * True only when the screen opened with a nonzero seller id; picking a city tag sets it back
     * to false.
     */
    private boolean isSpecificSeller = false;
    /**
     * Seller ids currently toggled on in the dealer list, kept in step with each item's state
     * flag; cleared on every dealer response.
     */
    private ArrayList<String> selectedSellerIds = new ArrayList<>();
    private Intent intent;
    /**
     * Built at submit time and handed to whichever screen opens after the enquiry response.
     */
    private Bundle extras;
    private BottomDialog cityDialog;
    /**
     * The first at most three dealers of dealerResponse, bound to the adapter first.
     */
    private List<EnquiryDealer.DataBean> visibleDealers;
    private EnquiryCityIndexAdapter cityIndexAdapter;
    /**
     * scrollThreshold is base45dp converted to pixels for the scroll check; cityIndex is the
     * position of the letter group the city dialog opens on.
     */
    private int scrollThreshold, cityIndex;
    /**
     * This and the view fields up to indexRecycler belong to the city dialog layout and are set in
     * bindCityDialogViews, so they stay null until the dialog is first shown; requestLocation(1)
     * and loadCityList write into them.
     */
    private View cityLoadingView;
    private TextView indexTextView;
    private LayoutInflater inflater;
    private TagFlowLayout cityTagLayout;
    private TextView currentCityView;
    private ImageButton closeButton;
    private TextView repositionView;
    private RecyclerView indexRecycler;
    /**
     * Created on each submit and closed in both response callbacks and in onDestroy.
     */
    private Dialog loadingDialog;

    @Override
    public void bindListeners() {
        // All six views route to this activity's onClick.
        imgbtn_left.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        ll_unfold.setOnClickListener(this);
        iv_switchover.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        tv_bottom_query.setOnClickListener(this);
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind so the @BindView ids resolve against the
        // inflated views.
        setContentView(R.layout.activity_enquiry);
        ButterKnife.bind(this);
        txt_title.setText(getString(R.string.query));
        // Registers onEventMainThread for EnquiryEvent delivery; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        rl_dealers.setLayoutManager(new LinearLayoutManager(context));
        rl_dealers.setHasFixedSize(true);
        // With nested scrolling off, the dealer list moves with the outer RecViewScrollview
        // instead of scrolling by itself.
        rl_dealers.setNestedScrollingEnabled(false);
        seriesId = getIntent().getIntExtra("bseries_id", 0);
        productId = getIntent().getIntExtra("product_id", 0);
        // A missing extra gives 0, which becomes the string "0" and means no specific seller.
        sellerId = "" + getIntent().getIntExtra("seller_id", 0);
        cityName = SharedPreferencesUitl.getString(context, "cityName", "");
        provinceId = SharedPreferencesUitl.getInt(context, "proid", 0);
        cityId = SharedPreferencesUitl.getInt(context, "cityid", 0);
        phone = SharedPreferencesUitl.getString(context, "phone_enquiry", "");
        name = SharedPreferencesUitl.getString(context, "name_enquiry", "");
        // With no saved city name, requestLocation(0) fills the city label, province and city ids,
        // and then loads dealers. Otherwise the saved ids are used directly.
        if (cityName.equals("")) {
            requestLocation(0);
        } else {
            tv_city.setText(cityName);
            loadDealers();
        }
        if (!name.equals("")) {
            et_name.setText(name);
        }
        if (!phone.equals("")) {
            et_phone.setText(phone);
        }
        // loadDealers may already have run above, but it reads sellerId, not this flag, so setting
        // the flag here does not change which dealers load.
        if (!sellerId.equals("0")) {
            isSpecificSeller = true;
        }
        scrollThreshold = (int) getResources().getDimension(R.dimen.base45dp);
        // Locked closed so the drawer cannot be swiped open; setupDrawerListener unlocks it only
        // while it is open.
        dl_enquiry.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        inflater = LayoutInflater.from(context);
        // Runs alongside the dealer or location request; either response hides the shared loading
        // view.
        loadPriceInfo();
        // Show the bottom query button once the inline one scrolls under the title bar
        nd_sv.setScrollViewListener(new RecViewScrollview.ScrollViewListener() {

            @Override
            public void onScrollChanged(RecViewScrollview scrollView, int x, int y, int oldX, int oldY) {
                // This local array shadows the location field; getLocationInWindow fills it with
                // the inline query button's window x and y.
                int[] location = new int[2];
                tv_query.getLocationInWindow(location);
                // Example: at density 3, scrollThreshold is 135 px, so the bottom button shows
                // once the inline button's top is above y = 105 in the window.
                if (location[1] < (scrollThreshold - 30)) {
                    tv_bottom_query.setVisibility(View.VISIBLE);
                } else {
                    tv_bottom_query.setVisibility(View.GONE);
                }
                LogUtils.e(location[0] + "x");
                LogUtils.e(location[1] + "y");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.ll_unfold:
                // The unfold row is only shown when more than three dealers loaded, so index 3 is
                // within range. The appended dealers keep the state they arrived with, because
                // only the first three were set.
                dealerAdapter.addAll(dealerResponse.getData().subList(3, dealerResponse.getData().size()));
                // Bottom padding of base50dp keeps the last dealer clear of content below;
                // loadDealers resets it to 0.
                rl_dealers.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.base50dp));
                ll_unfold.setVisibility(View.GONE);
                break;
            case R.id.iv_switchover:
                // The listener is installed before the models load so the lock mode follows the
                // drawer once loadCarModels opens it.
                setupDrawerListener();
                loadCarModels();
                break;
            // Both query buttons send the same enquiry.
            case R.id.tv_bottom_query:
            case R.id.tv_query:
                submitEnquiry();
                break;
            case R.id.tv_city1:
                showCityDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LoadingDialogUtils.closeDialog(loadingDialog);
        // Dropping the dialog reference lets the dialog and its views be released with the
        // activity.
        cityDialog = null;

    }

    /**
     * EventBus calls this on the main thread for each posted EnquiryEvent. Its type becomes the
     * new product id, and the price card and dealers reload for that product.
     */
    public void onEventMainThread(EnquiryEvent event) {
        dl_enquiry.closeDrawers();
        productId = event.getType();
        loadPriceInfo();
        loadDealers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back closes an open right drawer first and otherwise leaves with the back animation;
        // returning true stops super from also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (dl_enquiry.isDrawerOpen(Gravity.RIGHT)) {
                dl_enquiry.closeDrawers();
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }

            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void loadPriceInfo() {
        // The inherited params map is cleared first so keys from an earlier request, such as the
        // enquiry's mobile and name, are not sent again.
        params.clear();
        params.put("act", "getdefaultlist");
        params.put("bseries_id", String.valueOf(seriesId));
        params.put("product_id", String.valueOf(productId));
        params.put("seller_id", sellerId);
        HttpLoader.request("https://api.autoportal.example/services/common/api.php?api=common.PriceInquiry", params, Enquiry.class, 326, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int request, RBResponse response) {
                Enquiry enquiryResponse = (Enquiry) response;
                loading.setVisibility(View.GONE);
                Enquiry.DataBean.ProductBean productInfo = enquiryResponse.getData().getProduct();
                // Glide is given the application context, so the image load follows the
                // application's lifecycle rather than this activity's.
                Glide.with(AutomakerApplication.getAppContext()).load(productInfo.getBrand_url())
                        .placeholder(R.drawable.remen)
                        .error(R.drawable.remen)
                        .into(iv_brand_icon);
                Glide.with(AutomakerApplication.getAppContext())
                        .load(productInfo.getImgurl()).placeholder(R.drawable.one)
                        .error(R.drawable.one)
                        .dontAnimate()
                        .into(iv_pic);
                tv_brand_name.setText(productInfo.getSeries_name());
                autoType = productInfo.getAuto_type();
                tv_model_name.setText(productInfo.getName());
                // The text "0.00" means no guide price and gets a no-quote label; any other value
                // is shown with the unit appended.
                if (productInfo.getFloat_msrp().equals("0.00")) {
                    tv_msrp.setText("厂商指导价：暂无报价");
                } else {
                    tv_msrp.setText("厂商指导价：" + productInfo.getFloat_msrp() + "万");
                }
                // Kept as text so submitEnquiry can pass it on as the "price" extra.
                minPrice = productInfo.getInt_minprice();
                // The response's catesubclass replaces seriesId, so later dealer, model and
                // enquiry requests use the server's series.
                seriesId=productInfo.getCatesubclass();
                if (productInfo.getInt_minprice().equals("0")) {
                    tv_minprice.setText("暂无报价");
                } else {
                    // Only the integer part is known, so the decimals are masked; for example "12"
                    // is displayed as "12.? ? 万".
                    tv_minprice.setText(minPrice + ".? ? 万");
                }
                // Cleared first so a reload after a model change does not stack old impression
                // tags.
                ll_impress.removeAllViews();
                if (productInfo.getImpress().size() > 0) {
                    // Only indexes 0, 1 and 2 are added, each with its own color resource. A
                    // TextView is built for later entries but never added, so at most three tags
                    // appear.
                    for (int i = 0; i < productInfo.getImpress().size(); i++) {
                        TextView tvImpress = new TextView(context);
                        tvImpress.setTextColor(Color.WHITE);
                        tvImpress.setTextSize(12);
                        tvImpress.setText(productInfo.getImpress().get(i).getContent());
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        // GradientDrawable takes the radius in pixels, so this is 4 px at any
                        // density.
                        gradientDrawable.setCornerRadius(4);
                        tvImpress.setPadding((int) getResources().getDimension(R.dimen.base6dp), 0, (int) getResources().getDimension(R.dimen.base6dp), 0);
                        if (i == 0) {
                            gradientDrawable.setColor(getResources().getColor(R.color.color_ff3b30));
                            tvImpress.setBackground(gradientDrawable);
                            ll_impress.addView(tvImpress);
                        } else if (i == 1) {
                            gradientDrawable.setColor(getResources().getColor(R.color.color_ff9500));
                            tvImpress.setBackground(gradientDrawable);
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Only the middle tag gets base7dp horizontal margins, which space it
                            // from the tags on either side.
                            linearParams.setMargins((int) getResources().getDimension(R.dimen.base7dp), 0, (int) getResources().getDimension(R.dimen.base7dp), 0);
                            tvImpress.setLayoutParams(linearParams);
                            ll_impress.addView(tvImpress);
                        } else if (i == 2) {
                            gradientDrawable.setColor(getResources().getColor(R.color.color_ffcc00));
                            tvImpress.setBackground(gradientDrawable);
                            ll_impress.addView(tvImpress);
                        }
                    }
                }
            }

            @Override
            public void onGetResponseError(int request, VolleyError error) {
                // On error the loading view is hidden and the card keeps whatever it showed
                // before.
                loading.setVisibility(View.GONE);
            }
        });
    }

    private void loadDealers() {
        // Dealers are only listed when no specific seller was given; otherwise the enquiry goes to
        // that one seller.
        if (sellerId.equals("0")) {
            ll_dealers.setVisibility(View.VISIBLE);
            // Removes the bottom padding that an earlier unfold click added.
            rl_dealers.setPadding(0, 0, 0, 0);
            // Uses its own map, so it does not clash with the shared params used by the price and
            // enquiry requests.
            dealerParams = new HashMap<>();
            dealerParams.put("act", "getDealerList");
            dealerParams.put("seriesId", "" + seriesId);
            dealerParams.put("productId", "" + productId);
            dealerParams.put("provinceId", "" + provinceId);
            dealerParams.put("cityId", "" + cityId);
            dealerParams.put("version", "v2");
            HttpLoader.request("https://api.autoportal.example/services/common/api.php?api=common.PriceInquiry", dealerParams, EnquiryDealer.class, 332, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int request, RBResponse response) {
                    dealerResponse = (EnquiryDealer) response;
                    // Selection is rebuilt from scratch for each response, so ids from a previous
                    // city or model are dropped.
                    selectedSellerIds.clear();
                    if (dealerResponse.getData().size() == 0) {
                        ll_dealers.setVisibility(View.GONE);
                    } else {
                        ll_dealers.setVisibility(View.VISIBLE);
                        // Example: five dealers show the first three and reveal the unfold row for
                        // the other two; three or fewer show all of them with no unfold row.
                        if (dealerResponse.getData().size() > 3) {
                            // subList is a view backed by the response list, so state flags set
                            // here are also set on dealerResponse's items.
                            visibleDealers = dealerResponse.getData().subList(0, 3);
                            ll_unfold.setVisibility(View.VISIBLE);
                        } else {
                            visibleDealers = dealerResponse.getData();
                            ll_unfold.setVisibility(View.GONE);
                        }
                        // The first three dealers are preselected
                        for (int i = 0; i < visibleDealers.size(); i++) {
                            // visibleDealers never holds more than three items, so this check
                            // passes for every one of them.
                            if (i < 3) {
                                visibleDealers.get(i).setState(true);
                                selectedSellerIds.add(visibleDealers.get(i).getSellerid());
                            }
                        }

                        // A fresh adapter per response replaces the previous list entirely.
                        dealerAdapter = new EnquiryDealerAdapter(context, R.layout.layout_enquiry_dealer_item, visibleDealers);
                        rl_dealers.setAdapter(dealerAdapter);
                        dealerAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                                // Tapping toggles the item's flag and adds or removes its id in
                                // step. List.remove(Object) drops the first equal id string, and
                                // notifyItemChanged redraws only that row.
                                EnquiryDealer.DataBean item = dealerAdapter.getItem(position);
                                if (item.isState()) {
                                    item.setState(false);
                                    selectedSellerIds.remove(item.getSellerid());
                                } else {
                                    item.setState(true);
                                    selectedSellerIds.add(item.getSellerid());
                                }
                                dealerAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onGetResponseError(int request, VolleyError error) {
                    loading.setVisibility(View.GONE);
                }
            });
        } else {
            // A specific seller hides the dealer section and sends no dealer request.
            ll_dealers.setVisibility(View.GONE);
        }
    }

    private void submitEnquiry() {
        // Joined before the phone check; it is used only when isSpecificSeller is false.
        String ids = StringUtils.listToString(selectedSellerIds);
        LogUtils.e(sellerId);
        phone = et_phone.getText().toString().trim();
        name = et_name.getText().toString().trim();
        // An invalid mobile number only shows a toast; nothing is saved or sent.
        if (!NetWorkUtils.isMobileNumber(phone)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
        } else {
            params.clear();
            params.put("act", "priceInquiry");
            params.put("seriesId", "" + seriesId);
            params.put("productId", "" + productId);
            // Example: with dealers A and B selected and no seller from the intent, the seller
            // parameter is the joined A and B ids; with a seller from the intent it is that single
            // id.
            if (!isSpecificSeller) {
                params.put("seller", ids);
            } else {
                params.put("seller", sellerId);
            }
            params.put("mobile", phone);
            params.put("name", name);
            params.put("send", "1");
            params.put("provinceId", "" + provinceId);
            params.put("cityId", "" + cityId);
            // Phone, city name and ids are saved before the request so the next opening of this
            // screen pre-fills them. The name is saved only when non-empty, so an earlier saved
            // name survives a cleared field.
            SharedPreferencesUitl.putString(context, "phone_enquiry", phone);
            SharedPreferencesUitl.putString(context, "cityName", cityName);
            SharedPreferencesUitl.putInt(context, "proid", provinceId);
            SharedPreferencesUitl.putInt(context, "cityid", cityId);
            if (!name.isEmpty()) {
                SharedPreferencesUitl.putString(context, "name_enquiry", name);
            }
            // Values are captured now, so the next screen receives what was sent, even if an event
            // changes the product before the response arrives.
            extras = new Bundle();
            extras.putString("bseries_id", "" + seriesId);
            extras.putString("product_id", "" + productId);
            extras.putString("seller_id", sellerId);
            extras.putString("auto_type", autoType);
            extras.putString("price", minPrice);
            loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
            HttpLoader.request("https://api.autoportal.example/services/common/api.php?api=common.PriceInquiry", params, PriceInquiry.class, 327, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int request, RBResponse response) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    PriceInquiry enquiryResponse = (PriceInquiry) response;
                    // A non-200 code shows the server's message. A data value of 1 opens phone
                    // verification, and any other value opens the success screen.
                    if (enquiryResponse.getCode() != 200) {
                        MyToast.showShortToast(context, enquiryResponse.getMessage());
                    } else if (enquiryResponse.getData() == 1) {
                        intent = new Intent(EnquiryActivity1.this, EnquiryPhoneVerificationActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else {
                        intent = new Intent(EnquiryActivity1.this, EnquirySucceedActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                }

                @Override
                public void onGetResponseError(int request, VolleyError error) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                }
            });
        }

    }

    private void loadCarModels() {
        // The models come from a different endpoint, keyed by seriesId as the "id" parameter.
        carModelParams = new HashMap<>();
        carModelParams.put("act", "getseriesdetail");
        carModelParams.put("id", "" + seriesId);
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", carModelParams, EnquiryCarModel.class, 329, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int request, RBResponse response) {
                carModel = (EnquiryCarModel) response;
                // The adapter is set even for an empty list; the drawer opens only when there is
                // at least one model.
                lv_car.setAdapter(new EnquiryCarModelAdapter(context, R.layout.enquiry_car_model_item, carModel.getData().getPrdlist()));
                car_model_loading.setVisibility(View.GONE);
                if (carModel.getData().getPrdlist().size() == 0) {
                    MyToast.showShortToast(context, "对不起暂无车型");
                } else {
                    dl_enquiry.openDrawer(Gravity.END);
                }
            }

            @Override
            public void onGetResponseError(int request, VolleyError error) {
                // On error the drawer is closed so it is not left open over stale models.
                MyToast.showShortToast(context, "请检查您的网络");
                car_model_loading.setVisibility(View.GONE);
                dl_enquiry.closeDrawers();
            }
        });
    }

    private void loadCityList() {
        cityListParams = new HashMap<>();
        cityListParams.put("act", "getCityList");
        cityListParams.put("app", "1");
        HttpLoader.request("https://api.autoportal.example/services/common/api.php?api=common.PriceInquiry", cityListParams, CityList.class, 328, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int request, RBResponse response) {
                cityResponse = (CityList) response;
                // With a location, the letter group matching its city alpha is chosen, and with
                // several matches the last one wins. If none matches, cityItems and cityIndex keep
                // their earlier values.
                if (location != null) {
                    for (int i = 0; i < cityResponse.getData().size(); i++) {
                        if (location.getData().getCityAlpha().equals(cityResponse.getData().get(i).getLetter())) {
                            cityItems = cityResponse.getData().get(i).getList();
                            cityIndex = i;
                        }
                    }
                } else {
                    // Without a location result yet, the first letter group is shown.
                    cityItems = cityResponse.getData().get(0).getList();
                    cityIndex = 0;
                }
                setupCityTags(cityItems);
                // The adapter receives cityIndex so it can mark the initially shown letter.
                cityIndexAdapter = new EnquiryCityIndexAdapter(context, R.layout.city_index_item,
                        cityResponse.getData(), cityIndex);
                indexRecycler.setAdapter(cityIndexAdapter);
                cityIndexAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                        cityItems = cityResponse.getData().get(position).getList();
                        // An empty group leaves the letter label and tags as they were.
                        if (cityItems.size() > 0) {
                            indexTextView.setText(cityResponse.getData().get(position).getLetter());
                            setupCityTags(cityItems);
                        }
                    }
                });
                cityLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int request, VolleyError error) {
                MyToast.showShortToast(context, "请检查您的网络");
                // The dialog closes on error, since it has no city data to show.
                cityDialog.dismiss();
            }
        });
    }

    /**
     * state 0 writes the main screen's city label and then loads dealers; any other state writes
     * the dialog's current-city label and reloads nothing. Only state 0 replaces provinceId and
     * cityId.
     */
    private void requestLocation(final int state) {
        locationParams = new HashMap<>();
        locationParams.put("act", "reGeo");
        HttpLoader.request("https://api.autoportal.example/services/common/api.php?api=common.PriceInquiry", locationParams, Location1.class, 284, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int request, RBResponse response) {
                location = (Location1) response;
                // Province ids above 4 show the city name and take its city id. Otherwise the
                // province name is shown and cityId becomes 0; for example, proid 3 gives the
                // province name and city 0.
                if (location.getData().getProid() > 4) {
                    if (state == 0) {
                        tv_city.setText(location.getData().getCityname());
                        cityId = location.getData().getCityid();
                    } else {
                        currentCityView.setText(location.getData().getCityname());
                    }
                } else {
                    if (state == 0) {
                        tv_city.setText(location.getData().getProname());
                        cityId = 0;
                    } else {
                        currentCityView.setText(location.getData().getProname());
                    }
                }
                if (state == 0) {
                    provinceId = location.getData().getProid();
                    loadDealers();
                }
            }

            // With state 0 a network message is shown; the dealer list does not load and the city
            // label stays empty until a city is picked.
            @Override
            public void onGetResponseError(int request, VolleyError error) {
                if (state == 0) {
                    MyToast.showShortToast(context, "请检查您的网络");
                }
            }
        });
    }

    private void setupCityTags(final List<CityList.DataBean.ListBean> cityList) {
        cityTagLayout.setAdapter(new TagAdapter<CityList.DataBean.ListBean>(cityList) {
            @Override
            public View getView(FlowLayout parent, int position, CityList.DataBean.ListBean listBean) {
                // Inflated with attachToRoot false because TagFlowLayout adds the returned view
                // itself.
                TextView tv = (TextView) inflater.inflate(R.layout.city_item, cityTagLayout, false);
                tv.setText(listBean.getCityNameC());
                return tv;
            }
        });
        cityTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CityList.DataBean.ListBean city = cityList.get(position);
                // Choosing a city replaces the location-derived ids; cityName is saved to
                // preferences on the next successful submit call.
                provinceId = city.getProvinceID();
                cityId = city.getCityID();
                cityName = city.getCityNameC();
                tv_city.setText(cityName);
                // Resetting to "0" makes loadDealers list dealers for the new city, and clearing
                // the flag makes the enquiry send the user's selection.
                sellerId = "0";
                isSpecificSeller = false;
                loadDealers();
                cityDialog.dismiss();
                // Returning true marks the tag click as handled.
                return true;
            }
        });
    }

    private void bindCityDialogViews(View v) {
        // Runs each time the dialog's view is bound, so these fields always point at the current
        // dialog's views.
        currentCityView = (TextView) v.findViewById(R.id.tv_current_city);
        closeButton = (ImageButton) v.findViewById(R.id.ib_close);
        repositionView = (TextView) v.findViewById(R.id.tv_reposition);
        indexRecycler = (RecyclerView) v.findViewById(R.id.rl_index);
        indexTextView = (TextView) v.findViewById(R.id.tv_index);
        cityTagLayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
        cityLoadingView = v.findViewById(R.id.city_loading);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityDialog.dismiss();
            }
        });
        repositionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-running the location with state 1 only updates the dialog's current-city
                // label.
                requestLocation(1);
            }
        });
        // Seven letters per row in the index grid.
        indexRecycler.setLayoutManager(new GridLayoutManager(context, 7));
        indexRecycler.addItemDecoration(new GridAverageGapItemDecoration(10, 8, 16));
        // Both requests start as soon as the views are bound; each fills its part of the dialog
        // when it returns.
        requestLocation(1);
        loadCityList();
    }

    private void showCityDialog() {
        // A new dialog is created on every click, and cityDialog tracks the latest one for the
        // dismiss calls.
        cityDialog = BottomDialog.create(getSupportFragmentManager());
        cityDialog.setLayoutRes(R.layout.layout_enquiry_city)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        bindCityDialogViews(v);
                    }
                })
                .setDimAmount(0)
                .setCancelOutside(true)
                .show();

    }

    /**
     * setDrawerListener keeps a single listener, so calling this on every switch click replaces
     * the previous one rather than adding another.
     */
    public void setupDrawerListener() {
        dl_enquiry.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe the drawer closed.
                dl_enquiry.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Locked closed again so an edge swipe cannot reopen it without the switch icon.
                dl_enquiry.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }
}
