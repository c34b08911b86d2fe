package com.torrelia.framwork.view;

/**
 * Each run reposts itself, so the loop runs until its callbacks are removed from the handler.
 */
class AutoPlayTask implements Runnable {

	final ImageSlideshow slideshow;

	AutoPlayTask(ImageSlideshow imageSlideshow) {
		this.slideshow = imageSlideshow;
	}

	@Override
	public void run() {
		// Advance to the next page while auto play is on; otherwise check again later
		if (slideshow.isAutoPlay) {
			// Pages run from 0 to count+1, with copies at both ends. With count=3 the sequence is
			// 1→2→3→4→1. Page 4 is the end copy, which the idle handler jumps back to page 1.
			slideshow.currentItem = slideshow.currentItem % (slideshow.count + 1) + 1;
			slideshow.vpImageTitle.setCurrentItem(slideshow.currentItem);
			slideshow.handler.postDelayed(slideshow.task, slideshow.delay);
		} else {
			// While paused, poll again every 5000 ms.
			slideshow.handler.postDelayed(slideshow.task, 5000);
		}
	}
}
