/*
 * Retrofit endpoint that posts the map as form fields and returns a topic's content.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.FeedDetaiRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedAPI {

    /** 专题内容 */
    @FormUrlEncoded
    @POST("feed/list")
    Call<FeedDetaiRes> list(@FieldMap Map<String, Object> params);
}
