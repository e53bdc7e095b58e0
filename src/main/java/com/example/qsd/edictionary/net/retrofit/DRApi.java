/*
 * Declares the REST calls that the network layer sends through Retrofit, one per HTTP verb plus a
 * JSON-body POST. Each call takes a relative path as a plain string and a parameter map, and
 * returns an Observable that emits the parsed DRNetResponseModel.
 */
package com.example.qsd.edictionary.net.retrofit;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface DRApi {

    @GET("{method}")
    Observable<DRNetResponseModel> docRabGet(@Path(value = "method", encoded = true) String method, @QueryMap Map<String, Object> params);

    @DELETE("{method}")
    Observable<DRNetResponseModel> docRabDelete(@Path(value = "method", encoded = true) String method, @QueryMap Map<String, Object> params);

    @PUT("{method}")
    Observable<DRNetResponseModel> docRabPut(@Body Map<String, Object> params, @Path(value = "method", encoded = true) String method);

    @FormUrlEncoded
    @POST("{method}")
    Observable<DRNetResponseModel> docRabPost(@FieldMap Map<String, Object> params, @Path(value = "method", encoded = true) String method);

    @POST("{method}")
    Observable<DRNetResponseModel> docRabPostJson(@Body Map<String, Object> params, @Path(value = "method", encoded = true) String method);
}
