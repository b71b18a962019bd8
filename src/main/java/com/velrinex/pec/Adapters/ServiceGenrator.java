/*
 * Creates a Retrofit implementation of the given service interface on the shared API base URL,
 * with Gson converting JSON bodies. Each call builds its own OkHttp client with an interceptor
 * that stamps a basic-auth header on every request. Services made with different credentials
 * therefore never share a header.
 */
package com.velrinex.pec.Adapters;

import com.velrinex.pec.utils.ApplicationConstants;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services on ApplicationConstants.API_URL whose requests all carry HTTP basic
 * auth with the given credentials.
 */
public class ServiceGenrator {

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        // Computed once per service, as "Basic " followed by the base64 of username:password, and
        // reused for every request.
        final String authToken = Credentials.basic(username, password);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("Authorization", authToken)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationConstants.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }
}
