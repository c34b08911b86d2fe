/*
 * Stand-in for com.coloros.mcssdk.mode.CommandMessage (OPPO push SDK), written from this project's
 * callers, which only log it: the result of a command.
 */
package com.coloros.mcssdk.mode;

public class CommandMessage {
    private final String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CommandMessage{content='" + content + "'}";
    }
}
