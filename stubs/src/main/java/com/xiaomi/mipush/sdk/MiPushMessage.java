/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushMessage (Xiaomi push SDK), written from this project's
 * callers: a pushed message with its payload (content), title and description.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;
    private final String title;
    private final String description;

    MiPushMessage(String content, String title, String description) {
        this.content = content;
        this.title = title;
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, title={" + title + "}, description={" + description + "}";
    }
}
