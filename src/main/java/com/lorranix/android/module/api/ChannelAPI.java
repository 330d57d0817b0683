package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.ChannelRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoint that posts the map as form fields and returns the channel list.
 */
public interface ChannelAPI {

    /** 频道 */
    @FormUrlEncoded
    @POST("channel/list")
    Call<ChannelRes> list(@FieldMap Map<String, Object> params);
}
