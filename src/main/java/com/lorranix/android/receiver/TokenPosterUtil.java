/*
 * Uploads a push token to the backend. request adds token and appId to the parameter map from
 * Http.getParams and sends it asynchronously through the CommonAPI pushToken call. The outcome is
 * only logged, and only when the response body has code 0.
 */
package com.lorranix.android.receiver;

import android.util.Log;

import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.BaseEntity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * POST 推送token 到后台
 */
public class TokenPosterUtil {
    private static final String tag = TokenPosterUtil.class.getSimpleName();

    /**
     * Sent as appId for tokens from the push client handled by IXTPushReceiver.
     */
    public static final String PUSH_TYPE_OBRETOR = "1001";

    /**
     * @param type 推送类型，作为appId上传
     */
    public void request(String token, String type){
        HashMap<String, Object> param = Http.getParams();
        param.put("token", token);
        param.put("appId",type);
        CommonAPI api = Http.getInstance().create(CommonAPI.class);
        Call<BaseEntity> call = api.pushToken(param);
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> resp) {
                if(resp.body() != null && resp.body().code == 0){
                    Log.d(tag,"token 上传成功");
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        });
    }

}
