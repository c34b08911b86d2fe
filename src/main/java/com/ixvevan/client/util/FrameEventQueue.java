/*
 * Hands work from the main thread to a render loop that calls runPending once per frame, while
 * calls made off the main thread run at once. Two queues share a lock only for the handoff: post
 * fills pendingActions, and runPending moves them into pendingQueue and runs them from there.
 */
package com.ixvevan.client.util;

import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/** Queues actions posted on the main thread until the GL render thread runs them before its next frame. */
public class FrameEventQueue {

    private Queue<Runnable> pendingActions = new LinkedBlockingQueue<Runnable>();
    /**
     * Touched only by runPending, which runs it outside the lock.
     */
    private Queue<Runnable> pendingQueue = new LinkedBlockingQueue<Runnable>();

    private final Object lock = new Object();

    private boolean released;

    /**
     * Calls from the main thread are queued, and calls from any other thread run at once on that
     * thread. Re-posting the same Runnable moves it to the end of the queue instead of adding a
     * copy.
     */
    public void post(Runnable r) {
        if (released) {
            return;
        } else if (r == null) {
            return;
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            synchronized (lock) {
                // remove matches by equals, which for a plain Runnable means the same object.
                pendingActions.remove(r);
                pendingActions.offer(r);
            }
        } else {
            // This includes the render thread itself, so a post made there finishes before post
            // returns.
            r.run();
        }
    }

    /**
     * Swaps the queue out under the lock, then runs the actions without holding it. Actions posted
     * during the run wait for the next call.
     */
    public void runPending() {
        synchronized (lock) {
            pendingQueue.addAll(pendingActions);
            pendingActions.clear();
        }

        // Actions run on the caller's thread; if one throws, the loop stops and the rest stay in
        // pendingQueue for the next call.
        while (pendingQueue.size() > 0) {
            pendingQueue.poll().run();
        }
    }
}
