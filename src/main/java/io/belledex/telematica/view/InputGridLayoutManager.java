/*
 * A grid layout manager that always reports it cannot scroll vertically, so a RecyclerView using
 * it never scrolls on that axis. Everything else, including horizontal scrolling, is inherited
 * unchanged from GridLayoutManager.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class InputGridLayoutManager extends GridLayoutManager {

    public InputGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public InputGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public InputGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
