/*
 * Lists countries sorted by name, each with its dialing code and a radio button, and keeps one
 * selected index. The constructor sorts the caller's list in place. setLocalCode picks the first
 * index by country code with a fallback, row taps and setSelectedPosition change the index, and
 * getSelectedConutry returns the country at that index.
 */
package io.belledex.telematica.auth;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.ItemPhoneCodeSelectorBinding;
import io.belledex.telematica.entities.Country;

import java.util.Collections;
import java.util.List;

public class PhoneCodePickerAdapter extends RecyclerView.Adapter<PhoneCodePickerAdapter.ViewHolder> {
    List<Country> data;
    Integer selectButton = 0;
    private static final String DEFAULT_CODE = "RU";

    public PhoneCodePickerAdapter(List<Country> data) {
        // Sorts the caller's list itself rather than a copy, so the caller sees the new order too.
        Collections.sort(data, (o1, o2) -> o1.name.compareTo(o2.name));
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPhoneCodeSelectorBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_phone_code_selector, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position).name, data.get(position).phoneCode);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Returns the first index whose code equals localCode, or else the index of the last
     * DEFAULT_CODE entry, or 0. For example, with [A "RU", B "US"], "US" gives 1 and "XX" gives 0.
     * No refresh is triggered here.
     */
    public int setLocalCode(String localCode) {
        int defSelect = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).code.equals(localCode)) {
                selectButton = i;
                return selectButton;
            }
            if (data.get(i).code.equals(DEFAULT_CODE)) {
                defSelect = i;
            }
        }
        selectButton = defSelect;
        return selectButton;
    }

    public void setSelectedPosition(int position) {
        selectButton = position;
        notifyDataSetChanged();
    }

    public Country getSelectedConutry () {
        // An index outside the list, such as -1 from a tap on a row no longer bound, gives null.
        return (selectButton >= 0 && selectButton < data.size()) ? data.get(selectButton) : null;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ItemPhoneCodeSelectorBinding mBinding;

        public ViewHolder(ItemPhoneCodeSelectorBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.getRoot().setOnClickListener((i) -> {
                // Every row is rebound so the old radio button is unchecked and the new one
                // checked.
                selectButton = getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        public void bind(String name, String parhoneCode){
            mBinding.setTitle(name);
            mBinding.setCode("+" + parhoneCode);
            mBinding.executePendingBindings();
            // The check state comes from the holder's adapter position, so a recycled row reflects
            // the current selection.
            mBinding.radioButton.setChecked(getAdapterPosition() == selectButton);
        }
    }
}
