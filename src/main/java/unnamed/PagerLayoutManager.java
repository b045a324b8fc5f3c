/*
 * A LinearLayoutManager for a ViewPager2. It sizes the extra layout space from the pager's
 * offscreen page limit, and fills each child's accessibility collection info with the page
 * position along the pager's orientation. It also answers false from n0 without calling the
 * superclass.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 viewPager;

    public PagerLayoutManager(ViewPager2 viewPager2) {
        this.viewPager = viewPager2;
    }

    @Override
    public final void D0(RecyclerState state, int[] iArr) {
        ViewPager2 viewPager2 = this.viewPager;
        int offscreenPageLimit = viewPager2.getOffscreenPageLimit();
        // A limit of -1 defers to the superclass; otherwise both entries get page size times the
        // limit, so a page size of 1080 with limit 2 gives 2160 in each.
        if (offscreenPageLimit == -1) {
            super.D0(state, iArr);
        } else {
            int pageSize = viewPager2.getPageSize() * offscreenPageLimit;
            iArr[0] = pageSize;
            iArr[1] = pageSize;
        }
    }

    @Override
    public final void V(ChildState recycler, RecyclerState state, AccessibilityNodeInfoCompat info) {
        super.V(recycler, state, info);
        this.viewPager.C.getClass();
    }

    @Override
    public final void W(ChildState recycler, RecyclerState state, View view, AccessibilityNodeInfoCompat info) {
        int rowIndex;
        int columnIndex;
        ViewPager2 viewPager2 = (ViewPager2) this.viewPager.C.n;
        // Only the axis that matches the orientation gets the position from HostActivity.H and the
        // other stays 0. A vertical pager (1) therefore reports rows, and a horizontal one (0)
        // reports columns.
        if (viewPager2.getOrientation() == 1) {
            viewPager2.p.getClass();
            rowIndex = HostActivity.H(view);
        } else {
            rowIndex = 0;
        }
        if (viewPager2.getOrientation() == 0) {
            viewPager2.p.getClass();
            columnIndex = HostActivity.H(view);
        } else {
            columnIndex = 0;
        }
        // Each item spans one row and one column and is marked as neither a heading nor selected.
        AccessibilityNodeInfo.CollectionItemInfo itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, 1,
                columnIndex, 1, false, false);
        info.a.setCollectionItemInfo(itemInfo);
    }

    @Override
    public final boolean i0(ChildState recycler, RecyclerState state, int i, Bundle bundle) {
        this.viewPager.C.getClass();
        return super.i0(recycler, state, i, bundle);
    }

    @Override
    public final boolean n0(RecyclerView recyclerView, View view, Rect rect, boolean z, boolean z2) {
        return false;
    }
}
