/*
 * Positions a fixed set of panel child views inside rectangles that a PanelLayoutHelper computes
 * for each panel key, and animates between two such layouts. onMeasure and onLayout both feed the
 * current size, density and bottom inset into the helper before asking it for bounds. onLayout
 * also blends each panel's previous and current bounds by transitionProgress. setLayout must run
 * before the first measure, because both passes read layout without a null check.
 */
package com.valrinia.app.ui.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CropRect;
import unnamed.FeatureRegistry;
import unnamed.PanelLayoutHelper;
import unnamed.ViewOffset;

public class AnalysisLayoutView extends FrameLayout {
    /**
     * Maps panel keys to panels. A repeated key replaces the map entry, while the list below keeps
     * both panels.
     */
    public final HashMap<Integer, ViewOffset> panelsByContainer = new HashMap<>();

    /**
     * Keeps registration order; every measure, layout and visibility pass walks this list.
     */
    public final ArrayList<ViewOffset> panels = new ArrayList<>();

    public PanelLayoutHelper layout;

    public PanelLayoutHelper previousLayout;

    /**
     * The blend factor for onLayout: 0 places panels at their previousLayout bounds and 1 at the
     * current layout's bounds.
     */
    public float transitionProgress;

    public AnalysisLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalysisLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnalysisLayoutView(Context context) {
        super(context);
    }

    /**
     * Registers a descendant view under a panel key, storing the view id in bottom and the key in
     * top. An id that is not found is skipped silently, and getPanelViewId then returns 0 for that
     * key.
     */
    public final void addPanel(int viewId, int containerId) {
        View view = findViewById(viewId);
        if (view != null) {
            ViewOffset panel = new ViewOffset();
            panel.bottom = viewId;
            panel.top = containerId;
            panel.view = view;
            panels.add(panel);
            panelsByContainer.put(containerId, panel);
        }
    }

    public final int getPanelViewId(int containerId) {
        ViewOffset panel = panelsByContainer.get(containerId);
        return (panel != null)
            ? panel.bottom
            : 0;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int bottomInset = FeatureRegistry.getBottomInset(this);
        float width = right - left;
        float density = FeatureRegistry.getDensity(getContext());
        layout.width = width;
        layout.height = height;
        layout.density = density;
        // The usable area excludes the bottom inset, so panels are placed above it.
        layout.tmpRect.set(0.0f, 0.0f, width, height - bottomInset);
        FeatureRegistry.getDensity(getContext());
        for (ViewOffset panel : panels) {
            CropRect bounds = layout.computeBounds(panel.top);
            // Without a previous layout, a panel uses its current bounds at both ends, so progress
            // has no effect.
            CropRect fromBounds = (previousLayout != null)
                ? previousLayout.computeBounds(panel.top)
                : bounds;
            // Interpolate between the previous and the current panel bounds
            float progress = transitionProgress;
            float inverseProgress = 1.0f - progress;
            // Each edge is a linear blend. For example, with a previous left of 0, a target left
            // of 100 and progress 0.25, the left edge is 0 times 0.75 plus 100 times 0.25, which
            // is 25, plus the left padding.
            panel.view.layout(
                getPaddingLeft() +
                    Math.round((fromBounds.left * inverseProgress) + (bounds.left * progress)),
                getPaddingTop() +
                    Math.round((fromBounds.top * inverseProgress) + (bounds.top * progress)),
                getPaddingRight() +
                    Math.round((fromBounds.right * inverseProgress) + (bounds.right * progress)),
                getPaddingBottom() +
                    Math.round((fromBounds.bottom * inverseProgress) + (bounds.bottom * progress)));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unPaddedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int unPaddedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // resolveSize with the spec's own size returns that size in every mode, so the view takes
        // exactly what it is offered. Padding is then removed to get the panel area.
        int width = resolveSize(unPaddedWidth, widthMeasureSpec);
        int height = resolveSize(unPaddedHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
        width -= getPaddingLeft() + getPaddingRight();
        height -= getPaddingTop() + getPaddingBottom();
        int bottomInset = FeatureRegistry.getBottomInset(this);
        float layoutWidth = width;
        float density = FeatureRegistry.getDensity(getContext());
        layout.width = layoutWidth;
        layout.height = height;
        layout.density = density;
        layout.tmpRect.set(0.0f, 0.0f, layoutWidth, height - bottomInset);
        for (ViewOffset panel : panels) {
            CropRect bounds = layout.computeBounds(panel.top);
            // Children are measured exactly to their rounded current bounds; for example, 120.6 by
            // 80.4 becomes 121 by 80. Previous bounds are not used here.
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.round(bounds.width()), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(Math.round(bounds.height()), MeasureSpec.EXACTLY);
            panel.view.measure(widthSpec, heightSpec);
        }
    }

    /**
     * Clearing previousLayout makes the switch immediate, with no interpolation. Only panels
     * already registered get their visibility from whether their key is in layout.flags.
     */
    public void setLayout(PanelLayoutHelper layout) {
        this.previousLayout = null;
        this.layout = layout;
        for (ViewOffset panel : panels) {
            if (layout.flags.contains(panel.top)) {
                panel.view.setVisibility(View.VISIBLE);
            }
            else {
                panel.view.setVisibility(View.GONE);
            }
        }
        requestLayout();
    }
}
