/*
 * Stand-in for the SmartRefreshLayout library (no registry serves it): a layout around one content
 * view. Pulling the content down past a threshold while it is at its top starts a refresh; pulling
 * it up while it is at its end starts a load-more. Each stays on until its finish call. Only the
 * members the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library, which shows a header view above the content while refreshing and a footer
 * view below it while loading more, this stub draws neither: a pull only shifts the content view
 * itself, by half the finger's travel, and holds it there until the finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByHand;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also switches load-more on, unless it was switched by hand. */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!loadMoreSetByHand) {
            enableLoadMore = true;
        }
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByHand = true;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        settle();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        settle();
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        return enableRefresh && refreshListener != null && !refreshing && !loading && !content().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && loadMoreListener != null && !refreshing && !loading && !content().canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && (dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content() == null) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && canPullDown() || dy < 0 && canPullUp()) {
                    content().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy / 2 >= threshold && canPullDown()) {
                    refreshing = true;
                    content().setTranslationY(threshold);
                    refreshListener.onRefresh(this);
                } else if (-dy / 2 >= threshold && canPullUp()) {
                    loading = true;
                    content().setTranslationY(-threshold);
                    loadMoreListener.onLoadMore(this);
                } else {
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        if (content() != null && !refreshing && !loading) {
            content().animate().translationY(0).setDuration(200).start();
        }
    }
}
