/*
 * Retrofit endpoint that posts the map as form fields to verifycode/send; the caller executes or
 * enqueues the returned Call of BaseEntity.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.BaseEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VerifyCodeAPI {

    /** 发送短信验证码 type 1注册 2重置密码 */
    @FormUrlEncoded
    @POST("verifycode/send")
    Call<BaseEntity> sendcode(@FieldMap Map<String, Object> params);
}
