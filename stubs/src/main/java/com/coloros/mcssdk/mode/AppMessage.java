/*
 * Stand-in for com.coloros.mcssdk.mode.AppMessage (OPPO push SDK), written from this project's callers,
 * which only log it: a notification message.
 */
package com.coloros.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AppMessage{content='" + content + "'}";
    }
}
