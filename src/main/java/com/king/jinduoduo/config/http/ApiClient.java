/*
 * Fluent builder: baseUrl stores the address, and create builds a Retrofit instance with it and
 * returns the service implementation. Each create builds a new Retrofit and a new OkHttpClient, so
 * the services share neither a connection pool nor settings.
 */
package com.king.jinduoduo.config.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit services for one base url. Scalars comes before Gson, so methods declared
 * with a String result get the raw body text.
 */
public class ApiClient {

    private String baseUrl;

    /**
     * Must be called before create; Retrofit rejects a null base url and one whose path does not
     * end in "/".
     */
    public ApiClient baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public <T> T create(Class<T> service) {
        // The RxJava 2 call adapter is what lets service methods return Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
