// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull down at the top to refresh, reach the list's end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, noMoreData, refreshing, loading, atTop;
    private int loadedAt = -1; // item count at the last load-more, so one end of list loads once
    private float downY;
    private View content;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null || child instanceof AbsListView) content = child;
        if (!(child instanceof AbsListView)) return;
        ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_TOUCH_SCROLL) loadedAt = -1;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible - 1 == total - 1) loadMore(total);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            atTop = content == null || !content.canScrollVertically(-1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && atTop && e.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            // A release more than 60dp below a touch-down at the top refreshes here. The library
            // drags a header and refreshes once it is pulled past the header's trigger height.
            refresh();
        }
        return super.dispatchTouchEvent(e);
    }

    private void refresh() {
        if (!enableRefresh || refreshing || refreshListener == null) return;
        refreshing = true;
        loading = false;
        loadedAt = -1;
        refreshListener.onRefresh(this);
    }

    private void loadMore(int total) {
        if (!enableLoadMore || noMoreData || loading || refreshing || loadMoreListener == null || total == loadedAt) return;
        loading = true;
        loadedAt = total;
        loadMoreListener.onLoadMore(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Refreshes once the view runs its queue, so a listener set just after is the one called. */
    public void autoRefresh() {
        post(this::refresh);
    }

    public void finishRefresh() {
        // Ends at once with nothing drawn; the library closes its header with an animation after a
        // short delay.
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}
