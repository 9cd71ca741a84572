/*
 * Runs a car price enquiry screen: it loads the chosen model's details, then the user's region by
 * a location lookup, then the dealers for that model and region, and finally posts the enquiry
 * with a contact name and phone. The loads are chained through callbacks: loadEnquiryInfo(0) calls
 * loadLocation on success, and that calls loadDealers, so the province and city ids are set only
 * once the location reply arrives. Picking a city or a model in a child screen runs the dealer
 * load again. The query button stays disabled until both name and phone are non-empty. A dealer id
 * passed in the intent hides the dealer list and sends the enquiry to that dealer alone.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.Enquiry1;
import com.meldebex.pike.bean.EnquiryDealer;
import com.meldebex.pike.bean.Location1;
import com.meldebex.pike.bean.PriceInquiry1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.EnquiryDealerAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.StringUtils;
import com.meldebex.pike.utils.UIUtils;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * context and params come from BaseActivity; params is cleared and refilled before each use here,
 * while loadDealers builds its own map.
 */
public class EnquiryActivity extends BaseActivity implements View.OnClickListener {
    //标题栏左侧按钮
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    //标题
    @BindView(R.id.txt_title)
    TextView txt_title;
    //城市
    @BindView(R.id.tv_city1)
    TextView tv_city;
    //车型图片
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    //切换车型
    @BindView(R.id.iv_switchover)
    ImageView iv_switchover;
    //车型
    @BindView(R.id.tv_model_name)
    TextView tv_model_name;
    //车系
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    //选定询价经销商布局
    @BindView(R.id.ll_dealers)
    LinearLayout ll_dealers;
    //加载动画
    @BindView(R.id.loading)
    View loading;
    //询价经销商列表
    @BindView(R.id.rl_dealers)
    RecyclerView rl_dealers;
    //询价经销商数据类集合
    private List<EnquiryDealer.DataBean> dealers;
    //询价经销商数据类
    private EnquiryDealer dealerInfo;
    //询价经销商适配器
    private EnquiryDealerAdapter dealerAdapter;
    //切换车型布局
    @BindView(R.id.rl_model)
    View rl_model;
    //查询按钮
    @BindView(R.id.tv_query)
    TextView tv_query;
    //联系电话输入栏
    @BindView(R.id.et_phone)
    EditText et_phone;
    //输入栏中的联系人姓名输入栏
    @BindView(R.id.et_name)
    EditText et_name;
    //车型id
    private int productId;
    //车系
    private String seriesName;
    //车系id
    private int bseriesId;
    //经销商id、车型类型、价格
    private String sellerId, autoType, price;
    //城市id & 省份id
    private String cityId, provinceId;
    //城市或省份名称
    private String locationName;
    //联系电话与姓名
    private String mobile = "", realName = "";
    //选择的经销商的id
    private ArrayList<String> selectedSellerIds = new ArrayList<>();
    //询价车型信息
    private Enquiry1.DataBean enquiryData;
    //定位类
    private Location1 locationInfo;
    /**
     * Filled in submitEnquiry before the request and handed to the success screen, so it holds the
     * values from the moment of submission.
     */
    private Bundle bundle;
    //删除联系电话
    @BindView(R.id.iv_delete_phone)
    ImageView iv_delete_phone;
    //删除用户姓名
    @BindView(R.id.iv_delete_name)
    ImageView iv_delete_name;
    //加载效果
    private Dialog loadingDialog;
    //是否指定了经销商
    private boolean fromSeller = false;
    //经销商列表请求参数
    private HashMap<String, String> requestParams;
    /**
     * Endpoint that returns the device's province and city, parsed as Location1.
     */
    private String reGeoUrl = "https://api.example/inquery/inquery/re-geo";
    /**
     * Endpoint that returns the model shown at the top, parsed as Enquiry1.
     */
    private String defaultListsUrl = "https://api.example/inquery/inquery/get-default-lists";
    /**
     * Endpoint that receives the submitted enquiry, parsed as PriceInquiry1.
     */
    private String priceInquiryUrl = "https://api.example/inquery/inquery/price-inquiry";
    /**
     * Endpoint that returns dealers for a model and region, parsed as EnquiryDealer.
     */
    private String dealerListUrl = "https://api.example/inquery/inquery/get-dealer-list";

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog left open by a submission that is still running when the screen
        // goes away.
        LoadingDialogUtils.closeDialog(loadingDialog);
        if (dealerAdapter != null) {
            // Drops the adapter's reference to its dialog so it is not held after the activity is
            // destroyed.
            dealerAdapter.bottomDialog = null;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_enquiry1);
        ButterKnife.bind(this);
        txt_title.setText(getString(R.string.query));
        rl_dealers.setLayoutManager(new LinearLayoutManager(context));
        rl_dealers.setHasFixedSize(true);
        // The list does not take part in nested scrolling with its parent.
        rl_dealers.setNestedScrollingEnabled(false);
        Intent intent = getIntent();
        bseriesId = intent.getIntExtra("bseries_id", 0);
        productId = intent.getIntExtra("product_id", 0);
        // A missing seller_id becomes the string "0", which the rest of the screen treats as "no
        // dealer fixed".
        sellerId = "" + intent.getIntExtra("seller_id", 0);
        // Name and phone saved by an earlier submission prefill the form.
        mobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
        realName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        if (!realName.equals("")) {
            et_name.setText(realName);
            iv_delete_name.setVisibility(View.VISIBLE);
        } else {
            iv_delete_name.setVisibility(View.GONE);
        }
        if (!mobile.equals("")) {
            et_phone.setText(mobile);
            iv_delete_phone.setVisibility(View.VISIBLE);
        } else {
            iv_delete_phone.setVisibility(View.GONE);
        }
        // The button is enabled only when both saved values exist; for example, a saved name with
        // an empty phone leaves it grey and disabled.
        if (!realName.equals("") && !mobile.equals("")) {
            tv_query.setBackground(getResources().getDrawable(R.drawable.background_0096ff_1));
            tv_query.setTextColor(getResources().getColor(R.color.white));
            tv_query.setEnabled(true);
        } else {
            tv_query.setBackground(getResources().getDrawable(R.drawable.background_f1f2f3));
            tv_query.setTextColor(getResources().getColor(R.color.color_8E8E93));
            tv_query.setEnabled(false);
        }
        if (!sellerId.equals("0")) {
            fromSeller = true;
        }
        // Starts the chain of model info, then location, then dealers; 0 tells it to go on to the
        // location lookup.
        loadEnquiryInfo(0);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // realName and mobile are kept current by the two watchers, so each watcher can
                // check the other field without reading its view.
                realName = s.toString();
                if (s.length() == 0) {
                    iv_delete_name.setVisibility(View.GONE);
                    tv_query.setBackground(getResources().getDrawable(R.drawable.background_f1f2f3));
                    tv_query.setTextColor(getResources().getColor(R.color.color_8E8E93));
                    tv_query.setEnabled(false);
                } else {
                    iv_delete_name.setVisibility(View.VISIBLE);
                    // The button turns on only when the phone is also non-empty; clearing either
                    // field disables it again.
                    if (mobile.length() > 0) {
                        tv_query.setBackground(getResources().getDrawable(R.drawable.background_0096ff_1));
                        tv_query.setTextColor(getResources().getColor(R.color.white));
                        tv_query.setEnabled(true);
                    }
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString();
                if (s.length() == 0) {
                    iv_delete_phone.setVisibility(View.GONE);
                    tv_query.setBackground(getResources().getDrawable(R.drawable.background_f1f2f3));
                    tv_query.setTextColor(getResources().getColor(R.color.color_8E8E93));
                    tv_query.setEnabled(false);
                } else {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                    // Same rule as the name watcher, with the roles of the two fields swapped.
                    if (realName.length() > 0) {
                        tv_query.setBackground(getResources().getDrawable(R.drawable.background_0096ff_1));
                        tv_query.setTextColor(getResources().getColor(R.color.white));
                        tv_query.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void setListeners() {
        imgbtn_left.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        iv_switchover.setOnClickListener(this);
        rl_model.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        iv_delete_phone.setOnClickListener(this);
        iv_delete_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_model:
                // is_select from the model reply says whether other models can be picked; until
                // that reply arrives enquiryData is null, and a tap only shows a toast.
                if (enquiryData != null && enquiryData.isIs_select()) { //有可选车型时进入车型选择
                    intent = new Intent(context, EnquiryCarModelActivity.class);
                    intent.putExtra("id", "" + bseriesId);
                    intent.putExtra("product_id", "" + productId);
                    intent.putExtra("name", seriesName);
                    // The request codes 0x16B and 0x146 route the results back in
                    // onActivityResult.
                    startActivityForResult(intent, 0x16B);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    MyToast.showShortToast(context, "对不起暂无车型");
                }
                break;
            case R.id.tv_query:         //点击查询操作
                submitEnquiry();
                break;
            case R.id.tv_city1:         //点击切换城市
                intent = new Intent(context, AddressActivity.class);
                startActivityForResult(intent, 0x146);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.iv_delete_phone:  //删除文本信息
                // Emptying the field fires its watcher, which hides this icon and disables the
                // query button.
                et_phone.setText("");
                break;
            case R.id.iv_delete_name:
                et_name.setText("");
                break;
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x146 && data != null) {
            // provid must parse as an integer below; a province id above 4 shows the city name,
            // otherwise the province name, so 3 shows the province and 12 shows the city.
            provinceId = data.getStringExtra("provid");
            cityId = data.getStringExtra("cityid");
            String provincename = data.getStringExtra("provincename");
            String cityname = data.getStringExtra("cityname");
            //省份id大于4时显示城市名，否则显示省份名
            if (Integer.parseInt(provinceId) > 4) {
                locationName = cityname;
            } else {
                locationName = provincename;
            }
            tv_city.setText(locationName);
            // Choosing a city drops any dealer passed in the intent, so the dealer list is shown
            // and the enquiry goes to the ticked dealers.
            sellerId = "0";
            fromSeller = false;
            loadDealers();
        } else if (requestCode == 0x16B && data != null) {
            // product_id comes back as a string; the reload uses request 1 so it does not repeat
            // the location lookup.
            productId = Integer.parseInt(data.getStringExtra("product_id"));
            //重新加载车型
            loadEnquiryInfo(1);
            // Dealers are requested at once with the new productId, alongside the model reload.
            loadDealers();
        }
    }

    /**
     * 请求定位城市
     */
    private void loadLocation() {
        HttpLoader.request(reGeoUrl, null, Location1.class, 284, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                // On failure only the spinner is hidden and no dealer load follows, so provinceId
                // and cityId stay unset.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                locationInfo = (Location1) response;
                Location1.DataBean data = locationInfo.getData();
                provinceId = data.getProid() + "";
                cityId = data.getCityid() + "";
                String provincename = data.getProname();
                String cityname = data.getCityname();
                // Same rule as for a picked city: an id above 4 shows the city name, otherwise the
                // province name.
                if (Integer.parseInt(provinceId) > 4) {
                    locationName = cityname;
                } else {
                    locationName = provincename;
                }
                tv_city.setText(locationName);
                // Last link of the chain started in initViews.
                loadDealers();
            }
        });
    }

