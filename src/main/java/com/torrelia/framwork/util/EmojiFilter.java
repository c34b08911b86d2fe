/*
 * Input filter that walks the inserted text one code point at a time and rebuilds it without the
 * characters isEmoji rejects.
 */
package com.torrelia.framwork.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (and any other surrogate pair or symbol-other character) from typed text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        int i = start;
        // Stepping by code point judges and drops both halves of a surrogate pair together.
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp)) {
                changed = true;
            } else {
                kept.appendCodePoint(cp);
            }
            i += len;
        }
        // Returning null accepts the text as typed. The rebuilt string is used only when something
        // was dropped.
        return changed ? kept.toString() : null;
    }

    static boolean isEmoji(int cp) {
        int type = Character.getType(cp);
        // The joiner U+200D and the variation selector U+FE0F are dropped explicitly. Every
        // character outside the Basic Multilingual Plane goes as well, and a lone surrogate is
        // caught by its type.
        return Character.isSupplementaryCodePoint(cp) || type == Character.OTHER_SYMBOL
                || type == Character.SURROGATE || cp == 0x200D || cp == 0xFE0F;
    }
}
