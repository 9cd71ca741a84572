/*
 * Flattens a letter-keyed map of brands into one run of list positions. The positions go through
 * the group of the first letter, then the next, in the order of letters. getCount, getItem,
 * getPositionForSection and sectionLetter all walk letters the same way and add up group sizes.
 * Every letter in letters therefore needs a non-null list in signMap. For example, with A holding
 * 2 brands and B holding 3, the count is 5 and B's group starts at 2.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.JiangJiaTiaoJian;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Brands of the price-cut filter in the right drawer, grouped by letter: the groups follow the
 * order of the letters, and the first brand of a group shows the letter above it.
 */
public class ReduccePriceBrandAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> letters;
    /**
     * The map is keyed by the exact strings in letters, and getCount and getItem add up its group
     * sizes in that order.
     */
    private Map<String, List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity>> signMap;

    public ReduccePriceBrandAdapter(Activity activity, List<String> letters, Map<String, List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity>> signMap) {
        this.activity = activity;
        this.letters = letters;
        this.signMap = signMap;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (String letter : letters) {
            count += signMap.get(letter).size();
        }
        return count;
    }

    @Override
    public JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity getItem(int position) {
        // The index is reduced by each group's size until it falls inside one. In the example,
        // position 3 is not below 2, becomes 1, and returns B's second brand. Past the end the
        // result is null.
        for (String letter : letters) {
            List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity> signs = signMap.get(letter);
            if (position < signs.size()) {
                return signs.get(position);
            }
            position -= signs.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first brand under the letter whose first character is section, or -1 when
     * no group has it.
     */
    public int getPositionForSection(int section) {
        int position = 0;
        for (String letter : letters) {
            // Upper-casing lets a letter key "b" match section 'B' (char code 66).
            if (letter.toUpperCase().charAt(0) == section) {
                return position;
            }
            position += signMap.get(letter).size();
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is given back for reuse.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.select_brand_pre_item, null);
        }
        JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity sign = getItem(position);
        TextView letterView = (TextView) convertView.findViewById(R.id.select_brand_letter);
        String letter = sectionLetter(position);
        // The letter header and the divider are opposites: a group's first row shows the letter,
        // and the other rows show the divider.
        letterView.setVisibility(letter == null ? View.GONE : View.VISIBLE);
        letterView.setText(letter);
        convertView.findViewById(R.id.v_divider).setVisibility(letter == null ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.select_brand_name)).setText(sign.getSignname());
        ImageView logoView = (ImageView) convertView.findViewById(R.id.select_brand_img);
        // The placeholder is set first so that a reused row does not show the previous brand's
        // logo while the new one loads.
        logoView.setImageResource(R.drawable.one);
        ImageLoader.getInstance().displayImage(sign.getImgurl(), logoView);
        return convertView;
    }

    /**
     * The letter of the group that starts at position, or null inside a group.
     */
    private String sectionLetter(int position) {
        // In the example, position 0 gives "A", position 2 gives "B", and positions 1, 3 and 4
        // give null.
        int start = 0;
        for (String letter : letters) {
            if (position == start) {
                return letter;
            }
            start += signMap.get(letter).size();
        }
        return null;
    }
}
