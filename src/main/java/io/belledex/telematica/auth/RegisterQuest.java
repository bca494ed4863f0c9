/*
 * Works out which registration step the signed-in user still has to complete by asking the server
 * for each piece of data in turn: profile, passport, passport address, postal address, vehicles,
 * then contracts. Each Retrofit callback stores what it received in the shared AuthStorage and
 * starts the next request, so the chain runs one call at a time. A 404, or an empty vehicle list,
 * opens AuthContainerActivity at the matching AuthStep and ends the chain. A 401 starts a token
 * refresh and also ends it, while other HTTP errors and network failures are reported through the
 * completion callback. When a vehicle exists but no contract, a contract is created, or the
 * package activation screen opens if no package id is stored.
 */
package io.belledex.telematica.auth;

import android.content.Context;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.Address;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.Contract;
import io.belledex.telematica.entities.ContractsCollection;
import io.belledex.telematica.entities.CreateContract;
import io.belledex.telematica.entities.Passport;
import io.belledex.telematica.entities.Profile;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.entities.VehiclesCollection;
import io.belledex.telematica.entities.auth.AuthStep;
import io.belledex.telematica.entities.auth.CreateContractError;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.utils.ErrorMessage;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Standard pipe manner to register user: Check Profile->Passport->PassportAddress->PostalAddress->Vehicle->Contract
 */

public class RegisterQuest {

    /**
     * The context is used to start the next screen; AuthStorage collects the fetched entities for
     * later steps and for putContract.
     */
    private Context mContext;
    private AuthStorage mAuthStorage;

    /**
     * The request currently in flight for each step, or null once its callback has run; kept as
     * fields so the action returned by startProfile can cancel whichever one is pending.
     */
    private Call<Profile> getProfileCall;
    private Call<Passport> getPassportCall;
    private Call<Address> getPassportAddressCall;
    private Call<Address> getPostalAddressCall;
    private Call<VehiclesCollection> getVehiclesCall;
    private Call<ContractsCollection> getContractsCall;
    private Call<ResponseBody> putContractsCall;

    public RegisterQuest(Context context, AuthStorage authStorage) {
        mContext = context;
        mAuthStorage = authStorage;
    }

    /**
     * A packageId of 0 means no package is stored, so the activation screen is opened and null is
     * returned because no request was started; otherwise the contract is created and its cancel
     * action is returned.
     */
    Action0 checkPackageIdAndPutContract(Action1<Throwable> completion) {
        if (mAuthStorage.packageId == 0) {
            AuthPackageActivationActivity.singleStart(mContext);
            return null;
        } else {
            return putContract(completion);
        }
    }

    /**
     * Starts the chain with the profile request and returns an action that cancels it. completion
     * gets the Throwable on a network failure, or null on an HTTP error the chain does not handle
     * by code.
     */
    public Action0 startProfile(Action1<Throwable> completion) {

        getProfileCall = ApiRequests.instance.getProfile();
        getProfileCall.enqueue(new Callback<Profile>() {

            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                // Cleared first so a later cancel does not touch a finished call; every callback
                // in the chain does the same.
                getProfileCall = null;
                if (response.isSuccessful()) {
                    mAuthStorage.profile = response.body();
                    getPassport(completion);
                } else if (response.code() == 404) {
                    // No profile yet: the user is sent to the name step and completion is not
                    // called.
                    AuthContainerActivity.start(mContext, AuthStep.Name);
                } else if (response.code() == 401) {
                    // The refresh runs on its own; this chain does not resume after it and
                    // completion is not called.
                    TokenRefresher.refreshToken();
                } else {
                    completion.call(null);
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable e) {
                getProfileCall = null;
                completion.call(e);
            }
        });

        return new Action0() {
            @Override
            public void call() {
                // All seven fields are cancelled because by the time this runs the chain may have
                // moved on to any later step; each field takes back what CallUtil.cancel returns.
                getProfileCall = CallUtil.cancel(getProfileCall);
                getPassportCall = CallUtil.cancel(getPassportCall);
                getPassportAddressCall = CallUtil.cancel(getPassportAddressCall);
                getPostalAddressCall = CallUtil.cancel(getPostalAddressCall);
                getVehiclesCall = CallUtil.cancel(getVehiclesCall);
                getContractsCall = CallUtil.cancel(getContractsCall);
                putContractsCall = CallUtil.cancel(putContractsCall);
            }
        };

    }

    /**
     * Third step: runs after getPassport succeeds and, on success, hands on to getPostalAddress; a
     * 404 opens the passport-address step.
     */
    private void getPassportAddress(Action1<Throwable> completion) {

        getPassportAddressCall = ApiRequests.instance.getPassportAddress();
        getPassportAddressCall.enqueue(new Callback<Address>() {

            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                getPassportAddressCall = null;
                if (response.isSuccessful()) {
                    mAuthStorage.passportAddress = response.body();
                    getPostalAddress(completion);
                } else if (response.code() == 404) {
                    AuthContainerActivity.start(mContext, AuthStep.PassportAddress);
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    completion.call(null);
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable e) {
                getPassportAddressCall = null;
                completion.call(e);
            }
        });
    }

