/*
 * Declares a Retrofit GET to image/search that takes size and keyword query parameters and answers
 * with JSON through an RxJava 2 Observable.
 */
package image;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ImageApi {

    @GET("image/search")
    Observable<JsonObject> search(@Query("size") int size, @Query("keyword") String keyword);
}
