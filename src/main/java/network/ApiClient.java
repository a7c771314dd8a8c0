/*
 * Holds one OkHttpClient whose interceptor hands every response to an optional listener, and
 * creates Retrofit services on it against the API base URL with a Gson converter and an RxJava 3
 * call adapter.
 */
package network;

import config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private final OkHttpClient client;
    /**
     * Volatile, so a listener set on one thread is seen by the OkHttp threads that run the
     * interceptor.
     */
    private volatile ResponseListener responseListener;

    private ApiClient() {
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // Read once into a local, so a concurrent setResponseListener(null) between
                    // the check and the call cannot cause a NullPointerException.
                    ResponseListener listener = responseListener;
                    if (listener != null) {
                        // Runs on the network thread, before Retrofit converts the body.
                        listener.onResponse(response);
                    }
                    return response;
                })
                .build();
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this so that create can be chained onto the call.
     */
    public ApiClient setResponseListener(ResponseListener listener) {
        responseListener = listener;
        return this;
    }

    /**
     * Reads AppConfig.apiBaseUrl on each call, so services created after the setting changes use
     * the new URL.
     */
    public <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public interface ResponseListener {
        void onResponse(Response response);
    }
}
