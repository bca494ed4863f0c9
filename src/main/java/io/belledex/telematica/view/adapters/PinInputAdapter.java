/*
 * Lays out a twelve-cell PIN keypad: digits 1 to 9, then a fingerprint key, then 0, then a back
 * key. getItemViewType maps each position to one of three holder kinds, and onCreateViewHolder
 * inflates the matching layout. Each holder's bind wires its click to one of the three callbacks
 * passed to the constructor. The two flags control how the fingerprint key and the back key are
 * shown, and setFingerprintAvailable rebinds every cell so the fingerprint key can be shown or
 * hidden after construction.
 */
package io.belledex.telematica.view.adapters;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.ItemFingerprintBinding;
import io.belledex.telematica.databinding.ItemInputDrawableBinding;
import io.belledex.telematica.databinding.ItemPinButtonBinding;

import rx.functions.Action0;
import rx.functions.Action1;

@SuppressWarnings("WeakerAccess")
public class PinInputAdapter extends RecyclerView.Adapter<PinInputAdapter.ViewHolder> {

    private static final int NUMBER_TYPE = 0;
    private static final int FINGERPRINT_TYPE = 1;
    private static final int BACK_TYPE = 2;


    /**
     * Receives the digit of the tapped number key, from 0 to 9.
     */
    Action1<Integer> onItemClick;
    Action0 onFingerprint;
    Action0 onBack;
    private boolean isFingerprintAvailable;
    private boolean isBackButtonDark;

    /**
     * The two Boolean arguments are unboxed into primitive fields, so passing null throws a
     * NullPointerException.
     */
    public PinInputAdapter(Action1<Integer> onItemClick, Action0 onFingerprint, Action0 onBack,
                           Boolean fingerprintAvailable, Boolean isBackButtonDark) {
        this.onItemClick = onItemClick;
        this.onFingerprint = onFingerprint;
        this.onBack = onBack;
        this.isFingerprintAvailable = fingerprintAvailable;
        this.isBackButtonDark = isBackButtonDark;
    }

    public void setFingerprintAvailable(Boolean isFingerprintAvailable) {
        this.isFingerprintAvailable = isFingerprintAvailable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PinInputAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // BACK_TYPE is reached through the default branch, so any view type other than NUMBER_TYPE
        // or FINGERPRINT_TYPE gets a back-key holder.
        switch (viewType) {
            case NUMBER_TYPE:
                ItemPinButtonBinding numberBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_pin_button, parent, false);
                return new NumberViewHolder(numberBinding);
            case FINGERPRINT_TYPE:
                ItemFingerprintBinding fingerprintBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_fingerprint, parent, false);
                return new FingerprintViewHolder(fingerprintBinding);
            default:
                ItemInputDrawableBinding backBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_input_drawable, parent, false);
                return new BackViewHolder(backBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PinInputAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Four rows of three keys make twelve cells.
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        // In the 3x4 grid, position 9 is the bottom-left cell and position 11 is the bottom-right
        // cell; every other position, including 10, is a number key.
        if (position == 11) return BACK_TYPE; // back button
        else if (position == 9) return FINGERPRINT_TYPE; // fingerprint button
        return NUMBER_TYPE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * This base version does nothing, and each subclass overrides it to fill in its own cell.
         */
        public void bind(int position) {

        }
    }

    class BackViewHolder extends ViewHolder {

        ItemInputDrawableBinding binding;

        BackViewHolder(ItemInputDrawableBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // The listener is set again on every bind, so a recycled holder always calls the
            // current onBack.
            binding.setOnClickListener(v -> onBack.call());
            Resources resources = binding.getRoot().getResources();
            if (isBackButtonDark) {
                binding.setDrawable(resources.getDrawable(R.drawable.selector_input_back_dark));
            } else {
                binding.setDrawable(resources.getDrawable(R.drawable.selector_input_back));
            }
        }
    }

    class NumberViewHolder extends ViewHolder {

        ItemPinButtonBinding binding;

        NumberViewHolder(ItemPinButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // Adding 1 turns positions 0 to 8 into digits 1 to 9, and the modulo turns position 10
            // into 0. Position 9 never reaches this holder.
            binding.setText(Integer.toString((position + 1) % 11));
            binding.setOnClickListener(v -> {
                // The same value that is displayed is passed to onItemClick, so the label and the
                // reported digit always match.
                onItemClick.call((position + 1) % 11);
            });
        }
    }

    class FingerprintViewHolder extends ViewHolder {

        ItemFingerprintBinding binding;

        FingerprintViewHolder(ItemFingerprintBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            binding.setOnClickListener(v -> {
                onFingerprint.call();
            });
            final Resources resources = binding.getRoot().getResources();
            binding.setDrawable(resources.getDrawable(R.drawable.selector_fingerprint_small));
            // GONE, rather than INVISIBLE, removes the key from layout. The cell stays in the
            // adapter, so positions 10 and 11 keep the same numbers whether or not the key is
            // shown.
            binding.getRoot().setVisibility(isFingerprintAvailable ? View.VISIBLE : View.GONE);
        }
    }
}
