/*
 * Declares two Retrofit calls that answer with JSON in RxJava 2 Observables: a GET for the app
 * version, and a form-encoded POST that reports the device id, brand, model, SDK level and
 * version.
 */
package net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AppApi {

    @GET("app/version")
    Observable<JsonObject> checkVersion();

    @FormUrlEncoded
    @POST("app/report")
    Observable<JsonObject> reportDevice(@Field("device_id") String deviceId, @Field("brand") String brand,
                                        @Field("model") String model, @Field("sdk_int") int sdkInt,
                                        @Field("version") String version);
}
