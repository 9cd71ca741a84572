package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meldebex.pike.R;

import java.util.List;

/**
 * Section headers for a vertical list. dataList has one entry per list position (e.g. one day
 * name per new vehicle); the callback names each position's group and title. A header bar with the
 * title is drawn above the first row of each group, and the current group's header stays pinned at
 * the top until the next one pushes it up.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final List<?> dataList;
    private final DecorationCallback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int topGap;
    private final int textPadding;

    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupTitle(int position);
    }

    public SectionDecoration(List<?> dataList, Context context, DecorationCallback callback) {
        this.dataList = dataList;
        this.callback = callback;
        topGap = context.getResources().getDimensionPixelSize(R.dimen.section_header_height);
        textPadding = context.getResources().getDimensionPixelSize(R.dimen.suspension_title_padding);
        paint.setColor(context.getResources().getColor(R.color.suspension_title_bg));
        textPaint.setColor(context.getResources().getColor(R.color.suspension_title_font));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.suspension_title_font_size));
    }

    private boolean inRange(int position) {
        return position >= 0 && dataList != null && position < dataList.size();
    }

    private boolean isFirstInGroup(int position) {
        if (!inRange(position)) {
            return false;
        }
        return position == 0 || !callback.getGroupId(position).equals(callback.getGroupId(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isFirstInGroup(position) ? topGap : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String previousGroup = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (!inRange(position)) {
                continue;
            }
            String group = callback.getGroupId(position);
            if (group.equals(previousGroup)) {
                continue;
            }
            previousGroup = group;
            // The first visible row's header sticks to the top; a header is pushed up by the
            // next group's first row.
            float bottom = Math.max(topGap, view.getTop());
            if (inRange(position + 1) && !group.equals(callback.getGroupId(position + 1))
                    && view.getBottom() < bottom) {
                bottom = view.getBottom();
            }
            if (i > 0 && !isFirstInGroup(position)) {
                continue;
            }
            c.drawRect(left, bottom - topGap, right, bottom, paint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            c.drawText(callback.getGroupTitle(position), left + textPadding,
                    bottom - topGap / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
