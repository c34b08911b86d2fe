/*
 * Retrofit interface for two POST calls. @Url takes the endpoint on each call, and bodies and
 * replies go through the Gson converter that RetrofitClient installs.
 */
package com.ixvevan.client.business.cloud.purchase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface PurchaseApi {
    @POST
    Call<PaidOrderResp> createPaidOrder(@Url String url, @Body PaidOrderReq req);

    @POST
    Call<SuborderRespBean> createSuborder(@Url String url, @Body SuborderReqBean req);
}
