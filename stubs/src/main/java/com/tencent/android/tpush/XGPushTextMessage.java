/*
 * Stand-in for com.tencent.android.tpush.XGPushTextMessage (Tencent XG push SDK), written from this
 * project's callers: a pass-through message.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String content;

    XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [content=" + content + "]";
    }
}
