/*
 * Lets the user pick a duration from 5 to 30 minutes, in 5-minute steps, for either the autostart
 * engine delay or the preheater period of the current device. The Kind passed in the launching
 * intent decides which setting is edited. onCreate reads the Kind and the device, builds a
 * horizontal picker, and once layout gives the scroll view its width, pads both ends and scrolls
 * to the saved value. Scrolling recolors the nearest item and sends a request through the Kind's
 * API function, with at most one request kept alive and cancelled on destroy. On success the
 * Kind's setter writes the seconds into the device; on failure the picker returns to the saved
 * value and an error is shown.
 */
package io.belledex.telematica.carstate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.entities.AutorunEngineDelayInSecondsMessage;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.WebastoPeriodInSecondsMessage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.ErrorMessage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public class AutostartSettingsActivity extends BaseActivity {

    private static final String ParamKind = "ParamKind";
    private static final int MinMinutes = 5;
    private static final int MaxMinutes = 30;
    private static final int StepMinutes = 5;
    /**
     * Evaluates to (30 - 5) / 5 + 1 = 6 picker items, captioned 5, 10, 15, 20, 25 and 30.
     */
    private static final int DurationsCount = ((MaxMinutes - MinMinutes) / StepMinutes) + 1;

    private Kind kind;
    private Device device;
    private ContentLoadingProgressBar progressBar;
    private HorizontalScrollView svDuration;
    private LinearLayout llDuration;
    /**
     * Caption views by picker index, where index i shows MinMinutes + i * StepMinutes minutes.
     */
    private final TextView[] tvDurations = new TextView[DurationsCount];
    private float itemWidth;
    private int spaceWidth;
    private DetachableCall<ResponseBody> setAutorunEngineDelayCall;
    /**
     * Minutes of the request in flight, or 0 when none; calledIx turns 0 into (0 - 5) / 5 = -1,
     * which matches no item.
     */
    private int calledDelayInMinutes;

    /**
     * Each constant bundles title and description resources with three functions: an API call
     * taking device id and seconds, a setter storing seconds on a Device, and a getter reading
     * them back. Enums are Serializable, so a constant can travel as an intent extra.
     */
    public enum Kind {
        Autostart(
                R.string.autostart,
                R.string.autostart_duration,
                (Integer deviceId, Integer delayInSeconds) -> {
                    AutorunEngineDelayInSecondsMessage message = new AutorunEngineDelayInSecondsMessage();
                    message.delay = delayInSeconds;
                    return ApiRequests.instance.setAutorunEngineDelayInSeconds(deviceId, message);
                },
                (Device device, Integer seconds) -> device.autorunEngineDelayInSeconds = seconds,
                device -> device.autorunEngineDelayInSeconds),
        Preheater(
                R.string.preheater,
                R.string.preheater_duration,
                (Integer deviceId, Integer delayInSeconds) -> {
                    WebastoPeriodInSecondsMessage message = new WebastoPeriodInSecondsMessage();
                    message.period = delayInSeconds;
                    return ApiRequests.instance.setWebastoPeriodInSeconds(deviceId, message);
                },
                (Device device, Integer seconds) -> device.webastoPeriodInSeconds = seconds,
                device -> device.webastoPeriodInSeconds);

        private final int titleRes;
        private final int descriptionRes;
        private final Func2<Integer, Integer, Call<ResponseBody>> apiCall;
        private final Action2<Device, Integer> setter;
        private final Func1<Device, Integer> getter;

        Kind(int titleRes,
             int descriptionRes,
             Func2<Integer, Integer, Call<ResponseBody>> apiCall,
             Action2<Device, Integer> setter,
             Func1<Device, Integer> getter) {
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.apiCall = apiCall;
            this.setter = setter;
            this.getter = getter;
        }
    }

    public static void start(Context context, Kind kind) {
        Intent intent = new Intent(context, AutostartSettingsActivity.class);
        intent.putExtra(ParamKind, kind);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autostart_settings);

        // Reads back the constant that start() put under ParamKind.
        kind = (Kind) getIntent().getSerializableExtra(ParamKind);

        setTitle(kind.titleRes);

        TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvDescription.setText(kind.descriptionRes);

        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        progressBar.hide();
        svDuration = (HorizontalScrollView) findViewById(R.id.svDuration);
        llDuration = (LinearLayout) findViewById(R.id.llDuration);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.autostart_duration_item_width);

        device = DeviceStateObserver.instance.getCurrentDevice();

        // Finishing before setupDuration means no picker or listener is created, so the handlers
        // below never see a null device.
        if (device == null) {
            finish();
            return;
        }

        setupDuration();
    }

    @Override
    protected void onDestroy() {
        setAutorunEngineDelayCall = CallUtil.cancel(setAutorunEngineDelayCall);
        super.onDestroy();
    }

    /**
     * Fills the strip with a left spacer, one inflated item per duration and a right spacer;
     * spacers get their width only after the first layout.
     */
    private void setupDuration() {
        View leftSpaceView = new View(this);
        llDuration.addView(leftSpaceView);

        LayoutInflater inflater = getLayoutInflater();
        for(int i=0, min=MinMinutes; i<DurationsCount; i++, min+=StepMinutes) {
            View itemView = inflater.inflate(R.layout.autostart_duration_item, llDuration, false);
            TextView tvCaption = (TextView) itemView.findViewById(R.id.tvCaption);
            tvCaption.setText(Integer.toString(min));
            tvDurations[i] = tvCaption;
            llDuration.addView(itemView);
        }

        View rightSpaceView = new View(this);
        llDuration.addView(rightSpaceView);

        changeSelection(0);

        ViewTreeObserver viewTreeObserver = svDuration.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener here makes spacer sizing and the initial scroll run once,
                // not on every later layout pass.
                svDuration.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // side spacers let the first and last items scroll to the center
                spaceWidth = (int) ((svDuration.getWidth() - itemWidth) / 2.0);
                LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(spaceWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                leftSpaceView.setLayoutParams(spaceLayoutParams);
                rightSpaceView.setLayoutParams(spaceLayoutParams);

                // Posting defers the scroll until after the spacer layout params set above have
                // gone through a layout pass.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showSavedDuration();
                    }
                });
            }

        });

        viewTreeObserver.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                int scrollX = svDuration.getScrollX();
                // Rounds to the nearest item. With itemWidth 200, scrollX 290 gives 1.45 + 0.5 =
                // 1.95, so index 1 (10 minutes); scrollX 310 gives 2.05, so index 2.
                int curSelection = (int) ((scrollX / itemWidth) + 0.5f);
                changeSelection(curSelection);

                // Skipping the saved index keeps programmatic scrolls from showSavedDuration from
                // sending anything, and skipping the called index avoids resending the value
                // already in flight.
                if (curSelection != savedIx() && curSelection != calledIx()) {
                    // Each new index reached while scrolling sends a request;
                    // setAutorunEngineDelay cancels the previous one first.
                    setAutorunEngineDelay(MinMinutes + StepMinutes * curSelection);
                }
            }

        });

        svDuration.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift or cancel, snaps to the nearest item; returning true consumes the
                // event, so the scroll view's own handling of it is skipped.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int scrollX = svDuration.getScrollX();
                    int curSelection = (int) ((scrollX / itemWidth) + 0.5f);
                    // Continuing the example, scrollX 310 rounds to index 2 and snaps to 2 * 200 =
                    // 400.
                    int needScrollX = (int) (curSelection * itemWidth);
                    svDuration.smoothScrollTo(needScrollX, 0);

                    return true;
                }
                return false;
            }

        });
    }

    private void showSavedDuration() {
        scrollTo(savedIx());
    }

    /**
     * With both spacers (width - itemWidth) / 2 wide, a scroll of ix * itemWidth centers item ix
     * in the view.
     */
    private void scrollTo(int ix) {
        int pos = (int) (ix * itemWidth);
        svDuration.setScrollX(pos);
    }

    /**
     * Colors the caption at the given index with the accent color and every other caption dark
     * gray; an index outside 0..5 leaves all gray.
     */
    private void changeSelection(int selection) {
        int i = 0;
        for(TextView tvCaption : tvDurations) {
            int color;
            if (selection == i) {
                color = ContextCompat.getColor(this, R.color.colorAccentBlue);
            } else {
                color = 0xFF2E2E2E;
            }
            tvCaption.setTextColor(color);
            i++;
        }
    }

    /**
     * The API takes seconds, so 15 minutes goes out as 900.
     */
    private void setAutorunEngineDelay(int delayInMinutes) {
        setAutorunEngineDelayCall = CallUtil.cancel(setAutorunEngineDelayCall);
        calledDelayInMinutes = delayInMinutes;
        progressBar.show();
        Call<ResponseBody> call = kind.apiCall.call(device.id, delayInMinutes * 60);
        setAutorunEngineDelayCall = new DetachableCall<>(call);
        setAutorunEngineDelayCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Clearing the call and calledDelayInMinutes lets calledIx fall back to -1 for
                // later scroll checks.
                setAutorunEngineDelayCall = null;
                progressBar.hide();
                calledDelayInMinutes = 0;

                if (response.isSuccessful()) {
                    // Only a successful response updates the device, so savedIx follows the
                    // server-accepted value.
                    kind.setter.call(device, delayInMinutes * 60);
                } else {
                    // Scrolling back lands on savedIx, which the scroll listener ignores, so no
                    // new request follows.
                    showSavedDuration();
                    showError(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setAutorunEngineDelayCall = null;
                progressBar.hide();
                calledDelayInMinutes = 0;
                showSavedDuration();
                showError(t);
            }

        });
    }

    private void showError(Throwable throwable) {
        ErrorMessage.show(this, findViewById(android.R.id.content), throwable);
    }

    /**
     * Converts stored seconds to whole minutes, clamps to 5..30 and maps to an index. 1200 s gives
     * 20 min, index 3; 0 clamps to 5, index 0; 3600 gives 60, clamped to 30, index 5; 720 gives
     * 12, index (12 - 5) / 5 = 1.
     */
    private int savedIx() {
        int durationMinutes = kind.getter.call(device) / 60;
        durationMinutes = Math.min(Math.max(durationMinutes, MinMinutes), MaxMinutes);
        return (durationMinutes - MinMinutes) / StepMinutes;
    }

    private int calledIx() {
        return (calledDelayInMinutes - MinMinutes) / StepMinutes;
    }

}
