package io.belledex.telematica.restclient;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.automation.AutomationServiceResponce;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.entities.automation.SetTaskRequest;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Automation tasks (engine or heater on a schedule, on low temperature, on low battery) on the
 * url_automation server. Tasks of a device live under tasks/device/{deviceId}; a single task is
 * addressed by its own id.
 */
public interface AutomationRequest {

    /**
     * Uses ApiHttpClient, so the auth header, demo stubs and login redirect apply. Created on first
     * use of the interface, which needs TelematicaApplication.instance already set.
     */
    @Deprecated AutomationRequest instance = new Retrofit.Builder()
            .client(ApiHttpClient.buildClient())
            .baseUrl(TelematicaApplication.instance.getString(R.string.url_automation))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AutomationRequest.class);

    @GET("tasks/device/{deviceId}")
    Observable<List<AutomationTask>> getTasks(@Path("deviceId") int deviceId);

    /**
     * Creates the task, or updates it when the request carries a task id. Answers with the task
     * as stored.
     */
    @POST("tasks/device/{deviceId}")
    Observable<AutomationTask> setTask(@Path("deviceId") int deviceId, @Body SetTaskRequest task);

    @DELETE("tasks/{taskId}")
    Observable<ResponseBody> deleteTask(@Path("taskId") int taskId);

    @POST("tasks/{taskId}/enable")
    Observable<ResponseBody> enableTask(@Path("taskId") int taskId);

    @POST("tasks/{taskId}/disable")
    Observable<ResponseBody> disableTask(@Path("taskId") int taskId);

    /**
     * The kinds of task the server offers, each with the serviceId a new task names.
     */
    @GET("services")
    Observable<List<AutomationServiceResponce>> getServices();
}
