/*
 * Shows a fixed table of nine car colours in a RecyclerView, each entry holding an id, a title
 * string and an "on" and an "off" image, and tracks one selected entry. Tapping a row makes it the
 * selection and rebinds every row, so only that row shows the highlighted background and the "on"
 * image, and then passes the choice to the listener. setSelectedColorId preselects an entry by id,
 * and the static getCurrentMettaById looks an entry up by id in the same shared table. An id of 0
 * stands for no colour in both.
 */
package io.belledex.telematica.auth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.belledex.telematica.R;

import java.util.ArrayList;
import java.util.List;

public class CarColorsListAdapter extends RecyclerView.Adapter<CarColorsListAdapter.ViewHolder> {
    /**
     * Shared by every adapter instance and by the static lookup, and filled once by the static
     * block below. List order is display order; the ids happen to equal position plus one, but
     * lookups search by id rather than indexing.
     */
    private static List<CarColorMeta> mValues = new ArrayList<CarColorMeta>();
    static {
        mValues.add(new CarColorMeta(1, R.string.car_white_color_title, R.drawable.car_white_on, R.drawable.car_white_off));
        mValues.add(new CarColorMeta(2, R.string.car_red_color_title, R.drawable.car_red_on, R.drawable.car_red_off));
        mValues.add(new CarColorMeta(3, R.string.car_badge_color_title, R.drawable.car_badge_on, R.drawable.car_badge_off));
        mValues.add(new CarColorMeta(4, R.string.car_brown_color_title, R.drawable.car_brown_on, R.drawable.car_brown_off));
        mValues.add(new CarColorMeta(5, R.string.car_darkblue_color_title, R.drawable.car_darkblue_on, R.drawable.car_darkblue_off));
        mValues.add(new CarColorMeta(6, R.string.car_bluegrey_color_title, R.drawable.car_bluegrey_on, R.drawable.car_bluegrey_off));
        mValues.add(new CarColorMeta(7, R.string.car_pluto_color_title, R.drawable.car_pluto_on, R.drawable.car_pluto_off));
        mValues.add(new CarColorMeta(8, R.string.car_black_color_title, R.drawable.car_black_on, R.drawable.car_black_off));
        mValues.add(new CarColorMeta(9, R.string.car_lightgrey_color_title, R.drawable.car_lightgrey_on, R.drawable.car_lightgrey_off));
    }

    public static CarColorMeta getCurrentMettaById(int carColorId) {
        // 0 means no color set
        if (carColorId == 0) return null;
        // A linear scan by id; an id absent from the table, such as 12, returns null just as 0
        // does.
        for (CarColorMeta carColorMeta : mValues) if (carColorMeta.colorID == carColorId) return carColorMeta;
        return null;
    }

    public interface CarColorChooseListener {
        void onCarColorChoosedListener(CarColorsListAdapter.CarColorMeta item);
    }

    CarColorMeta selectedItem = null;
    CarColorChooseListener listener = null;

    /**
     * The context is not stored; layouts are inflated from the parent's context in
     * onCreateViewHolder.
     */
    public CarColorsListAdapter(Context context, CarColorChooseListener l) {
        listener = l;
    }

    public void setSelectedColorId(int colorId) {
        // An id of 0 keeps the current selection and skips the refresh; an unknown id also keeps
        // the selection but still refreshes.
        if (colorId == 0) return;
        for (CarColorMeta carColorMeta : mValues) {
            if (carColorMeta.colorID == colorId) {
                selectedItem = carColorMeta;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CarColorsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_colors_item, parent, false);
        return new CarColorsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CarColorsListAdapter.ViewHolder holder, int position) {
        // The position indexes the static table directly, matching getItemCount.
        final CarColorsListAdapter.CarColorMeta itemData = mValues.get(position);
        holder.mItem = itemData;

        holder.mTitleView.setText(holder.mTitleView.getResources().getText(itemData.titleRes));

        holder.mImageViewOn.setImageResource(itemData.imageResOn);
        holder.mImageViewOff.setImageResource(itemData.imageResOff);

        // The listener is set again on every bind and captures this row's entry, so a recycled
        // holder always reports the entry it now shows.
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = itemData;
                // A full refresh is needed because the previously selected row must also be
                // redrawn without its highlight.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCarColorChoosedListener(selectedItem);
                }
            }
        });

        // Comparing references works because every entry is a single shared instance from the
        // static table, both here and in setSelectedColorId.
        if (selectedItem == itemData) {
            holder.mSelectedBackgwound.setVisibility(View.VISIBLE);
            holder.mImageViewOn.setVisibility(View.VISIBLE);
            holder.mImageViewOff.setVisibility(View.GONE);
        }
        else {
            // INVISIBLE keeps the background's space in the layout, while GONE on one image lets
            // the other take its place.
            holder.mSelectedBackgwound.setVisibility(View.INVISIBLE);
            holder.mImageViewOn.setVisibility(View.GONE);
            holder.mImageViewOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final ImageView mImageViewOn;
        public final ImageView mImageViewOff;
        public final LinearLayout mContent;
        public final RelativeLayout mSelectedBackgwound;

        public CarColorsListAdapter.CarColorMeta mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.title);
            mImageViewOn = (ImageView) view.findViewById(R.id.imageOn);
            mImageViewOff = (ImageView) view.findViewById(R.id.imageOff);
            mContent = (LinearLayout) view.findViewById(R.id.content);
            mSelectedBackgwound = (RelativeLayout) view.findViewById(R.id.selected_backgwound);
        }

        @Override
        public String toString() {  return super.toString() + " '";
        }
    }

    /**
     * An immutable description of one colour: the id used for lookups, the title string resource,
     * and the drawables for the selected and unselected states.
     */
    public static class CarColorMeta{
        public final int colorID;
        public final int titleRes;
        public final int imageResOn;
        public final int imageResOff;

        CarColorMeta(int colorID, int id_titleRes, int id_imageResOn, int id_imageResOff) {
            this.colorID = colorID;
            this.titleRes = id_titleRes;
            this.imageResOn = id_imageResOn;
            this.imageResOff = id_imageResOff;
        }
    }

}
