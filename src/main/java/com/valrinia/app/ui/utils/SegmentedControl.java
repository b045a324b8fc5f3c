/*
 * Builds a horizontal row of TextView segments, one per string, and keeps a selected index whose
 * segment gets the selected background color while every other segment gets the normal one.
 * setSegments clears and rebuilds the children, gives each a SegmentClickListener carrying its
 * position, then clamps the stored index to the new child count and repaints. setSelection also
 * clamps and repaints. The only shared state is selectedIndex, plus a listener field kept for
 * selection callbacks.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.List;

import unnamed.SegmentSelectListener;
import unnamed.SegmentClickListener;
import unnamed.ColorUtil;

/**
 * A horizontal segmented control; the segments are set with {@link #setSegments(List)}.
 */
public class SegmentedControl extends LinearLayout {
    public int selectedIndex;

    public SegmentSelectListener onItemSelectedListener;

    public final LayoutInflater inflater = LayoutInflater.from(getContext());

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public SegmentedControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public SegmentedControl(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Casts every child to TextView, so the control expects to hold only the segments that
     * setSegments inflates. Each pass builds a new rounded drawable per child from the matching
     * color and the vertical padding dimension.
     */
    public final void updateSegmentBackgrounds() {
        final int childCount = getChildCount();
        final int bgOff = getResources().getColor(R.color.segmented_control_bg);
        final int bgOn = getResources().getColor(R.color.segmented_control_selected_bg);
        final int v = getResources().getDimensionPixelSize(R.dimen.segmented_control_vertical_padding);
        for (int i = 0; i < childCount; i++) {
            final TextView child = (TextView) getChildAt(i);
            if (i == selectedIndex) {
                child.setBackgroundDrawable(ColorUtil.createRoundedBackground(bgOn, v));
            } else {
                child.setBackgroundDrawable(ColorUtil.createRoundedBackground(bgOff, v));
            }
        }
    }

    public int getSelectedItemPosition() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(SegmentSelectListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setSegments(List<String> entries) {
        removeAllViews();
        int i = 0;
        for (String segment : entries) {
            final TextView button = (TextView) inflater.inflate(R.layout.view_segmented_control_segment, this, false);
            button.setText(segment);
            addView(button);
            // The post-increment hands each listener its own position (0, 1, 2, …), which matches
            // the child order that addView produces.
            button.setOnClickListener(new SegmentClickListener(i++, 1, this));
        }
        // Clamps the old index against the new list. For example, an index of 3 with 2 new entries
        // becomes min(1, 3) = 1. An empty list gives max(0, -1) = 0, even though there are no
        // children.
        setSelection(selectedIndex);
        updateSegmentBackgrounds();
    }

    public void setSelection(int selectedIndex) {
        // Keeps the index within [0, childCount - 1]. For example, -5 becomes 0, and 9 with 4
        // children becomes 3.
        this.selectedIndex = Math.max(0, Math.min(getChildCount() - 1, selectedIndex));
        updateSegmentBackgrounds();
    }
}
