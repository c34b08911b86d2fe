/*
 * Builds its own layout: a ViewPager fills the frame, a horizontal dot row sits at the bottom
 * centre, and a "×" at the top end calls the close callback. Settings are collected by the setters
 * and take effect only in commit(), which rebuilds the dots, animators, adapter and page listener,
 * then queues the advance task on a main-thread handler. Fields are package-private so the adapter
 * and helper classes read the count, list, listeners and dot state directly. The queued task is
 * removed on every commit and when the view leaves its window.
 */
package com.torrelia.framwork.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.ImageTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless, self-advancing image pager with a row of dots and a close mark. The pager holds
 * count+2 pages: page 0 copies the last image and page count+1 the first, so the idle handler
 * (PageChangeListener) can jump from a copy to the real page without a visible seam. Set the
 * images, dot sizes and delay, then call commit().
 */
public class ImageSlideshow extends FrameLayout {

    public interface OnItemClickListener {
        /** position is the index in the list given to setImageTitleBeanList. */
        void onItemClick(View view, int position);
    }

    /** Called when the user closes the slideshow with its close mark. */
    public interface HeaderAnimatorCallback {
        void onClose();
    }

    /**
     * A copy of the caller's list; later changes to that list do not show here.
     */
    final List<ImageTitleBean> imageTitleBeanList = new ArrayList<>();
    final ViewPager vpImageTitle;
    final LinearLayout llDot;
    /**
     * The main looper runs the advance task on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable task = new AutoPlayTask(this);
    /**
     * One flag per dot index, reset to false on each commit.
     */
    final SparseBooleanArray isLarge = new SparseBooleanArray();
    AnimatorSet animatorToLarge;
    AnimatorSet animatorToSmall;
    OnItemClickListener onItemClickListener;
    HeaderAnimatorCallback headerAnimatorCallback;
    boolean isAutoPlay;
    /**
     * A pager page, not a list index: page 1 shows the first image.
     */
    int currentItem;
    int count;
    int delay = 5000;
    int dotSize;
    int dotSpace;

    public ImageSlideshow(Context context) {
        super(context);
        vpImageTitle = new ViewPager(context);
        addView(vpImageTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llDot = new LinearLayout(context);
        llDot.setOrientation(LinearLayout.HORIZONTAL);
        llDot.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(llDot, dotParams);
        TextView close = new TextView(context);
        close.setText("\u00D7");
        // Padding is in raw pixels, not dp.
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> {
            if (headerAnimatorCallback != null) {
                headerAnimatorCallback.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // A density of 3 gives 24 px dots 18 px apart; setDotSize and setDotSpace take pixels as
        // they are.
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = (int) (8 * density);
        dotSpace = (int) (6 * density);
    }

    public void setImageTitleBeanList(List<ImageTitleBean> list) {
        // A null list leaves it empty; nothing changes on screen until commit.
        imageTitleBeanList.clear();
        if (list != null) {
            imageTitleBeanList.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setHeaderAnimatorCallback(HeaderAnimatorCallback callback) {
        this.headerAnimatorCallback = callback;
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public void setDotSpace(int dotSpace) {
        this.dotSpace = dotSpace;
    }

    /** Milliseconds each image stays. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** Builds the pages and dots from the settings and starts the automatic advance. */
    public void commit() {
        // Removing the queued task first keeps repeated commits from queuing two advances.
        handler.removeCallbacks(task);
        count = imageTitleBeanList.size();
        llDot.removeAllViews();
        isLarge.clear();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.dot_unselected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half the spacing on each side puts neighbouring dots a full dotSpace apart: 18 px
            // gives 9 + 9.
            params.setMargins(dotSpace / 2, dotSpace, dotSpace / 2, dotSpace);
            llDot.addView(dot, params);
            isLarge.put(i, false);
        }
        // Both animators are built without a target; 1.4 is the enlarged dot's scale.
        animatorToLarge = scale(1f, 1.4f);
        animatorToSmall = scale(1.4f, 1f);
        vpImageTitle.setAdapter(new ImagePagerAdapter(this));
        // Clearing first keeps repeated commits from stacking page listeners.
        vpImageTitle.clearOnPageChangeListeners();
        vpImageTitle.addOnPageChangeListener(new PageChangeListener(this));
        // With no images the adapter reports 0 pages and there is no dot 0 to select.
        if (count == 0) {
            return;
        }
        currentItem = 1;
        // Page 1 is the first real image, since page 0 copies the last; false jumps there without
        // a scroll animation.
        vpImageTitle.setCurrentItem(currentItem, false);
        llDot.getChildAt(0).setBackgroundResource(R.drawable.dot_selected);
        // A single image never advances.
        if (count > 1) {
            isAutoPlay = true;
            handler.postDelayed(task, delay);
        }
    }

    private static AnimatorSet scale(float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(null, "scaleX", from, to),
                ObjectAnimator.ofFloat(null, "scaleY", from, to));
        // Each scale runs for 200 ms.
        set.setDuration(200);
        return set;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the queued task keeps the handler from running it after the view is detached.
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    /** Pages 1..count show the images; 0 and count+1 are the copies at the ends. */
    static class ImagePagerAdapter extends PagerAdapter {
        final ImageSlideshow slideshow;

        ImagePagerAdapter(ImageSlideshow slideshow) {
            this.slideshow = slideshow;
        }

        @Override
        public int getCount() {
            // Three images give five pages.
            return slideshow.count == 0 ? 0 : slideshow.count + 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its ImageView.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With count 3, page 0 maps to index 2, pages 1 to 3 map to 0 to 2, and page 4 wraps
            // back to 0; adding count keeps the value non-negative for page 0.
            int index = (position - 1 + slideshow.count) % slideshow.count;
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = slideshow.imageTitleBeanList.get(index).getImageUrl();
            // A null URL leaves the page blank.
            if (url != null) {
                Glide.with(container.getContext()).load(url).into(imageView);
            }
            // The listener is read when the page is built, so a listener set later reaches only
            // pages built after that.
            if (slideshow.onItemClickListener != null) {
                imageView.setOnClickListener(new ItemClickListener(this, index + 1));
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
