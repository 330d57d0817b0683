/*
 * Retrofit endpoints for saved items and followed organizations. Each is a form-encoded POST whose
 * fields are the entries of the given map. Organization calls cover listing, news, following,
 * unfollowing, details and likes. Each method only builds a Call, and nothing is sent until it is
 * executed or enqueued.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.ConnectRes;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.OrganizationDetailRes;
import com.lorranix.android.module.entity.OrganizationRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AttentionAPI {

    /** 我的收藏 */
    @FormUrlEncoded
    @POST("attention/list")
    Call<ConnectRes> list(@FieldMap Map<String, Object> params);

    /** 收藏 targetType 2视频 3直播 4系列 */
    @FormUrlEncoded
    @POST("attention/add")
    Call<BaseEntity> attentionAdd(@FieldMap Map<String, Object> params);

    /** 取消收藏 */
    @FormUrlEncoded
    @POST("attention/del")
    Call<BaseEntity> attentionDel(@FieldMap Map<String, Object> params);

    /** 关注的机构 */
    @FormUrlEncoded
    @POST("attention/org/list")
    Call<OrganizationRes> listAttention(@FieldMap Map<String, Object> params);

    /** 关注机构的动态 */
    @FormUrlEncoded
    @POST("attention/org/news")
    Call<F1Res> news(@FieldMap Map<String, Object> params);

    /** 关注机构 */
    @FormUrlEncoded
    @POST("attention/org/add")
    Call<BaseEntity> add(@FieldMap Map<String, Object> params);

    /** 取消关注机构 */
    @FormUrlEncoded
    @POST("attention/org/del")
    Call<BaseEntity> del(@FieldMap Map<String, Object> params);

    /** 机构详情 */
    @FormUrlEncoded
    @POST("attention/org/get")
    Call<OrganizationDetailRes> get(@FieldMap Map<String, Object> params);

    /** 给机构点赞 */
    @FormUrlEncoded
    @POST("attention/org/like")
    Call<BaseEntity> like(@FieldMap Map<String, Object> params);
}
