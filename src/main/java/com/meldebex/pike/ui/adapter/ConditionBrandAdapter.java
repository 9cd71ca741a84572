/*
 * Shows brand entries grouped under letters as one flat list. A flat position maps to a group by
 * walking the groups in letter order and subtracting each group's size. The first entry of each
 * group is drawn as a header carrying a letter taken from the pinyin of the brand name. Each
 * entry's checked flag is first raised when its type and value match an already selected
 * Condition, and a tap flips the flag and posts a ConditionSignEvent with the brand.
 * getPositionForSection lets a letter index jump to the first entry of the matching group.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.Conditions;
import com.meldebex.pike.ui.eventbus.ConditionSignEvent;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择品牌的adapter
 */

public class ConditionBrandAdapter<K, V, T> extends BaseAdapter implements SectionIndexer {

    /**
     * Group keys in display order. Every letter must be a key of groupedItems, because the
     * position lookups call size() on the group without a null check.
     */
    private List<String> letters;//字母列表
    private Map<String, List<Conditions.DataBean.SignBean.OptionBean.SignListBean>> groupedItems;//品牌集合(已字母分类)
    private Context context;
    private ArrayList<Condition> selectedConditions;

    /**
     * The generic parameters are only cast to the concrete letter list and grouped brand map, so
     * callers must pass those exact types.
     */
    public ConditionBrandAdapter(Context context, List<T> letters, Map<K, V> groupedItems, ArrayList<Condition> selectedConditions) {
        this.context = context;
        this.letters = (List<String>) letters;
        this.groupedItems = (Map<String, List<Conditions.DataBean.SignBean.OptionBean.SignListBean>>) groupedItems;
        this.selectedConditions = selectedConditions;
    }


    @Override
    public Conditions.DataBean.SignBean.OptionBean.SignListBean getItem(int position) {
        // Running count of entries in the groups already passed. For example, with groups A of 3
        // and B of 2, position 4 leaves A (4 is not below 3), and in B the local index is 4 − 3 =
        // 1, which gives B's second entry.
        int counter = 0;
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            int size = groupedItems.get(letter).size();
            int rpos = position - counter;
            if (rpos == 0) {
                return groupedItems.get(letter).get(rpos);
            } else if (rpos < size) {
                return groupedItems.get(letter).get(rpos);
            } else {
                counter = counter + size;
            }
        }
        // Reached only when the position is at or past the total entry count.
        return null;
    }

    /**
     * 要显示listview的总条目
     */
    @Override
    public int getCount() {
        int sum = 0;
        if (letters != null && groupedItems != null) {
            // Loops over the map's entry count but reads keys from letters, so letters must have
            // at least as many entries as the map.
            for (int i = 0; i < groupedItems.size(); i++) {
                sum += groupedItems.get(letters.get(i)).size(); //sum等于对应的字母下面分类项的总和
            }
        }
        return sum;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 and each running total mark the first entry of a group. With groups of 3 and
        // 2, positions 0 and 3 are headers (type 0); all other positions are plain rows (type 1).
        int counter = 0;
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            int size = groupedItems.get(letter).size();
            counter += size;
            if (position == 0 || position == counter) {
                return 0;
            }
        }
        return 1;
    }

    static class ViewHolder {
        public TextView letterText;
        public ImageView brandImage;
        public ImageView checkBox;
        public TextView nameText;
        public ImageView extraImage;
        public View rootLayout;
        public View divider;
    }

    @Override
    public int getPositionForSection(int section) {
        if (letters != null) {
            int counter = 0;
            for (int i = 0; i < letters.size(); i++) {
                String letter = letters.get(i);
                // The section arrives as a character code, so 'B' (66) matches a letter starting
                // with B. With groups A of 3 and B of 2 this returns 3.
                if (letter.toUpperCase().charAt(0) == section) {
                    return counter;
                } else {
                    //counter示现在的位置
                    counter += groupedItems.get(letter).size();
                }
            }
        }
        // Returned when letters is null or no letter starts with the requested character.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.condition_brand_pre_item, null);
            holder = new ViewHolder();
            holder.letterText = (TextView) convertView.findViewById(R.id.select_brand_letter);
            holder.brandImage = (ImageView) convertView.findViewById(R.id.select_brand_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.select_brand_name);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_checkbox);
            holder.rootLayout = convertView.findViewById(R.id.ll);
            holder.divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Conditions.DataBean.SignBean.OptionBean.SignListBean sign = getItem(position);

        //判断该项之前是否已经被添加过(设置已选择的)
        for (Condition condition : selectedConditions) {
            // Both sides are evaluated because of the non-short-circuit &. A match only ever sets
            // the flag to true here, so a flag raised by an earlier tap stays raised even with no
            // matching Condition.
            boolean checkBoolean = (condition.getType().equals(sign.getType())) & (condition.getValue()).equals(sign.getValue());
            if (checkBoolean) {
                sign.setaBoolean(true);
            }
        }
        switch (type) {
            case 0:
                String pinyin;
                try {
                    // Converts the brand name to toneless pinyin and falls back to the raw trimmed
                    // name if conversion fails. The header letter is the first character of this
                    // result, uppercased.
                    pinyin = PinyinHelper.convertToPinyinString(sign.getSignname().trim(), ",", PinyinFormat.WITHOUT_TONE);
                } catch (PinyinException e) {
                    pinyin = sign.getSignname().trim();
                }
                // A blank signname would make substring(0, 1) throw, so header brands need a
                // non-empty name.
                String currentKey = pinyin.substring(0, 1).toUpperCase();
                holder.letterText.setText(currentKey);
                holder.divider.setVisibility(View.GONE);
                holder.letterText.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.divider.setVisibility(View.VISIBLE);
                holder.letterText.setVisibility(View.GONE);
                break;
        }
        if (sign.isaBoolean()) {
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select));
        } else {
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal));
        }
        // Shows a fixed placeholder drawable first, so a recycled row does not keep the previous
        // brand's logo while the new one loads.
        holder.brandImage.setImageDrawable(context.getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(sign.getImgurl(), holder.brandImage);
        holder.nameText.setText(sign.getSignname());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the brand bean itself. The event is posted for both
                // directions, while the analytics action is recorded only when a brand is being
                // checked.
                if (sign.isaBoolean()) {
                    sign.setaBoolean(false);
                    holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal));
                } else {
                    sign.setaBoolean(true);
                    holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select));
                    CollectionActionUtils.collectAction(context, "click_select_sign", sign.getSignid());
                }
                //通知更新数据(主动更新)
                EventBus.getDefault().post(new ConditionSignEvent(sign));
            }
        });
        return convertView;
    }


    /**
     * 根据位置获取listview的id
     */
    @Override
    public long getItemId(int position) {
        // The flat position doubles as the id, so ids are not stable across data changes.
        return position;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0, and getSections returns no section objects; only
        // getPositionForSection carries real lookup logic.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }
}