    /**
     * Second step, started by a successful profile response; a stored passport leads on to
     * getPassportAddress.
     */
    private void getPassport(Action1<Throwable> completion) {

        getPassportCall = ApiRequests.instance.getPassport();
        getPassportCall.enqueue(new Callback<Passport>() {

            @Override
            public void onResponse(Call<Passport> call, Response<Passport> response) {
                getPassportCall = null;
                if (response.isSuccessful()) {
                    mAuthStorage.passport = response.body();
                    getPassportAddress(completion);
                } else if (response.code() == 404) {
                    AuthContainerActivity.start(mContext, AuthStep.Passport);
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    completion.call(null);
                }
            }

            @Override
            public void onFailure(Call<Passport> call, Throwable e) {
                getPassportCall = null;
                completion.call(e);
            }
        });
    }

    /**
     * Fourth step; a stored postal address leads on to getVehicles, and a 404 opens the
     * postal-address step.
     */
    private void getPostalAddress(Action1<Throwable> completion) {

        getPostalAddressCall = ApiRequests.instance.getPostalAddress();
        getPostalAddressCall.enqueue(new Callback<Address>() {

            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                getPostalAddressCall = null;
                if (response.isSuccessful()) {
                    mAuthStorage.postalAddress = response.body();
                    getVehicles(completion);
                } else if (response.code() == 404) {
                    AuthContainerActivity.start(mContext, AuthStep.PostalAddress);
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    completion.call(null);
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable e) {
                getPostalAddressCall = null;
                completion.call(e);
            }
        });
    }

    /**
     * Fifth step. Unlike the earlier steps there is no 404 branch: a successful response with a
     * null or empty vehicles array is what opens the vehicle step.
     */
    private void getVehicles(Action1<Throwable> completion) {

        getVehiclesCall = ApiRequests.instance.getVehicles();
        getVehiclesCall.enqueue(new Callback<VehiclesCollection>() {

            @Override
            public void onResponse(Call<VehiclesCollection> call, Response<VehiclesCollection> response) {
                getVehiclesCall = null;
                if (response.isSuccessful()) {
                    Vehicle[] vehicles = response.body().vehicles;
                    if (vehicles != null && vehicles.length > 0) {
                        // Only the first vehicle is kept; putContract takes its id from here.
                        mAuthStorage.vehicle = vehicles[0];
                        getContracts(completion);
                    } else {
                        AuthContainerActivity.start(mContext, AuthStep.Vehicle);
                    }
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    completion.call(null);
                }
            }

            @Override
            public void onFailure(Call<VehiclesCollection> call, Throwable e) {
                getVehiclesCall = null;
                completion.call(e);
            }
        });
    }

    /**
     * Last check: any existing contract means registration is done and device activation opens;
     * with none, a contract must be created first.
     */
    private void getContracts(Action1<Throwable> completion) {

        getContractsCall = ApiRequests.instance.getContracts();
        getContractsCall.enqueue(new Callback<ContractsCollection>() {

            @Override
            public void onResponse(Call<ContractsCollection> call, Response<ContractsCollection> response) {
                getContractsCall = null;
                if (response.isSuccessful()) {
                    Contract[] contracts = response.body().contracts;
                    if (contracts != null && contracts.length > 0) {
                        DeviceActivationActivity.start(mContext);
                    } else {
                        checkPackageIdAndPutContract(completion);
                    }
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    completion.call(null);
                }
            }

            @Override
            public void onFailure(Call<ContractsCollection> call, Throwable e) {
                getContractsCall = null;
                completion.call(e);
            }
        });
    }

    /**
     * Creates a contract for the stored vehicle and package and returns an action that cancels
     * only this request. Requires mAuthStorage.vehicle to be set, as getVehicles does before
     * reaching here; with it null the id lookup throws a NullPointerException.
     */
    Action0 putContract(Action1<Throwable> completion) {

        CreateContract contract = new CreateContract();
        contract.vehicleId = mAuthStorage.vehicle.id;
        contract.utcOffsetMinutes = 180;
        contract.allowInfoMessages = true;
        contract.packageId = mAuthStorage.packageId;
        putContractsCall = ApiRequests.instance.putContracts(contract);

        putContractsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                putContractsCall = null;

                if (response.isSuccessful()) {
                    DeviceActivationActivity.start(mContext);

                } else if (response.code() == 400) {
                    // A 400 carries a JSON error body, decoded with the same Retrofit converter
                    // the API uses. If it lists package id errors, completion gets an Exception
                    // with the localized wrong_package_id text; any other 400 gives completion
                    // null, as does a body that fails to decode.
                    Converter<ResponseBody, CreateContractError> converter =
                            ApiRequests.retrofit.responseBodyConverter(CreateContractError.class, new Annotation[0]);
                    try {
                        CreateContractError errors = converter.convert(response.errorBody());
                        Throwable e = null;
                        if (errors.packageIdErrors != null) {
                            e = new Exception(mContext.getString(R.string.wrong_package_id));
                        }
                        completion.call(e);
                    } catch (IOException e) {
                        completion.call(null);
                    }
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    // Other codes are turned into a Throwable by ErrorMessage.errorFromResponse,
                    // whereas the earlier steps pass null.
                    completion.call(ErrorMessage.errorFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                putContractsCall = null;
                completion.call(e);
            }
        });

        return new Action0() {
            @Override
            public void call() {
                putContractsCall = CallUtil.cancel(putContractsCall);
            }
        };
    }
}
