/*
 * Maps each connection state to the integer the native layer reports, and back again through
 * valueOfInt.
 */
package com.ixvevan.client.constant;

/**
 * The account's connection state with the server, reported through onSelfAuthStateChange.
 */
public enum ServerStatus {
    SUCCESS(0),
    CONNECTING(1),
    FAIL(2);

    private int value;

    ServerStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Unlisted numbers come back as FAIL.
     */
    public static ServerStatus valueOfInt(int value) {
        // Example: 1 gives CONNECTING, and 5 gives FAIL.
        for (ServerStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return FAIL;
    }
}
