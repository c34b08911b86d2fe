/*
 * Text helpers for views: a hint with a fixed size, uniform auto-size text, truncation to a
 * weighted width, and a clear button bound to an EditText. truncateToWidth leaves its weighted
 * count in the static charCount, which getCharCount returns afterwards. InputLimitWatcher relies
 * on that shared state, so the two calls must run in that order on the same thread.
 */
package com.torrelia.framwork.util;

import android.support.v4.widget.TextViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import java.util.Locale;

/**
 * Text tools for display message on UI
 *
 */
public class TextUtil {

    /**
     * Overwritten by each truncateToWidth call.
     */
    static int charCount;

    /**
     * Sets the hint text with the given size
     */
    public static void setHintWithSize(EditText editText, String text, int size) {
        SpannableString spannableString = new SpannableString(text);
        // The second argument true makes the size count in dip, not in pixels.
        AbsoluteSizeSpan spaSize = new AbsoluteSizeSpan(size, true);

        spannableString.setSpan(spaSize, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannableString));
    }

    public static void setAutoSizeText(TextView textView, float size){
        // Uniform auto-size then scales the text between 1 pixel and the given size, in steps of 1
        // pixel.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Callers pass TextView.getTextSize(), which is already in pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 1, (int) size, 1, TypedValue.COMPLEX_UNIT_PX);
    }

    public static String truncateToWidth(String input, int width) {
        // Reset on every call; empty input leaves it at 0 and returns the input unchanged.
        charCount = 0;
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        String language = Locale.getDefault().getLanguage();
        String locaLanguage = "ru";
        // Under a Russian locale each non-ASCII character weighs 2, under any other locale 3.
        boolean showSomeEnChars = locaLanguage.equals(language);
        int end = 0;
        // count english 1 ,chinese 3 ,russian 2
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 128) {// ascii

                charCount = charCount + 1;//english 1

            } else {
                if (showSomeEnChars) {// "ru".equals(language)
                    charCount = charCount + 2;//russian 2
                } else {// others
                    charCount = charCount + 3;//chinese 3

                }
            }
            // With width 30, 28 ASCII characters and one Chinese character make 31. That passes
            // the second test, so the Chinese character is kept even though it goes past the
            // width.
            if (width == charCount ||
                    ((c >= 128) && (width + 1 == charCount))) {
                end = i;
                break;
            }
            // With 29 ASCII characters and one Chinese character the count reaches 32, so end
            // drops back to the last ASCII character and 29 characters are returned.
            if (charCount > width) {
                end = i - 1;
                break;
            }
        }
        // Input that never reaches the width is returned whole. The substring is reached only
        // after the loop has stopped early.
        if (charCount < width) {
            return input;
        }
        return input.substring(0, end + 1);
    }


    /**
     * get char count, char Chinese = 3,  Russian = 2 , other = 1;
     */
    public static int getCharCount(){

        return charCount;
    }


    public static void bindClearButton(EditText editText, View clearButton){

        // Clicking the button empties the text, and the watcher then makes the button INVISIBLE.
        ClearButtonWatcher watcher = new ClearButtonWatcher(clearButton);
        clearButton.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(watcher);
    }


}
