package io.belledex.telematica.restclient;

import io.belledex.telematica.entities.CarBrandModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Car makes and their models on the catalog_api server. NetworkModule builds it with the RxJava
 * adapter only.
 */
public interface AutoCatalogApi {

    @GET("brands")
    Observable<List<CarBrandModel>> getCarBrands();

    /**
     * {brandId} is the id of a make from getCarBrands.
     */
    @GET("brands/{brandId}/models")
    Observable<List<CarBrandModel>> getCarModels(@Path("brandId") int brandId);
}
