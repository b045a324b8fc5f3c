/*
 * Shows one icon tab per ViewPager2 page in a horizontally scrolling row and keeps the selected
 * tab in step with the pager. setViewPager must be called first: it registers pageChangeListener
 * with the pager and rebuilds the tabs from the adapter, taking icons from it when it is an
 * IconProvider. It then selects currentPage. setCurrentItem moves the pager, marks one tab
 * selected and posts a TaskRunnable2 for that tab. The task is kept in pendingUpdate so that
 * attaching posts it again and detaching cancels it.
 */
package com.valrinia.app.ui.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import unnamed.ClickHandler;
import unnamed.DividerLinearLayout;
import unnamed.IconProvider;
import unnamed.IconTabView;
import unnamed.PageChangeRouter;
import unnamed.Preconditions;
import unnamed.ProgressListener2;
import unnamed.TabReselectedListener;
import unnamed.TaskRunnable2;

public class IconPageIndicator extends HorizontalScrollView {
    
    public final ClickHandler tabClickListener = new ClickHandler(this, 4);
    public final DividerLinearLayout tabContainer;
    public final PageChangeRouter pageChangeListener = new PageChangeRouter(this, 2);
    public ViewPager2 viewPager;
    public ProgressListener2 pageChangeCallback;
    /**
     * The last page passed to setCurrentItem, kept across setViewPager so a new pager opens on the
     * same page.
     */
    public int currentPage;
    /**
     * Set by onMeasure to a width for each tab, or to -1 when there is at most one tab or the
     * width mode is unspecified.
     */
    public int tabWidth;

    /**
     * The single task posted for the selected tab; null until the first selection.
     */
    public TaskRunnable2 pendingUpdate;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new DividerLinearLayout(context);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the tab row takes its natural width and
        // the full height.
        addView(tabContainer, new ViewGroup.LayoutParams(-2, -1));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingUpdate != null) {
            post(pendingUpdate);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingUpdate != null) {
            removeCallbacks(pendingUpdate);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getMode(widthMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY; with an exact width the row is stretched to fill the
        // viewport.
        boolean lockedExpanded = size == 1073741824;
        setFillViewport(lockedExpanded);
        int childCount = tabContainer.getChildCount();
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. Example: a 1000 px width gives tabWidth 400
        // with three or more tabs and 500 with two.
        if (childCount > 1 && (size == 1073741824 || size == Integer.MIN_VALUE)) {
            if (childCount > 2) {
                tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabWidth = -1;
        }
        // Widths are compared around super.onMeasure, so an exact width that changes runs
        // setCurrentItem again and posts a new task for the selected tab.
        int previousWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int currentWidth = getMeasuredWidth();
        if (lockedExpanded && currentWidth != previousWidth) {
            setCurrentItem(currentPage);
        }
    }

    public void setCurrentItem(int position) {
        ViewPager2 pager = viewPager;
        if (pager == null) {
            // With no bound pager, currentPage and the tabs are left unchanged.
            Preconditions.fail("ViewPager2 has not been bound.");
        } else {
            currentPage = position;
            pager.setCurrentItem(position);
            int childCount = tabContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = tabContainer.getChildAt(i);
                // Only the matching tab is selected; a position outside the tab range deselects
                // every tab and posts nothing.
                boolean isSelected = (i == position);
                childAt.setSelected(isSelected);
                if (isSelected) {
                    View selectedChild = tabContainer.getChildAt(position);
                    // The earlier task is cancelled first, so at most one task is pending.
                    if (pendingUpdate != null) {
                        removeCallbacks(pendingUpdate);
                    }
                    pendingUpdate = new TaskRunnable2(2, this, selectedChild, false);
                    post(pendingUpdate);
                }
            }
        }
    }

    public void setOnTabReselectedListener(TabReselectedListener listener) {
    }

    public void setOnPageChangeCallback(ProgressListener2 listener) {
        pageChangeCallback = listener;
    }

    public void setViewPager(ViewPager2 pager) {
        // Binding the same pager again does nothing, so the tabs are not rebuilt.
        if (viewPager == pager) {
            return;
        }
        ViewPager2 previousPager = viewPager;
        if (previousPager != null) {
            ((ArrayList) previousPager.l.b).remove(pageChangeListener);
        }
        // The adapter supplies the tab count and icons, so the pager must have one before it is
        // bound.
        if (pager.getAdapter() == null) {
            Preconditions.fail("ViewPager2 does not have adapter instance.");
            return;
        }
        viewPager = pager;
        ((ArrayList) pager.l.b).add(pageChangeListener);
        tabContainer.removeAllViews();
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        IconProvider iconProvider = adapter instanceof IconProvider ? (IconProvider) adapter : null;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // 0 means no icon, and the tab is then left without an image.
            int iconRes = 0;
            if (iconProvider != null) {
                iconRes = iconProvider.getIconResId(i);
            }
            IconTabView tabView = new IconTabView(this, getContext());
            tabView.index = i;
            tabView.setFocusable(true);
            tabView.setOnClickListener(tabClickListener);
            if (iconRes != 0) {
                tabView.setImageResource(iconRes);
            }
            // Width 0 with weight 1 splits the row equally among the tabs.
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, -1, 1.0f));
        }
        // Only a currentPage greater than count is clamped; for example, page 5 with 3 tabs
        // becomes 2.
        if (currentPage > count) {
            currentPage = count - 1;
        }
        // Applies the selection to the new tabs and the pager; requestLayout then reruns onMeasure
        // so tabWidth follows the new tab count.
        setCurrentItem(currentPage);
        requestLayout();
    }
}
