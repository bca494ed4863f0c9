/*
 * Shows a row of car control buttons with a weather label and keeps both in step with the
 * adapter's device state. setCarStateAdapter() builds one ButtonController per button root and
 * must run before bind() or any animation, because those read the adapter and the controllers.
 * bind() raises success toasts when ignition or heating switches on for the same device, rebinds
 * every controller, then refreshes the weather. startAnimation() and stopAnimation() drive one
 * shared ValueAnimator whose value setState() turns into the selected button's scale and the other
 * buttons' offset, while the weather data and its fetch time are static and keyed to the last
 * device id seen.
 */
package io.belledex.telematica.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.b.a.a.WeatherResponse;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.carstate.DeviceController;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.carstate.panel.ButtonController;
import io.belledex.telematica.carstate.panel.DoorsButtonController;
import io.belledex.telematica.carstate.panel.EngineButtonController;
import io.belledex.telematica.carstate.panel.HeaterButtonController;
import io.belledex.telematica.carstate.panel.LightsButtonController;
import io.belledex.telematica.carstate.panel.SoundButtonController;
import io.belledex.telematica.carstate.panel.TrunkButtonController;
import io.belledex.telematica.databinding.CarstateCarControlsButtonBinding;
import io.belledex.telematica.databinding.CarstateCarControlsLineBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.restclient.WeatherRequest;


import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A row of engine, lights, doors, trunk, heater and sound buttons plus a weather label. startAnimation() grows
 * one button's circle while the others slide down. Weather is cached statically and shared by all
 * instances.
 */
public class CarStateCarControlsView extends FrameLayout {

    /**
     * Device whose weather is cached; starting at -1 makes the first state seen count as a device
     * change unless its id is -1.
     */
    private static int deviceID = -1;

    /**
     * Peak circle scale; setScale() and setPosition() divide by SCALE_MAX - 1 (0.35) so values
     * from 1.0 to 1.35 map to progress 0 to 1.
     */
    private final float SCALE_MAX = 1.35f;
    private final long SELECTOR_MOVE_DURATION = 250l;

    private ValueAnimator mValueAnimator;

    private CarStateAdapter adapter;
    private DeviceState mDeviceState;
    private Device mCurrentDevice;

    private ButtonController mTrunkBtnCtrl;
    private ButtonController mLightsBtnCtrl;
    private ButtonController mDoorsBtnCtrl;
    private ButtonController mEngineBtnCtrl;
    private ButtonController mHeaterBtnCtrl;
    private ButtonController mSoundBtnCtrl;

    CarstateCarControlsLineBinding mBinding;
    /**
     * Starts true, so startAnimation() does nothing until stopAnimation() has run once; the flag
     * makes start and stop alternate.
     */
    private boolean isOpenAnimation = true;


    /**
     * Minimum gap between weather requests: 900,000 ms.
     */
    private static final int WEATHER_DELAY_MS = 15 * 60 * 1000; // 15 minutes
    private static volatile WeatherResponse lastWeatherData;
    private static long lastWeatherTime = 0L;

    /**
     * Pending weather request for this instance; non-null while a request is in flight.
     */
    private Subscription mSubscription;

    public CarStateCarControlsView(@NonNull Context context) {
        super(context);
        init();
    }

    public CarStateCarControlsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarStateCarControlsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clearing lastWeatherTime lets the next refresh request at once, and clearing the data makes
     * the label show the progress bar.
     */
    static void resetStaticValues() {
        lastWeatherTime = 0L;
        lastWeatherData = null;
    }

