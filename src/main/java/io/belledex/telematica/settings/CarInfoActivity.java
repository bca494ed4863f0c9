/*
 * Shows a device's name and its vehicle details, and lets the user rename the device on the
 * server. Name and VIN come from the intent extras (a saved name wins after recreation) and the
 * other fields are filled when getVehicleByDeviceId answers. A rename goes from the dialog to
 * changeName, which sends setCustomName; while it is pending the new name is displayed with a
 * progress bar, success commits it to mName and broadcasts DeviceNameChanged, and failure reverts
 * the display and shows an error. onPause cancels a pending rename and onDestroy cancels the
 * vehicle request.
 */
package io.belledex.telematica.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.broadcast.Broadcast;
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

public class CarInfoActivity extends BaseActivity {

    /**
     * Visible only while a rename request is in flight, as decided by updateProgress.
     */
    private ContentLoadingProgressBar mProgress;
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_VIN = "EXTRA_VIN";

    /**
     * Last name confirmed by the server, or the one passed in; the only name saved across
     * recreation.
     */
    private String mName;
    /**
     * Name sent in the current rename request; displayed instead of mName while that request is
     * pending, and reset to null on every outcome.
     */
    private String mChangingName;

    private EditText mEditName;
    private EditText mEditVin;
    private EditText mEditBrand;
    private EditText mEditModel;
    private EditText mEditProductionDate;
    private EditText mEditLicensePlate;
    private EditText mEditColor;

    /**
     * Non-null exactly while a rename request is outstanding; both the displayed name and the
     * progress bar depend on it.
     */
    private DetachableCall<ResponseBody> mChangeNameCall;
    private int mDeviceId;

    private DetachableCall<VehiclesCollection> mGetVehicleCall;

    public static void start(Context context, int deviceId, String name, String vin) {
        Intent i = new Intent(context, CarInfoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(EXTRA_DEVICE_ID, deviceId);
        i.putExtra(EXTRA_NAME, name);
        i.putExtra(EXTRA_VIN, vin);
        context.startActivity(i);
    }

    @Override
    protected void onPause() {
        // Leaving the screen abandons a pending rename, so on return updateUi shows the last
        // confirmed name.
        mChangeNameCall = CallUtil.cancel(mChangeNameCall);
        mChangingName = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the name and progress bar after a pause may have cancelled a rename.
        updateUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the confirmed name is kept; a rename that was still pending is not restored.
        outState.putString(EXTRA_NAME, mName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Missing extras become an empty Bundle, giving device id 0 and null name and VIN.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mDeviceId = extras.getInt(EXTRA_DEVICE_ID, 0);

        mName = extras.getString(EXTRA_NAME, null);

        // The saved name takes precedence, so a rename confirmed before recreation is not lost to
        // the older intent extra.
        if (savedInstanceState != null) {
            mName = savedInstanceState.getString(EXTRA_NAME);
        }

        mProgress = findViewById(R.id.carinfo_progress);

        mEditName = findViewById(R.id.carinfo_name);
        mEditVin = findViewById(R.id.carinfo_vin);
        mEditBrand = findViewById(R.id.carinfo_brand);
        mEditModel = findViewById(R.id.carinfo_model);
        mEditProductionDate = findViewById(R.id.carinfo_production_date);
        mEditLicensePlate = findViewById(R.id.carinfo_license_plate);
        mEditColor = findViewById(R.id.carinfo_color);

        findViewById(R.id.carinfo_change_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditNameDialog();
			}
		});

        // Name and VIN are shown immediately; the remaining fields start as placeholders until the
        // vehicle arrives.
        setText(mEditName, mName);
        setText(mEditVin, extras.getString(EXTRA_VIN, null));

		setText(mEditBrand, null);
		setText(mEditModel, null);
        setText(mEditProductionDate, null);
        setText(mEditLicensePlate, null);
        setText(mEditColor, null);

        // Started last so showVehicleInfo finds every field already bound.
        loadVehicle();
    }

    @Override
    protected void onDestroy() {
        mGetVehicleCall = CallUtil.cancel(mGetVehicleCall);
        super.onDestroy();
    }

    private void updateUi() {
        // The pending name is shown only while both the call and the name exist; for example with
        // mName "Car" and a rename to "Van" in flight it shows "Van", and after a failure it falls
        // back to "Car".
        final String disname = (mChangeNameCall == null || mChangingName == null) ? mName : mChangingName;
        setText(mEditName, disname);
        updateProgress();
    }

    private void updateProgress() {
        // Tracks only the rename; the vehicle fetch does not show the progress bar.
        boolean running = (mChangeNameCall != null);
        if (running) {
            mProgress.show();
        } else {
            mProgress.hide();
        }
    }

