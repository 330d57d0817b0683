/*
 * Adds horizontal spacing between RecyclerView items through item offsets.
 */
package com.lorranix.android.module.find;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的间距：第一项左边和每一项右边留 space
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 10, the first item gets 10 on the left and 10 on the right, and every other
        // item gets only 10 on the right, so both ends and each gap get 10 px; NO_POSITION counts
        // as not first.
        outRect.set(parent.getChildAdapterPosition(view) == 0 ? space : 0, 0, space, 0);
    }
}
