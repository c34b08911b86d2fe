/*
 * Stand-in for com.coloros.mcssdk.mode.SubscribeResult (OPPO push SDK), written from this project's
 * callers, which only print it: one tag, alias or account of a subscription answer.
 */
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private final String content;

    SubscribeResult(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{content='" + content + "'}";
    }
}
