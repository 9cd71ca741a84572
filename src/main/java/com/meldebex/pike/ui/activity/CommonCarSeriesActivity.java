/*
 * Lists the car series of one brand, whose id, name and select type arrive as intent extras from
 * CommonBrandActivity. initView reads the extras, sets the title and the layout manager, and calls
 * loadSeries, which requests the list with the id in the query. On success it builds an adapter
 * with the list and adds a sticky-header decoration over the same list, then hides the loading
 * overlay.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarFirm;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CommonCarSeriesAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.suspension.SuspensionDecoration;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;

public class CommonCarSeriesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.loading)
    FrameLayout pb_loading;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private Intent seriesIntent;

    private CarFirm carFirm;

    /**
     * seriesId is only appended to the request query, and seriesName is shown as the title.
     */
    private String seriesId, seriesName;

    /**
     * Forwarded to CommonCarSeriesAdapter, and 0 when the extra is absent.
     */
    private int seriesType;

    private CommonCarSeriesAdapter seriesAdapter;

    private LinearLayoutManager layoutManager;

    private SuspensionDecoration suspensionDecoration;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void setListeners() {

        imgbtn_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_series);
        ButterKnife.bind(this);

        seriesIntent = getIntent();
        seriesId = seriesIntent.getStringExtra("id");
        seriesName = seriesIntent.getStringExtra("name");
        seriesType = seriesIntent.getIntExtra("type",0);

        txt_title.setText(seriesName);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshing(false);

        loadSeries();
    }

    public void loadSeries() {

        // The brand id is concatenated into the query as is, so it must be a plain value such as
        // the numeric id CommonBrandActivity sends.
        String url = "https://api.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getserieslist&id=" + seriesId;
        HttpLoader.get(url, null, CarFirm.class, 154, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int nRequestCode, VolleyError error) {
                // On failure the overlay is hidden and the list stays empty.
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "请检查您的网络");
                pb_loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int nRequestCode, RBResponse data) {
                carFirm = (CarFirm) data;

                seriesAdapter = new CommonCarSeriesAdapter(context, seriesType);

                // The adapter is attached before the items are added. The decoration below
                // receives the same list, so its header positions line up with the adapter rows.
                recyclerView.setAdapterWithProgress(seriesAdapter);

                seriesAdapter.addAll(carFirm.getData().getList());

                // The decoration is kept in a field as well as being added to the view.
                recyclerView.addItemDecoration(suspensionDecoration = new SuspensionDecoration(context, carFirm.getData().getList())
                        .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24
                                , getResources().getDisplayMetrics()))
                        .setTitleBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5))
                        .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                                getResources().getDisplayMetrics()))
                        .setTitleFontColor(context.getResources().getColor(R.color.color_050B25)));

                pb_loading.setVisibility(View.GONE);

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
        }
    }

}
