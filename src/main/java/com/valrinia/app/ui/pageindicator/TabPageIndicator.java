/*
 * Shows a text tab, with an optional leading icon, for each ViewPager2 page in a horizontally
 * scrolling row and keeps the selection in step with the pager. setViewPager registers
 * pageChangeListener, rebuilds the tabs and selects currentPage. Titles come from stored strings
 * chosen by each page's ViewType when the adapter is a TrackPagerAdapter, and icons come from it
 * when it is an IconProvider. setCurrentItem moves the pager, marks the matching tab and posts a
 * TaskRunnable2 held in pendingUpdate, which attaching posts again and detaching cancels.
 * onMeasure works out tabWidth from the tab count and selects the current page again after a width
 * change.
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

import unnamed.AppContainer;
import unnamed.ClickHandler;
import unnamed.DividerLinearLayout;
import unnamed.IconProvider;
import unnamed.ListContext;
import unnamed.PageChangeRouter;
import unnamed.Preconditions;
import unnamed.ProgressListener2;
import unnamed.TabReselectionHandler;
import unnamed.TaskRunnable2;
import unnamed.TextTabView;
import unnamed.TrackPagerAdapter;
import unnamed.ViewType;

public class TabPageIndicator extends HorizontalScrollView {
    
    public final ClickHandler tabClickListener = new ClickHandler(this, 8);
    public final DividerLinearLayout tabContainer;
    public final PageChangeRouter pageChangeListener = new PageChangeRouter(this, 4);
    public ProgressListener2 pageChangeCallback;
    public ViewPager2 viewPager;
    /**
     * Survives rebinding, so a new pager starts on the page that was selected before.
     */
    public int currentPage;
    /**
     * Each tab's width from onMeasure, or -1 when there is at most one tab or the width mode is
     * neither EXACTLY nor AT_MOST.
     */
    public int tabWidth;

    /**
     * Only one selection task is kept, so a later selection replaces the earlier one.
     */
    public TaskRunnable2 pendingUpdate;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new DividerLinearLayout(context);
        // The row wraps its content in width and matches the scroll view's height.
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
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE below is MeasureSpec.AT_MOST.
        boolean lockedExpanded = size == 1073741824;
        setFillViewport(lockedExpanded);
        int childCount = tabContainer.getChildCount();
        // Example: with an 800 px width, three or more tabs get 320 each and two tabs get 400
        // each.
        if (childCount > 1 && (size == 1073741824 || size == Integer.MIN_VALUE)) {
            if (childCount > 2) {
                tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabWidth = -1;
        }
        // A change in exact width reruns setCurrentItem so the selected tab gets a fresh posted
        // task.
        int previousWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int currentWidth = getMeasuredWidth();
        if (lockedExpanded && currentWidth != previousWidth) {
            setCurrentItem(currentPage);
        }
    }

    public void setCurrentItem(int position) {
        ViewPager2 pager = viewPager;
        // Without a pager nothing is selected and no task is posted.
        if (pager == null) {
            Preconditions.fail("ViewPager2 has not been bound.");
        } else {
            currentPage = position;
            pager.setCurrentItem(position);
            int childCount = tabContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = tabContainer.getChildAt(i);
                // A position matching no tab leaves all tabs unselected and posts no task.
                boolean isSelected = (i == position);
                childAt.setSelected(isSelected);
                if (isSelected) {
                    View selectedChild = tabContainer.getChildAt(position);
                    // Removing the old task before posting the new one keeps a quick run of
                    // selections from stacking tasks.
                    if (pendingUpdate != null) {
                        removeCallbacks(pendingUpdate);
                    }
                    pendingUpdate = new TaskRunnable2(7, this, selectedChild, false);
                    post(pendingUpdate);
                }
            }
        }
    }

    public void setOnTabReselectedListener(TabReselectionHandler listener) {
    }

    public void setOnPageChangeCallback(ProgressListener2 listener) {
        pageChangeCallback = listener;
    }

    public void setViewPager(ViewPager2 pager) {
        // Passing the current pager again is a no-op.
        if (viewPager == pager) {
            return;
        }
        ViewPager2 previousPager = viewPager;
        // pageChangeListener is taken off the old pager's l.b list before the new pager is
        // checked.
        if (previousPager != null) {
            ((ArrayList) previousPager.l.b).remove(pageChangeListener);
        }
        if (pager.getAdapter() == null) {
            Preconditions.fail("ViewPager2 does not have adapter instance.");
            return;
        }
        viewPager = pager;
        ((ArrayList) pager.l.b).add(pageChangeListener);
        tabContainer.removeAllViews();
        RecyclerView.Adapter iconProvider = viewPager.getAdapter();
        IconProvider iconProvider2 = iconProvider instanceof IconProvider ? (IconProvider) iconProvider : null;
        // One adapter may be both kinds; each role is checked on its own.
        TrackPagerAdapter trackPagerAdapter = iconProvider instanceof TrackPagerAdapter ? (TrackPagerAdapter) iconProvider : null;
        int count = iconProvider.getItemCount();
        for (int i = 0; i < count; i++) {
            String str = null;
            if (trackPagerAdapter != null) {
                // Titles come from the presenter of the adapter's activity, cast to ListContext,
                // whose viewTypes list must hold at least count entries or get(i) throws.
                ListContext listContext = (ListContext) trackPagerAdapter.activity.fragment;
                ViewType viewType = listContext.viewTypes.get(i);
                AppContainer appContainer = listContext.container;
                // Ordinals 0, 1 and 2 map to strings 2201, 2202 and 2203; any other ordinal leaves
                // the title null.
                int ordinal = viewType.ordinal();
                if (ordinal == 0) {
                    str = appContainer.fileStorage.getString(2201);
                } else if (ordinal == 1) {
                    str = appContainer.fileStorage.getString(2202);
                } else if (ordinal == 2) {
                    str = appContainer.fileStorage.getString(2203);
                }

            }
            // A missing title, from another adapter type or another ordinal, becomes an empty
            // label.
            if (str == null) {
                str = "";
            }
            int iconRes = 0;
            if (iconProvider2 != null) {
                iconRes = iconProvider2.getIconResId(i);
            }
            TextTabView tabView = new TextTabView(this, getContext());
            tabView.index = i;
            tabView.setFocusable(true);
            tabView.setOnClickListener(tabClickListener);
            tabView.setText(str);
            if (iconRes != 0) {
                // The icon goes to the left of the text, with nothing on the other three sides.
                tabView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
            // Equal weights give every tab the same share of the row.
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, -1, 1.0f));
        }
        // Clamps only when currentPage is greater than count; for example, page 7 with 4 tabs
        // becomes 3.
        if (currentPage > count) {
            currentPage = count - 1;
        }
        // Selects the page on the new tabs, then requestLayout makes onMeasure recompute tabWidth
        // for the new count.
        setCurrentItem(currentPage);
        requestLayout();
    }
}
