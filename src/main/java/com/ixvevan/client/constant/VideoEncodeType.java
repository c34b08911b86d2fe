/*
 * Maps each codec to its native integer, and back again through valueOfInt.
 */
package com.ixvevan.client.constant;

/**
 * Video codecs of a stream.
 */
public enum VideoEncodeType {
    H264(0),
    H265(1);

    private int value;

    VideoEncodeType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Unlisted numbers come back as H264.
     */
    public static VideoEncodeType valueOfInt(int value) {
        // Example: 1 gives H265; any other number gives H264.
        for (VideoEncodeType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return H264;
    }
}
