/*
 * Loads the models of one series with a single request at start, shows them in a list, and waits
 * on the EventBus for an EnquiryEvent from a row to learn which model was tapped. Depending on the
 * type read at start, the handler either rewrites the stored compare list and posts FinishEvent,
 * or sets a result for the caller. Both paths close the page with the back animation. The bus
 * registration made in initViews is undone in onDestroy.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryCarModel;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.EnquiryCarModelAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.EnquiryEvent;
import com.meldebex.pike.ui.eventbus.FinishEvent;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the models of a series (extras id and name) to pick one. Opened from the enquiry form, it
 * returns the picked model's id as the string extra "product_id". Opened with type 1 from the
 * brand picker of the compare list, it puts the picked model at the front of the stored compare
 * list "ModelList" and posts FinishEvent, which closes the brand picker and reloads the compare
 * list.
 */
public class EnquiryCarModelActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgbtn_left;
    private TextView txt_title;
    private ListView lv_car;
    private View loading;
    /**
     * Taken from the "id" extra and sent as the id parameter of the model request.
     */
    private String seriesId;
    /**
     * 1 selects the compare-list branch; any other value, including the default 0 when the extra
     * is absent, returns a result instead.
     */
    private int type;
    /**
     * Set by the response and read by the event handler to get the tapped model's name and price,
     * so it stays null until a load succeeds.
     */
    private List<EnquiryCarModel.DataBean.PrdlistBean> models;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_enquiry_car_model);
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        lv_car = (ListView) findViewById(R.id.lv_car);
        loading = findViewById(R.id.loading);
        seriesId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        txt_title.setText(getIntent().getStringExtra("name"));
        // Registered before the request so that row events reach this page; onDestroy unregisters
        // so the bus does not keep holding the closed activity.
        EventBus.getDefault().register(this);
        loadCarModels();
    }

    @Override
    public void setListeners() {
        imgbtn_left.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadCarModels() {
        HashMap<String, String> carModelParams = new HashMap<>();
        carModelParams.put("act", "getseriesdetail");
        carModelParams.put("id", seriesId);
        // Request code 329 tags this request in HttpLoader; the listener receives the parsed
        // EnquiryCarModel.
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", carModelParams, EnquiryCarModel.class, 329, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int request, RBResponse response) {
                models = ((EnquiryCarModel) response).getData().getPrdlist();
                lv_car.setAdapter(new EnquiryCarModelAdapter(context, R.layout.enquiry_car_model_item, models));
                // The loading view is hidden on both success and error, so it never stays over the
                // list.
                loading.setVisibility(View.GONE);
                // An empty result still gets an adapter, so the list is blank and the toast
                // explains that there are no models.
                if (models.size() == 0) {
                    MyToast.showShortToast(context, "对不起暂无车型");
                }
            }

            @Override
            public void onGetResponseError(int request, VolleyError error) {
                MyToast.showShortToast(context, "请检查您的网络");
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A model row was tapped; the event's type is the model id.
     */
    public void onEventMainThread(EnquiryEvent event) {
        if (type == 1) {
            List<PK.DataBean> modelList = ListDataSave.getList("ModelList", PK.DataBean.class);
            // Drops any earlier entry with the same id, so a model picked twice appears only once;
            // the break is needed because continuing the for-each after remove would throw
            // ConcurrentModificationException.
            for (PK.DataBean dataBean : modelList) {
                if (dataBean.getId() == event.getType()) {
                    modelList.remove(dataBean);
                    break;
                }
            }
            // Inserts the picked model at index 0, copying only id, name as title, and msrp. For
            // example, stored [A, B] and picking B gives [B, A].
            for (EnquiryCarModel.DataBean.PrdlistBean model : models) {
                if (model.getId() == event.getType()) {
                    PK.DataBean dataBean = new PK.DataBean();
                    dataBean.setId(model.getId());
                    dataBean.setTitle(model.getName());
                    dataBean.setMsrp(model.getMsrp());
                    modelList.add(0, dataBean);
                }
            }
            ListDataSave.saveList("ModelList", modelList);
            // Posted after the save, so subscribers that reload the compare list read the new
            // order.
            EventBus.getDefault().post(new FinishEvent());
        } else {
            Intent intent = new Intent();
            // The model id is turned into a String by concatenation, so the caller must read
            // "product_id" as a string extra.
            intent.putExtra("product_id", "" + event.getType());
            setResult(RESULT_OK, intent);
        }
        // Reached from both branches, so every tapped row closes this page.
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }
}
