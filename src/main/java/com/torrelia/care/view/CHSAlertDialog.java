/*
 * Subclasses the platform AlertDialog.Builder so that every setter used here returns this app's
 * Builder type instead of the base builder. Each override passes its arguments straight to the
 * framework setter and then returns this. A chain such as
 * setTitle(...).setMessage(...).setPositiveButton(...) therefore stays typed as
 * CHSAlertDialog.Builder from start to end. create() and show() are inherited unchanged.
 */
package com.torrelia.care.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert dialog: a title, a message and up to three buttons. Any button closes the
 * dialog after its listener runs. The builder's setters return the builder, so they chain.
 */
public class CHSAlertDialog {

    /**
     * Private, so the outer class is never instantiated and serves only as the enclosing name for
     * Builder.
     */
    private CHSAlertDialog() {
    }

    /**
     * Each override narrows the return type covariantly, which Java permits when overriding, so
     * callers never need a cast to keep chaining.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Both the resource-id and the text overloads are overridden. If one were left out, that
         * overload would return the base AlertDialog.Builder, and assigning its result to a
         * CHSAlertDialog.Builder would stop compiling.
         */
        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        /**
         * With false, back presses and taps outside the dialog do not close it, so the buttons
         * become the only way to dismiss it.
         */
        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNeutralButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNeutralButton(text, listener);
            return this;
        }
    }
}
