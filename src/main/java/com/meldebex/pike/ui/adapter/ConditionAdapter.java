/*
 * Binds one list row per condition group from a SelectCondition list, each row showing a title and
 * a grid of options, and records the user's picks in a map from parameter name to chosen value.
 * Rows whose parameter name is "level" get an image grid with single choice. Every other row gets
 * a text grid that is single choice when the group type is "radio" and multiple choice otherwise.
 * Every tap flips the option's checked flag, restyles the tapped cell and any cells it clears,
 * rewrites the map, and hands the map to the registered ConditionValueListener.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectCondition;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择页面adapter
 */
public class ConditionAdapter extends BaseAdapter {
    /**
     * getItemViewType returns this for rows whose parameter name is exactly "level"; every other
     * row, including one with a null parameter name, gets TYPE_NORMAL.
     */
    public static final int TYPE_LEVEL = 0;//车级
    public static final int TYPE_NORMAL = 1;//普通
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SelectCondition.DataEntity> dataEntities;

    /**
     * Holds the most recently tapped option of any row. All grid listeners share it, and it is
     * only read within the same click.
     */
    private SelectCondition.DataEntity.OptionEntity selectedOption;//选择的单个选项
    /**
     * Multi-select picks of all rows, kept in tap order; updateSelectedValue joins the picks of
     * one row in that order. Copy-on-write means the join loop iterates over a snapshot.
     */
    private CopyOnWriteArrayList<SelectCondition.DataEntity.OptionEntity> selectedOptions = new CopyOnWriteArrayList<>();//选择的多种选项
    /**
     * For single-choice rows the key is the parameter name and the value is one option value; for
     * multi-select rows the value is the joined string built by updateSelectedValue.
     */
    private HashMap<String, String> selectedValues = new HashMap<>();//所有已经选择的结果

    /**
     * The click handlers call this without a null check, so setValueListener must be called before
     * the user can tap an option.
     */
    private ConditionValueListener valueListener;

