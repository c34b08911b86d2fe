/*
 * When run, closes the wait dialog of the held LiveVideoActivity_ by calling that class's static
 * dismissWaitDlgOfSuper helper.
 */
package com.torrelia.care.viewer.main;

class LiveVideoInitRunnable implements Runnable
{
    final LiveVideoActivity_ liveVideoActivity_;
    LiveVideoInitRunnable(LiveVideoActivity_ liveVideoActivity_)
    {
        this.liveVideoActivity_ = liveVideoActivity_;
    }

    @Override
    public void run()
    {
        LiveVideoActivity_.dismissWaitDlgOfSuper(this.liveVideoActivity_);
    }
}
