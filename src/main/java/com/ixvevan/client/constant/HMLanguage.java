/*
 * Maps each language to the integer passed to the native layer, and back again through valueOfInt.
 */
package com.ixvevan.client.constant;

/**
 * Languages the native layer takes; the names follow Locale's language and country codes.
 */
public enum HMLanguage {
    zh_CN(0),
    en(1),
    zh_TW(2),
    zh_HK(3),
    ja(4),
    ko(5),
    de(6),
    fr(7),
    es(8),
    it(9),
    ru(10),
    pt(11);

    private int value;

    HMLanguage(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Unlisted numbers come back as en.
     */
    public static HMLanguage valueOfInt(int value) {
        // Linear search over all values. Example: 3 gives zh_HK, and -1 gives en.
        for (HMLanguage item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return en;
    }
}
