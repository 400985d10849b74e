// Stand-in for LabelsView (com.donkingliang.labels): text labels wrapping onto new lines, one selected at a time.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {
    private final int gap = (int) (8 * getResources().getDisplayMetrics().density);
    private OnLabelClickListener listener;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /**
     * Passes the attributes only to ViewGroup. The library reads its own from them, such as text
     * colour and size, background, margins and select type, while this stub hard-codes padding,
     * gap and colours.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final String data = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setText(data);
            label.setPadding(gap, gap / 2, gap, gap / 2);
            // A click here always selects this label alone; the library selects according to its
            // select type.
            label.setOnClickListener(v -> {
                setSelects(position);
                if (listener != null) listener.onLabelClick(label, data, position);
            });
            addView(label);
        }
        setSelects();
    }

    /** Marks the labels at these positions selected (blue), the others plain (grey). */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = false;
            for (int p : positions) selected |= p == i;
            TextView label = (TextView) getChildAt(i);
            label.setSelected(selected);
            label.setTextColor(selected ? 0xffffffff : 0xff666666);
            label.setBackgroundColor(selected ? 0xff16affe : 0xfff2f2f2);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int max = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec);
        int[] size = flow(max, false);
        setMeasuredDimension(resolveSize(size[0], widthSpec), resolveSize(size[1], heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /** Places the labels in rows within width; returns the width and height used. */
    private int[] flow(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w + getPaddingRight() > width) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            widest = Math.max(widest, x + w);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{widest + getPaddingRight(), y + rowHeight + getPaddingBottom()};
    }
}
