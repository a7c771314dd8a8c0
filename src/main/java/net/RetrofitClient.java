/*
 * Builds Retrofit instances over one shared OkHttpClient, for either the API base URL or the
 * report base URL, with a Gson converter and an RxJava 2 call adapter.
 */
package net;

import config.AppConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    private final OkHttpClient client = new OkHttpClient();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * The URL is read from AppConfig on every call and a new Retrofit is built each time, so a
     * base URL changed at run time, as the tests do, applies to everything built afterwards.
     */
    public Retrofit getApiRetrofit() {
        return build(AppConfig.apiBaseUrl);
    }

    public Retrofit getReportRetrofit() {
        return build(AppConfig.reportBaseUrl);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so both settings must keep
     * their trailing slash.
     */
    private Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
