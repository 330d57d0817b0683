/*
 * Builds one Retrofit lazily with a Gson converter, and builds the common form fields sent with
 * requests. getParams reads the stored user on each call, so a login or logout shows up in the
 * next request.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.HippoApp;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.utils.MobileUtil;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求。服务器地址取自系统属性 hippo.baseUrl
 */
public class Http {

    private static Retrofit retrofit;

    /**
     * Synchronized so two threads cannot each build an instance.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            // The base URL comes from the hippo.baseUrl system property, with a local address as
            // fallback; Retrofit rejects a base URL that does not end with a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("hippo.baseUrl", "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * 每个请求都带的参数：登录信息和客户端信息
     */
    public static HashMap<String, Object> getParams() {
        User user = UserManager.getUser();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", user.uid);
        // A null value is sent as an empty string, because Retrofit rejects null values in a field
        // map.
        params.put("t", user.t == null ? "" : user.t);
        params.put("appVersion", MobileUtil.getVersion(HippoApp.getInstance()));
        params.put("channel", MobileUtil.getChannelFromSD());
        return params;
    }
}
