/*
 * Declares one Retrofit call that posts app feedback to PostAppFeedback/AppPostFeedback, relative
 * to the base URL that ApiClient sets. The key travels in the API_KEY header, and each other
 * argument becomes one named form field.
 */
package com.selvonia.api;

import com.selvonia.bean.Model_ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

   @FormUrlEncoded
    @POST("PostAppFeedback/AppPostFeedback")
    Call<Model_ApiResponse> insertFeedback(

           @Header("API_KEY") String API_KEY,
           @Field("AppName") String appName,
           @Field("VersionNo") String versionName,
           @Field("Platform") String platform,
           @Field("PersonName") String personName,
           @Field("Mobile") String phone,
           @Field("Email") String email,
           @Field("Message") String message,
           @Field("Remarks") String remarks);

}
