/*
 * Retrofit callback for a paid-order request. The order's local UserOrderBean rows are deleted
 * through LitePal only when the HTTP call succeeds, the body is present and its code is 1000. A
 * network failure, an empty body or any other code leaves the stored order untouched, so it stays
 * available locally.
 */
package com.torrelia.care.viewer.main;

import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.PaidOrderResp;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PaidOrderCallback
  implements Callback<PaidOrderResp>
{
  final VerifyOrderTaskService service;
  final String orderNo;

  PaidOrderCallback(VerifyOrderTaskService service, String orderNo)
  {
    this.service = service;
    this.orderNo = orderNo;
  }

  public void onFailure(Call<PaidOrderResp> call, Throwable e)
  {
  }

  public void onResponse(Call<PaidOrderResp> call, Response<PaidOrderResp> response)
  {
    PaidOrderResp paidOrderResp;
    if (response.isSuccessful()) {
      paidOrderResp = response.body();
      if ((paidOrderResp != null) && (paidOrderResp.getCode() == 1000))
        LitePal.deleteAll(UserOrderBean.class, "orderno = ?", this.orderNo);
    }
  }
}
