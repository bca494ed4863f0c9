package io.belledex.telematica.carstate;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards taps on list rows to a ClickListener; it never consumes touches itself.
 */
public class RecyclerTouchEvent implements RecyclerView.OnItemTouchListener {

    private ClickListener clickListener;


    RecyclerTouchEvent(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // A touch on the row at position 0, or on no row at all, is reported as an outside click.
        // A row is clicked only when a touch ends on it without having scrolled the list.
        if(child != null && rv.getChildLayoutPosition(child) != 0) {
            if (clickListener != null && e.getAction() == MotionEvent.ACTION_UP
                    && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                clickListener.onClick(child);
            }
        } else {
            if (clickListener != null) {
                clickListener.onOutsideClick(e);
            }
        }
        // Returning false means nothing is intercepted, so this runs for every event of a gesture
        // and each one outside the rows is passed on.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ClickListener {
        void onClick(View view);
        void onOutsideClick(MotionEvent event);
    }
}
