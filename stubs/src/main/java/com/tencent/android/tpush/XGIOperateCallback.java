/*
 * Stand-in for com.tencent.android.tpush.XGIOperateCallback (Tencent XG push SDK), written from this
 * project's callers: the answer to an XGPushManager operation.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
