/*
 * RecyclerView view holder for a SearchEmptyItemBinding row; it passes the binding's root view to
 * the base holder and keeps the binding in a field.
 */
package io.belledex.telematica.main;

import android.support.v7.widget.RecyclerView;

import io.belledex.telematica.databinding.SearchEmptyItemBinding;

class EmptyDeviceViewHolder extends RecyclerView.ViewHolder {

    private static final long ANIMATION_DURATION = 500;

    final SearchEmptyItemBinding binding;

    public EmptyDeviceViewHolder(final SearchEmptyItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
