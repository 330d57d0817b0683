/*
 * Retrofit endpoints for live and replay lists, live details, booking and cancelling a booking,
 * and the user's own bookings. Each posts the map's entries as form fields; the two list calls
 * return the same response type.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.LiveListRes;
import com.lorranix.android.module.entity.LiveRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveAPI {

    /** 直播或回播列表 */
    @FormUrlEncoded
    @POST("live/list")
    Call<LiveListRes> list(@FieldMap Map<String, Object> params);

    /** 直播详情 */
    @FormUrlEncoded
    @POST("live/get")
    Call<LiveRes> get(@FieldMap Map<String, Object> params);

    /** 预约 */
    @FormUrlEncoded
    @POST("live/subscribe")
    Call<BaseEntity> subscribe(@FieldMap Map<String, Object> params);

    /** 取消预约 */
    @FormUrlEncoded
    @POST("live/unsubscribe")
    Call<BaseEntity> unsubscribe(@FieldMap Map<String, Object> params);

    /** 我的预约 */
    @FormUrlEncoded
    @POST("live/subscribe/list")
    Call<LiveListRes> subscribeList(@FieldMap Map<String, Object> params);
}
