/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (1.1.x, not served by Maven Central):
 * a container for one content view, with an optional ClassicsHeader above it and ClassicsFooter below
 * it (children of any order). Pulling the content down past the header's height (once it cannot
 * scroll up) starts a refresh, and autoRefresh() starts one at once; pulling up at the end of the
 * content starts a load-more, at once while setEnableAutoLoadMore is on (the default), else when
 * released past the footer's height. The listener is told at the start; finishRefresh() and
 * finishLoadMore() end it and hide the header/footer again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final int mTouchSlop;
    private final int mDefaultThreshold;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableAutoLoadMore = true;
    private int mState = IDLE;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** On: reaching the end of the content loads more at once; off: the pull must be released past the footer. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Starts a refresh as if pulled; false while a refresh or load-more is running. */
    public boolean autoRefresh() {
        if (mState == REFRESHING || mState == LOADING || mRefreshListener == null) {
            return false;
        }
        start(REFRESHING);
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            finish();
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            finish();
        }
        return this;
    }

    private ClassicsHeader header() {
        return (ClassicsHeader) child(ClassicsHeader.class);
    }

    private ClassicsFooter footer() {
        return (ClassicsFooter) child(ClassicsFooter.class);
    }

    /** The first child of the type, or for null the content: the first child that is neither header nor footer. */
    private View child(Class<?> type) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            boolean decoration = v instanceof ClassicsHeader || v instanceof ClassicsFooter;
            if (type == null ? !decoration : type.isInstance(v)) {
                return v;
            }
        }
        return null;
    }

    private int threshold(View decoration) {
        return decoration != null && decoration.getHeight() > 0 ? decoration.getHeight() : mDefaultThreshold;
    }

    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void start(int state) {
        mState = state;
        if (state == REFRESHING) {
            setOffset(threshold(header()));
            if (header() != null) {
                header().onStateChanged(2);
            }
            // The listener runs at once, inside this call, while the library first animates the
            // header open and calls it afterwards.
            mRefreshListener.onRefresh(this);
        } else {
            setOffset(-threshold(footer()));
            if (footer() != null) {
                footer().onStateChanged(2);
            }
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Ends at once by snapping every child back to offset 0, while the library animates the header
     * or footer closed.
     */
    private void finish() {
        if (mState == REFRESHING && header() != null) {
            header().onStateChanged(3);
        } else if (mState == LOADING && footer() != null) {
            footer().onStateChanged(3);
        }
        mState = IDLE;
        setOffset(0);
    }

    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (canScroll(((ViewGroup) v).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a pull when the finger has moved dy from the down point and the content is at that end. */
    private boolean beginPull(float dy) {
        View content = child(null);
        if (mState != IDLE) {
            return false;
        }
        if (dy > mTouchSlop && mRefreshListener != null && (content == null || !canScroll(content, -1))) {
            mState = PULL_DOWN;
            return true;
        }
        if (dy < -mTouchSlop && mLoadMoreListener != null && (content == null || !canScroll(content, 1))) {
            if (mEnableAutoLoadMore) {
                start(LOADING);
                return false;
            }
            mState = PULL_UP;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return beginPull(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                beginPull(dy);
                if (mState == PULL_DOWN) {
                    setOffset(Math.max(0, dy / 2));
                    if (header() != null) {
                        header().onStateChanged(dy / 2 >= threshold(header()) ? 1 : 0);
                    }
                } else if (mState == PULL_UP) {
                    setOffset(Math.min(0, dy / 2));
                    if (footer() != null) {
                        footer().onStateChanged(-dy / 2 >= threshold(footer()) ? 1 : 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN || mState == PULL_UP) {
                    boolean down = mState == PULL_DOWN;
                    if (Math.abs(dy / 2) >= threshold(down ? header() : footer())
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        start(down ? REFRESHING : LOADING);
                    } else {
                        mState = IDLE;
                        setOffset(0);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any number of children is accepted here, while the library throws when it is given more
        // than three.
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int h = v.getMeasuredHeight();
            if (v instanceof ClassicsHeader) {
                v.layout(0, -h, width, 0);
            } else if (v instanceof ClassicsFooter) {
                v.layout(0, height, width, height + h);
            } else {
                v.layout(0, 0, width, h);
            }
        }
    }
}
