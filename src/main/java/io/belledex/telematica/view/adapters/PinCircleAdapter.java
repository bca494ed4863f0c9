/*
 * Shows a fixed row of four PIN indicator circles, drawing the first pinLength of them as filled
 * and the rest as empty. Callers report progress through setItemCount, which triggers a full
 * rebind.
 */
package io.belledex.telematica.view.adapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.ItemDrawableBinding;

public class PinCircleAdapter extends RecyclerView.Adapter<PinCircleAdapter.ViewHolder> {

    /**
     * Number of circles to draw filled; it starts at 0, so every circle is empty until
     * setItemCount is called.
     */
    private int pinLength = 0;

    @NonNull
    @Override
    public PinCircleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDrawableBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_drawable, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PinCircleAdapter.ViewHolder holder, int position) {
        // Position is zero-based, so with pinLength 2 positions 0 and 1 are filled and 2 and 3 are
        // empty; any pinLength of 4 or more fills all four.
        holder.bind(position < pinLength);
    }


    /**
     * Sets how many circles are filled, not how many exist, because getItemCount stays at 4.
     */
    public void setItemCount(int pinLength) {
        this.pinLength = pinLength;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row always has four circles, whatever pinLength holds.
        return 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ItemDrawableBinding binding;

        public ViewHolder(ItemDrawableBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(boolean selected) {
            binding.setDrawable(binding.getRoot().getResources()
                    .getDrawable(selected ? R.drawable.ic_pin_circle_on : R.drawable.ic_pin_circle_off));
            // Keeps the circles out of focus and touch handling so they act only as indicators.
            binding.imageView.setFocusable(false);
            binding.imageView.setClickable(false);
        }
    }
}
