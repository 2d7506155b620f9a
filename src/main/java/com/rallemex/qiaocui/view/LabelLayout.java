/*
 * Wraps children into left-aligned rows in two passes that must agree. onMeasure walks the visible
 * children, adding up margin-inclusive widths to find the widest row and the total height.
 * onLayout walks them again with the measured sizes, fills mAllChildViews and mLineHeights row by
 * row, and then places each child from the top-left padding corner. All children in a row share
 * its top edge, and the row is as tall as its tallest child. The layout-params overrides make
 * every child carry MarginLayoutParams, which both passes cast to.
 */
package com.rallemex.qiaocui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout for labels: children are placed left to right with their margins and wrap to a
 * new row when the width is used up.
 */
public class LabelLayout extends ViewGroup {

    /** Children row by row, as of the last layout. */
    private final List<List<View>> mAllChildViews = new ArrayList<>();
    /**
     * Height of each row in mAllChildViews, at the same index; onLayout always adds a row and its
     * height together, so the two lists stay the same length.
     */
    private final List<Integer> mLineHeights = new ArrayList<>();

    public LabelLayout(Context context) {
        super(context);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Room for the rows inside the horizontal padding. It means nothing when the width is
        // UNSPECIFIED, which is why unbounded turns wrapping off and keeps every child on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = widthMode == MeasureSpec.UNSPECIFIED;
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole parent spec, not against the room left in
            // its row, so a child that does not fit moves to the next row instead of being
            // squeezed.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 stops a child wider than maxWidth from leaving an empty row behind; it
            // starts its own row instead. Example: maxWidth 300 and three children 120 wide with
            // margins give 120, then 240, then 360 > 300, which wraps, so the rows are 240 and 120
            // wide.
            if (!unbounded && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here together with the
        // padding. With no visible children, both sizes are just the padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An EXACTLY width keeps the parent's size; otherwise resolveSize caps the widest row at
        // an AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The rows are rebuilt from scratch on every layout, so getmAllChildViews always describes
        // the latest pass.
        mAllChildViews.clear();
        mLineHeights.clear();
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrap rule as onMeasure, written as an empty-row check, but measured against
            // the final width from getWidth.
            if (!line.isEmpty() && lineWidth + childWidth > maxWidth) {
                mAllChildViews.add(line);
                mLineHeights.add(lineHeight);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row. This is skipped when every child is GONE, so no empty row is
        // recorded.
        if (!line.isEmpty()) {
            mAllChildViews.add(line);
            mLineHeights.add(lineHeight);
        }
        int top = getPaddingTop();
        for (int row = 0; row < mAllChildViews.size(); row++) {
            int left = getPaddingLeft();
            for (View child : mAllChildViews.get(row)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // A child's left edge is the running x plus its leftMargin; x then moves past its
                // width and its rightMargin.
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next row starts below the tallest child of this one, margins included.
            top += mLineHeights.get(row);
        }
    }

    /**
     * Returns the live list, which the next layout clears and refills.
     */
    public List<List<View>> getmAllChildViews() {
        return mAllChildViews;
    }

    /**
     * Reads the child's layout_margin attributes from XML, which the casts in both passes rely on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for other params makes addView convert them through
     * generateLayoutParams(LayoutParams), which keeps every cast valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
