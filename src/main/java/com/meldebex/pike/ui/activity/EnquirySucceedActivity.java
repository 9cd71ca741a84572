/*
 * Shows the page that follows a submitted price enquiry: a header, an optional row of recommended
 * series, and a paged list of dealers. Setting up the view adds a header whose creation inflates
 * the series row and starts the series request. That request then triggers the first dealer page
 * whether it succeeds or fails, so dealers load only after series. Load-more moves the page
 * counter forward and repeats the dealer request. Events posted on the event bus while the screen
 * is registered send a price enquiry, either for the current series with a seller or for a series
 * id taken from the event.
 */
package com.meldebex.pike.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryDealer;
import com.meldebex.pike.bean.EnquiryRecommend;
import com.meldebex.pike.bean.PriceInquiry;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.EnquirySucceedDealerAdapter;
import com.meldebex.pike.ui.adapter.EnquirySucceedSeriesAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.EnquiryEvent1;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.HorizontalRecyclerView;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class EnquirySucceedActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {


    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.rl)
    EasyRecyclerView rl;

    private Bundle extras;

    private String seriesId;
    private String productId;
    private String autoType;
    private String phone;
    private String name;
    private String price;
    private EnquiryRecommend recommend;
    private List<EnquiryRecommend.DataBean.ListBean> seriesList;
    private EnquirySucceedSeriesAdapter seriesAdapter;
    private HashMap<String, String> seriesParams;
    private HashMap<String, String> dealerParams;
    private EnquiryDealer dealer;
    private EnquirySucceedDealerAdapter dealerAdapter;
    private LayoutInflater inflater;
    private View headerView;
    private View centerView;
    private HorizontalRecyclerView seriesRecycler;
    private LinearLayoutManager seriesLayoutManager;
    private int provinceId;
    private int cityId;
    /**
     * Dealer page to request. It starts at 1 and grows one step per load-more, stepping back if
     * that load fails.
     */
    private int page = 1;


    /**
     * Builds a fresh parameter map on every call from the current series, product, region and
     * page, then appends the returned dealers to the adapter. It never clears the adapter, so each
     * page is added after the ones before it. On failure past page 1 the counter steps back: a
     * failed page 3 leaves page at 2, and the next load-more asks for 3 again.
     */
    private void loadDealers() {

        dealerParams = new HashMap<>();
        dealerParams.put("act","getDealerList");
        dealerParams.put("seriesId",""+seriesId);
        dealerParams.put("productId",""+productId);
        dealerParams.put("provinceId",""+provinceId);
        dealerParams.put("cityId",""+cityId);
        dealerParams.put("page",""+page);
        dealerParams.put("version","v2");
        HttpLoader.request("https://api.carsite.example/services/common/api.php?api=common.PriceInquiry", dealerParams, EnquiryDealer.class, 332, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading.setVisibility(View.GONE);
                // Only later pages roll back and pause the load-more footer; a failed first page
                // just hides the loading view.
                if (page > 1) {
                    page--;
                    dealerAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                dealer = (EnquiryDealer) response;
                dealerAdapter.addAll(dealer.getData());
                loading.setVisibility(View.GONE);
            }
        });
    }

    //询价
    private void submitPriceInquiry(String seriesId, String seller, String productId) {
        // Reuses the base class's shared requestParams map, so it is cleared first to drop keys
        // from any earlier request. A success with a code other than 200 is treated like a network
        // error, and both show the same failure toast.
        requestParams.clear();
        requestParams.put("act", "priceInquiry");
        requestParams.put("seriesId", seriesId);
        requestParams.put("productId", productId);
        requestParams.put("seller", seller);
        requestParams.put("mobile", phone);
        requestParams.put("name", name);
        requestParams.put("send", "0");
        requestParams.put("provinceId", provinceId + "");
        requestParams.put("cityId", cityId + "");
        HttpLoader.request("https://api.carsite.example/services/common/api.php?api=common.PriceInquiry", requestParams, PriceInquiry.class, 327, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                PriceInquiry inquiry = (PriceInquiry) response;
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
     * Asks for recommended series by price and auto type. Either outcome ends in loadDealers, so
     * the dealer list does not wait on a successful series response. The series row is added as a
     * further header only when the returned list is non-empty.
     */
    private void loadSeriesRecommend() {
        seriesParams = new HashMap<>();
        seriesParams.put("act", "bserieslist");
        seriesParams.put("price", price);
        seriesParams.put("auto_type", autoType);
        HttpLoader.request("https://api.carsite.example/services/common/api.php?api=common.PriceInquiry", seriesParams, EnquiryRecommend.class, 326,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        loadDealers();
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        recommend = (EnquiryRecommend) response;
                        seriesList = recommend.getData().getList();
                        if (seriesList.size() > 0) {
                            seriesAdapter = new EnquirySucceedSeriesAdapter(context, R.layout.layout_enquiry_series_item1, seriesList);
                            seriesRecycler.setAdapter(seriesAdapter);
                            dealerAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                                @Override
                                public View onCreateView(ViewGroup parent) {

                                    // Returns the single centerView built in initSeriesView rather
                                    // than inflating a new one.
                                    return centerView;
                                }

                                @Override
                                public void onBindView(View headerView) {

                                }
                            });
                        }
                        loadDealers();

                    }

                });


    }

    /**
     * Inflates the row holding the horizontal series list and sets its layout manager before the
     * request starts, so the recycler exists when the success handler sets its adapter.
     */
    private void initSeriesView() {

        centerView = View.inflate(context, R.layout.layout_succeed_center, null);
        seriesRecycler = (HorizontalRecyclerView) centerView.findViewById(R.id.rl_series);
        seriesLayoutManager = new LinearLayoutManager(this);
        seriesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seriesRecycler.setLayoutManager(seriesLayoutManager);
        loadSeriesRecommend();
    }


    private void initHeaderView() {
        headerView = View.inflate(context, R.layout.layout_succeed_header, null);
        dealerAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Header creation is what starts the series request and, through it, the dealer
                // requests. If the adapter creates this view more than once, each time re-inflates
                // the series row and repeats both requests.
                initSeriesView();
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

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


    /**
     * Type 0 means the event message is used as the seller with this screen's series and product.
     * Any other type is sent as the series id, with seller and product both "0"; for example, type
     * 15 submits seriesId "15".
     */
    public void onEventMainThread(EnquiryEvent1 event) {
        int type = event.getType();
        String message = event.getMessage();
        if (type == 0) {
            submitPriceInquiry(seriesId, message, productId);
        } else {
            submitPriceInquiry(type + "", "0", "0");
        }
    }

    /**
     * Advances the page before loading; the error handler in loadDealers undoes this step if the
     * request fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadDealers();
    }

    /**
     * Uses imgbtn_left, which ButterKnife binds in initView, so this must run after initView.
     * Missing extras fall back to "0" for ids and price and "A" for auto type; region ids default
     * to 0 from preferences.
     */
    @Override
    public void initData() {
        imgbtn_left.setOnClickListener(this);
        extras = getIntent().getExtras();
        seriesId = extras.getString("bseries_id", "0");
        productId = extras.getString("product_id", "0");
        autoType = extras.getString("auto_type", "A");
        price = extras.getString("price", "0");
        phone = SharedPreferencesUitl.getString(context, "phone_enquiry", "");
        name = SharedPreferencesUitl.getString(context, "name_enquiry", "");
        provinceId = SharedPreferencesUitl.getInt(context,"proid",0);
        cityId = SharedPreferencesUitl.getInt(context,"cityid",0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enquiry_succeed);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onEventMainThread receives enquiry events
        // only in between.
        EventBus.getDefault().register(this);

        txt_title.setText("\u8be2\u4f4e\u4ef7");
        rl.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created and assigned here, before setMore and initHeaderView, which both
        // use dealerAdapter.
        rl.setAdapterWithProgress(dealerAdapter = new EnquirySucceedDealerAdapter(context));
        dealerAdapter.setMore(R.layout.load_progress_foot, this);
        initHeaderView();
    }


}
