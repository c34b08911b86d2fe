/*
 * Lazily creates one shared instance under the class lock; the context argument is not used. close
 * clears the shared slot only while the slot still holds this instance, so closing an older
 * instance leaves a newer one in place. The next getInstance after close makes a fresh instance.
 */
package com.torrelia.prompttone.dao;

import android.content.Context;

/**
 * Store of the recorded prompt tones, the PromptToneBean rows that LitePal keeps. LitePal opens its
 * database on the application by itself, so there is no connection to hold: one store is shared
 * while a prompt-tone screen is open, and close lets it go when the screen is abandoned.
 */
public class PromptToneDao {
    private static PromptToneDao instance;

    private PromptToneDao() {
    }

    public static synchronized PromptToneDao getInstance(Context context) {
        if (instance == null) {
            instance = new PromptToneDao();
        }
        return instance;
    }

    public void close() {
        synchronized (PromptToneDao.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
