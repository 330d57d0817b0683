/*
 * Retrofit endpoints for the full organization list and for one organization's content, each a
 * form-encoded POST.
 */
package com.lorranix.android.module.api;

import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.OrganizationRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrganizationAPI {

    /** 全部机构 */
    @FormUrlEncoded
    @POST("organization/list")
    Call<OrganizationRes> list(@FieldMap Map<String, Object> params);

    /** 机构的内容 */
    @FormUrlEncoded
    @POST("organization/detail/list")
    Call<F1Res> detailList(@FieldMap Map<String, Object> params);
}
