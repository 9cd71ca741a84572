package com.meldebex.pike.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.BrandStateAdapter;
import com.meldebex.pike.ui.base.BaseActivity;

/**
 * The page of a brand (extras "id" and "name"): loads the brand and shows its pages, one
 * BrandSpecificsFragment each, through BrandStateAdapter. The fragments read {@link #brandSpecifics}
 * and hide {@link #loading}.
 */
public class BrandSpecificsActivity extends BaseActivity {
    /**
     * The loaded brand; set before the pages are built.
     */
    public BrandSpecifics1 brandSpecifics;
    /**
     * The loading cover, shown until the brand's first page has loaded.
     */
    public View loading;
    private ViewPager pager;
    private String brandId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_brand_specifics);
        brandId = getIntent().getStringExtra("id");
        loading = findViewById(R.id.loading);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void initData() {
        params.clear();
        params.put("act", "getbrandinfo");
        params.put("id", brandId);
        HttpLoader.request("https://backend.example/services/mobile/api.php?api=mobile.wscs_v5.data", params,
                BrandSpecifics1.class, 601, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        brandSpecifics = (BrandSpecifics1) response;
                        if (brandSpecifics.getData() != null && brandSpecifics.getData().getLists() != null) {
                            pager.setAdapter(new BrandStateAdapter(getSupportFragmentManager(), brandSpecifics.getData().getLists()));
                            if (pager.getAdapter().getCount() == 0) {
                                loading.setVisibility(View.GONE);
                            }
                        } else {
                            loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpLoader.cancelRequest(601);
    }
}
