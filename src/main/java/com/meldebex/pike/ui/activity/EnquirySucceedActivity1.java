/*
 * Shows a simpler page after an enquiry. One request for recommended series fills a grid, which is
 * shown or hidden depending on whether the list is empty, and the loading view is hidden either
 * way. Each enquiry event from the event bus sends a price enquiry whose series id is the event's
 * type. The enquiry sends the contact name and mobile from preferences and the province and city
 * ids from the launching intent, so those values must be loaded before an event arrives.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryRecommend1;
import com.meldebex.pike.bean.PriceInquiry1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.EnquiryRecommendAdapter1;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.EnquiryEvent1;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class EnquirySucceedActivity1 extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.ll_series)
    View ll_series;
    @BindView(R.id.gv_series)
    NoScrollGridView gv_series;

    private Bundle extras;

    private String seriesId;
    private String autoType;
    private String phone;
    private String name;
    private String price;
    private EnquiryRecommend1 recommend;
    private List<EnquiryRecommend1.DataBean> seriesList;
    private HashMap<String, String> params;
    private String provinceId;
    private String cityId;
    private Intent intent;
    private String seriesUrl = "https://inquiry-apis.carsite.example/inquery/inquery/bseries-list";
    private String priceInquiryUrl = "https://inquiry-apis.carsite.example/inquery/inquery/price-inquiry";

    //询价
    private void submitPriceInquiry(String seriesId) {
        // Clears the base class's shared requestParams before filling it. A response code other
        // than 200 is treated the same as a network error and shows the same failure toast.
        requestParams.clear();
        requestParams.put("seriesId", seriesId);
        requestParams.put("mobile", phone);
        requestParams.put("name", name);
        requestParams.put("provinceId", provinceId);
        requestParams.put("cityId", cityId);
        HttpLoader.request(priceInquiryUrl, requestParams, PriceInquiry1.class, 327,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        PriceInquiry1 inquiry = (PriceInquiry1) response;
                        if (inquiry.getCode() != 200) {
                            MyToast.showShortToast(context, "询价提交失败，请重试");
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.showShortToast(context, "询价提交失败，请重试");
                    }
                });

    }

    /**
     * Builds a new parameter map on each call and posts price and auto type. There is no retry,
     * and on failure the series section keeps whatever visibility the layout gave it.
     */
    private void loadSeriesRecommend() {
        params = new HashMap<>();
        params.put("price", price);
        params.put("auto_type", autoType);
        HttpLoader.request(seriesUrl, params, EnquiryRecommend1.class, 326,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        recommend = (EnquiryRecommend1) response;
                        seriesList = recommend.getData();
                        if (seriesList.size() > 0) {
                            ll_series.setVisibility(View.VISIBLE);
                            gv_series.setAdapter(new EnquiryRecommendAdapter1(context, R.layout.layout_enquiry_series_item, recommend.getData()));
                        } else {
                            ll_series.setVisibility(View.GONE);
                        }
                        loading.setVisibility(View.GONE);

                    }

                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }


    public void onEventMainThread(EnquiryEvent1 event) {
        int type = event.getType();
        // The event type becomes the series id and overwrites the one read from the intent; for
        // example, type 42 submits seriesId "42". The event message is not used.
        seriesId = "" + type;
        submitPriceInquiry(seriesId);
    }


    /**
     * Phone and name come from the user_mobile and user_real_name preferences. This touches
     * imgbtn_left, which is bound in initView, so it must run after that.
     */
    @Override
    public void initData() {
        imgbtn_left.setOnClickListener(this);
        extras = getIntent().getExtras();
        seriesId = extras.getString("bseries_id", "0");
        autoType = extras.getString("auto_type", "A");
        price = extras.getString("price", "0");
        phone = SharedPreferencesUitl.getString(context, "user_mobile", "");
        name = SharedPreferencesUitl.getString(context, "user_real_name", "");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enquiry_succeed1);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        txt_title.setText("\u8be2\u4f4e\u4ef7");
        // Reads the extras again here, so auto type and price are set before the series request
        // even if initData has not run. Region ids default to "1" and are read under the keys
        // provinceId and cityid.
        extras = getIntent().getExtras();
        autoType = extras.getString("auto_type", "A");
        price = extras.getString("price", "0");
        provinceId = extras.getString("provinceId", "1");
        cityId = extras.getString("cityid", "1");
        // The series request starts only once price and auto type are set.
        loadSeriesRecommend();
    }


}
