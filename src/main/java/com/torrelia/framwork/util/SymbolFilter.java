/*
 * Acts as an EditText input filter that strips the characters isValidName rejects among ASCII
 * symbols, plus control characters, as they are typed or pasted. Emoji still get through.
 */
package com.torrelia.framwork.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops characters that are unsafe in names and file names: / \ : * ? " < > | and control
 * characters.
 */
public class SymbolFilter implements InputFilter {
    private static final String FORBIDDEN = "/\\:*?\"<>|";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (FORBIDDEN.indexOf(c) >= 0 || Character.isISOControl(c)) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // Returning null keeps the input unchanged with its spans; otherwise the returned text
        // replaces it, so a pasted "a/b" becomes "ab".
        return changed ? kept.toString() : null;
    }
}
