/*
 * Adds edge padding to a RecyclerView's rows. getItemOffsets gives the first row extra space on
 * its left and the last row extra space on its right, each equal to the padding passed at
 * construction.
 */
package io.belledex.telematica.carstate.automation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollSelectorDecorator extends RecyclerView.ItemDecoration {
    int padding;

    ScrollSelectorDecorator(int padding) {
        super();
        this.padding = padding;
    }


    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            float x = child.getTranslationX();
        }

        super.onDraw(canvas, parent, state);
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final int childCount = parent.getChildCount();


        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            float x = child.getTranslationX();
        }

        super.onDrawOver(canvas, parent, state);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // The last row is found by comparing with the adapter's item count, which in the adapter's
        // vertical mode is Integer.MAX_VALUE, making the last position Integer.MAX_VALUE - 1. Only
        // left and right are set, so the extra space is always horizontal.
        if (parent.getLayoutManager().getPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = padding;
        }

        if (parent.getLayoutManager().getPosition(view) == 0) {
            outRect.left = padding;
        }
    }
}
