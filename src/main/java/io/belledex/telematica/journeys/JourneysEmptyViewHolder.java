/*
 * Holder for the empty-list row. Its button runs the action handed in by the adapter, which the
 * journeys screen uses to expand its date sheet.
 */
package io.belledex.telematica.journeys;

import android.support.v7.widget.RecyclerView;

import io.belledex.telematica.databinding.EmptyTripsItemBinding;

import rx.functions.Action0;

public class JourneysEmptyViewHolder extends RecyclerView.ViewHolder {
    public JourneysEmptyViewHolder(EmptyTripsItemBinding binding, Action0 onClick) {
        super(binding.getRoot());
        final Action0 onClickAction = onClick;
        binding.button.setOnClickListener(view -> {
            onClickAction.call();
        });
    }
}
