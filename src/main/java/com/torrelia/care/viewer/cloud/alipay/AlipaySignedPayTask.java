/*
 * Worker-thread task that runs the order string signed by AlipayClient.pay through Alipay's
 * PayTask. It posts the result string to the client's handler.
 */
package com.torrelia.care.viewer.cloud.alipay;

class AlipaySignedPayTask implements Runnable {
    final com.torrelia.care.viewer.cloud.alipay.AlipayClient client;
    final String orderString;

    AlipaySignedPayTask(com.torrelia.care.viewer.cloud.alipay.AlipayClient client, String orderString) {
        this.client = client;
        this.orderString = orderString;
    }

    public void run() {
        com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(client.activity);
        // Waits for the SDK to return; the true flag is passed to the SDK unchanged.
        String result = alipay.pay(orderString, true);
        android.os.Message msg = client.handler.obtainMessage();
        msg.what = 2;
        msg.obj = result;
        client.handler.sendMessage(msg);
    }
}
