/*
 * Retrofit endpoint that posts the map as form fields to video/get; the returned Call, once run,
 * parses the body as VideoDetaiRes.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.VideoDetaiRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoAPI {

    /** 视频详情 */
    @FormUrlEncoded
    @POST("video/get")
    Call<VideoDetaiRes> get(@FieldMap Map<String, Object> params);
}
