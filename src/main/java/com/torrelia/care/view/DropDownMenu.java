/*
 * Builds a filter bar from a tab row and a frame in which the content, the dimming mask and the
 * popup pages are stacked in that drawing order. setDropDownMenu must run before any tab is
 * tapped, because it creates the mask and the page frame that switchMenu, closeMenu and isShowing
 * rely on; each call rebuilds all of them. A tab click goes to switchMenu, which turns the tab's
 * row position into a page index and shows that page with the mask. closeMenu hides both and
 * clears currentTabPosition, the same row index that setTabText writes through.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping a tab opens its page over the content (under
 * a dimming mask); tapping it again, or the mask, closes it. The tab row holds the tabs at even
 * child positions with dividers between them, so tab n is at position 2n, and the "current tab"
 * (the open one, or the one setCurTabPosition names) is the one setTabText renames.
 */
public class DropDownMenu extends LinearLayout {
    /**
     * Holds tabs and dividers alternately, so an index into this layout is a row position, not a
     * tab number.
     */
    private final LinearLayout tabMenuView;
    /**
     * Children are added in the order content, mask, pages; a FrameLayout draws later children on
     * top, so the mask dims the content and the pages sit above the mask.
     */
    private final FrameLayout containerView;
    /**
     * Null until the first setDropDownMenu; isShowing treats null as closed.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * A row position in tabMenuView (2n for tab n), or -1 when no tab is current.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab row is 44dp tall; dp() converts that to pixels for the current screen density.
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View underline = new View(context);
        underline.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(underline, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per text, each opening the page at the same position of popupViews, over
     * contentView.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("each tab needs one page");
        }
        // Clearing all three containers lets the method be called again with new tabs without
        // stacking the old views under the new ones.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        if (popupMenuViews != null) {
            popupMenuViews.removeAllViews();
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            // No divider goes before the first tab, which keeps tab n at row position 2n.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = dp(12);
                params.bottomMargin = dp(12);
                tabMenuView.addView(divider, params);
            }
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.parseColor("#333333"));
            // Every tab shares one handler; switchMenu works out which tab was tapped from the
            // clicked view's position in the row.
            tab.setOnClickListener(this::switchMenu);
            // Width 0 with weight 1 splits the row evenly among the tabs whatever their text
            // length.
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new mask is made on each rebuild; it starts GONE, and tapping it closes the open page
        // with the fade.
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.parseColor("#88000000"));
        maskView.setOnClickListener(v -> closeMenu(true));
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        for (View page : popupViews) {
            // Every page starts hidden; switchMenu shows exactly one of them at a time.
            page.setVisibility(GONE);
            popupMenuViews.addView(page, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Renames the current tab; does nothing while no tab is current. */
    public void setTabText(String text) {
        // The bounds check also covers -1 and positions left over from a rebuild with fewer tabs.
        if (currentTabPosition >= 0 && currentTabPosition < tabMenuView.getChildCount()) {
            View tab = tabMenuView.getChildAt(currentTabPosition);
            // Odd positions hold the plain divider Views, so a wrong index there is silently
            // ignored.
            if (tab instanceof TextView) {
                ((TextView) tab).setText(text);
            }
        }
    }

    /** Names the current tab by its position in the tab row (2n for tab n), or -1 for none. */
    public void setCurTabPosition(int position) {
        this.currentTabPosition = position;
    }

    public boolean isShowing() {
        return popupMenuViews != null && popupMenuViews.getVisibility() == VISIBLE;
    }

    /**
     * Closes the open page, if any; animate fades the mask out. The open tab stays current until
     * then, so a selection can rename it first.
     */
    public void closeMenu(boolean animate) {
        // Returning early also covers the state before setDropDownMenu has run, since isShowing is
        // then false.
        if (!isShowing()) {
            return;
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(GONE);
        }
        popupMenuViews.setVisibility(GONE);
        if (animate) {
            // The end action puts alpha back to 1 so the next open shows the mask at full strength
            // instead of fully transparent.
            maskView.animate().alpha(0f).setDuration(200).withEndAction(() -> {
                maskView.setVisibility(GONE);
                maskView.setAlpha(1f);
            });
        } else {
            maskView.setVisibility(GONE);
        }
        // Cleared here, so a later setTabText is ignored until a tab opens or setCurTabPosition
        // names one again.
        currentTabPosition = -1;
    }

    private void switchMenu(View tab) {
        // For example, with three tabs the row is tab, divider, tab, divider, tab; tapping the
        // third tab gives position 4, and 4 / 2 = page 2.
        int position = tabMenuView.indexOfChild(tab);
        // A second tap on the open tab closes it; a tap on a different tab switches pages directly
        // without closing first.
        if (isShowing() && position == currentTabPosition) {
            closeMenu(true);
            return;
        }
        currentTabPosition = position;
        int page = position / 2;
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        // Cancelling a fade that is still running keeps its end action from hiding the mask that
        // is being shown now.
        maskView.animate().cancel();
        maskView.setAlpha(1f);
        maskView.setVisibility(VISIBLE);
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 12dp at density
        // 2.75 is 33.0, plus 0.5 is 33.5, which truncates to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
