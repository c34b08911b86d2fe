/*
 * Maps Build.MANUFACTURER to a Rom by substring match.
 */
package com.torrelia.care.RomChecker;

import android.os.Build;

/**
 * Tells the phone's system from its manufacturer.
 */
public class RomDetector {

    public static Rom detectRom() {
        // Null becomes empty, which matches neither check and gives OTHER; lowercasing makes the
        // match ignore case.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return Rom.MIUI;
        }
        if (maker.contains("huawei") || maker.contains("honor")) {
            return Rom.EMUI;
        }
        return Rom.OTHER;
    }
}
