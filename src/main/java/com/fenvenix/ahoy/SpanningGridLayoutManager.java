/*
 * Sizes grid items so the whole list fits on screen without scrolling. Each LayoutParams the
 * manager creates, through any of its three generate methods, passes through applySpanSize. That
 * method divides the padded width (horizontal) or height (vertical) by the number of lines needed,
 * ceil(items / spans). The size is fixed when the params are created, from the item count and the
 * view size at that moment. Both scroll checks return false, so items that do not fit cannot be
 * reached by scrolling.
 */
package com.fenvenix.ahoy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanningGridLayoutManager extends GridLayoutManager {

    public SpanningGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SpanningGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int getWidthWithoutPadding() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getHeightWithoutPadding() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    // Sizes each item so that all rows or columns fit into the visible area
    private RecyclerView.LayoutParams applySpanSize(RecyclerView.LayoutParams lp) {
        if (getOrientation() == HORIZONTAL) {
            // Example: getItemCount() = 7 and getSpanCount() = 3 give ceil(7 / 3.0) = 3, so 900 px of space yields 300
            // px per item.
            lp.width = (int)Math.round(getWidthWithoutPadding() / Math.ceil((double)getItemCount() / getSpanCount()));
        } else if (getOrientation() == VERTICAL) {
            // Example: 4 items over 2 spans need ceil(4 / 2.0) = 2 rows, so a 1000 px padded
            // height gives each item 500 px; with 5 items this becomes 3 rows of round(333.3) =
            // 333 px.
            lp.height = (int)Math.round(getHeightWithoutPadding() / Math.ceil((double)getItemCount() / getSpanCount()));
        }
        return lp;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
        return applySpanSize(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(lp);
        return applySpanSize(layoutParams);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
        return applySpanSize(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
