/*
 * Shows a list of car dealers for a model or a series, sorted by the sort argument, after trying
 * once to get the device position. createContentView reads the id, sort, province, city and model
 * flag from the arguments, sets up the list adapter and starts a one-shot high-accuracy location
 * request. onLocationChanged then calls loadDealers whether or not the fix succeeded, sending the
 * coordinates along with the other filters. The response fills the adapter and toggles the empty
 * view; for sort "1" it also hands the data to the host activity. Tapping a row opens a map screen
 * with the whole list and the tapped position.
 */
package com.meldebex.pike.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewDealerList;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CarModelSpecifisActivity1;
import com.meldebex.pike.ui.activity.CarsDealersActivity;
import com.meldebex.pike.ui.activity.DealersMapActivity;
import com.meldebex.pike.ui.adapter.DealerListAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

import java.util.HashMap;

public class FragmentCarsDealers extends BaseFragment implements AMapLocationListener {
    /**
     * Set in onLocationChanged: true after a fix, false after a failed one. It stays false until
     * the first callback.
     */
    public boolean locationSuccess;
    /**
     * Holds the last successful response. It is null until one arrives, and row clicks are ignored
     * while it is null.
     */
    public NewDealerList dealerList;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.no_data)
    View empty;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Both default to 0.0 and keep their last values after a failed fix, so loadDealers sends
     * whatever is stored.
     */
    private double latitude, longitude;
    private Intent mapIntent;
    /**
     * Chooses the request key: productId when true, seriesId otherwise. It also decides which host
     * activity class receives the dealers.
     */
    private boolean isModel;
    private String carId = "";
    private String sort, provinceId = "", cityId = "", cityName = "", districtId = "";
    /**
     * Numeric form of sort. Adding 157 gives the request code used both to send and to cancel the
     * dealer request, so sort "2" gives 159.
     */
    private int sortType;
    private HashMap<String, String> params = new HashMap<>();
    private String sellerListUrl = "https://pk-apis.meldebex.com/product/product/seller-list";
    private DealerListAdapter adapter;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    public static FragmentCarsDealers newInstance(Bundle bundle) {
        FragmentCarsDealers fragment = new FragmentCarsDealers();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * desc：加载车商内容
     */
    private void loadDealers() {
        // The map is a field reused by every call, so it is cleared first to stop keys from an
        // earlier call from lingering.
        params.clear();
        if (isModel) {//车型
            params.put("productId", carId);
        } else {//车系
            params.put("seriesId", carId);
        }
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("sort", sort);
        // x carries the longitude and y the latitude, both as decimal strings.
        params.put("x", longitude + "");
        params.put("y", latitude + "");
        HttpLoader.request(sellerListUrl, params, NewDealerList.class, sortType + 157, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                dealerList = (NewDealerList) response;
                if (dealerList.getData() != null) {
                    // Only the sort "1" instance forwards data to the activity. The cast follows
                    // isModel: model pages expect CarModelSpecifisActivity1 as host, series pages
                    // expect CarsDealersActivity.
                    if (sort.equals("1")) {
                        if (isModel) {
                            CarModelSpecifisActivity1 activity = (CarModelSpecifisActivity1) getActivity();
                            if (activity != null)
                                activity.setDealers(dealerList.getData());
                        } else {
                            CarsDealersActivity activity = (CarsDealersActivity) getActivity();
                            if (activity != null)
                                activity.setDealers(dealerList.getData());

                        }
                    }
                    // Replaces the rows rather than appending, so a repeated load shows only the
                    // latest result.
                    adapter.clear();
                    adapter.addAll(dealerList.getData());
                    if (dealerList.getData().size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else {
                    // A null data field shows the empty view just as an empty list does.
                    empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                // On failure the old rows are dropped, so earlier dealers are not shown beside the
                // empty view.
                adapter.clear();
                empty.setVisibility(View.VISIBLE);
            }
        }, false);
    }

    /*
     * desc：定位初始化
     */
    private void initLocation() {
        // The privacy consent flags are set before the location client is constructed, as the
        // location library requires.
        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getAppContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(AutomakerApplication.getAppContext(), true);
        /*
         * desc：初始化locationClient对象，然后进行相应的配置
         */
        try {
            // Construction can throw, which is why the whole setup sits inside the try. If it
            // fails, no location callback arrives and loadDealers is never called.
            locationClient = new AMapLocationClient(AutomakerApplication.getAppContext());
            locationClient.setLocationListener(this);
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位需要带上地址信息
            locationOption.setNeedAddress(true);
            //设置定位一次
            locationOption.setOnceLocation(true);
            //设置定位设置wify，开启
            locationOption.setWifiActiveScan(true);
            //禁用模拟位置
            locationOption.setMockEnable(false);
            // Options are applied before startLocation. Once-location mode means a single
            // onLocationChanged call per start.
            locationClient.setLocationOption(locationOption);
            //开始定位
            locationClient.startLocation();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (null != dealerList) {
                    //跳转地图
                    mapIntent = new Intent(context, DealersMapActivity.class);
                    // The map screen receives every dealer plus the index of the tapped row.
                    mapIntent.putParcelableArrayListExtra("list", dealerList.getData());
                    mapIntent.putExtra("position", position);
                    startActivity(mapIntent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }

        });
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(context, R.layout.fragment_cars_price, null);
        ButterKnife.bind(this, rootView);
        Drawable drawable = getResources().getDrawable(R.drawable.new_location);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The arguments must be present. A missing sort makes parseInt throw, so create the
        // fragment through newInstance with a filled bundle.
        carId = getArguments().getString("id");
        sort = getArguments().getString("sort");
        provinceId = getArguments().getString("provid");
        cityId = getArguments().getString("cityid");
        isModel = getArguments().getBoolean("isModel");
        sortType = Integer.parseInt(sort);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here, so initListeners, which uses it, depends on this method
        // having run first.
        recyclerView.setAdapterWithProgress(adapter = new DealerListAdapter(getActivity(), carId));
        recyclerView.setRefreshing(false);
        tv_data.setText(getString(R.string.current_city_no_data));
        tv_hint.setText(getString(R.string.switching_city));
        tv_data.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        // Location starts last, after the adapter and empty view exist, because its callback calls
        // loadDealers, which uses both.
        initLocation();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with the same request code that loadDealers used.
        HttpLoader.cancelRequest(sortType + 157);
        if (locationClient != null) {
            // The listener is removed before stopping and destroying the client. The field is then
            // nulled, so a second onDestroy skips this block.
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    //查询自己当前位置
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored, which leaves the list unloaded.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                latitude = location.getLatitude();//获取纬度
                longitude = location.getLongitude();//获取经度
                loadDealers();
                locationSuccess = true;
            } else {
                // Error code 12 gets a message asking the user to turn on location services in
                // settings; any other code gets a message asking to retry.
                if (location.getErrorCode() == 12) {
                    Toast.makeText(context, "定位失败,定位服务没有开启，请在设置中打开定位服务开关", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "定位失败,请重新定位", Toast.LENGTH_LONG).show();
                }
                locationSuccess = false;
                // The list still loads on failure, using whatever coordinates are stored.
                loadDealers();
            }
        }
    }
}
