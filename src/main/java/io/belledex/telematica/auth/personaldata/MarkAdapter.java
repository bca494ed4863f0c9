/*
 * Shows a filterable list of CarBrandModel names for picking; the vehicle view model uses one
 * instance for brands and one for models. setData replaces the full list and shows all of it, and
 * setQuery shows the entries whose names contain the query, ignoring case. Tapping an entry, or a
 * query that leaves exactly one entry whose name equals it, passes that entry to the click action
 * and empties the shown list.
 */
package io.belledex.telematica.auth.personaldata;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.ItemCarMarkBinding;
import io.belledex.telematica.entities.CarBrandModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.ViewHolder> {
    List<CarBrandModel> mData = new ArrayList<>();
    /**
     * The entries currently shown; every RecyclerView method reads this list, never mData.
     */
    List<CarBrandModel> mCurrentData = new ArrayList<>();
    Action1<CarBrandModel> mOnClick;

    MarkAdapter(Action1<CarBrandModel> onClick) {
        mOnClick = onClick;
    }

    public void setQuery(String query) {
        mCurrentData.clear();
        // An empty query shows the whole list again.
        if (query.isEmpty()) {
            mCurrentData.addAll(mData);
            notifyDataSetChanged();
            return;
        }
        String lowercaseQuery = query.toLowerCase();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).name.toLowerCase().contains(lowercaseQuery))
                mCurrentData.add(mData.get(i));
        }
        // Example: with "Audi" and "BMW", the query "bm" shows BMW, while "bmw" equals it and
        // picks it, leaving the list empty. Two or more matches never pick, even when one of them
        // is exact.
        if (mCurrentData.size() == 1 && mCurrentData.get(0).name.toLowerCase().equals(lowercaseQuery)) {
            mOnClick.call(mCurrentData.get(0));
            mCurrentData.clear();
        }
        notifyDataSetChanged();
    }

    public void setData(List<CarBrandModel> data) {
        // The given list is kept by reference, while the shown list is a separate copy.
        mData = data;
        mCurrentData.clear();
        mCurrentData.addAll(mData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemCarMarkBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(viewGroup.getContext()),
                        R.layout.item_car_mark,
                        viewGroup,
                        false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(mCurrentData.get(i));
    }

    @Override
    public int getItemCount() {
        return mCurrentData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemCarMarkBinding binding;
        public  ViewHolder(ItemCarMarkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CarBrandModel markModel) {
            binding.setName(markModel.name);
            binding.setOnClickListener(
                    v -> {
                        // A tap empties the shown list before the action runs, then redraws.
                        adapter().mCurrentData.clear();
                        adapter().mOnClick.call(markModel);
                        adapter().notifyDataSetChanged();
                    });
        }

        private MarkAdapter adapter() {return MarkAdapter.this;}
    }
}
