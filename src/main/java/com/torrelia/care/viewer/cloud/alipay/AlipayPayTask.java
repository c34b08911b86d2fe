/*
 * Worker-thread task that gives a prepared order string to Alipay's PayTask and posts the returned
 * result string to the client's handler.
 */
package com.torrelia.care.viewer.cloud.alipay;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final AlipayClient client;
    final String orderString;

    AlipayPayTask(AlipayClient client, String orderString) {
        this.client = client;
        this.orderString = orderString;
    }

    public void run() {
        PayTask alipay = new PayTask(client.activity);
        // This call waits for the payment flow to finish, which is why it runs on a worker thread
        // rather than the UI thread.
        String result = alipay.pay(orderString, true);
        android.os.Message msg = client.handler.obtainMessage();
        // Uses the same what value as AlipaySignedPayTask, so the handler receives results from
        // both paths the same way.
        msg.what = 2;
        msg.obj = result;
        client.handler.sendMessage(msg);
    }
}
