/*
 * Retrofit endpoints for the competition list and for one competition's content, each posting the
 * map's entries as form fields.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.CompetitionRes;
import com.lorranix.android.module.entity.ConnectRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CompetitionAPI {

    /** 赛事 */
    @FormUrlEncoded
    @POST("competition/list")
    Call<CompetitionRes> list(@FieldMap Map<String, Object> params);

    /** 赛事内容 */
    @FormUrlEncoded
    @POST("competition/detail/list")
    Call<ConnectRes> detailList(@FieldMap Map<String, Object> params);
}
