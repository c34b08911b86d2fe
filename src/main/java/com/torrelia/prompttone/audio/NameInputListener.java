/*
 * Handles the result of the rename dialog opened by PromptToneManager.showRenameDialog. Cancel
 * closes the dialog. A non-empty name that matches no stored PromptToneBean goes to whichever
 * listener the manager has set.
 */
package com.torrelia.prompttone.audio;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.callback.FinishListener;
import com.torrelia.framwork.util.PromptDialog;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;

import java.util.List;

import org.litepal.LitePal;

 class NameInputListener implements FinishListener {
   final PromptToneManager manager;
   final PromptDialog dialog;

   NameInputListener(PromptToneManager manager, PromptDialog dialog) {
      this.manager = manager;
      this.dialog = dialog;
   }

   @Override
   public void onFinish() {
      dialog.dismiss();
   }

   @Override
   public void onFinishWithMessage(String name) {
      // An empty name returns without dismissing, so the dialog stays open.
      if (TextUtils.isEmpty(name)) {
         return;
      }
      List<PromptToneBean> list = LitePal.findAll(PromptToneBean.class);
      PromptToneBean bean = new PromptToneBean();
      bean.setFileName(name);
      // Duplicate detection relies on PromptToneBean.equals matching a bean that has only its file
      // name set; on a match a toast is shown and the dialog stays open.
      if (list.contains(bean)) {
         ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.alarm_exiest_reenter));
         return;
      }
      // The progress listener wins; the completion listener hears the name only when no progress
      // listener is set.
      if (manager.playbackListener != null) {
         manager.playbackListener.onMessage(name);
      } else if (manager.completionListener != null) {
         manager.completionListener.onCompletion(name);
      }
      dialog.dismiss();
   }
}
