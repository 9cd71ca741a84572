/*
 * Serves brands grouped by letter to a ListView as one flat list. sectionKeys gives the order of
 * sections and brandsByLetter maps each key to its brands; positions run through each section's
 * list in key order. The first brand of each section is a header row that also shows a letter, the
 * others show a divider instead. getPositionForSection maps a letter to the flat position of its
 * section's first brand for index-based scrolling.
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
import com.meldebex.pike.bean.SelectBrand;
import com.meldebex.pike.utils.LogUtils;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class CommonSelectBrandAdapter<K, V, T> extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Keyed by the section strings in sectionKeys; every key listed there must be present here,
     * since lookups call size() on the result.
     */
    private Map<String, List<SelectBrand.DataEntity.SignListEntity>> brandsByLetter;
    private List<String> sectionKeys;
    private SelectBrand.DataEntity.SignListEntity currentEntity;

    /**
     * The generic parameters only feed unchecked casts: callers must pass String keys and lists of
     * SignListEntity, or a ClassCastException appears later where the values are used.
     */
    public CommonSelectBrandAdapter(Context context, List<T> sectionKeys, Map<K, V> brandsByLetter) {
        this.context = context;
        this.sectionKeys = (List<String>) sectionKeys;
        this.brandsByLetter = (Map<String, List<SelectBrand.DataEntity.SignListEntity>>) brandsByLetter;
    }

    @Override
    public int getCount() {
        // The count is the sum of all section sizes, e.g. sections of 2 and 3 brands give 5; it
        // loops over the map size, indexing sectionKeys by the same counter.
        int i = 0;
        if (sectionKeys != null && brandsByLetter != null) {
            for (int k = 0; k < brandsByLetter.size(); k++) {
                i = i + brandsByLetter.get(sectionKeys.get(k)).size();

            }
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        int temp = 0;
        for (int sectionPosition = 0; sectionPosition < sectionKeys.size(); sectionPosition++) {
            String sectionKey = sectionKeys.get(sectionPosition);
            List<SelectBrand.DataEntity.SignListEntity> brands = brandsByLetter.get(sectionKey);
            int size = brands.size();
            // temp holds how many brands came before this section, so index is the position within
            // it. Example with sections of 2 and 3: position 3 gives index 3 in the first, which
            // is not below 2, so temp becomes 2 and the second section returns its element 1.
            int index = position - temp;
            if (index == 0) {
                return brandsByLetter.get(sectionKey).get(index);

            } else if (index < size) {
                return brandsByLetter.get(sectionKey).get(index);
            } else {
                temp += size;
            }

        }
        // Reached only for a position at or beyond the total count.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // temp is the running end of the sections so far; a position equal to an end is the first
        // brand of the next section. With sections of 2 and 3, positions 0 and 2 are headers (type
        // 0) and 1, 3 and 4 are plain rows (type 1).
        int temp = 0;//通过计算辨别是什么Item

        for (int sectionPosition = 0; sectionPosition < sectionKeys.size(); sectionPosition++) {
            String sectionKey = sectionKeys.get(sectionPosition);
            int size = brandsByLetter.get(sectionKey).size();
            temp = temp + size;
            if (position == 0 || position == temp) {
                return 0;

            }
        }
        return 1;

    }

    @Override
    public int getViewTypeCount() {
        // Matches the two types returned above, so the ListView keeps recycled views for header
        // and plain rows apart.
        return 2;
    }

    @Override
    public int getPositionForSection(int section) {
        int index;
        if (sectionKeys != null) {
            int position = 0;
            for (index = 0; index < sectionKeys.size(); index++) {
                String key = sectionKeys.get(index);
                // The section value is compared to the upper-cased first character of each key,
                // e.g. keys a and b of sizes 2 and 3 map B to position 2; a letter with no key
                // gives -1.
                if (key.toUpperCase().charAt(0) == section) {
                    return position;
                } else {
                    int size = brandsByLetter.get(key).size();
                    position += size;
                }

            }
        }
        return -1;
    }

    /**
     * Every position maps to section 0, and getSections below returns an empty array.
     */
    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both row types use the same layout; the type only decides which of the letter and
        // divider views is visible.
        HeadViewHolder viewHolder = null;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_brand_pre_item, null);
            viewHolder = new HeadViewHolder();
            viewHolder.letterView = (TextView) convertView.findViewById(R.id.select_brand_letter);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.select_brand_img);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.select_brand_name);
            viewHolder.dividerView = convertView.findViewById(R.id.v_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeadViewHolder) convertView.getTag();
        }

        // The field is overwritten on each getView call and holds only the brand of the row being
        // drawn.
        currentEntity = (SelectBrand.DataEntity.SignListEntity) this.getItem(position);

        if (0 == viewType) {
            String name = currentEntity.getSignname();
            // firstcharacter is shown as the section letter.
            String py;
            try {
                // The section letter is taken from the pinyin of the trimmed brand name; if
                // conversion throws, the trimmed name itself is used.
                py = PinyinHelper.convertToPinyinString(name.trim(), ",", PinyinFormat.WITHOUT_TONE);
            } catch (PinyinException e) {
                py = name.trim();
            }
            String firstcharacter = py.substring(0, 1).toUpperCase();
            LogUtils.info(name + firstcharacter);
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.letterView.setText(firstcharacter);
            //先显示默认图，再按Url加载图片
            viewHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.one));
            // Header rows show currentEntity, the first brand of this section.
            ImageLoader.getInstance().displayImage(currentEntity.getImgurl(),viewHolder.logoView);
            viewHolder.nameView.setText(currentEntity.getSignname());

        } else if (1 == viewType) {
            // Plain rows hide the letter and show the divider, the reverse of header rows, so
            // recycled views are reset either way.
            viewHolder.letterView.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            // The default image is set before loading so a recycled row does not show the previous
            // brand's logo while the new one loads.
            viewHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.one));
            ImageLoader.getInstance().displayImage(currentEntity.getImgurl(),viewHolder.logoView);
            viewHolder.nameView.setText(currentEntity.getSignname());
        }

        return convertView;
    }

    static class HeadViewHolder {
        public ImageView logoView;
        public TextView letterView;
        public TextView nameView;
        public View dividerView;
    }
}
