/*
 * Keeps the slideshow's dot indicators and auto-play flag in step with its ViewPager. Pages run
 * from 0 to count+1, where 0 and count+1 act as wrap-around pages. When scrolling settles on
 * either one, it jumps without animation to the matching real page, count or 1, so swiping loops
 * endlessly.
 */
package com.torrelia.framwork.view;

import android.support.v4.view.ViewPager;

import com.torrelia.framwork.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageSlideshow slideshow;

	PageChangeListener(ImageSlideshow imageSlideshow) {
		this.slideshow = imageSlideshow;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// A dot is animated only when its isLarge entry differs from the wanted size, so only dots
		// that change state are resized.
		for (int i = 0; i < slideshow.llDot.getChildCount(); i++) {
			// Dot index is page minus one, so page 1 lights dot 0.
			if (i == position - 1) {
				slideshow.llDot.getChildAt(i).setBackgroundResource(R.drawable.dot_selected);
				if (!slideshow.isLarge.get(i)) {
					slideshow.animatorToLarge.setTarget(slideshow.llDot.getChildAt(i));
					slideshow.animatorToLarge.start();
					slideshow.isLarge.put(i, true);
				}
			} else {
				slideshow.llDot.getChildAt(i).setBackgroundResource(R.drawable.dot_unselected);
				if (slideshow.isLarge.get(i)) {
					slideshow.animatorToSmall.setTarget(slideshow.llDot.getChildAt(i));
					slideshow.animatorToSmall.start();
					slideshow.isLarge.put(i, false);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
			// These values follow ViewPager's scroll states: 1 dragging, 2 settling, 0 idle. Auto
			// play pauses while a finger drags.
			case 1:// 手势滑动
				slideshow.isAutoPlay = false;
				break;
			case 2:// 界面切换
				slideshow.isAutoPlay = true;
				break;
			case 0:// 滑动结束
				// 当前为第一张，此时从左侧切换到第一张 ---> 跳转到倒数第一张
				if (slideshow.vpImageTitle.getCurrentItem() == 0) {
					slideshow.vpImageTitle
							.setCurrentItem(slideshow.count, false);// false:不显示跳转过程的动画
				}
				// 当前为最后一张，此时从右侧切换到最后一张 ---> 跳转到正数第一张
				else if (slideshow.vpImageTitle.getCurrentItem() == slideshow.count + 1) {
					slideshow.vpImageTitle.setCurrentItem(1, false);// false:不显示跳转过程的动画
				}
				// Synced after any jump so the next auto-play step continues from the real page
				// now shown.
				slideshow.currentItem = slideshow.vpImageTitle
						.getCurrentItem();
				slideshow.isAutoPlay = true;
				break;
		}
	}
}
