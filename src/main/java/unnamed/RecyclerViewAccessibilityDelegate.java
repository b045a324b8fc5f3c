/*
 * Reports a RecyclerView2's scroll state and item counts to accessibility services and carries out
 * their page-scroll requests. Events and node info are labelled with RecyclerView2's class name.
 * All three overrides skip the list-specific work while the list is computing layout or has no
 * layout manager. Node info advertises backward and forward scroll actions from the canScroll
 * checks, and performAccessibilityAction answers those same actions using the same checks. It
 * smooth-scrolls by one padded page. Item views get their own delegate, which is created in the
 * constructor with a link back to this one.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final RecyclerView2 recyclerView;
    public final RecyclerViewItemDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView2 recyclerView) {
        this.recyclerView = recyclerView;
        itemDelegate = new RecyclerViewItemDelegate(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setClassName(RecyclerView2.class.getName());
        // The event only gets scroll and count details when it comes from a RecyclerView2 and the
        // list is not mid-layout; otherwise only the class name is set.
        if ((view instanceof RecyclerView2) && !this.recyclerView.isComputingLayout()) {
            RecyclerView2 recyclerView2 = (RecyclerView2) view;
            if (recyclerView2.getLayoutManager() != null) {
                LayoutManager layoutManager = recyclerView2.getLayoutManager();
                RecycledViewPool recycledViewPool = layoutManager.recyclerView.recycler;
                // Scrollable if the list can move in any of the four directions.
                accessibilityEvent.setScrollable(layoutManager.recyclerView.canScrollVertically(1) || layoutManager.recyclerView.canScrollVertically(-1) || layoutManager.recyclerView.canScrollHorizontally(-1) || layoutManager.recyclerView.canScrollHorizontally(1));
                Adapter2 adapter2 = layoutManager.recyclerView.adapter;
                if (adapter2 != null) {
                    // Item count is left unset when no adapter is attached.
                    accessibilityEvent.setItemCount(adapter2.getItemCount());
                }
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        int itemCount;
        int itemCount2;
        this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
        accessibilityNodeInfoCompat.setClassName(RecyclerView2.class.getName());
        RecyclerView2 recyclerView2 = this.recyclerView;
        if (!recyclerView2.isComputingLayout() && recyclerView2.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView2.getLayoutManager();
            RecycledViewPool recycledViewPool = layoutManager.recyclerView.recycler;
            // Each direction adds its own action, so a list scrolled partway can offer both
            // backward and forward.
            if (layoutManager.recyclerView.canScrollVertically(-1) || layoutManager.recyclerView.canScrollHorizontally(-1)) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                accessibilityNodeInfoCompat.setScrollable(true);
            }
            if (layoutManager.recyclerView.canScrollVertically(1) || layoutManager.recyclerView.canScrollHorizontally(1)) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                accessibilityNodeInfoCompat.setScrollable(true);
            }
            RecyclerView2 recyclerView22 = layoutManager.recyclerView;
            if (recyclerView22 == null || recyclerView22.adapter == null) {
                // Rows fall back to 1 when there is no adapter.
                itemCount = 1;
            } else {
                itemCount = recyclerView22.adapter.getItemCount();
            }
            // The cast below requires a StickyGridLayoutManager once an adapter is attached; any
            // other layout manager throws ClassCastException here.
            RecyclerView2 recyclerView23 = layoutManager.recyclerView;
            // Columns equal the adapter item count only when the grid scrolls sideways, that is
            // once its model has content; otherwise there is 1 column. With 12 items that gives
            // (12, 12) or (12, 1).
            if (!(recyclerView23 == null || recyclerView23.adapter == null || !((StickyGridLayoutManager) layoutManager).sizeModel.hasContent)) {
                itemCount2 = layoutManager.recyclerView.adapter.getItemCount();
            } else {
                itemCount2 = 1;
            }
            AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
            // Collection info is non-hierarchical with selection mode 0, so services see a grid of
            // rows by columns.
            accessibilityNodeInfo.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(itemCount, itemCount2, false, 0));
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        int i2;
        int i3;
        // Actions the base delegate handles take precedence; only unhandled ones reach the scroll
        // logic.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        RecyclerView2 recyclerView2 = this.recyclerView;
        if (!recyclerView2.isComputingLayout() && recyclerView2.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView2.getLayoutManager();
            RecycledViewPool recycledViewPool = layoutManager.recyclerView.recycler;
            if (i != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                i2 = 0;
                if (i != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                    i3 = 0;
                } else {
                    if (layoutManager.recyclerView.canScrollVertically(-1)) {
                        // One page is the layout manager's size minus its padding. A height of 800
                        // with 16 top and 16 bottom scrolls 768 pixels, negated for backward.
                        i2 = -(layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom());
                    }
                    if (layoutManager.recyclerView.canScrollHorizontally(-1)) {
                        i3 = -(layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight());
                    } else {
                        i3 = 0;
                    }
                }
            } else {
                if (layoutManager.recyclerView.canScrollVertically(1)) {
                    i2 = layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
                } else {
                    i2 = 0;
                }
                if (layoutManager.recyclerView.canScrollHorizontally(1)) {
                    i3 = layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
                } else {
                    i3 = 0;
                }
            }
            // Returns false when nothing can scroll in the requested direction or the action is
            // not a scroll, so the request is reported as not handled.
            if (i2 == 0 && i3 == 0) {
                return false;
            }
            // smoothScrollBy takes the horizontal distance first, so i3 comes before i2; both axes
            // can move in one call.
            layoutManager.recyclerView.smoothScrollBy(i3, i2);
            return true;
        }
        return false;
    }
}
