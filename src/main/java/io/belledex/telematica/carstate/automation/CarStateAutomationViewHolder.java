/*
 * Row in the car state list that shows the automation tasks of the adapter's current device. On
 * bind it requests the tasks again when the device id changed, or when no request is running and
 * the last load is over 500 seconds old. The running subscription is kept in the shared adapter,
 * so a new request unsubscribes the old one. Results drop the tasks gated by canWebasto for
 * devices without that option, then fill the inner list. Failures clear the subscription, and a
 * 401 response triggers a token refresh.
 */
package io.belledex.telematica.carstate.automation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.carstate.bottomsheet.CarStateViewHolder;
import io.belledex.telematica.entities.automation.AutomationServiceResponce;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.restclient.AutomationRequest;
import io.belledex.telematica.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarStateAutomationViewHolder extends CarStateViewHolder {
    RecyclerView recyclerView;
    LinearLayout title;
    AutomationAdapter automationAdapter;
    CarStateAdapter adapter;
    ImageView imageButton;
    /**
     * Time of the last successful load in milliseconds. It starts at 0, so the first bind with a
     * device passes the age check.
     */
    private long lastUpdate;
    /**
     * Device id of the list shown; a different id clears the list before the new load.
     */
    private long lastDevice;
    View decorator;

    public CarStateAutomationViewHolder(View v, CarStateAdapter adapter) {
        super(v, adapter);
        this.adapter = adapter;
        int decorationSize = (int) DisplayUtil.dipToPixels(v.getContext(), 12);
        recyclerView = v.findViewById(R.id.recyclerView);
        title = v.findViewById(R.id.title);
        automationAdapter = new AutomationAdapter(recyclerView);

        // Errors from the inner adapter go to the outer adapter's handler.
        automationAdapter.setOnError(adapter::onError);
        recyclerView.setAdapter(automationAdapter);
        recyclerView.addItemDecoration(new ScrollSelectorDecorator(decorationSize));

        recyclerView.setItemAnimator(new AutomationItemAnimator());

        imageButton = v.findViewById(R.id.imageView);
        decorator = v.findViewById(R.id.decorator);
    }

    @Override
    public void bind() {
        super.bind();

        // && binds tighter than ||, so this reloads when (no request is running, a device is set
        // and 500 000 ms have passed) or the device changed. A device change reloads even while a
        // request is running, and that request is unsubscribed below.
        if (adapter.subscription == null && adapter.device != null && Calendar.getInstance().getTimeInMillis() - lastUpdate > 50 * 10000 || adapter.device != null && lastDevice != adapter.device.id) {
            if (lastDevice != adapter.device.id)
                automationAdapter.setList(new ArrayList<>());
            lastDevice = adapter.device.id;
            if (adapter.subscription != null)
                adapter.subscription.unsubscribe();
            adapter.subscription = AutomationRequest.instance.getTasks(adapter.device.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(automationTasks -> {
                        // filters webasto tasks if device don't have this option
                        if (adapter.device.canWebasto)
                            return automationTasks;
                        // This map comes after observeOn, so the filter runs on the main thread
                        // and keeps the task order.
                        List<AutomationTask> list = new ArrayList<>();
                        for (AutomationTask task : automationTasks) {
                            if (!task.serviceCode.equals(AutomationServiceResponce.ServiceCode.SCHEDULE_WEBASTO))
                                list.add(task);
                        }
                        return list;
                    })
                    .subscribe(automationTasks -> {
                        automationAdapter.setList(automationTasks);
                        // device and openTask reach the inner adapter only when a load succeeds.
                        automationAdapter.device = adapter.device;
                        automationAdapter.openTask = adapter.openTask;
                        // Clearing the shared subscription lets a later bind start the timed
                        // reload.
                        adapter.subscription = null;
                        lastUpdate = Calendar.getInstance().getTimeInMillis();
                    }, throwable -> {
                        adapter.subscription = null;
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401)
                            TokenRefresher.refreshToken();
                    });
            // The button and decorator are only updated on this reload path.
            imageButton.setOnClickListener(v -> adapter.showNewAutomation());
            imageButton.setVisibility(adapter.device.canManage ? View.VISIBLE : View.GONE);
            // The decorator shows only for a managing user whose device has at least one of the
            // four listed features.
            decorator.setVisibility(
                    adapter.device.canManage && (
                            adapter.device.supportAutorunEngineDelay ||
                                    adapter.device.canWebasto ||
                                    adapter.device.canServiceMode ||
                                    adapter.device.canGuardMode
                    )
                            ? View.VISIBLE : View.GONE
            );
        }
    }
}
