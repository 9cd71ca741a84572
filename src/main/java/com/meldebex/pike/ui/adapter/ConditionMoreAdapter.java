/*
 * Builds one list row per "more" condition group, showing the group title and a grid of its
 * options. ConditionMoreGridAdapter decides from the selected Condition list which cells start out
 * highlighted. A tap flips the option's flag, restyles the tapped cell, records an analytics
 * action for seat-count and displacement options when they are checked, and posts a
 * ConditionMoreEvent carrying -1 and the option. Every option is toggled on its own, so a group
 * can hold any number of checked options.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.Conditions;
import com.meldebex.pike.ui.eventbus.ConditionMoreEvent;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.utils.CollectionActionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择页面adapter
 */
public class ConditionMoreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Conditions.DataBean.MoreBean> groups;
    /**
     * The last tapped option of any group. All grid listeners share it, and it is only read within
     * the same click.
     */
    private Conditions.DataBean.MoreBean.OptionBeanXXXX selectedOption;//选择的单个选项
    /**
     * This list is passed to each grid adapter, which reads it on every bind. This adapter never
     * modifies it.
     */
    private ArrayList<Condition> selectedConditions;

    public ConditionMoreAdapter(Context context, List<Conditions.DataBean.MoreBean> groups, ArrayList<Condition> selectedConditions) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
        this.selectedConditions = selectedConditions;
    }

    @Override
    public int getCount() {
        // A null group list counts as zero rows.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Conditions.DataBean.MoreBean getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Conditions.DataBean.MoreBean dataEntity = getItem(position);
        // BaseAdapter's default view type is 0 for every position, so all rows share one layout.
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.condition_more_type_item, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.optionGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_condition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeText.setText(dataEntity.getItem());
        if (dataEntity.getOption() != null && dataEntity.getOption().size() > 0) {
            holder.optionGrid.setVisibility(View.VISIBLE);
            // Creates a new grid adapter and listener on each bind, so a recycled row always shows
            // its current group. Highlighting on rebind comes from selectedConditions rather than
            // from the flags set by taps.
            holder.optionGrid.setAdapter(new ConditionMoreGridAdapter(context, R.layout.select_head_condition_item, dataEntity.getOption(), selectedConditions));

            holder.optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position is used directly as the option index, and the same index
                    // picks the tapped child view.
                    selectedOption = dataEntity.getOption().get(position);
                    TextView tv = (TextView) parent.getChildAt(position).findViewById(R.id.tv_txt);
                    if (selectedOption.isaBoolean()) {
                        selectedOption.setaBoolean(false);
                        tv.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
                        tv.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        tv.setBackground(context.getResources().getDrawable(R.drawable.background_0096ff_1));
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                        selectedOption.setaBoolean(true);//点击高亮
                        // Compares with the option type as the receiver, so an option with a null
                        // type would throw here when checked.
                        if ((selectedOption.getType()).equals("p_12")) {
                            //收藏：搜索——点击座位数量
                            CollectionActionUtils.collectAction(context, "click_select_seat", selectedOption.getTxt());
                        } else if ((selectedOption.getType()).equals("prdpl")) {
                            //收藏：搜索——点击排量
                            CollectionActionUtils.collectAction(context, "click_select_displacement", selectedOption.getTxt());
                        }
                    }
                    // Posted for both check and uncheck, always with -1 as the first argument.
                    EventBus.getDefault().post(new ConditionMoreEvent(-1, selectedOption));
                }
            });
        } else {
            // A group with a null or empty option list hides its grid.
            holder.optionGrid.setVisibility(View.GONE);
        }


        return convertView;
    }


    private static class ViewHolder {
        public TextView typeText;
        NoScrollGridView optionGrid;
    }

}
