/*
 * Retrofit endpoints that both call GetNotes with the last note id and a device id, sending JSON
 * Accept and Content-Type headers.
 */
package io.belledex.telematica.data.api;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.belledex.telematica.entities.StateNote;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface NotificationApi {

    /**
     * This variant adds an Interval query in minutes and returns a Single, while getNotes omits it
     * and returns an Observable.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @GET("GetNotes")
    Single<List<StateNote>> getAllNotes(@Query("LastNoteId") long lastNoteId,
                                   @Query("DeviceId") int deviceId,
                                   @Query("Interval") int minutes);


    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @GET("GetNotes")
    Observable<List<StateNote>> getNotes(@Query("LastNoteId") long lastNoteId,
                                @Query("DeviceId") int deviceId);
}
