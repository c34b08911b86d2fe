/*
 * Stand-in for com.tencent.android.tpush.XGPushClickedResult (Tencent XG push SDK), written from this
 * project's callers: a clicked notification.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [customContent=" + customContent + "]";
    }
}
