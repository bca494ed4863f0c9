/*
 * Shows the entered PIN as four boxes, one digit per box. The box after the last entered digit is
 * highlighted as the current slot, and the error flag switches every box to the error background.
 * Each setter triggers a full rebind.
 */
package io.belledex.telematica.view.adapters;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.ItemPinNumberBinding;

public class PinNumberAdapter extends RecyclerView.Adapter<PinNumberAdapter.ViewHolder> {

    /**
     * Must not be null, because onBindViewHolder calls its length.
     */
    private String pin = "";
    private Boolean error = false;

    public void setPin(String pin) {
        this.pin = pin;
        notifyDataSetChanged();
    }


    public void setError(Boolean error) {
        this.error = error;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PinNumberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPinNumberBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_pin_number, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PinNumberAdapter.ViewHolder holder, int position) {
        int pinLength = pin.length();
        // With pin "12", positions 0 and 1 show "1" and "2", position 2 is empty and selected, and
        // position 3 is empty and unselected. A four-digit pin leaves no box selected.
        if (pinLength <= position) {
            holder.bind(null, position == pin.length());
        } else {
            // A single-character substring gives one digit per box.
            holder.bind(pin.substring(position, position + 1), false);
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ItemPinNumberBinding mBinding;

        public ViewHolder(ItemPinNumberBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind(String number, boolean selected) {
            mBinding.setNumber(number);

            final Drawable background = mBinding.getRoot().getResources()
                    .getDrawable((error ? R.drawable.pin_error_background : selected ? R.drawable.pin_selected_background : R.drawable.pin_number_background));
            mBinding.setBackground(background);

        }
    }
}
