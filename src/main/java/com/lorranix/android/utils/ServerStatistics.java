/*
 * Sends one statistics event per call. It starts from the common request parameters, overlays the
 * event's entries and enqueues the request through CommonAPI without waiting, logging only
 * failures.
 */
package com.lorranix.android.utils;

import com.droid.base.utils.log.L;
import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统计事件：action 和参数 p、p2、p3、p4，发出即可，不等结果
 */
public class ServerStatistics {

    public static void statis(HashMap<String, Object> event) {
        HashMap<String, Object> params = Http.getParams();
        for (Map.Entry<String, Object> entry : event.entrySet()) {
            // Null values are skipped; non-null values replace any common parameter with the same
            // key.
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        Http.getInstance().create(CommonAPI.class).statis(params).enqueue(new Callback<BaseEntity>() {
            // Responses are ignored, including error status codes.
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                L.i("ServerStatistics", "统计失败", t);
            }
        });
    }
}
