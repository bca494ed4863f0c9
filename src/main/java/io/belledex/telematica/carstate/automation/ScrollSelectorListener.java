/*
 * Connects RecyclerView scrolling to ScrollSelectorAdapter. Every scroll step reports the first
 * visible row's position and its top or left edge, so the adapter recomputes the selection and
 * rebinds. When scrolling comes to rest, the adapter starts its snap animation toward the centered
 * offset.
 */
package io.belledex.telematica.carstate.automation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollSelectorListener extends RecyclerView.OnScrollListener {

    ScrollSelectorAdapter adapter;
    LinearLayoutManager layoutManager;

    public ScrollSelectorListener(ScrollSelectorAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The layout manager's orientation picks which edge serves as the offset.
        boolean isVerticalScroll = layoutManager.canScrollVertically();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        View firstVisibleChild = layoutManager.findViewByPosition(firstVisibleItemPosition);

        // findViewByPosition gives null when no row is laid out at that position, for example when
        // an empty list yields NO_POSITION; that step is then skipped.
        if (firstVisibleChild != null) {
            float firstVisibleItemOffset = isVerticalScroll ? firstVisibleChild.getTop() : firstVisibleChild.getLeft();

            adapter.setScrollPercentage(firstVisibleItemPosition, firstVisibleItemOffset);
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only the idle state triggers the snap, so dragging and flinging run undisturbed.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.scrollToPositionWithAnimation(layoutManager);

        }

    }

}
