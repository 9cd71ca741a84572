/*
 * Feeds a RecyclerView with the currently chosen conditions, showing each one's name with a delete
 * icon. Tapping the icon posts a ConditionFilterEvent carrying the item's position, a null value
 * and the filter key given to the constructor.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.ui.eventbus.ConditionFilterEvent;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 反馈条件选择的titleadapter
 */
public class ConditionHeadAdapter extends CommonRecyclerAdapter<Condition> {

    /**
     * Passed unchanged in every delete event so that receivers can tell which filter list the
     * removal belongs to.
     */
    private String filterKey;

    public ConditionHeadAdapter(Context context, int layoutId, List<Condition> datas, String filterKey) {
        super(context, layoutId, datas);
        this.filterKey = filterKey;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Condition item, final int position) {
        helper.setText(R.id.tv_tex, item.getName()).setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the item was bound, so the event index refers to
                // the list as it was at that bind.
                EventBus.getDefault().post(new ConditionFilterEvent(position, null, filterKey));
            }
        });
    }
}
