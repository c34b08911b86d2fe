package com.torrelia.framwork.common;

import android.os.Looper;

/**
 * Thread that prepares and runs its own Looper.
 */
class LooperThread extends Thread {

    /**
     * Stored for the creator; run() does not read it.
     */
    final LooperOwner owner;

    LooperThread(LooperOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // prepare must precede loop; loop blocks this thread until the looper quits.
        Looper.prepare();
        Looper.loop();
    }
}