    /**
     * Keeps the caller's list reference rather than a copy. getCount treats a null list as zero
     * rows.
     */
    public ConditionAdapter(Context context, ArrayList<SelectCondition.DataEntity> dataEntities) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataEntities = dataEntities;

    }

    /**
     * Joins each value picked in this row followed by the separator, then cuts one trailing
     * character. For example, values "a" and "b" with separator "," give "a,b," and then "a,b".
     * When nothing is picked, the id maps to an empty string and the key is not removed.
     */
    private void updateSelectedValue(final String id, final SelectCondition.DataEntity dataEntity) {
        StringBuilder builder = new StringBuilder();
        for (SelectCondition.DataEntity.OptionEntity option : selectedOptions) {
            if (!dataEntity.getOption().contains(option)) continue;
            builder.append(option.getValue());
            builder.append(dataEntity.getSeparater());
        }
        String temp = builder.toString();
        if (temp.length() > 1 && temp.endsWith(dataEntity.getSeparater())) {
            temp = temp.substring(0, temp.length() - 1);
        }
        selectedValues.put(id, temp);
    }

    @Override
    public int getCount() {
        return dataEntities == null ? 0 : dataEntities.size();
    }

    @Override
    public SelectCondition.DataEntity getItem(int position) {
        return dataEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        SelectCondition.DataEntity dataEntity = dataEntities.get(position);
        return ("level".equals(dataEntity.getParamName())) ? TYPE_LEVEL : TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid position inside each click handler shadows this row position. The listeners
        // capture dataEntity instead, so they act on the row that was bound.
        final SelectCondition.DataEntity dataEntity = getItem(position);
        int type = getItemViewType(position);
        ViewHolder holder;
        // Builds the holder only for a fresh view. A recycled view reuses its holder, and the code
        // below rebinds the title, grid adapter and listener for the new row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.condition_type_item, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.optionGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_condition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeText.setText(dataEntity.getItem());

        switch (type) {
            case TYPE_LEVEL:
                //车级
                if (dataEntity.getOption() != null && dataEntity.getOption().size() > 0) {
                    holder.optionGrid.setVisibility(View.VISIBLE);
                    // A new grid adapter and click listener are set on every bind, so a recycled
                    // grid always points at this row's options. Checked state is kept on the
                    // option beans, not in the views.
                    holder.optionGrid.setAdapter(new ConditionMGridAdapter(context, R.layout.select_condition_model, dataEntity.getOption()));

                    holder.optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The grid position is used directly as the index into this row's
                            // option list.
                            selectedOption = dataEntity.getOption().get(position);
                            final String paramName = dataEntity.getParamName();
                            final String paramValue = selectedOption.getValue();
                            // Takes the tapped cell by child index, treating the child index as
                            // equal to the option position.
                            ImageView tv = (ImageView) parent.getChildAt(position).findViewById(R.id.model_iocn);
                            // Tapping a checked item clears it and removes the row's key, so the
                            // level row holds at most one value and may hold none.
                            if (selectedOption.ischecx()) {
                                selectedOption.setIschecx(false);
                                selectedValues.remove(paramName);
                                valueListener.onValuesChanged(selectedValues);
                                // The unchecked image is the option's img URL, loaded with the
                                // shared display options; the checked image is imgon.
                                ImageLoader.getInstance().displayImage(selectedOption.getImg(), tv, ImageLoaderUtils.getDisplayOptions());
                            } else {
                                // Before checking the new option, clears any other checked option
                                // in the row and reloads its plain image. Option i is paired with
                                // child i.
                                for (int i = 0; i < parent.getChildCount(); i++) {
                                    if (dataEntity.getOption().get(i).ischecx()) {
                                        dataEntity.getOption().get(i).setIschecx(false);
                                        ImageView tv2 = (ImageView) parent.getChildAt(i).findViewById(R.id.model_iocn);
                                        String path2 = dataEntity.getOption().get(i).getImg();
                                        ImageLoader.getInstance().displayImage(path2, tv2);
                                    }
                                }
                                // The map is updated and the listener notified before the option's
                                // checked flag is set.
                                selectedValues.put(paramName, paramValue);
                                valueListener.onValuesChanged(selectedValues);
                                selectedOption.setIschecx(true);
                                ImageLoader.getInstance().displayImage(selectedOption.getImgon(), tv);


                            }
                        }
                    });
                } else {
                    // A row with a null or empty option list hides its grid and shows only the
                    // title.
                    holder.optionGrid.setVisibility(View.GONE);
                }
                break;
            case TYPE_NORMAL:
                if (dataEntity.getOption() != null && dataEntity.getOption().size() > 0) {
                    holder.optionGrid.setVisibility(View.VISIBLE);
                    // ConditionGridAdapter redraws each cell from the option's checked flag, so
                    // picks survive rebinding of this row.
                    holder.optionGrid.setAdapter(new ConditionGridAdapter(context, R.layout.condition_item1, dataEntity.getOption()));
                    holder.optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectedOption = dataEntity.getOption().get(position);
                            final String paramName = dataEntity.getParamName();
                            final String paramValue = selectedOption.getValue();
                            TextView tv = (TextView) parent.getChildAt(position).findViewById(R.id.tv_condition);
                            // Deselecting restores the plain background and dark text.
                            if (selectedOption.ischecx()) {
                                selectedOption.setIschecx(false);
                                tv.setBackground(context.getResources().getDrawable(R.drawable.background_d8d8d8));
                                tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                // A radio row drops its key. A multi-select row removes the pick
                                // and recomputes the joined value, leaving the key in place even
                                // when the result is empty.
                                if ("radio".equals(dataEntity.getType())) {
                                    selectedValues.remove(paramName);
                                } else {
                                    selectedOptions.remove(selectedOption);
                                    updateSelectedValue(paramName, dataEntity);
                                }
                                valueListener.onValuesChanged(selectedValues);
                            } else {
                                if ("radio".equals(dataEntity.getType())) {
                                    // Resets every cell's style and every option's flag in this
                                    // radio row, then highlights only the tapped one. Child i is
                                    // paired with option i.
                                    for (int i = 0; i < parent.getChildCount(); i++) {
                                        TextView tv2 = (TextView) parent.getChildAt(i).findViewById(R.id.tv_condition);
                                        tv2.setBackground(context.getResources().getDrawable(R.drawable.background_d8d8d8));
                                        tv2.setTextColor(context.getResources().getColor(R.color.color_333333));
                                        dataEntity.getOption().get(i).setIschecx(false);
                                    }
                                    // A radio row stores the single tapped value, replacing any
                                    // earlier value for the same parameter.
                                    selectedValues.put(paramName, paramValue);
                                    valueListener.onValuesChanged(selectedValues);

                                    tv.setBackground(context.getResources().getDrawable(R.drawable.background_1ca1e7_shap));
                                    tv.setTextColor(context.getResources().getColor(R.color.white));
                                    selectedOption.setIschecx(true);


                                } else {
                                    // Multi-select adds to the pick list and recomputes the row's
                                    // joined value.
                                    selectedOptions.add(selectedOption);
                                    updateSelectedValue(paramName, dataEntity);
                                    valueListener.onValuesChanged(selectedValues);
                                    tv.setBackground(context.getResources().getDrawable(R.drawable.background_1ca1e7_shap));
                                    tv.setTextColor(context.getResources().getColor(R.color.white));
                                    selectedOption.setIschecx(true);
                                }
                            }
                        }
                    });
                } else {
                    holder.optionGrid.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Must be called before any option can be tapped, since the click handlers use the listener
     * unconditionally.
     */
    public void setValueListener(ConditionValueListener listener) {
        this.valueListener = listener;
    }

    /**
     * Cached per inflated row view through setTag, so findViewById runs only when a view is first
     * created.
     */
    private static class ViewHolder {
        public TextView typeText;
        NoScrollGridView optionGrid;
    }

    /**
     * Receives the adapter's own selection map on each change, not a snapshot.
     */
    public interface ConditionValueListener {
        void onValuesChanged(Map<String, String> values);
    }
}
