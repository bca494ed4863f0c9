/*
 * Base row holder that keeps the adapter, so subclasses can read its shared device and state when
 * they override bind.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarStateViewHolder extends RecyclerView.ViewHolder {

    public final CarStateAdapter adapter;

    public CarStateViewHolder(View itemView, CarStateAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bind() {
    }

    void recycle() {
    }
}
