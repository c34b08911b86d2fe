/*
 * Stand-in for com.coloros.mcssdk.mode.SptDataMessage (OPPO push SDK), written from this project's
 * callers: a transparent data message, whose content is the app's JSON payload and whose description
 * becomes the notification body.
 */
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private final String content;
    private final String description;

    public SptDataMessage(String content, String description) {
        this.content = content;
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SptDataMessage{content='" + content + "', description='" + description + "'}";
    }
}
