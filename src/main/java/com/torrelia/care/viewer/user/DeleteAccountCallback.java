/*
 * Completion callback for the account deletion request. In both outcomes it closes the activity's
 * progress dialog first. On success it opens the login-or-register screen and finishes the
 * deletion activity; on error it logs the error and shows a long toast, leaving the user on the
 * deletion screen.
 */
package com.torrelia.care.viewer.user;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class DeleteAccountCallback
  implements ErrorCompleteCallback
{
  final DeleteAccountActivity activity;
  
  DeleteAccountCallback(DeleteAccountActivity paramDeleteAccountActivity)
  {
    this.activity = paramDeleteAccountActivity;
  }
  
  public void onComplete()
  {
    Log.e("CancelAccount", "onComplete");
    this.activity.dismissDialog();
    
    Intent intent = new Intent(this.activity, LoginOrRegisterActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
  
  @Override
  public void onError(HmError errorMessage)
  {
    Log.e("CancelAccount", "onFail==" + errorMessage);
    this.activity.dismissDialog();
    ToastUtils.showLong(this.activity.getString(R.string.delete_account_faild));
  }
}
