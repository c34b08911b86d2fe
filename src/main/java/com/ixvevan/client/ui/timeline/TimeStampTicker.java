/*
 * RxJava consumer that adds 1000 to the owner's curTimeStamp on each emission and refreshes the
 * display, unless video or speed play is paused.
 */
package com.ixvevan.client.ui.timeline;

import io.reactivex.functions.Consumer;

 class TimeStampTicker implements Consumer<Long> {
        final HMTimeLineViewBase owner;

        TimeStampTicker(HMTimeLineViewBase owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Long aLong) {
            if(!owner.pauseVideo &&!owner.pauseSpeed) {
                owner.curTimeStamp = owner.curTimeStamp + 1000;
                owner.updateTimeStamp();
            }

        }
    }
