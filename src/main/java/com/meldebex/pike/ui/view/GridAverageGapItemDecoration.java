package com.meldebex.pike.ui.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical GridLayoutManager that keeps every cell the same width: gapHorizontal
 * between columns, gapVertical between rows, and edgePadding at the left and right edges (all in
 * dp). Each cell gives up the same share of the row's total spacing.
 */
public class GridAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float edgePaddingDp;

    public GridAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float edgePaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.edgePaddingDp = edgePaddingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        int gapH = (int) (gapHorizontalDp * density);
        int gapV = (int) (gapVerticalDp * density);
        int edge = (int) (edgePaddingDp * density);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Every cell gets the same left + right total; left grows by (gap - share) per column.
        int share = (2 * edge + (spanCount - 1) * gapH) / spanCount;
        int left = edge + column * (gapH - share);
        outRect.set(left, position < spanCount ? 0 : gapV, share - left, 0);
    }
}
