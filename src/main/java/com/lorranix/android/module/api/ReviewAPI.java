/*
 * Retrofit endpoints for reading, posting and liking comments. Posting returns the same response
 * type as the list call, and every call sends the map's entries as form fields.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.ReviewRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReviewAPI {

    /** 评论列表 type 2视频 3直播 4系列 */
    @FormUrlEncoded
    @POST("review/list")
    Call<ReviewRes> list(@FieldMap Map<String, Object> params);

    /** 发表评论 */
    @FormUrlEncoded
    @POST("review/add")
    Call<ReviewRes> add(@FieldMap Map<String, Object> params);

    /** 评论点赞 */
    @FormUrlEncoded
    @POST("review/pros")
    Call<BaseEntity> pros(@FieldMap Map<String, Object> params);
}
