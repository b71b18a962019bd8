/*
 * Describes a Retrofit GET to "basic", sending the supplied Authorization header and returning a
 * User.
 */
package com.velrinex.pec.Adapters;

import com.velrinex.pec.User;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UserClient {
    @GET("basic")
    Call<User> getUser(@Header("Authorization") String authHeader);
}
