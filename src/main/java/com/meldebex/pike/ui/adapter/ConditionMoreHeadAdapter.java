package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.ui.eventbus.ConditionMoreEvent;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Chips of the conditions picked on the "more" page. The delete mark posts a ConditionMoreEvent
 * with the chip's position, which the page removes.
 */
public class ConditionMoreHeadAdapter extends CommonRecyclerAdapter<Condition> {

    public ConditionMoreHeadAdapter(Context context, int layoutId, List<Condition> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Condition item, final int position) {
        helper.setText(R.id.tv_tex, item.getName()).setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ConditionMoreEvent(position, null));
            }
        });
    }
}
