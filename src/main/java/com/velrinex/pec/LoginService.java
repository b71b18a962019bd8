/*
 * Declares a Retrofit POST /login call returning User; its constant fields, implicitly static,
 * build a credentialed client and one call object when the interface initializes.
 */
package com.velrinex.pec;

import com.velrinex.pec.Adapters.ServiceGenrator;
import com.velrinex.pec.utils.ApplicationConstants;

import retrofit2.Call;
import retrofit2.http.POST;

public interface LoginService {

    LoginService loginService = ServiceGenrator.createService(LoginService.class, ApplicationConstants.API_USER, ApplicationConstants.API_PASSWORD);

    Call<User> call = loginService.basicLogin();

    @POST("/login")
    Call<User> basicLogin();

}
