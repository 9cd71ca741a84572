package com.meldebex.pike.ui.view.EasyRecyclerView.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Puts space pixels between the cells of a vertical grid, half on each side of every cell, so two
 * neighbouring cells are space apart. Rows that span the whole grid, such as headers and footers,
 * get no space.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public SpaceDecoration(int space) {
        this.halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
