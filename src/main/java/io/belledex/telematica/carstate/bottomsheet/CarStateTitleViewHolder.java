/*
 * Binds the title row of the car-state sheet, showing how long ago the device state was received,
 * in the device's own time zone, with a refresh button that requests a forced update. Visibility
 * is set first from AppConfig.newStatus, the presence of state and the loading flag, so binding
 * still updates the views when the device or the state is missing.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.restclient.SoundsRequest;
import io.belledex.telematica.utils.DateUtil;

import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarStateTitleViewHolder extends CarStateViewHolder {

    private TextView timeView;
    private View progressBar;
    private ImageView refreshIcon;
    /**
     * Set by the refresh click and cleared when the forced update ends; while it is true, only the
     * progress bar is shown.
     */
    private Boolean loading = false;

    public CarStateTitleViewHolder(View itemView, CarStateAdapter adapter) {
        super(itemView, adapter);
        refreshIcon = itemView.findViewById(R.id.refresh_button);
        timeView = itemView.findViewById(R.id.time_view);
        progressBar = itemView.findViewById(R.id.progress_bar);
    }

    @Override
    public void bind() {
        super.bind();
        DeviceState deviceState = adapter.deviceState;
        Device device = adapter.device;

        setViewVisibility(deviceState);

        if (device == null || deviceState == null) {
            return;
        }

        TimeZones timeZones = new TimeZones();
        // The relative time is computed in the device's own time zone, looked up by its id.
        TimeZone timeZone = timeZones.getDeviceTimeZone(device.id);
        CharSequence text = DateUtil.relativeTimeString(timeView.getContext(), timeZone, deviceState.receiveTime);
        timeView.setText(text);

        // Rebinding right after setting loading swaps the time and refresh icon for the progress
        // bar before the request is sent.
        refreshIcon.setOnClickListener(view -> {
            loading = true;
            bind();
            // The request runs on a new thread and its result is handled on the main thread, where
            // the flag and the views change.
            SoundsRequest.instance.forceUpdate(device.id).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    result -> {
                        loading = false;
                    },
                    e -> {
                        // On failure the row is rebound, which brings back the time and the
                        // refresh icon.
                        loading = false;
                        bind();
                    });
        });
    }

    private void setViewVisibility(DeviceState deviceState) {
        if (!AppConfig.newStatus) {
            timeView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            refreshIcon.setVisibility(View.GONE);
            return;
        }

        if (deviceState == null || loading) {
            timeView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            refreshIcon.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshIcon.setVisibility(View.VISIBLE);
        }
    }
}
