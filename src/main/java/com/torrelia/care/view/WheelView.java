/*
 * Fills a vertical LinearLayout inside the ScrollView with one TextView per item, padded with
 * blank rows, and keeps selectedIndex in step with the scroll position. onScrollChanged only
 * recolours rows while the wheel moves. After the finger lifts, settleCheck polls until scrolling
 * stops, and settle then snaps to a row and notifies the listener. itemHeight is measured from the
 * first row created and drives the wheel height, the index maths and the snapping, so setOffset
 * must come before setItems.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items scroll, the one in the middle is the selection and is
 * drawn darker, and a finished scroll snaps to the nearest item. "offset" blank rows pad the top
 * and the bottom so the first and last items can reach the middle; 2 * offset + 1 rows show.
 * Selection indexes count those top blanks, so with offset 1 the first item is index 1.
 */
public class WheelView extends ScrollView {

    /** Told the new selection after each scroll or setSelection. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Zero until row() measures the first row; the scroll and snap code does nothing while it is
     * zero.
     */
    private int itemHeight;
    /**
     * Counts the top blank rows, so with the default offset of 1, index 1 is the first real item.
     */
    private int selectedIndex = 1;
    private OnWheelViewListener listener;
    /**
     * Checks every 50 ms whether scrollY has changed since the last check; two equal readings in a
     * row mean a fling has ended, and only then does settle run.
     */
    private final Runnable settleCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            // Resetting to -1 makes the next gesture's first check always wait another round
            // instead of settling at once.
            lastY = -1;
            settle();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /** Blank rows above and below the items; set before setItems. */
    public void setOffset(int offset) {
        // Negative values become 0, meaning no padding rows.
        this.offset = Math.max(0, offset);
    }

    public void setItems(List<String> list) {
        items.clear();
        // Blank strings before and after the real items let the first and last items scroll up to
        // the middle row.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(row(item));
        }
        // Starts on the first real item without notifying the listener.
        selectedIndex = offset;
        refreshColors();
    }

    /** Scrolls to the item at position (0 being the first item) and makes it the selection. */
    public void setSelection(int position) {
        // Scrolling by position rows puts row position + offset in the middle. For example, with
        // offset 2 and position 3, selectedIndex becomes 5 and scrollY becomes 3 * itemHeight.
        selectedIndex = position + offset;
        // Posted so the scroll runs after the pending layout.
        post(() -> smoothScrollTo(0, position * itemHeight));
        refreshColors();
        notifySelected();
    }

    /** The selection, counting the top blank rows. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        // An index outside the list gives an empty string instead of throwing.
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : "";
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (itemHeight == 0) {
            // Measuring with no constraints gives the row's natural height: 20sp text plus 10dp
            // padding at top and bottom.
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = view.getMeasuredHeight();
            fitHeight();
        }
        return view;
    }

    /** Makes the wheel exactly 2 * offset + 1 rows tall. */
    private void fitHeight() {
        if (getLayoutParams() != null) {
            // For example, an offset of 1 and a row height of 60 pixels make the wheel 180 pixels
            // tall.
            getLayoutParams().height = itemHeight * (offset * 2 + 1);
            setLayoutParams(getLayoutParams());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If a layout gives the wheel another height, it is forced back to the whole-row height so
        // the middle row stays centred.
        if (itemHeight > 0 && h != itemHeight * (offset * 2 + 1)) {
            fitHeight();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // For example, scrollY 95 with a row height of 40 gives round(2.375) = 2, plus offset
            // 1, so index 3.
            int index = Math.round((float) t / itemHeight) + offset;
            // Only the colours change while scrolling; the listener is told once settle runs.
            if (index != selectedIndex && index < items.size()) {
                selectedIndex = index;
                refreshColors();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A drag that starts on the wheel turns it, also inside a page that scrolls.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing a pending check first keeps only one polling chain alive when taps come
            // quickly.
            removeCallbacks(settleCheck);
            postDelayed(settleCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    /** Snaps to the item nearest the middle once scrolling has stopped. */
    private void settle() {
        // A list no longer than the padding rows holds no real items, so there is nothing to snap
        // to.
        if (itemHeight == 0 || items.size() <= offset * 2) {
            return;
        }
        int position = Math.round((float) getScrollY() / itemHeight);
        // The last valid position is the number of real items minus 1; for example, 5 items with
        // offset 1 make 7 rows, and 7 - 2 - 1 = 4.
        position = Math.max(0, Math.min(items.size() - offset * 2 - 1, position));
        smoothScrollTo(0, position * itemHeight);
        // The selection is taken from the snapped position at once, before the smooth scroll
        // finishes.
        selectedIndex = position + offset;
        refreshColors();
        notifySelected();
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onSelected(selectedIndex, getSelectedItem());
        }
    }

    private void refreshColors() {
        // Every child comes from row(), so each is a TextView; only the middle row gets the dark
        // colour.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(
                    i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }
}
