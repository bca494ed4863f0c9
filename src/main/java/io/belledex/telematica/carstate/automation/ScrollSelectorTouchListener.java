/*
 * Stops the adapter's snap animation as soon as a finger touches the list, so the user's drag is
 * not fought by an animator that is also scrolling the list.
 */
package io.belledex.telematica.carstate.automation;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import io.belledex.telematica.view.AnchorSheetBehavior;

public class ScrollSelectorTouchListener implements View.OnTouchListener {

    private CenterLayoutManager layoutManager;
    private int offset;
    private RecyclerView recyclerView;
    private AnchorSheetBehavior behavior;

    public ScrollSelectorTouchListener(CenterLayoutManager layoutManager, RecyclerView recyclerView, int offset){
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        this.offset = offset;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Casts the RecyclerView's adapter, so that adapter must be a ScrollSelectorAdapter.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ScrollSelectorAdapter adapter = (ScrollSelectorAdapter) recyclerView.getAdapter();
            adapter.stopAnimation();
        }


        if(event.getAction() != MotionEvent.ACTION_UP){
            event.getAction();
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still handles the drag
        // itself.
        return false;
    }

    public void setBehavior(AnchorSheetBehavior behavior){
        this.behavior = behavior;
    }
}
