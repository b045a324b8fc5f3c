/*
 * Moves a menu item's action view into a Toolbar while the item is expanded, and puts the toolbar
 * back on collapse. f makes toolbar.q and the action view children of the toolbar, parks the other
 * removable children in toolbar.N and flags the item. c removes both views and re-adds the parked
 * children. i passes a still-expanded item to the old menu's d before taking the new menu. g
 * collapses the expanded item when it no longer appears in the menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuPresenter implements hk1 {
    public lj1 menu;

    public uj1 expandedItem;

    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {

        this.toolbar = toolbar;
    }

    @Override
    public final boolean f(final uj1 item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        // toolbar.q is moved over from any other parent before it is added.
        ViewParent parent = toolbar.q.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.q);
            }
            toolbar.addView(toolbar.q);
        }
        toolbar.r = item.getActionView();
        expandedItem = item;
        ViewParent parent2 = toolbar.r.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.r);
            }
            // The new params keep the bits of toolbar.w under mask 112 and OR in 8388611. Setting
            // b to 2 marks the view so that the loop below keeps it.
            eq2 lp = Toolbar.h();
            lp.a = (toolbar.w & 112) | 8388611;
            lp.b = 2;
            toolbar.r.setLayoutParams(lp);
            toolbar.addView(toolbar.r);
        }
        // Runs backwards so that removeViewAt does not shift children not yet visited. Every child
        // except toolbar.j and those with b equal to 2 is parked in toolbar.N.
        for (int i = toolbar.getChildCount() - 1; i >= 0; i--) {
            View child = toolbar.getChildAt(i);
            if (((eq2) child.getLayoutParams()).b != 2 && child != toolbar.j) {
                toolbar.removeViewAt(i);
                toolbar.N.add(child);
            }
        }
        toolbar.requestLayout();
        item.C = true;
        item.n.p(false);
        View actionView = toolbar.r;
        if (actionView instanceof mx) {
            ((mx) actionView).onActionViewExpanded();
        }
        toolbar.v();
        return true;
    }

    @Override
    public final void i(Context context, lj1 menu) {
        // An item left expanded in the old menu is handed to its d before the menu is replaced.
        if (this.menu != null) {
            uj1 mnuItem = expandedItem;
            if (mnuItem != null) {
                lj1 menu_ = this.menu;
                menu_.d(mnuItem);
            }
        }
        this.menu = menu;
    }

    @Override
    public final boolean j(ml2 d) {
        return false;
    }

    @Override
    public final void a(lj1 menu, boolean allItems) {
    }

    @Override
    public final boolean c(uj1 item) {
        View actionView;
        Toolbar toolbar = this.toolbar;
        actionView = toolbar.r;
        if (actionView instanceof mx) {
            ((mx) actionView).onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.r);
        toolbar.removeView(toolbar.q);
        toolbar.r = null;
        // Re-adds the parked views from the end of N. Because f parked them from the last child to
        // the first, this restores the original order: children A, B, C are parked as C, B, A and
        // re-added as A, B, C.
        int size = toolbar.N.size() - 1;
        while (size >= 0) {
            View v = (View) toolbar.N.get(size);
            toolbar.addView(v);
            --size;
        }
        toolbar.N.clear();
        expandedItem = null;
        toolbar.requestLayout();
        item.C = false;
        item.n.p(false);
        toolbar.v();
        return true;
    }

    @Override
    public final void g() {
        // Matches by identity. With no menu, the item counts as missing and is collapsed.
        final uj1 mnuItem = expandedItem;
        if (mnuItem != null) {
            boolean found = false;
            if (menu != null) {
                int size = menu.f.size();
                for(int i = 0; i < size; ++i) {
                    if (menu.getItem(i) == mnuItem) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                c(mnuItem);
            }
        }
    }

    @Override
    public final boolean k() {
        return false;
    }
}
