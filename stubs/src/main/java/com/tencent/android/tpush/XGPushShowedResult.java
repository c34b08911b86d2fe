/*
 * Stand-in for com.tencent.android.tpush.XGPushShowedResult (Tencent XG push SDK), written from this
 * project's callers, which only log it. The stand-in shows no notifications, so none is made.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    XGPushShowedResult() {
    }
}