    /**
     * 查询询价经销商
     */
    private void loadDealers() {
        // With a dealer fixed by the intent there is no request; the list is hidden and the
        // spinner stopped.
        if (sellerId.equals("0")) {
            rl_dealers.setPadding(0, 0, 0, 0);
            //分别加载车系、车型id，省份id，城市id
            requestParams = new HashMap<String, String>();
            requestParams.put("seriesId", bseriesId + "");
            requestParams.put("productId", productId + "");
            // If no region was ever set, the concatenation sends the text "null" for these ids.
            requestParams.put("provinceId", provinceId + "");
            requestParams.put("cityId", cityId + "");
            //获取询价经销商网址，期望响应的Javabean类型
            HttpLoader.request(dealerListUrl, requestParams, EnquiryDealer.class, 332, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int requestId, VolleyError error) {
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onGetResponseSuccess(int requestId, RBResponse response) {
                    dealerInfo = (EnquiryDealer) response;
                    // Selections reset on every load, since the list is rebuilt from the new
                    // reply.
                    selectedSellerIds.clear();
                    if (dealerInfo.getData().size() == 0) {
                        ll_dealers.setVisibility(View.GONE);
                    } else {
                        ll_dealers.setVisibility(View.VISIBLE);
                        dealers = dealerInfo.getData();
                        // The first three dealers start ticked; for example, five dealers give the
                        // ids of items 0 to 2, and with fewer dealers all of them are ticked.
                        for (int i = 0; i < dealers.size(); i++) {
                            if (i < 3) {
                                dealers.get(i).setState(true);
                                selectedSellerIds.add(dealers.get(i).getSellerid());
                            }
                        }
                        // Each load creates a new adapter that replaces the old one.
                        dealerAdapter = new EnquiryDealerAdapter(context, R.layout.layout_enquiry_dealer_item, dealers);
                        rl_dealers.setAdapter(dealerAdapter);
                        dealerAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                                EnquiryDealer.DataBean item = dealerAdapter.getItem(position);
                                // A tap toggles the item's state and keeps selectedSellerIds in
                                // step with it; remove drops the first matching id.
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
                    // The spinner is hidden whether the list came back empty or not.
                    loading.setVisibility(View.GONE);
                }
            });
        } else {
            ll_dealers.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 加载询价车型信息
     *
     * @param request 0为第一次加载，1为重新加载
     */
    private void loadEnquiryInfo(int request) {
        // params is shared with submitEnquiry, so it is cleared first.
        params.clear();
        params.put("bseries_id", String.valueOf(bseriesId));
        params.put("product_id", String.valueOf(productId));
        HttpLoader.request(defaultListsUrl, params, Enquiry1.class, 326, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                Enquiry1 enquiry = (Enquiry1) response;
                enquiryData = enquiry.getData();
                Glide.with(AutomakerApplication.getAppContext()).load(enquiryData.getImgurl())
                        .placeholder(R.drawable.one)
                        .error(R.drawable.one)
                        .dontAnimate()
                        .into(iv_pic);
                seriesName = enquiryData.getSeriesname();
                tv_brand_name.setText(seriesName);
                tv_model_name.setText(enquiryData.getName());
                // The reply overrides productId and bseriesId, so later dealer and enquiry
                // requests use the ids it holds; for example, a product_id of 0 from the intent is
                // replaced by the reply's id.
                productId = enquiryData.getId();
                bseriesId = enquiryData.getBseriesid();
                autoType = enquiryData.getAuto_type();
                price = enquiryData.getMsrp();
                // Only the first load goes on to the location lookup; a reload after a model
                // change leaves the region as it is.
                if (request == 0) {
                    loadLocation();
                }
            }
        });
    }

