/*
 * Retrofit endpoint that posts the map as form fields for the home list.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.F1Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchAPI {

    /** 首页列表 */
    @FormUrlEncoded
    @POST("search/get")
    Call<F1Res> get(@FieldMap Map<String, Object> params);
}