    private void showEditNameDialog() {
        // Opening the dialog abandons any rename still in flight and reverts the display to the
        // confirmed name.
        mChangeNameCall = CallUtil.cancel(mChangeNameCall);
        mChangingName = null;
        updateUi();

        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Prefilled with the confirmed name and the cursor placed at its end.
        input.setText(mName);
        input.setSelection(input.getText().toString().length());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setView(input);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeName(input.getText().toString());
            }
        });
        final AlertDialog dlg = builder.create();
        // Asking for the keyboard to open with the dialog is best-effort; any exception is ignored
        // and the dialog still shows.
        try {
            dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch(Exception ex) {

        }

        // The keyboard's Done action submits like the OK button but must dismiss the dialog
        // itself, since only button clicks close an AlertDialog automatically.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    changeName(input.getText().toString());
                    dlg.dismiss();
                    return true;
                }
                return false;
            }
        });

        dlg.show();
    }

    private void changeName(String newName) {
        // Input is trimmed, so "  Van " becomes "Van"; a null, empty or whitespace-only result, or
        // one equal to the confirmed name, sends nothing.
        newName = newName != null ? newName.trim() : null;
        if (TextUtils.isEmpty(newName)) {
            return;
        }
        if (mName != null && mName.equals(newName)) {
            return;
        }
        // Effectively final copy so the anonymous callback can pass the name to onNameChanged.
        final String newName2 = newName;

        // Set before the request so the updateUi call at the end already displays the new name.
        mChangingName = newName;

        // Replaces any earlier rename request, so only the newest one can complete.
        mChangeNameCall = CallUtil.cancel(mChangeNameCall);
        mChangeNameCall = new DetachableCall<>(ApiRequests.instance.setCustomName(mDeviceId, newName));
        mChangeNameCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mChangeNameCall = null;

                // An HTTP error reverts the name with no throwable; a 401 also starts a token
                // refresh, but the rename is not retried.
                if (!response.isSuccessful()) {
                    onChangeNameFailed(null);

                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }

                } else {
                    onNameChanged(newName2);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mChangeNameCall = null;

                onChangeNameFailed(t);
            }
        });
        // Shows the pending name and turns on the progress bar.
        updateUi();
    }

    /**
     * Drops the pending name so the display returns to mName, then reports the error, which is
     * null for HTTP error codes.
     */
    private void onChangeNameFailed(Throwable err) {
        mChangingName = null;
        updateUi();
        showError(err);
    }

    /**
     * Commits the confirmed name, then broadcasts the device id and new name under the extras "id"
     * and "newName" for receivers of DeviceNameChanged.
     */
    private void onNameChanged(String newName) {
        mChangingName = null;
        mName = newName;
        updateUi();

        Intent intent = new Intent(Broadcast.DeviceNameChanged);
        intent.putExtra("id", mDeviceId);
        intent.putExtra("newName", mName);
        sendBroadcast(intent);
    }

    /**
     * Same request pattern as the rename: any earlier fetch is cancelled first and the field is
     * cleared when the callback runs.
     */
    private void loadVehicle() {
        mGetVehicleCall = CallUtil.cancel(mGetVehicleCall);
        mGetVehicleCall = new DetachableCall<>(ApiRequests.instance.getVehicleByDeviceId(new ApiRequests.DeviceId(mDeviceId)));

        mGetVehicleCall.enqueue(new Callback<VehiclesCollection>() {
            @Override
            public void onResponse(Call<VehiclesCollection> call, Response<VehiclesCollection> response) {
                mGetVehicleCall = null;
                if (response.isSuccessful()) {
                    VehiclesCollection veh = response.body();
                    // Only the first vehicle is used; a null body or empty list leaves the
                    // placeholders in place.
                    if (veh != null && veh.vehicles != null && veh.vehicles.length > 0) {
                        showVehicleInfo(veh.vehicles[0]);
                    }

                } else {
                    // A 401 starts a token refresh without retrying the fetch; other HTTP error
                    // codes are ignored.
                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                }
            }

            @Override
            public void onFailure(Call<VehiclesCollection> call, Throwable t) {
                mGetVehicleCall = null;
                // Transport failures are reported to the user, unlike HTTP error codes.
                showError(t);
            }
        });
    }

    private void showError(Throwable t) {
		ErrorMessage.show(this, findViewById(android.R.id.content), t);
	}

	/**
	 * Null or empty text becomes a single space, so a field never holds empty text.
	 */
	private static void setText(EditText edit, String text) {
		edit.setText(TextUtils.isEmpty(text) ? " " : text);
	}

    private void showVehicleInfo(Vehicle vehicle) {
		// The server's VIN replaces the one from the intent extra.
		setText(mEditVin, vehicle.vin);
        setText(mEditBrand, vehicle.make);
        setText(mEditModel, vehicle.model);
        // issueYear is an int and is always printed, so an unset year of 0 shows as "0" rather
        // than the blank placeholder.
        setText(mEditProductionDate, Integer.toString(vehicle.issueYear));
        setText(mEditLicensePlate, vehicle.number);
        setText(mEditColor, vehicle.color);
    }
}
