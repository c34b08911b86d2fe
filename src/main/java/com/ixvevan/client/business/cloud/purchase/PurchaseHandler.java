/*
 * Handler bound to the given Looper that updates the purchase view by message code. Code -1 shows
 * the load-failure layout, and 0 drives the progress bar from arg1. Codes 1 and 2 record the
 * purchase result and call purchaseCallback, and 10 reveals the title line. Other codes are
 * ignored.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class PurchaseHandler extends Handler {
    final CloudView cloudView;

    PurchaseHandler(CloudView cloudView, Looper looper) {
        super(looper);
        this.cloudView = cloudView;
    }

    @Override
    public void handleMessage(Message msg) {
        // 判断Activity是否销毁
        if (((Activity) cloudView.context).isFinishing()) {
            // Messages that arrive while the Activity is finishing are dropped; the cast above
            // requires cloudView.context to be an Activity.
            return;
        }

        if (msg.what == -1) {// 加载失败界面
            cloudView.loadFail = true;
            cloudView.finsh_flag = false;
            cloudView.load_fail_layout.setVisibility(View.VISIBLE);
        } else if (msg.what == 0) {// 正在加载页面

            int newProgress = msg.arg1;
            cloudView.webview_pb.setProgress(newProgress);
            // Example: an arg1 of 100 hides the bar. The fail layout is hidden only if finsh_flag
            // is still true, so a page that earlier received -1 keeps its failure layout.
            if (newProgress >= 100) {
                cloudView.webview_pb.setVisibility(View.GONE);
                if (cloudView.finsh_flag) {
                    cloudView.load_fail_layout.setVisibility(View.GONE);
                }
            } else {
                cloudView.webview_pb.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 1) {// 内购成功

            cloudView.buySucess = true;
            cloudView.purchaseCallback.onPurchaseSuccess();
        } else if (msg.what == 2) {// 内购失败

            cloudView.buySucess = false;
            cloudView.purchaseCallback.onPurchaseFail();
        } else if (msg.what == 10) {
            if (cloudView.finsh_flag) {
                cloudView.load_fail_layout.setVisibility(View.GONE);
                cloudView.title_line.setVisibility(View.VISIBLE);
            }
        }
    }
}
