package com.meldebex.pike.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.suspension.ISuspensionInterface;

import java.util.List;

/**
 * Thin divider between rows of a grouped list. The rows are, position by position, the entries
 * of the data list; no divider is drawn before a row that starts a new group, because the group's
 * title bar (SuspensionDecoration) separates them there. Orientation VERTICAL (1) draws lines
 * between rows, HORIZONTAL (0) between columns.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final List<? extends ISuspensionInterface> datas;
    private final int dividerSize;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, List<? extends ISuspensionInterface> datas) {
        this.orientation = orientation;
        this.datas = datas;
        this.dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        paint.setColor(context.getResources().getColor(R.color.divider_line));
    }

    /**
     * Whether the row at position follows a row of the same group, so a divider goes before it.
     */
    private boolean needsDivider(int position) {
        if (position <= 0 || datas == null || position >= datas.size()) {
            return false;
        }
        String tag = datas.get(position).getSuspensionTag();
        return tag != null && tag.equals(datas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (!needsDivider(position)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, dividerSize, 0, 0);
        } else {
            outRect.set(dividerSize, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!needsDivider(params.getViewLayoutPosition())) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int bottom = child.getTop() - params.topMargin;
                c.drawRect(parent.getPaddingLeft(), bottom - dividerSize,
                        parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            } else {
                int right = child.getLeft() - params.leftMargin;
                c.drawRect(right - dividerSize, parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
