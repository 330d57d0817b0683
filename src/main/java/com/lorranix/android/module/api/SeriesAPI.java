/*
 * Retrofit endpoints for a series' details and for the content under one of its sections, each a
 * form-encoded POST.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.SeriesRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SeriesAPI {

    /** 系列详情 */
    @FormUrlEncoded
    @POST("series/get")
    Call<SeriesRes> get(@FieldMap Map<String, Object> params);

    /** 系列目录下的内容 */
    @FormUrlEncoded
    @POST("series/detail/list")
    Call<F1Res> detailList(@FieldMap Map<String, Object> params);
}
