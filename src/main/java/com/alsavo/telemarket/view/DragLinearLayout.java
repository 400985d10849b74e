/*
 * Lets the user drag the keypad down. onInterceptTouchEvent takes a gesture away from the child
 * keys once it moves down past the touch slop. onTouchEvent then moves the view with the finger
 * and, on release, either hides it and reports the drag distance or reports 200 with the view
 * still shown.
 */
package com.alsavo.telemarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 拨号键盘：向下拖动超过阈值则收起并回调拖动距离（大于 200），
 * 否则弹回并回调 200（键盘仍展开）。
 */
public class DragLinearLayout extends LinearLayout {

    private final int touchSlop;
    private float downY;
    private DragLinearLayoutOnScrollListener onScrollListener;

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(DragLinearLayoutOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // downY is recorded here because the intercept step sees ACTION_DOWN before any child
            // does, and onTouchEvent measures every later offset from it.
            downY = ev.getRawY();
        }
        // A downward drag is taken from the keys; taps stay with them.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Clamped at 0 so that dragging back above the starting point never lifts the view above
        // its place.
        float offset = Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
                // The view snaps back in both cases and a hiding drag relies on GONE instead.
                // Example: a height of 900 gives a threshold of 300, so a drag of exactly 300 px
                // keeps the keypad and reports 200.
                setTranslationY(0);
                // The threshold is at least 200, so a hiding drag never reports 200.
                if (offset > Math.max(getHeight() / 3, 200)) {
                    setVisibility(GONE);
                    report((int) offset);
                } else {
                    report(200);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel puts the view back without telling the listener.
                setTranslationY(0);
                break;
        }
        return true;
    }

    private void report(int offset) {
        if (onScrollListener != null) {
            onScrollListener.onScrollListener(offset);
        }
    }

    public interface DragLinearLayoutOnScrollListener {
        void onScrollListener(int offset);
    }
}
