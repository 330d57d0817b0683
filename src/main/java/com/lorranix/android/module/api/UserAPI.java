/*
 * Retrofit endpoints for the user account. Password login, registration, password reset and both
 * third-party logins all return a User, the type UserManager.saveUser stores. Profile updates and
 * system messages use their own response types. Each call posts the map's entries as form fields.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.SystemInfoRes;
import com.lorranix.android.module.entity.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserAPI {

    /** 手机号密码登录 */
    @FormUrlEncoded
    @POST("user/login")
    Call<User> login(@FieldMap Map<String, Object> params);

    /** 注册 */
    @FormUrlEncoded
    @POST("user/regist")
    Call<User> regist(@FieldMap Map<String, Object> params);

    /** 重置密码 */
    @FormUrlEncoded
    @POST("user/reset")
    Call<User> reset(@FieldMap Map<String, Object> params);

    /** 微博、QQ登录 */
    @FormUrlEncoded
    @POST("user/third/oss/login")
    Call<User> thirdOssLogin(@FieldMap Map<String, Object> params);

    /** 微信登录 */
    @FormUrlEncoded
    @POST("user/third/login")
    Call<User> thirdLogin(@FieldMap Map<String, Object> params);

    /** 修改个人资料 */
    @FormUrlEncoded
    @POST("user/update")
    Call<BaseEntity> update(@FieldMap Map<String, Object> params);

    /** 系统消息 */
    @FormUrlEncoded
    @POST("user/message")
    Call<SystemInfoRes> userMessage(@FieldMap Map<String, Object> params);
}
