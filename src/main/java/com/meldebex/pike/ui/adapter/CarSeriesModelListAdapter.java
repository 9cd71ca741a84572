/*
 * Flattens a series page's year groups into one list of models and binds each model to a row with
 * name, price, compare button and enquiry button. The compare state is not held in the adapter.
 * Each bind and each tap rereads the "ModelList" list from ListDataSave, so the rows stay in step
 * with other screens that edit that list. A compare toggle saves the list, posts a PKEvent and
 * rebinds all rows; the enquiry and row taps start other activities with the model's id.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewCarSpecifics;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.ui.activity.CarModelSpecifisActivity1;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.eventbus.PKEvent;
import com.meldebex.pike.utils.ListDataSave;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The models of one year group of a series page. A row opens the model page; its compare button
 * adds the model to the "ModelList" compare list or takes it out, and its enquiry button opens the
 * price enquiry for the model.
 */
public class CarSeriesModelListAdapter extends BaseAdapter {
    private Context context;
    private List<NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean> models = new ArrayList<>();
    private String seriesId;
    private String seriesName;

    public CarSeriesModelListAdapter(Context context, List<NewCarSpecifics.DataBeanX.ProductListBean.ListBean> groups,
                                     String seriesId, String seriesName) {
        this.context = context;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        // Groups are joined in order: with groups of 2 and 3 models the list has 5 rows, and the
        // second group starts at position 2. groups and each group's data must be non-null.
        for (NewCarSpecifics.DataBeanX.ProductListBean.ListBean group : groups) {
            models.addAll(group.getData());
        }
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every text and listener below is set again on
        // each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_series_model_item, parent, false);
        }
        final NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean model = models.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(model.getMsrp());
        final TextView pkText = (TextView) convertView.findViewById(R.id.tv_pk);
        pkText.setText(findInCompare(ListDataSave.<PK.DataBean>getList("ModelList", PK.DataBean.class), model.getId()) == null
                ? R.string.series_model_pk : R.string.series_model_pk_added);
        pkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PK.DataBean> pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
                PK.DataBean saved = findInCompare(pkList, model.getId());
                // A model already in the list is removed and the event carries 0. Otherwise the
                // model is added at the front, with the series name before its title, and the
                // event carries the model id.
                if (saved != null) {
                    pkList.remove(saved);
                    ListDataSave.saveList("ModelList", pkList);
                    EventBus.getDefault().post(new PKEvent(v, 0));
                } else {
                    PK.DataBean item = new PK.DataBean();
                    item.setTitle(seriesName + "  " + model.getTitle());
                    item.setId(model.getId());
                    item.setMsrp(model.getMsrp());
                    pkList.add(0, item);
                    ListDataSave.saveList("ModelList", pkList);
                    EventBus.getDefault().post(new PKEvent(v, model.getId()));
                }
                // Rebinding redraws every compare label from the saved list.
                notifyDataSetChanged();
            }
        });
        convertView.findViewById(R.id.tv_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnquiryActivity.class);
                // The series id string is parsed to an int here, so it must hold a whole number;
                // "12" gives 12.
                intent.putExtra("bseries_id", Integer.valueOf(seriesId));
                intent.putExtra("product_id", model.getId());
                context.startActivity(intent);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarModelSpecifisActivity1.class);
                // The model page gets the id as a string, so 3021 becomes "3021".
                intent.putExtra("id", "" + model.getId());
                intent.putExtra("name", model.getTitle());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        return convertView;
    }

    /**
     * Searches the list in order and returns the first entry with a matching id, or null when the
     * model is not in the list.
     */
    private static PK.DataBean findInCompare(List<PK.DataBean> pkList, int modelId) {
        for (PK.DataBean bean : pkList) {
            if (bean.getId() == modelId) {
                return bean;
            }
        }
        return null;
    }
}