    /**
     * Checks the phone, posts the enquiry, and on code 200 opens the success screen and closes
     * this one.
     */
    private void submitEnquiry() {
        // Joined ids of the ticked dealers, used only when no dealer came from the intent.
        String sellerIds = StringUtils.listToString(selectedSellerIds);
        LogUtils.e(sellerId);
        mobile = et_phone.getText().toString().trim();
        realName = et_name.getText().toString().trim();
        // A number that fails the mobile check only shows a toast; nothing is saved or sent.
        if (!NetWorkUtils.isMobileNumber(mobile)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
        } else {
            params.clear();
            params.put("seriesId", bseriesId + "");
            params.put("productId", productId + "");
            if (!fromSeller)
                params.put("seller", sellerIds);
            else {
                params.put("seller", sellerId);
            }
            params.put("mobile", mobile);
            params.put("name", realName);
            params.put("provinceId", provinceId + "");
            params.put("cityId", cityId + "");
            // The phone and name are saved before the request, so they prefill the form next time
            // even if the request fails; an empty name is not saved, which keeps any earlier one.
            SharedPreferencesUitl.putString(context, "user_mobile", mobile);
            if (!realName.isEmpty()) {
                SharedPreferencesUitl.putString(context, "user_real_name", realName);
            }
            // Carries the series, region, type and price on to the success screen.
            bundle = new Bundle();
            bundle.putString("bseries_id", bseriesId + "");
            bundle.putString("provinceId", provinceId + "");
            bundle.putString("cityid", cityId + "");
            bundle.putString("auto_type", autoType);
            bundle.putString("price", price);
            // The dialog is closed in both callbacks and in onDestroy.
            loadingDialog = LoadingDialogUtils.createLoadingDialog(EnquiryActivity.this, "加载中...");
            HttpLoader.request(priceInquiryUrl, params, PriceInquiry1.class, 327, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int requestId, VolleyError error) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                }

                @Override
                public void onGetResponseSuccess(int requestId, RBResponse response) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    PriceInquiry1 priceInquiry = (PriceInquiry1) response;
                    // Any other code leaves the user on this screen with no message.
                    if (priceInquiry.getCode() == 200) {
                        Intent intent = new Intent(EnquiryActivity.this, EnquirySucceedActivity1.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        finish();
                    }
                }
            });
        }
    }
}
