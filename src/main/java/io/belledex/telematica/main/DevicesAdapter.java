/*
 * Abstract RecyclerView adapter listing devices that can be filtered by name, with one selected
 * device reported to subclasses. filterIds maps each adapter position to an index in mDevices, and
 * an empty filter shows a single search-empty row. Device states and vehicles are kept in
 * SparseArrays keyed by device id and merged in by setDeviceStates and setVehicle. The loading
 * flag stays on until the first setDeviceStates call, and until then rows without state pulse.
 * mSelectionPos is an index into mDevices, not an adapter position, so it has to be translated
 * through filterIds before a row can be refreshed.
 */
package io.belledex.telematica.main;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.DeviceItemBinding;
import io.belledex.telematica.databinding.SearchEmptyItemBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.Vehicle;

import java.util.LinkedList;
import java.util.List;

abstract class DevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DevicesAdapter";
    private static final int DEVICE_TYPE = 1;
    private static final int EMPTY_TYPE = 0;

    private List<Device> mDevices;
    /**
     * Indexes into mDevices for the rows currently shown, in list order.
     */
    private List<Integer> filterIds;

    private int mSelectionPos = -1;
    private SparseArray<DeviceState> mDeviceStates;
    private SparseArray<Vehicle> mVehicles;
    /**
     * Stays true until setDeviceStates is first called, whatever that call contains.
     */
    private boolean loading = true;

    /**
     * Receives the newly selected index into mDevices.
     */
    abstract void selectionChanged(int e);

    /**
     * Called when the row that is already selected is tapped again.
     */
    abstract void selectionNotChanged();

    public DevicesAdapter(List<Device> devices, int selectionPos) {
        this.mDevices = devices;
        this.mSelectionPos = selectionPos;

        filterIds = new LinkedList<>();
        mVehicles = new SparseArray<>();
        mDeviceStates = new SparseArray<>();

        for (int i = 0; i < mDevices.size(); i++) {
            filterIds.add(i);
        }

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DEVICE_TYPE) {
            DeviceItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.device_item, parent, false);
            return new DeviceViewHolder(binding);
        } else {
            SearchEmptyItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.search_empty_item, parent, false);
            return new EmptyDeviceViewHolder(binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the filter is empty, so either every row is a device or
        // there is a single empty row.
        return !filterIds.isEmpty() ? DEVICE_TYPE : EMPTY_TYPE;

    }

    @Override
    public int getItemCount() {
        return filterIds.isEmpty() ? 1 : filterIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == DEVICE_TYPE) {

            int index = filterIds.get(position);
            Device device = mDevices.get(index);
            DeviceState deviceState;
            if (mDeviceStates == null)
            {
                deviceState = null;
            }
            else
            {
                deviceState = mDeviceStates.get(device.id);
            }

            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;


            Vehicle vehicle = mVehicles.get(device.id);

            deviceHolder.bind(device, deviceState, index == mSelectionPos, vehicle, loading);

            // The listener captures index and position at bind time, and the holder gets a new
            // listener on each bind.
            deviceHolder.binding.getRoot().setOnClickListener(
                    v -> {
                        if (index != mSelectionPos) {
                            int oldSelection = mSelectionPos;
                            mSelectionPos = index;
                            // Translates the old mDevices index into an adapter position. An old
                            // selection of -1, or one that is filtered out, maps to position 0, so
                            // row 0 is refreshed instead.
                            notifyItemChanged(searchPositionAfterFilter(oldSelection));
                            notifyItemChanged(position);
                            selectionChanged(index);
                        } else {
                            selectionNotChanged();
                        }
                    });

        }

    }

    /**
     * Linear search over filterIds that returns 0 when the index is absent.
     */
    private int searchPositionAfterFilter(int oldSelection) {

        for (int i = 0; i < filterIds.size(); i++) {
            int value = filterIds.get(i);
            if (value == oldSelection) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Case-insensitive substring match on the name, where an empty key keeps every device and a
     * null key throws NullPointerException.
     */
    public void setFilter(String key) {
        filterIds.clear();
        key = key.toLowerCase();
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).name.toLowerCase().contains(key))
                filterIds.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Null entries are skipped, a later state for the same id replaces the earlier one, and ids
     * missing from the array keep their old state.
     */
    void setDeviceStates(DeviceState[] deviceStates) {
        loading = false;
        if (deviceStates != null) {
            for (DeviceState state : deviceStates) {
                if (state != null) {
                    mDeviceStates.put(state.deviceID, state);
                }
            }
        }

        notifyDataSetChanged();

    }




    /**
     * Each pair holds a vehicle and a device id. Every pair with a vehicle is stored and its row
     * is refreshed on its own.
     */
    public void setVehicle(List<Pair<Vehicle,Integer> > vehicle) {

        for (Pair<Vehicle,Integer> v : vehicle) {
            if (v != null && v.first!=null) {
                mVehicles.put(v.second, v.first);
                // Converts the device id into an mDevices index and then into an adapter position.
                // An unknown id falls back to index 0 and then to whatever row shows that device,
                // or to row 0.
                notifyItemChanged(searchPositionAfterFilter(getFilterPositionForDeviceId(v.second)));
            }
        }
    }

    /**
     * Returns the index in mDevices of the device with this id, or 0 when none matches.
     */
    private int getFilterPositionForDeviceId(int id) {
        for (int i = 0; i < mDevices.size(); i++) {
            int value = mDevices.get(i).id;
            if (value == id) {
                return i;
            }
        }
        return 0;
    }


}
