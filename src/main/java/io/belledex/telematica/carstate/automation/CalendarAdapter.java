/*
 * RecyclerView adapter for a fixed seven-day row, Monday first, whose day toggles write straight
 * into the boolean array handed to the constructor. Each click recomputes that day's flag through
 * tryChangeSelection, redraws the item and reports the whole selection as a digit string to the
 * listener.
 */
package io.belledex.telematica.carstate.automation;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.CalendarItemBinding;

import rx.functions.Action0;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    int textColor;
    /**
     * Held by reference, and it needs at least seven entries, one per title. While it is null,
     * onBindViewHolder binds nothing.
     */
    boolean[] selection;
    private CalendarAdapter.CallbackListener callbackListener;

    CalendarAdapter(int textColor, boolean[] selection) {
        this.textColor = textColor;
        this.selection = selection;
    }

    public void setCallbackListener(CalendarAdapter.CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Title order matches the selection index, from 0 = Monday to 6 = Sunday.
     */
    int[] titles = {R.string.calendar_mon, R.string.calendar_tue, R.string.calendar_wed,
            R.string.calendar_thu, R.string.calendar_fri, R.string.calendar_sat, R.string.calendar_sun};

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int i) {
        CalendarItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.calendar_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (selection != null) {
            holder.bind(textColor, selection[position], titles[position], () -> {
                // The click reads the array at click time, not the value captured at bind time.
                selection[position] = tryChangeSelection(position);
                notifyItemChanged(position);
                if (callbackListener != null)
                    callbackListener.onDatesChange(getSelectionString());
            });
        }
    }

    // toggles the day, but keeps at least one day selected
    private boolean tryChangeSelection(int position) {
        // hasSelection ends true when another day is selected or the clicked day is currently off.
        // With only Monday on, clicking Monday gives false != true, so Monday stays on. With
        // Tuesday also on, it gives true != true, so Monday turns off.
        boolean hasSelection = false;
        for (int i = 0; i < selection.length; i++) {
            if (hasSelection || (i != position) == selection[i])
                hasSelection = true;
        }
        return hasSelection != selection[position];
    }

    /**
     * Returns day digits in Monday-first order, with Sunday as 0. Monday, Wednesday and Sunday
     * give "130", and no selection gives an empty string.
     */
    public String getSelectionString() {
        String date = "";
        for (int i = 0; i < selection.length; i++) {
            if (selection[i])
                date += (i + 1) % 7;
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CalendarItemBinding mBinding;

        public ViewHolder(CalendarItemBinding itemView) {
            super(itemView.getRoot());
            this.mBinding = itemView;
        }

        public void bind(int color, Boolean selected, @StringRes int title, Action0 onClick) {
            mBinding.title.setSelected(selected);
            mBinding.title.setText(title);
            mBinding.title.setOnClickListener(view -> onClick.call());
            // color is a color-state-list resource id, so the text follows the selected state set
            // above.
            mBinding.title.setTextColor(mBinding.getRoot().getResources().getColorStateList(color));
        }
    }

    interface CallbackListener {
        void onDatesChange(String dates);
    }
}
