/*
 * Declares the feedback calls as Retrofit RxJava 3 Observables of JSON: two paged list GETs that
 * differ only in their path, and a form-encoded POST that creates an entry with a type, content
 * and contact way.
 */
package network;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedbackApi {

    @GET("feedback/list")
    Observable<JsonObject> getFeedbackList(@Query("page") int page, @Query("token") String token);

    /**
     * Takes the same parameters as getFeedbackList; the caller picks which path to use.
     */
    @GET("v2/feedback/list")
    Observable<JsonObject> getAlternateFeedbackList(@Query("page") int page, @Query("token") String token);

    @FormUrlEncoded
    @POST("feedback/create")
    Observable<JsonObject> createFeedback(@Field("token") String token, @Field("type") int type,
                                          @Field("content") String content, @Field("contact_way") String contactWay);
}