    /**
     * Requests weather at most once per WEATHER_DELAY_MS for the current device and keeps at most
     * one request in flight. A null state is ignored.
     */
    void refreshWeatherData(DeviceState deviceState) {
        if (deviceState == null) {
            return;
        }
        // A new device resets the shared cache and cancels this instance's pending request, so
        // weather this instance fetched for the previous device is not shown for the new one.
        if (deviceID != deviceState.deviceID) {
            resetStaticValues();
            deviceID = deviceState.deviceID;
            clear();
        }
        // Throttle: after a fetch at t = 0, a call at t = 600,000 ms returns here and one at t =
        // 900,000 ms proceeds.
        if (System.currentTimeMillis() < lastWeatherTime + WEATHER_DELAY_MS) {
            return;
        }
        // The time is stamped before the request, so a failed request also waits the full interval
        // before another attempt.
        lastWeatherTime = System.currentTimeMillis();

        if (mSubscription == null) {
            // Stored coordinates are divided by 1e7 before the request, e.g. 557500000 becomes
            // 55.75. Results are handled on the main thread since the callbacks update views, and
            // both callbacks clear mSubscription so a later refresh can start a new request.
            mSubscription = WeatherRequest.instance.getWeather(deviceState.lat / 1e7, deviceState.lon / 1e7, "YOUR_WEATHER_API_KEY")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(w -> {
                                lastWeatherData = w;
                                fillDataFromLastWeatherData();
                                mSubscription = null;
                            },
                            e -> {
                                // On failure the cached data, or the progress bar if there is
                                // none, is shown again; a 401 response also triggers a token
                                // refresh.
                                fillDataFromLastWeatherData();
                                mSubscription = null;
                                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                                    //refresh token
                                    TokenRefresher.refreshToken();
                                }
                            });
        }
    }

    /**
     * Cancels the in-flight request and nulls the field so the next refresh that passes the
     * throttle can start a new one.
     */
    public void clear() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view makes the inflated line its child; mBinding's button sub-bindings
        // are what setState() animates.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.carstate_car_controls_line, this, true);
    }

    public void setCarStateAdapter(CarStateAdapter adapter) {
        this.adapter = adapter;

        // Each controller gets the adapter, its button root from the inflated layout and this
        // view; only the first four get circle backgrounds below.
        this.mEngineBtnCtrl = new EngineButtonController(adapter, mBinding.getRoot().findViewById(R.id.startButtonRoot), this);
        this.mLightsBtnCtrl = new LightsButtonController(adapter, mBinding.getRoot().findViewById(R.id.lightsButtonRoot), this);
        this.mDoorsBtnCtrl = new DoorsButtonController(adapter, mBinding.getRoot().findViewById(R.id.doorsButtonRoot), this);
        this.mTrunkBtnCtrl = new TrunkButtonController(adapter, mBinding.getRoot().findViewById(R.id.trunkButtonRoot), this);
        this.mHeaterBtnCtrl = new HeaterButtonController(adapter, mBinding.getRoot().findViewById(R.id.heaterButtonRoot), this);
        this.mSoundBtnCtrl = new SoundButtonController(adapter, mBinding.getRoot().findViewById(R.id.soundButtonRoot), this);


        this.mEngineBtnCtrl.setButtonBackgrowndDrawableResId(R.drawable.carcontrol_button_bg_selector_circle_engine);
        this.mLightsBtnCtrl.setButtonBackgrowndDrawableResId(R.drawable.carcontrol_button_bg_selector_circle_lights);
        this.mDoorsBtnCtrl.setButtonBackgrowndDrawableResId(R.drawable.carcontrol_button_bg_selector_circle_doors);
        this.mTrunkBtnCtrl.setButtonBackgrowndDrawableResId(R.drawable.carcontrol_button_bg_selector_circle_trunk);
    }

    public void startAnimation(View buttonRoot) {
        if(isOpenAnimation) {
            return;
        }
        isOpenAnimation = true;
        if(mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // The animation starts from the circle's current scale, so a start that interrupts a stop
        // continues from where the circle is instead of jumping; without a circle it starts from
        // 1.0.
        View circle = buttonRoot.findViewById(R.id.clickAbleArea);
        mValueAnimator = ValueAnimator.ofFloat(circle != null ? circle.getScaleX() : 1.0F, SCALE_MAX);
        mValueAnimator.setDuration(SELECTOR_MOVE_DURATION);
        mValueAnimator.setInterpolator(new AccelerateInterpolator(2));

        mValueAnimator.addUpdateListener(
                animator -> {
                    setState(buttonRoot, (Float) animator.getAnimatedValue());
                }
        );

        mValueAnimator.start();
    }

    public void stopAnimation(View buttonRoot) {
        if(!isOpenAnimation) {
            return;
        }
        isOpenAnimation = false;
        if(mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        View circle = buttonRoot.findViewById(R.id.clickAbleArea);
        // Returns to scale 1.0, which setState() turns into the resting layout: circle unscaled
        // and the other buttons back at offset 0.
        mValueAnimator = ValueAnimator.ofFloat(circle != null ? circle.getScaleX() : 1.0F, 1.0F);
        mValueAnimator.setDuration(SELECTOR_MOVE_DURATION);
        mValueAnimator.setInterpolator(new AccelerateInterpolator(2));

        mValueAnimator.addUpdateListener(
                animator ->
                    setState(buttonRoot, (Float) animator.getAnimatedValue())
        );

        mValueAnimator.start();
    }
    private void setState(View root, float value) {
        // Only the engine, doors, lights and trunk buttons take part: the one whose controller
        // root is the animated root grows and the other three move, while heater and sound stay
        // put.
        setButtonState(mBinding.startButtonRoot, value, mEngineBtnCtrl.getRootView() == root);
        setButtonState(mBinding.doorsButtonRoot, value, mDoorsBtnCtrl.getRootView() == root);
        setButtonState(mBinding.lightsButtonRoot, value, mLightsBtnCtrl.getRootView() == root);
        setButtonState(mBinding.trunkButtonRoot, value, mTrunkBtnCtrl.getRootView() == root);
    }

    private void setButtonState(CarstateCarControlsButtonBinding binding, float scale, Boolean value) {
        if(value) {
            setScale(binding, scale);
        } else {
            setPosition(binding, scale);
        }
    }

    private void setScale(CarstateCarControlsButtonBinding binding, float scale) {
        binding.clickAbleArea.setScaleX(scale);
        binding.clickAbleArea.setScaleY(scale);

        // The inner button is counter-scaled, e.g. 1/1.35 ≈ 0.74 at the peak.
        binding.buttonView.setScaleY(1.0f / scale);
        binding.buttonView.setScaleX(1.0f / scale);

        binding.getRoot().setTranslationY(0.0f);
        // Label alpha is (1.35 - scale) / 0.35: 1 at scale 1.0, 0.5 at 1.175 and 0 at 1.35, so the
        // label fades as the circle grows.
        binding.textView.setAlpha((SCALE_MAX - scale) / (SCALE_MAX - 1.0f));
    }

    private void setPosition(CarstateCarControlsButtonBinding binding, float scale) {
        binding.clickAbleArea.setScaleX(1.0f);
        binding.clickAbleArea.setScaleY(1.0f);

        binding.buttonView.setScaleY(1.0f);
        binding.buttonView.setScaleX(1.0f);

        // Offset is (scale - 1) / 0.35 * 2 * height: 0 at scale 1.0, one row height at 1.175 and
        // two at 1.35, moving the unselected buttons down.
        binding.getRoot().setTranslationY(((1.0f - scale) / -(SCALE_MAX - 1.0f))*2*binding.getRoot().getHeight());
        binding.textView.setTranslationY(0.0f);
    }

    public void bind() {
        DeviceState deviceState = this.adapter.deviceState;
        Device device = this.adapter.device;


        // Toasts fire only when the previous bind saw the same device and state id and a flag
        // flips from off to on, so a repeated state or a device switch raises none.
        if(mCurrentDevice != null && device != null && mCurrentDevice.id == device.id
                && deviceState != null && mDeviceState != null && deviceState.deviceID == mDeviceState.deviceID) {
            if(deviceState.ignitionOn && !mDeviceState.ignitionOn) {
                adapter.deviceController.showToast(getContext().getString(R.string.engine_starting_success), DeviceController.ToastType.Success, 0);
            }
            if(deviceState.webastoOn && !mDeviceState.webastoOn) {
                adapter.deviceController.showToast(getContext().getString(R.string.heating_starting_success), DeviceController.ToastType.Success, 0);
            }
        }

        // The current values become the baseline for the next bind's comparison.
        this.mCurrentDevice = device;
        this.mDeviceState = deviceState;

        // Controllers stay null until setCarStateAdapter() runs.
        if(mEngineBtnCtrl != null) {
            mEngineBtnCtrl.bind();
        }
        if(mLightsBtnCtrl != null) {
            mLightsBtnCtrl.bind();
        }
        if(mDoorsBtnCtrl != null) {
            mDoorsBtnCtrl.bind();
        }
        if(mTrunkBtnCtrl != null) {
            mTrunkBtnCtrl.bind();
        }
        if(mHeaterBtnCtrl != null) {
            mHeaterBtnCtrl.bind();
        }
        if(mSoundBtnCtrl != null) {
            mSoundBtnCtrl.bind();
        }

        // The request answers asynchronously, so the cached data or the progress bar is shown
        // right away.
        refreshWeatherData(adapter.deviceState);
        fillDataFromLastWeatherData();
    }

    private void fillDataFromLastWeatherData() {
        // With no cached data yet, the progress bar stands in for the label.
        if(lastWeatherData == null) {
            // display progress bar
            mBinding.weatherProgressBar.setVisibility(View.VISIBLE);
            mBinding.weather.setVisibility(View.GONE);
            return;
        }

        // display weather
        mBinding.weatherProgressBar.setVisibility(View.GONE);
        mBinding.weather.setVisibility(View.VISIBLE);
        Resources res = mBinding.getRoot().getContext().getResources();
        final String value;
        if (lastWeatherData != null) {
            // Without main data the text keeps its earlier value, but the icon below is still
            // updated.
            if (lastWeatherData.main != null) {
                value = res.getString(R.string.weather_value, getTempCel(lastWeatherData.main.temp));
                mBinding.weather.setText(value);
            }
        }

        mBinding.weather.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(getWeatherIconResId(lastWeatherData)), null, null, null);
    }

    int getWeatherIconResId(WeatherResponse weatherData) {
        // weatherData must be non-null; only the first entry's icon is checked, and a missing or
        // empty list gives a null name.
        String iconName = (weatherData.weathers != null && ! weatherData.weathers.isEmpty()) ? weatherData.weathers.get(0).icon : null;

        String [] iconNames = new String [] {
                "01d", "01n", "02d", "02n", "03d", "03n", "04d", "04n",
                "09d", "09n", "10d", "10n", "11d", "11n", "13d", "13n",
                "50d", "50n"
        };

        // Index-aligned with iconNames: entry i is the drawable for name i, so both arrays must
        // change together.
        int [] iconResIds = new int [] {
                R.drawable.weather_01_d, R.drawable.weather_01_n,
                R.drawable.weather_02_d, R.drawable.weather_02_n,
                R.drawable.weather_03_d, R.drawable.weather_03_n,
                R.drawable.weather_04_d, R.drawable.weather_04_n,
                R.drawable.weather_09_d, R.drawable.weather_09_n,
                R.drawable.weather_10_d, R.drawable.weather_10_n,
                R.drawable.weather_11_d, R.drawable.weather_11_n,
                R.drawable.weather_13_d, R.drawable.weather_13_n,
                R.drawable.weather_50_d, R.drawable.weather_50_n,
        };

        if (iconName != null) {
            for (int i = 0; i < iconNames.length; ++ i) {
                // Substring match where the first hit in array order wins; no name, or no match,
                // falls through to weather_03_d.
                if (iconName.contains(iconNames[i])) {
                    return iconResIds[i];
                }
            }
        }

        return R.drawable.weather_03_d;
    }

    private int getTempCel(double value) {
        // Subtracts 273.15 and truncates toward zero, e.g. 293.65 gives 20 and 270.0 gives -3.
        return  (int)(value - 273.15);
    }
}
