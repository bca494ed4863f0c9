/*
 * Lets the user switch push notifications on or off per notification group and saves every change
 * to the notification service. Groups come from SettingsNotificationTypes, filtered by the
 * device's autostart flag from the intent. settingsNotificationTypes, viewHolders and viewDatas
 * share one index per group. loadSettings fetches the server settings into serverDatas, and
 * showData turns them into one Data per group and binds the switches. Each toggle updates
 * viewDatas, and saveData rebuilds the complete settings from all groups and sends them.
 * getSettingsCall and saveSettingsCall mark in-flight requests, and no load starts while either is
 * pending.
 */
package io.belledex.telematica.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.notifevents.NotificationType;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.fcm.NotificationMgr;
import io.belledex.telematica.notifications.NotificationsServiceClient;
import io.belledex.telematica.utils.ErrorMessage;

import java.util.concurrent.CancellationException;

public class NotificationSettingsActivity extends BaseActivity {

    private static final String DeviceCanAutostart = "DeviceCanAutostart";

    private LinearLayout llContainer;
    private ContentLoadingProgressBar progressBar;
    private NotificationType[][] settingsNotificationTypes;
    private ViewHolder[] viewHolders;
    /**
     * Empty until the first successful load, which keeps the list container hidden.
     */
    private Data[] viewDatas = new Data[0];

    private NotificationsServiceClient.Settings serverDatas;
    private NotificationsServiceClient.Cancellable getSettingsCall;
    private NotificationsServiceClient.Cancellable saveSettingsCall;

