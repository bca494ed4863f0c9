/*
 * Lets the user pick a colour for one device's car from a three-column grid and stores the choice
 * per device id in Settings as soon as it is tapped. On creation the stored colour id preselects
 * the grid, and a vehicle request for the device fills the action bar subtitle with make, model
 * and colour. The device id and name come from the intent extras set by start, with a saved name
 * taking precedence after recreation; the vehicle request is cancelled in onDestroy.
 */
package io.belledex.telematica.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.auth.CarColorsListAdapter;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.entities.VehiclesCollection;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.ErrorMessage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarColorActivity extends BaseActivity {

    /**
     * Same key strings as CarInfoActivity; EXTRA_NAME also serves as the key for the saved name in
     * onSaveInstanceState.
     */
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_VIN = "EXTRA_VIN";

    private String mName;
    private String mChangingName;
    private DetachableCall<ResponseBody> mChangeNameCall;
    private int mDeviceId;

    private DetachableCall<VehiclesCollection> mGetVehicleCall;

    public static void start(Context context, int deviceId, String name, String vin) {
        Intent i = new Intent(context, CarColorActivity.class);
        // The new-task flag lets a non-Activity context, such as the application context, start
        // this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(EXTRA_DEVICE_ID, deviceId);
        i.putExtra(EXTRA_NAME, name);
        i.putExtra(EXTRA_VIN, vin);
        context.startActivity(i);
    }

    @Override
    protected void onPause() {
        mChangeNameCall = CallUtil.cancel(mChangeNameCall);
        mChangingName = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_NAME, mName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_color);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Missing extras are replaced by an empty Bundle, so the lookups below fall back to device
        // id 0 and a null name.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mDeviceId = extras.getInt(EXTRA_DEVICE_ID, 0);

        mName = extras.getString(EXTRA_NAME, null);

        // The saved name overrides the intent extra; getString without a default yields null if
        // the key is absent from the saved state.
        if (savedInstanceState != null) {
            mName = savedInstanceState.getString(EXTRA_NAME);
        }

        final RecyclerView carColorsListView = findViewById(R.id.car_colors_list);
        carColorsListView.setLayoutManager(new GridLayoutManager(this, 3));

        // A tap writes the colour id straight to Settings under mDeviceId; no server request is
        // made and nothing needs confirming.
        CarColorsListAdapter adapter = new CarColorsListAdapter(this, new CarColorsListAdapter.CarColorChooseListener() {
            @Override
            public void onCarColorChoosedListener(CarColorsListAdapter.CarColorMeta carColor) {
                Settings.saveChoosedCarColor(getApplicationContext(), mDeviceId, carColor.colorID);
            }
        });
        carColorsListView.setAdapter(adapter);

        // Reads back the stored id for this device so the previously chosen colour shows as
        // selected.
        int choosedColorId = Settings.getChoosedCarColorId(getApplicationContext(), mDeviceId);
        adapter.setSelectedColorId(choosedColorId);

        loadVehicle();
    }

    @Override
    protected void onDestroy() {
        // The pending vehicle request is cancelled along with the activity, and the field takes
        // whatever CallUtil.cancel returns.
        mGetVehicleCall = CallUtil.cancel(mGetVehicleCall);
        super.onDestroy();
    }

    /**
     * Loads the car's vehicle, as CarInfoActivity does, for the subtitle.
     */
    private void loadVehicle() {
        // Any earlier request is cancelled first so at most one vehicle fetch is in flight.
        mGetVehicleCall = CallUtil.cancel(mGetVehicleCall);
        mGetVehicleCall = new DetachableCall<>(ApiRequests.instance.getVehicleByDeviceId(new ApiRequests.DeviceId(mDeviceId)));
        mGetVehicleCall.enqueue(new Callback<VehiclesCollection>() {
            @Override
            public void onResponse(Call<VehiclesCollection> call, Response<VehiclesCollection> response) {
                // Clearing the field marks that no fetch is pending.
                mGetVehicleCall = null;
                VehiclesCollection veh = response.body();
                // Only the first vehicle is shown; a null body or empty list leaves the subtitle
                // unset, a 401 triggers a token refresh without retrying the fetch, and other HTTP
                // errors are ignored.
                if (response.isSuccessful() && veh != null && veh.vehicles != null && veh.vehicles.length > 0) {
                    showVehicleInfo(veh.vehicles[0]);
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                }
            }

            @Override
            public void onFailure(Call<VehiclesCollection> call, Throwable t) {
                mGetVehicleCall = null;
                // Transport failures, unlike HTTP error codes, are reported to the user against
                // the content root view.
                ErrorMessage.show(CarColorActivity.this, findViewById(android.R.id.content), t);
            }
        });
    }

    /**
     * Shows the car's make, model and registered colour under the title.
     */
    private void showVehicleInfo(Vehicle vehicle) {
        // Joins the non-empty parts with single spaces; for example make "X", empty model and
        // colour "red" give "X red", and all three empty give an empty subtitle.
        StringBuilder info = new StringBuilder();
        for (String part : new String[]{vehicle.make, vehicle.model, vehicle.color}) {
            if (!TextUtils.isEmpty(part)) {
                info.append(info.length() == 0 ? "" : " ").append(part);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(info);
        }
    }
}
