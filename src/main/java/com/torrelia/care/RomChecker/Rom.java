/*
 * The three values that RomDetector.detectRom returns from the manufacturer string.
 */
package com.torrelia.care.RomChecker;

/**
 * The phone maker's system, which decides the push service to use: Xiaomi's MIUI, Huawei's EMUI,
 * or any other (XG push).
 */
public enum Rom {
    MIUI, EMUI, OTHER
}
