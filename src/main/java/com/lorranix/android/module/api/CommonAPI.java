/*
 * Retrofit endpoints for app-wide services: upgrade check, splash ad, home banner, search,
 * feedback, push token and statistics. Each is a form-encoded POST of the map's entries. The
 * upload is the exception: it sends a prebuilt RequestBody as is, so the caller must build the
 * multipart body, content type included.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.AdEntity;
import com.lorranix.android.module.entity.Banner;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.FeedRes;
import com.lorranix.android.module.entity.FileUploadRes;
import com.lorranix.android.module.entity.SearchResultRes;
import com.lorranix.android.module.entity.UpgradeCheckRes;

import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonAPI {

    /** 版本检查 */
    @FormUrlEncoded
    @POST("common/upgrade")
    Call<UpgradeCheckRes> upgradeCheck(@FieldMap Map<String, Object> params);

    /** 闪屏广告 */
    @FormUrlEncoded
    @POST("common/ad")
    Call<AdEntity> ad(@FieldMap Map<String, Object> params);

    /** 首页banner */
    @FormUrlEncoded
    @POST("common/banner")
    Call<Banner> requestBanner(@FieldMap Map<String, Object> params);

    /** 搜索 */
    @FormUrlEncoded
    @POST("common/search")
    Call<SearchResultRes> search(@FieldMap Map<String, Object> params);

    /** 意见反馈列表 */
    @FormUrlEncoded
    @POST("common/feedback/list")
    Call<FeedRes> feedbackList(@FieldMap Map<String, Object> params);

    /** 提交意见反馈 */
    @FormUrlEncoded
    @POST("common/feedback/add")
    Call<BaseEntity> feedback(@FieldMap Map<String, Object> params);

    /** 上传推送token */
    @FormUrlEncoded
    @POST("common/push/token")
    Call<BaseEntity> pushToken(@FieldMap Map<String, Object> params);

    /** 统计 */
    @FormUrlEncoded
    @POST("common/statis")
    Call<BaseEntity> statis(@FieldMap Map<String, Object> params);

    /** 上传文件：multipart，"file" 加普通参数 */
    @POST("common/upload")
    Call<FileUploadRes> fileUpload(@Body RequestBody body);
}
