/*
 * Serializable so that it can travel as an intent extra. The class has no setters, so both flags
 * keep their true defaults.
 */
package com.torrelia.care.zxing.bean;

import java.io.Serializable;

/**
 * Scanner options a caller may pass as the "zxingConfig" extra: a beep and a vibration on each
 * decoded code, both on by default.
 */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true;
    private boolean shake = true;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isShake() {
        return shake;
    }
}
