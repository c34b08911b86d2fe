/*
 * Receives the SMS count result and keeps it on the fragment only if the response matches the
 * request the fragment is waiting for.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

class SmsNumResultHandler implements GetSMSNumCallback {
   final UserFragment owner;

   SmsNumResultHandler(UserFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onGetSmsNum(final int requestId, final int smsNum, final HmError hmError) {
      HmLog.i(UserFragment.TAG, "onGetSmsNum requestId:" + requestId + ",getSMSNumReqId:" + owner.smsNumber
              + ",smsNum:" + smsNum + ",hmError:" + hmError);
      // owner.smsNumber holds the awaited request id. Responses with another id, or any error,
      // leave owner.smsNum unchanged.
      if (owner.smsNumber == requestId && hmError == HmError.HM_OK) {
         owner.smsNum = smsNum;
      }

   }
}
