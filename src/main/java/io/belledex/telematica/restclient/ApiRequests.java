/*
 * Main Retrofit API for the url_api service, covering devices and their commands, vehicles,
 * account data, orders, registration and scoring. The shared Retrofit instance is built once, at
 * interface initialisation, on ApiHttpClient's client, with a Gson that has custom deserializers
 * for four entity types. Some reads exist as a Call, an RxJava 1 Observable and an RxJava 2
 * Observable on the same path. Command methods POST to v2/Devices/{id}/...; their Calls must be
 * executed or enqueued by the caller.
 */
package io.belledex.telematica.restclient;

import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.Address;
import io.belledex.telematica.entities.AppealRequest;
import io.belledex.telematica.entities.AutorunEngineDelayInSecondsMessage;
import io.belledex.telematica.entities.BacklightParams;
import io.belledex.telematica.entities.ConfidantCollectionMessage;
import io.belledex.telematica.entities.ContractsCollection;
import io.belledex.telematica.entities.CreateContract;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.DeviceStatesCollectionMessage;
import io.belledex.telematica.entities.Event;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.entities.InfoEventsCollection;
import io.belledex.telematica.entities.InsuranceResponse;
import io.belledex.telematica.entities.JourneyCollectionMessage;
import io.belledex.telematica.entities.OrdersCollectionMessage;
import io.belledex.telematica.entities.Passport;
import io.belledex.telematica.entities.Profile;
import io.belledex.telematica.entities.Register;
import io.belledex.telematica.entities.Report;
import io.belledex.telematica.entities.ReportsMessage;
import io.belledex.telematica.entities.Statistic;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.entities.VehiclesCollection;
import io.belledex.telematica.entities.WebastoParams;
import io.belledex.telematica.entities.WebastoPeriodInSecondsMessage;
import io.belledex.telematica.restclient.deserializers.EventDeserializer;
import io.belledex.telematica.restclient.deserializers.InfoEventDeserializer;
import io.belledex.telematica.restclient.deserializers.ReportDeserializer;
import io.belledex.telematica.restclient.deserializers.StatisticDeserializer;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiRequests {

    /**
     * Relative paths such as v2/devices are appended to the url_api base, which Retrofit requires
     * to end in a slash. The four registered adapters make Gson parse InfoEvent, Event, Report and
     * Statistic with the custom deserializers wherever those types appear in a response, including
     * inside collections.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .client(ApiHttpClient.buildClient())
            .baseUrl(TelematicaApplication.instance.getString(R.string.url_api))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(
                    GsonConverterFactory.create(
                            new GsonBuilder()
                                    .registerTypeAdapter(InfoEvent.class, new InfoEventDeserializer())
                                    .registerTypeAdapter(Event.class, new EventDeserializer())
                                    .registerTypeAdapter(Report.class, new ReportDeserializer())
                                    .registerTypeAdapter(Statistic.class, new StatisticDeserializer())
                                    .create()))
            .build();

    /**
     * Static proxy created from the shared Retrofit; one instance serves every call.
     */
    @Deprecated ApiRequests instance = retrofit.create(ApiRequests.class);

    //////////////////
    //region Devices
    //////////////////

    @GET("v2/devices")
    Call<DeviceCollectionMessage> getDevices();

    /**
     * RxJavaCallAdapterFactory.create() runs the request synchronously on the subscribing thread
     * unless the caller supplies a scheduler.
     */
    @GET("v2/devices")
    Observable<DeviceCollectionMessage> getDevicesRx();

    /**
     * Same path as getDevices, declared with the RxJava 2 Observable type.
     */
    @GET("v2/devices")
    io.reactivex.Observable< DeviceCollectionMessage> getDevicesRx2();

    /**
     * Array query values repeat the key: devices {3, 7} becomes devices=3&devices=7, followed by
     * includeDiagnostics=true or false.
     */
    @GET("v2/DevicesStates")
    Call<DeviceStatesCollectionMessage> getDevicesStates(@Query("devices") int[] devices, @Query("includeDiagnostics") boolean includeDiagnostics);

    @GET("v2/DevicesStates")
    Observable<DeviceStatesCollectionMessage> getDevicesStatesRx(@Query("devices") int[] devices, @Query("includeDiagnostics") boolean includeDiagnostics);

    @GET("v2/DevicesStates")
    io.reactivex.Observable< DeviceStatesCollectionMessage> getDevicesStatesRx2(@Query("devices") int[] devices, @Query("includeDiagnostics") boolean includeDiagnostics);

    /**
     * From and UpTo are sent exactly as given, types repeats its key once per element like
     * devices, and the last argument goes out as UtcTimeOffsetInMinutes.
     */
    @GET("v2/reports")
    Call<ReportsMessage> getReportForDevice(
            @Query("devices") int[] devices,
            @Query("From") String from,
            @Query("UpTo") String upto,
            @Query("unit") String unit,
            @Query("types") String[] types,
            @Query("UtcTimeOffsetInMinutes") int offsetHours);

    /**
     * Overload without From and UpTo; the three flags are sent as CalcDistance, CalcDuration and
     * CalcScoring.
     */
    @GET("v2/statistics")
    Call<Statistic> getStatisticsForDevice(
            @Query("devices") int devices,
            @Query("CalcDistance") boolean isDistance,
            @Query("CalcDuration") boolean isDuration,
            @Query("CalcScoring") boolean isScoring);

    /**
     * Same endpoint with a From and UpTo range added to the three flags.
     */
    @GET("v2/statistics")
    Call<Statistic> getStatisticsForDevice(
            @Query("devices") int devices,
            @Query("From") String from,
            @Query("UpTo") String upto,
            @Query("CalcDistance") boolean isDistance,
            @Query("CalcDuration") boolean isDuration,
            @Query("CalcScoring") boolean isScoring);

    /**
     * Page-based paging: Page and PerPage are sent as given, and sort is passed through verbatim.
     */
    @GET("v2/journeys")
    Call<JourneyCollectionMessage> getJourneysForDevice(
            @Query("devices") int devices,
            @Query("From") String from,
            @Query("UpTo") String upto,
            @Query("excludeEvents") boolean isExcludeEvents,
            @Query("excludeStat") boolean isExcludeStatistics,
            @Query("Page") int page,
            @Query("PerPage") int perPage,
            @Query("sort") String sort);

    /**
     * Offset-based paging: Skip 40 with Take 20 asks for items 41 to 60 of the result in the
     * requested Sort order.
     */
    @GET("v2/InfoEvents")
    Call<InfoEventsCollection> getInfoEvents(
            @Query("Devices") int device,
            @Query("From") String from,
            @Query("UpTo") String upTo,
            @Query("Groups") int[] group,
            @Query("Skip") int offset,
            @Query("Take") int limit,
            @Query("Sort") String sort);

    /**
     * The device id is URL-encoded into the path segment, so run(15) posts to v2/Devices/15/Run
     * with an empty body.
     */
    @POST("v2/Devices/{id}/Run")
    Call<ResponseBody> run(@Path("id") int deviceId);

    @POST("v2/Devices/{id}/RunStop")
    Call<ResponseBody> runStop(@Path("id") int deviceId);

    /**
     * With only the Gson converter registered, a String body is sent as a JSON string literal, so
     * the value Lock goes out with surrounding quotes.
     */
    @POST("v2/Devices/{id}/LockTrunk")
    Call<ResponseBody> lockTrunk(@Path("id") int deviceId, @Body String lockValue);

    @POST("v2/Devices/{id}/LockDoor")
    Call<ResponseBody> lockDoor(@Path("id") int deviceId, @Body String lockValue);

    /**
     * A boxed Boolean body is sent as a bare JSON true or false.
     */
    @POST("v2/Devices/{id}/SetServiceMode")
    Call<ResponseBody> setServiceMode(@Path("id") int deviceId, @Body Boolean serviceModeEnabled);

    @POST("v2/Devices/{id}/SetGuardMode")
    Call<ResponseBody> setGuardMode(@Path("id") int deviceId, @Body String content);

    /**
     * Gson writes the params object's fields as a JSON object body.
     */
    @POST("v2/Devices/{id}/Backlight")
    Call<ResponseBody> setBacklight(@Path("id") int deviceId, @Body BacklightParams backlightParams);

    @POST("v2/Devices/{id}/autorunEngineDelayInSeconds")
    Call<ResponseBody> setAutorunEngineDelayInSeconds(@Path("id") int deviceId,
                                            @Body AutorunEngineDelayInSecondsMessage autorunEngineDelayInSeconds);

    @POST("v2/Devices/{id}/Webasto")
    Call<ResponseBody> webasto(@Path("id") int deviceId, @Body WebastoParams webastoParams);

    @POST("v2/Devices/{id}/webastoPeriodInSeconds")
    Call<ResponseBody> setWebastoPeriodInSeconds(@Path("id") int deviceId,
                                       @Body WebastoPeriodInSecondsMessage statusMessages);

    /**
     * The name goes out as a JSON string literal, the same as the other String bodies.
     */
    @POST("v2/Devices/{id}/customName")
    Call<ResponseBody> setCustomName(@Path("id") int id, @Body String name);
    //endregion

    //////////////////
    //region Vehicles
    //////////////////

    @GET("v2/Vehicles")
    Call<VehiclesCollection> getVehicles();

    /**
     * PUT goes to the collection path, while postVehicle puts the id in the path; both parse the
     * response as a Vehicle.
     */
    @PUT("v2/Vehicles")
    Call<Vehicle> putVehicle(@Body Vehicle vehicle);

    @POST("v2/Vehicles/{id}")
    Call<Vehicle> postVehicle(@Path("id") int id, @Body Vehicle vehicle);

    /**
     * Looks up vehicles by POSTing a DeviceId body to the collection path that getVehicles reads,
     * and parses the result as a collection.
     */
    @POST("v2/Vehicles")
    Call<VehiclesCollection> getVehicleByDeviceId(@Body DeviceId deviceId);

    /**
     * RxJava 1 form of the same lookup.
     */
    @POST("v2/Vehicles")
    Observable<VehiclesCollection> getVehicleByDeviceIdRx(@Body DeviceId deviceId);

    /**
     * Body wrapper: Gson writes new DeviceId(7) as {"deviceId":7}.
     */
    class DeviceId {
        public DeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        @SerializedName("deviceId") public int deviceId;
    }

    /**
     * Reuses the DeviceId wrapper as the body when fetching confidants.
     */
    @POST("v2/confidants")
    Call<ConfidantCollectionMessage> getDeviceConfidants(@Body DeviceId id);

    //endregion

    /////////////////
    //region Account
    /////////////////

    @PUT("v2/Passport")
    Call<ResponseBody> putPassport(@Body Passport passport);

    /**
     * The Passport, Passport/Address, Profile and Address groups each pair a PUT and a POST on one
     * path with a GET that parses the record.
     */
    @POST("v2/Passport")
    Call<ResponseBody> postPassport(@Body Passport passport);

    @GET("v2/Passport")
    Call<Passport> getPassport();

    @PUT("v2/Passport/Address")
    Call<ResponseBody> putPassportAddress(@Body Address address);

    @POST("v2/Passport/Address")
    Call<ResponseBody> postPassportAddress(@Body Address address);

    @GET("v2/Passport/Address")
    Call<Address> getPassportAddress();

    @PUT("v2/Profile")
    Call<ResponseBody> putProfile(@Body Profile profile);

    @POST("v2/Profile")
    Call<ResponseBody> postProfile(@Body Profile profile);

    /**
     * Same request as postProfile, returned as an RxJava 1 Observable.
     */
    @POST("v2/Profile")
    Observable<ResponseBody> setProfile(@Body Profile profile);

    @GET("v2/Profile")
    Call<Profile> getProfile();

    @PUT("v2/Address")
    Call<ResponseBody> putPostalAddress(@Body Address address);

    @POST("v2/Address")
    Call<ResponseBody> postPostalAddress(@Body Address address);

    @GET("v2/Address")
    Call<Address> getPostalAddress();

    @GET("v2/Contracts")
    Call<ContractsCollection> getContracts();

    @PUT("v2/Contracts")
    Call<ResponseBody> putContracts(@Body CreateContract createContract);

    /**
     * The only v3 endpoint; its result is an RxJava 1 Observable.
     */
    @POST("v3/Appeal")
    Observable<ResponseBody> postAppeal(@Body AppealRequest appeal);

    //endregion

    @GET("v2/Orders/New")
    Call<OrdersCollectionMessage> getOrders(@Query("deviceId") int deviceId);

    /**
     * The Register entity is serialized by Gson as the JSON body.
     */
    @POST("v2/Register")
    Call<ResponseBody> postRegister(@Body Register register);

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path in
     * url_api: with a base ending in /x/, device 5 still maps to /api/scoring/5. The body is
     * parsed as a bare JSON integer.
     */
    @GET("/api/scoring/{deviceId}")
    Call<Integer> getScoring(@Path("deviceId") int deviceId);

    /**
     * Also root-relative, so it skips the base path in the same way.
     */
    @GET("/api/devices/{deviceId}/attributes/groups")
    Call<InsuranceResponse> getInsurance(@Path("deviceId") int deviceId);
}
