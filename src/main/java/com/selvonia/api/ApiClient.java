package com.selvonia.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient  {

    private static Retrofit retrofit = null;

    /**
     * Builds the Retrofit instance on the first call only and returns that same instance
     * afterwards. The system property feedback.base.url, where set, replaces the default base URL.
     */
    public static Retrofit getClientContact() {

        if (retrofit == null) {

            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("feedback.base.url", " https://api.speechapp.example/Api/MST_AppVersions/"))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }

        return retrofit;
    }
}