    static void start(Context context, Device device){
        Intent intent = new Intent(context, NotificationSettingsActivity.class);
        // The device's autorun capability is the only extra, read back in setupItems to decide
        // whether autostart types get rows.
        intent.putExtra(DeviceCanAutostart, device.canAutorun);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        llContainer = findViewById(R.id.llContainer);
        progressBar = findViewById(R.id.progressBar);


        setupToolbar();
        setupButtons();
        setupItems();
        // serverDatas is still null here, so this call only hides the empty container until the
        // load answers.
        showData();

        progressBar.show();
        loadSettings(new Runnable() {
            @Override
            public void run() {
                progressBar.hide();
            }
        });

        String GooglePlayServicesAvailability = "GooglePlayServicesAvailability: " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NotificationSettingsActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume with a no-op callback; skipped while the load from onCreate or a
        // save is still pending.
        loadSettings(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        cancelGetSettings();
        cancelSaveSettings();
        super.onDestroy();
    }

    /**
     * Returns null so callers can cancel and clear a field in one assignment.
     */
    private static NotificationsServiceClient.Cancellable cancel(NotificationsServiceClient.Cancellable call) {
        if (call!= null) call.cancel();
        return null;
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupButtons() {

        findViewById(R.id.unselectAll).setOnClickListener(v->{
            // setChecked fires the listeners bound in showData for each switch whose state
            // changes. Each of them calls saveData, which cancels the save before it, so the last
            // full set of settings is the one sent.
            for (ViewHolder viewHolder: viewHolders) viewHolder.chbPush.setChecked(false);
        });

        findViewById(R.id.selectAll).setOnClickListener(v->{
            for (ViewHolder viewHolder: viewHolders) viewHolder.chbPush.setChecked(true);
        });

    }

    private void setupItems() {
        boolean deviceCanAutostart = getIntent().getBooleanExtra(DeviceCanAutostart, false);
        settingsNotificationTypes = new SettingsNotificationTypes(deviceCanAutostart).items;

        viewHolders = new ViewHolder[settingsNotificationTypes.length];
        LayoutInflater li = LayoutInflater.from(this);
        int i = 0;
        for (NotificationType[] notificationTypes : settingsNotificationTypes){
            View view = li.inflate(R.layout.settings_notification_item, llContainer, false);
            ViewHolder vh = new ViewHolder(view);
            viewHolders[i] = vh;
            i++;

            // The row title comes from the first type of the group; the other types share that
            // row.
            vh.tvTitle.setText(notificationTypes[0].settingsTitleRes());
            llContainer.addView(view);
        }
    }

    private void loadSettings(Runnable successRunnable) {
        // Skipping the fetch while a save is pending keeps older server state from overwriting
        // toggles not yet saved. The callback still runs so the progress bar is hidden.
        if (getSettingsCall == null && saveSettingsCall == null) {
            getSettingsCall = NotificationMgr.instance.getSettings(
                /*serverDatas*/ settings -> {
                    getSettingsCall = null;
                    successRunnable.run();
                    serverDatas = settings;
                    showData();
                },
                /*exception*/ throwable -> {
                    // Cancellations come from cancelGetSettings, which has already cleared the
                    // field, so they are ignored and show no error.
                    if (!(throwable instanceof CancellationException)){
                        getSettingsCall = null;
                        successRunnable.run();

                        //Edge case on old android with the gRPC notifications client.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                                && getString(R.string.notifications_client_type_grpc).equals(getString(R.string.notifications_client_type))) {
                            throwable = new RuntimeException(getString(R.string.notifications_old_android_error), throwable);
                        } else if ( throwable.getCause() != null ){
                            // Otherwise the wrapped cause is shown, since it carries the
                            // underlying message.
                            throwable = throwable.getCause();
                        }

                        ErrorMessage.show(this, findViewById(android.R.id.content), throwable);
                    }
                }
            );
            if (getSettingsCall == null) successRunnable.run();
        } else successRunnable.run();
    }

    /**
     * When serverDatas is null the previous viewDatas are kept and only rebound. Each group's
     * state is read from its first type only.
     */
    private void showData() {
        if (serverDatas != null) {
            viewDatas = new Data[settingsNotificationTypes.length];
            int i = 0;
            for (NotificationType[] NotificationTypes : settingsNotificationTypes){
                boolean push = NotificationTypes[0].isSet(serverDatas.pushEvents, serverDatas.pushIntrusionFlags);
                boolean sms = NotificationTypes[0].isSet(serverDatas.smsEvents, serverDatas.smsIntrusionFlags);
                viewDatas[i] = new Data(NotificationTypes[0], push, sms);
                i++;
            }
        }

        llContainer.setVisibility(viewDatas.length > 0 ? View.VISIBLE : View.GONE);
        if (viewDatas.length > 0) {
            int i = 0;
            for (Data d : viewDatas) {
                // A per-iteration copy of the index for the listeners, which must capture an
                // effectively final value.
                int listIndex = i;
                SwitchCompat chbPush = viewHolders[i].chbPush;
                // The listener is detached before setChecked so restoring server state does not
                // trigger saveData.
                chbPush.setOnCheckedChangeListener(null);
                chbPush.setChecked(d.push);
                chbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        viewDatas[listIndex].push = isChecked;
                        saveData();
                    }
                });

                // The SMS switch is hidden by ViewHolder but is still bound, and its value is
                // still saved.
                SwitchCompat chbSms = viewHolders[i].chbSms;
                chbSms.setOnCheckedChangeListener(null);
                chbSms.setChecked(d.sms);
                chbSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        viewDatas[listIndex].sms = isChecked;
                        saveData();
                    }
                });
                i++;
            }
        }
    }

    /**
     * Any pending load is cancelled so a late answer cannot overwrite this change, and any pending
     * save is cancelled so only the newest settings are sent.
     */
    private void saveData() {
        cancelGetSettings();
        cancelSaveSettings();

        NotificationsServiceClient.Settings settings = new NotificationsServiceClient.Settings();

        int i = 0;
        for (NotificationType[] viewItems : settingsNotificationTypes){
            Data d = viewDatas[i++];

            // Every type in a group takes the group's switch value. A null event adds nothing, and
            // the intrusion flags of all types are ORed together. For example, a group of two
            // types with push on adds both event(true) values and both push intrusion flags.
            for (NotificationType vi : viewItems) {
                Integer event = vi.event(d.push);
                if (event != null) settings.pushEvents.add(event);
                settings.pushIntrusionFlags |= vi.intrusionFlag(d.push);

                event = vi.event(d.sms);
                if (event != null) settings.smsEvents.add(event);
                settings.smsIntrusionFlags |= vi.intrusionFlag(d.sms);
            }
        }

        progressBar.show();
        saveSettingsCall = NotificationMgr.instance.updateSettings(
            settings,

            () -> {
                saveSettingsCall = null;
                progressBar.hide();
                // The sent settings become the known server state, so a later showData shows them
                // without a reload.
                serverDatas = settings;
            },

            throwable -> {
                if (!(throwable instanceof CancellationException)){
                    saveSettingsCall = null;
                    progressBar.hide();
                    // On failure showData rebuilds viewDatas from serverDatas, putting the
                    // switches back to the last known server state.
                    showData();
                }
            }
        );

        if (saveSettingsCall == null) {
            progressBar.hide();
            showData();
        }
    }

    private void cancelGetSettings() {
        getSettingsCall = cancel(getSettingsCall);
    }

    private void cancelSaveSettings() {
        saveSettingsCall = cancel(saveSettingsCall);
    }




    /**
     * Views of one group row; the SMS switch is hidden as soon as the row is created.
     */
    private static class ViewHolder {
        final TextView tvTitle;
        final SwitchCompat chbSms;
        final SwitchCompat chbPush;

        public ViewHolder(View view){
            tvTitle = view.findViewById(R.id.tvTitle);
            chbSms = view.findViewById(R.id.chbSms);
            chbSms.setVisibility(View.GONE);
            chbPush = view.findViewById(R.id.chbPush);
        }
    }

    /**
     * Mutable per-group switch state, changed by the listeners and read by saveData.
     */
    private static class Data {
        final NotificationType notificationType;
        boolean push;
        boolean sms;
        public Data(NotificationType notificationType, boolean push, boolean sms) {
            this.notificationType = notificationType;
            this.push = push;
            this.sms = sms;
        }
    }
}
