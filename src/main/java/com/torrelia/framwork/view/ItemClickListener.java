/*
 * Forwards a click on one slideshow page to the slideshow's item listener.
 */
package com.torrelia.framwork.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final ImageSlideshow.ImagePagerAdapter pagerAdapter;
	final int position;

	ItemClickListener(ImageSlideshow.ImagePagerAdapter imagePagerAdapter, int position) {
		this.pagerAdapter = imagePagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Pager positions start at 1 for the first real image, so position 1 is reported as index
		// 0.
		pagerAdapter.slideshow.onItemClickListener.onItemClick(v, position - 1);
	}

}
