/*
 * Lets the user pick a province, and for some provinces a city, and hands the choice back to the
 * caller with result code 1001. initView builds a pinyin-indexed province list whose header row
 * shows the current location, then starts two requests: the province list and a reverse-geocode
 * lookup. Tapping a province whose numeric id is above 4 opens a right-side drawer and loads its
 * cities. A city tap, or a province id of 4 or below, ends in setResultAndFinish. indexData is
 * shared by the divider decoration, the suspension decoration and the index bar: its first element
 * is the location header, and the sorted provinces are appended after it when they arrive.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.City;
import com.meldebex.pike.bean.Location1;
import com.meldebex.pike.bean.Province;
import com.meldebex.pike.bean.ProvinceHeaderBean;
import com.meldebex.pike.bean.ProvivceBean;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CommonCityAdapter;
import com.meldebex.pike.ui.adapter.ProvinceAdapter1;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.DividerItemDecoration;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.IndexBar.bean.BaseIndexPinyinBean;
import com.meldebex.pike.ui.view.IndexBar.widget.IndexBar;
import com.meldebex.pike.ui.view.suspension.SuspensionDecoration;
import com.meldebex.pike.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.dl_city)
    DrawerLayout dl_city;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.rl_prv)
    EasyRecyclerView rl_prv;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    private ProvinceAdapter1 provinceAdapter;
    private CommonCityAdapter cityAdapter;
    private TextView locationText;
    private TextView relocateButton;
    private View headerView;
    /**
     * Index entry for the location header row, tagged "#" and placed first in indexData, so the
     * index bar and the suspended titles cover the header row as well as the provinces.
     */
    private ProvinceHeaderBean headerBean;
    /**
     * One list is shared by both item decorations and the index bar; it must stay in the same
     * order as the adapter rows, with the header entry first.
     */
    private ArrayList<BaseIndexPinyinBean> indexData;
    private Intent resultIntent;
    private Location1 location;
    private String locationText2;
    private SuspensionDecoration suspensionDecoration;
    private LinearLayoutManager layoutManager;
    private String locationProvinceId = "";
    private String locationCityId = "";
    /**
     * The selected ids and names start empty; a province with id 4 or below is returned with
     * selectedCityId and selectedCityName still empty.
     */
    private String selectedProvinceId = "";
    private String selectedCityId = "";
    private String selectedProvinceName = "";
    private String selectedCityName = "";
    private String locationProvinceName;
    private String locationCityName;
    private String reGeoUrl = "https://api.autosite.example/inquery/inquery/re-geo";
    private String provinceListUrl = "https://api.autosite.example/inquery/inquery/get-prov-list";
    /**
     * Ends with the proid query parameter, so loadCities appends the province id directly to this
     * string.
     */
    private String cityListUrl = "https://api.autosite.example/inquery/inquery/get-city-list?proid=";
    /**
     * Province rows built from provinceData, with txt as the name and value as the id, after the
     * first raw entry is dropped.
     */
    private List<ProvivceBean> provinceBeans;
    private List<Province.DataEntity> provinceData;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(AddressActivity.this, getResources().getColor(R.color.white));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        setSwipeBackEnabled(false);
        headerBean = new ProvinceHeaderBean(locationText2, "当前定位", "#");
        txt_title.setText(R.string.select_city);
        indexData = new ArrayList<>();
        indexData.add(headerBean);
        imgbtn_left.setImageDrawable(getResources().getDrawable(R.drawable.close));
        // Locking the drawer closed stops the user from swiping it open; openDrawer in the
        // province click still opens it from code.
        dl_city.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        layoutManager = new LinearLayoutManager(this);
        rl_prv.setLayoutManager(layoutManager);
        rl_prv.setRefreshing(false);
        provinceAdapter = new ProvinceAdapter1(this);
        rl_prv.setAdapterWithProgress(provinceAdapter);
        // This single header view is returned from onCreateView, so locationText and
        // relocateButton found here are the views actually shown in the list.
        headerView = View.inflate(mContext, R.layout.province_item1, null);//当前定位
        locationText = (TextView) headerView.findViewById(R.id.prv_name);//显示定位
        relocateButton = (TextView) headerView.findViewById(R.id.tv_re_location);//定位
        provinceAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        rl_prv.addItemDecoration(new DividerItemDecoration(mContext, 1, indexData));
        // Sticky group titles are drawn from indexData, 24dp tall with 12sp text, both converted
        // to pixels for the current display.
        suspensionDecoration = new SuspensionDecoration(this, indexData).setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())).setTitleBackgroundColor(mContext.getResources().getColor(R.color.color_efeff4)).setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())).setTitleFontColor(mContext.getResources().getColor(R.color.color_666666));
        rl_prv.addItemDecoration(suspensionDecoration);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        indexBar.setPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(layoutManager);
        // Both requests start together and can answer in either order: the geocode callback writes
        // only the header text, and the province callback fills only the rows and the index.
        loadProvinces();
        locateCurrent();
    }

    @Override
    public void initListener() {
        imgbtn_left.setOnClickListener(this);
        relocateButton.setOnClickListener(this);
        provinceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ProvivceBean selectedProvince = provinceAdapter.getItem(position);
                selectedProvinceId = selectedProvince.getValue();
                selectedProvinceName = selectedProvince.getCity();
                // Province ids are numeric strings: "10" opens the drawer and fetches that
                // province's cities, while "3" returns at once with empty city fields. A
                // non-numeric id would throw NumberFormatException.
                if (Integer.parseInt(selectedProvinceId) > 4) {
                    dl_city.openDrawer(GravityCompat.END);
                    loadCities(selectedProvinceId);
                } else {
                    setResultAndFinish(selectedCityId, selectedCityName, selectedProvinceId, selectedProvinceName);
                }

            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed before the picked city is returned together with the
                // province chosen earlier.
                dl_city.closeDrawers();
                City.DataEntity selectedCity = cityAdapter.getItem(position);
                selectedCityId = selectedCity.getCityID();
                selectedCityName = selectedCity.getCityNameC();
                setResultAndFinish(selectedCityId, selectedCityName, selectedProvinceId, selectedProvinceName);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first closes an open drawer; only a back press with the drawer closed leaves
            // the page, and then no result is set, so the caller does not get code 1001.
            if (dl_city.isDrawerOpen(Gravity.RIGHT)) {
                dl_city.closeDrawers();
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // tv_re_location is the relocate button inside the list header, and imgbtn_left is the
        // close button, which leaves without setting a result.
        switch (v.getId()) {
            case R.id.tv_re_location:
                locateCurrent();
                break;
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            default:
                break;
        }
    }

    /**
     * 返回结果至调用该activity的上一级
     *
     * @param selectedCityId       城市id
     * @param selectedCityName     城市name
     * @param selectedProvinceId   省份id
     * @param selectedProvinceName 省份name
     */
    private void setResultAndFinish(String selectedCityId, String selectedCityName, String selectedProvinceId, String selectedProvinceName) {
        if (dl_city.isDrawerOpen(Gravity.RIGHT)) {
            dl_city.closeDrawers();
        }
        resultIntent = new Intent();
        resultIntent.putExtra("provid", selectedProvinceId);//省份id
        resultIntent.putExtra("provincename", selectedProvinceName);//省份
        resultIntent.putExtra("cityid", selectedCityId);//城市id
        resultIntent.putExtra("cityname", selectedCityName);//城市
        // The caller must check for 1001 rather than RESULT_OK, and read the extras provid,
        // provincename, cityid and cityname.
        setResult(1001, resultIntent);
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    private void locateCurrent() {//定位
        // The loading overlay stays up until either callback hides it; tapping relocate while a
        // lookup is in flight starts a second request.
        loading.setVisibility(View.VISIBLE);
        // The last number passed to HttpLoader is a per-request code: 284 here, 271 for cities and
        // 270 for provinces.
        HttpLoader.get(reGeoUrl, null, Location1.class, 284, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure the header shows a failure message, and location fields set by an
                // earlier success keep their values.
                locationText.setText("定位失败");
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The cast depends on HttpLoader having parsed the body into the Location1 class
                // passed above.
                location = (Location1) response;
                Location1.DataBean data = location.getData();
                locationProvinceId = data.getProid() + "";
                locationCityId = data.getCityid() + "";
                locationProvinceName = data.getProname();
                locationCityName = data.getCityname();
                // This uses the same id rule as the province list: for proid above 4 the header
                // shows the city name, otherwise the province name. For example, proid 2 shows
                // only the province name.
                if (Integer.parseInt(locationProvinceId) > 4) {
                    locationText2 = locationCityName;
                } else {
                    locationText2 = locationProvinceName;
                }
                locationText.setText(locationText2);
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call replaces the city adapter with the newly loaded list. A failed request clears the
     * list and closes the drawer.
     */
    private void loadCities(String selectedProvinceId) {
        HttpLoader.get(cityListUrl + selectedProvinceId, null, City.class, 271, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                lv_city.setAdapter(null);
                dl_city.closeDrawers();
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                City cityList = (City) response;
                List<City.DataEntity> cityData = cityList.getData();
                // The first returned city is dropped before display; an empty list would throw
                // IndexOutOfBoundsException at this point.
                cityData.remove(0);
                cityAdapter = new CommonCityAdapter(mContext, R.layout.province_item, cityData);
                lv_city.setAdapter(cityAdapter);
            }
        });
    }

    //粗选列表
    private void loadProvinces() {
        HttpLoader.get(provinceListUrl, null, Province.class, 270, new HttpLoader.ResponseListener() {
            // On failure nothing changes: the list keeps only the location header, and nothing
            // retries the request.
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Province provinceList = (Province) response;
                provinceData = provinceList.getData();
                // As with cities, the first returned province entry is dropped before the rows are
                // built.
                provinceData.remove(0);
                provinceBeans = new ArrayList<>();
                for (int i = 0; i < provinceData.size(); i++) {
                    ProvivceBean provivceBean = new ProvivceBean();
                    provivceBean.setCity(provinceData.get(i).getTxt());
                    provivceBean.setValue(provinceData.get(i).getValue());
                    provinceBeans.add(provivceBean);
                }
                // provinceBeans is sorted before it goes to both the adapter and indexData, so the
                // rows, index letters and suspended titles follow one order, with the header still
                // ahead of them in indexData.
                indexBar.getDataHelper().sortSourceData(provinceBeans);
                provinceAdapter.addAll(provinceBeans);
                indexData.addAll(provinceBeans);
                // The index bar and the suspension decoration are both given the grown indexData,
                // and invalidate redraws the index letters.
                indexBar.setSourceData(indexData).invalidate();
                suspensionDecoration.setData(indexData);
            }
        });
    }
}
