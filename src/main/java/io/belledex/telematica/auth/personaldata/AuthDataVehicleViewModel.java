/*
 * Backs the vehicle details step: bound fields hold brand, model, VIN, year, colour, registration
 * number and a no-number flag, and two MarkAdapter lists suggest brands and models from the
 * catalogue API. Brands load once in the constructor, and picking a brand clears the model list
 * and loads that brand's models. onNextClick builds a Vehicle from the fields and sends it, by id
 * when AuthStorage already holds a vehicle and without one otherwise. Results and errors reach the
 * listener through eventsDispatcher, and onCleared cancels the pending call and every
 * subscription.
 */
package io.belledex.telematica.auth.personaldata;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.IdRes;

import com.google.gson.Gson;

import timber.log.Timber;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.entities.auth.VehicleError;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AutoCatalogApi;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.utils.ErrorMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthDataVehicleViewModel extends AuthDataBaseViewModel {
    // Registration number sent when the vehicle has no number
    static final String EMPTY_REGNUM_STAB = "x999xx99";

    public ObservableField<String> model = new ObservableField<>();
    public ObservableField<String> mark  = new ObservableField<>();
    public ObservableField<String> vin   = new ObservableField<>();
    public ObservableField<String> year  = new ObservableField<>();
    public ObservableField<String> color = new ObservableField<>();
    public ObservableField<String> number = new ObservableField<>();
    public ObservableField<Boolean> check = new ObservableField<>();
    /**
     * True while a vehicle request is in flight; isNextEnabled returns false during that time, so
     * further taps on Next send nothing.
     */
    private boolean mInProgress = false;
    public MutableLiveData<Boolean> isModelsVisible = new MutableLiveData<>();

    /**
     * Picking a brand empties the model list before the new models arrive and moves focus to the
     * model field. Each pick cancels the previous model request and adds a subscription, and all
     * of them are kept until onCleared.
     */
    public MarkAdapter markAdapter = new MarkAdapter(item -> {
        // The lambda reads modelAdapter, eventsDispatcher and mAutoCatalogApi when a pick happens,
        // not when this field is built, so it may refer to fields declared below it.
        mark.set(item.name);
        this.modelAdapter.setData(new ArrayList<>());
        this.eventsDispatcher.dispatchEvent(l -> l.requestFocus(R.id.carinfo_model));
        if (this.mModelsSubscription != null)
            this.mModelsSubscription.unsubscribe();
        this.subscriptions.add(
                this.mModelsSubscription = this.mAutoCatalogApi.getCarModels(item.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                models -> this.modelAdapter.setData(models),
                                e -> this.eventsDispatcher.dispatchEvent(l -> l.showError(e))
                        )
        );
    });
    public MutableLiveData<Boolean> isMarksVisible = new MutableLiveData<>();

    /**
     * Picking a model only sets the model field and moves focus to the VIN field; it starts no
     * request.
     */
    public MarkAdapter modelAdapter = new MarkAdapter(item -> {
        model.set(item.name);
        this.eventsDispatcher.dispatchEvent(l -> l.requestFocus(R.id.vin));
    });

    /**
     * Clears the models of any earlier brand before filtering brands; if the text exactly matches
     * the single matching brand, ignoring case, setQuery picks it and its models are requested,
     * e.g. "bmw" against "Audi" and "BMW".
     */
    public void onMarkTextChanged() {
        onTextChanged();
        modelAdapter.setData(new ArrayList<>());
        markAdapter.setQuery(mark.get());
    }
    public void onModelTextChanged() {
        onTextChanged();
        modelAdapter.setQuery(model.get());
    }
    /**
     * Turning the flag on empties the number field, and isRequiredFieldsSet then no longer needs a
     * number; turning it off restores nothing.
     */
    public void onNumberCheckChange(boolean state) {
        check.set(state);
        if (state) {
            number.set("");
        }
        onTextChanged();
    }

    private AuthStorage mAuthStorage;
    private ApiRequests mApiRequest;
    private AutoCatalogApi mAutoCatalogApi;
    /**
     * Set only when AuthStorage already holds a vehicle; otherwise it stays 0 and is still copied
     * into the Vehicle that is sent.
     */
    private int mVehicleId;

    private Call<Vehicle> currentCall;
    /**
     * Entries are never removed, so model subscriptions already replaced stay here until onCleared
     * unsubscribes them all.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * The latest model request, unsubscribed before a new brand's models are requested so that an
     * earlier, slower response cannot overwrite the list.
     */
    private Subscription mModelsSubscription;

    interface EventListener extends AuthDataEventsListener {
        void requestFocus(@IdRes int id);
    }

    public EventsDispatcher<EventListener> eventsDispatcher;

    public AuthDataVehicleViewModel(EventsDispatcher<EventListener> dispatcher, ApiRequests apiRequest, AutoCatalogApi catalogApi, AuthStorage authStorage) {
        eventsDispatcher = dispatcher;
        mAuthStorage = authStorage;
        check.set(false);
        mApiRequest = apiRequest;
        mAutoCatalogApi = catalogApi;
        // isDataExist decides in onNextClick which of the two vehicle requests is sent.
        boolean currenttExist =
                mAuthStorage.vehicle != null;
        isDataExist = currenttExist;
        if (currenttExist)
            mVehicleId = mAuthStorage.vehicle.id;
        // Brands load on the io scheduler and are delivered on the main thread. A
        // failure is passed to showError.
        subscriptions.add(
            mAutoCatalogApi
                .getCarBrands()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    brands -> markAdapter.setData(brands),
                    e -> eventsDispatcher.dispatchEvent(l -> l.showError(e))
                )
        );
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels the pending vehicle request and stops every catalogue subscription, including
        // replaced model subscriptions.
        currentCall = CallUtil.cancel(currentCall);
        for (int i = 0; i < subscriptions.size(); i++)
            subscriptions.get(i).unsubscribe();
    }

    private boolean isRequiredFieldsSet() {
        final String markStr = mark.get();
        final String modelStr = model.get();
        final String vinStr = vin.get();
        final String year2008Str = year.get();
        final String colorStr    = color.get();
        final String regNumberStr = number.get();
        final Boolean withoutNumStr = check.get();
        // Any null value makes this false, even with check set. Otherwise the first five fields
        // must be non-empty, and the number must be non-empty unless check is true.
        return  (
                markStr == null || modelStr == null ||
                vinStr == null || year2008Str == null ||
                colorStr == null || regNumberStr == null ||
                withoutNumStr == null
                ) ? false : (
                    !markStr.isEmpty()    && !modelStr.isEmpty() &&
                    !vinStr.isEmpty()     && !year2008Str.isEmpty() &&
                    !colorStr.isEmpty()    && (withoutNumStr || !regNumberStr.isEmpty())
                );
    }


    @Override
    protected boolean isNextEnabled() {
        // Next is enabled only when every required field is filled and no request is pending.
        return isRequiredFieldsSet() && !mInProgress;
    }

    public void onMarkFocusChange(boolean hasFocus) {
        // postValue delivers the focus state on the main thread whatever thread this is called
        // from.
        isMarksVisible.postValue(hasFocus);
    }

    public void onModelFocusChange(boolean hasFocus) {
        isModelsVisible.postValue(hasFocus);
    }

    @Override
    public void onNextClick() {
        // Rechecking here stops a tap that reaches this method while a request is pending or
        // fields are missing from sending anything.
        if (!isNextEnabled())
            return;
        // Setting the flag before posting makes the posted value false, keeping Next disabled
        // until a callback clears the flag.
        mInProgress = true;
        isNextEnabled.postValue(isNextEnabled());

        Vehicle vehicle = new Vehicle();
        // With the no-number flag set, the fixed EMPTY_REGNUM_STAB is sent in place of the empty
        // field.
        vehicle.number =
                check.get()
                    ? EMPTY_REGNUM_STAB
                    : number.get();
        vehicle.make = mark.get();
        vehicle.model = model.get();
        vehicle.issueYear = Integer.parseInt(year.get());
        vehicle.vin = vin.get();
        vehicle.color = color.get();
        vehicle.id = mVehicleId;

        // A stored vehicle is sent with postVehicle under its id; otherwise putVehicle is used
        // with no id argument.
        currentCall =
                isDataExist
                    ? mApiRequest.postVehicle(mVehicleId, vehicle)
                    : mApiRequest.putVehicle(vehicle);
        currentCall
                .enqueue(new Callback<Vehicle>() {
                    @Override
                    public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                        // Both callbacks clear the flag first, so Next is enabled again whatever
                        // the outcome, provided the fields are still filled.
                        mInProgress = false;
                        isNextEnabled.postValue(isNextEnabled());
                        if (response.isSuccessful()) {
                            // The vehicle the server returns replaces the stored one before the
                            // listener moves on.
                            mAuthStorage.vehicle = response.body();
                            eventsDispatcher.dispatchEvent(AuthDataEventsListener::goNext);
                        } else if (response.code() == 400) {
                            try {
                                // The 400 body is parsed as VehicleError; each non-null error list
                                // marks one input layout, VIN on textInputLayout0 through colour
                                // on textInputLayout5, and showError(null) is dispatched
                                // afterwards even when no list is set.
                                String json = response.errorBody().string();
                                VehicleError error = new Gson()
                                        .fromJson(
                                                json,
                                                VehicleError.class);
                                if (error.vinErrors != null)
                                    eventsDispatcher.dispatchEvent(l -> l.showError(R.id.textInputLayout0));
                                if (error.makerErrors != null)
                                    eventsDispatcher.dispatchEvent(l -> l.showError(R.id.textInputLayout1));
                                if (error.modelErrors != null)
                                    eventsDispatcher.dispatchEvent(l -> l.showError(R.id.textInputLayout2));
                                if (error.issueYearErrors != null)
                                    eventsDispatcher.dispatchEvent(l -> l.showError(R.id.textInputLayout3));
                                if (error.regNumberErrors != null)
                                    eventsDispatcher.dispatchEvent(l -> l.showError(R.id.textInputLayout4));
                                if (error.colorErrors != null)
                                    eventsDispatcher.dispatchEvent(l -> l.showError(R.id.textInputLayout5));
                                eventsDispatcher.dispatchEvent(l -> l.showError(null));
                            } catch (IOException e) {
                                eventsDispatcher.dispatchEvent(l -> l.showError(e));
                            }
                        } else if (response.code() == 401) {
                            // On 401 only a token refresh starts; no error is shown and the
                            // vehicle is not resent here.
                            TokenRefresher.refreshToken();
                        } else {
                            // Any other status is logged with its code and shown through
                            // ErrorMessage.errorFromResponse.
                            Timber.e("Unknown response code error: code - %s", response.code());
                            eventsDispatcher.dispatchEvent(l -> l.showError(ErrorMessage.errorFromResponse(response)));
                        }
                    }

                    @Override
                    public void onFailure(Call<Vehicle> call, Throwable t) {
                        mInProgress = false;
                        isNextEnabled.postValue(isNextEnabled());
                        // Network and conversion failures reach here, and so does a call cancelled
                        // in onCleared.
                        eventsDispatcher.dispatchEvent(l -> l.showError(t));
                    }
                });
    }
}
