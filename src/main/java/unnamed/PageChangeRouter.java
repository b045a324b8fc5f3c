/*
 * Routes pager events (state changes, scrolls and position selections) to one target picked by an
 * integer mode fixed at construction. Mode 0 fans each event out to a list of ProgressListener2
 * listeners, and modes 2 and 4 forward to an icon or tab page indicator's optional
 * pageChangeCallback. Mode 1 deactivates a ToggleTarget, while mode 3 and every mode outside 0 to
 * 4 act only on position selection, updating a live session's panels or refreshing a track list
 * fragment. Each branch casts target without checking, so the target's type must match the mode.
 */
package unnamed;

import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.app.ui.pageindicator.IconPageIndicator;
import com.valrinia.app.ui.pageindicator.TabPageIndicator;
import com.valrinia.app.ui.tracklist.TrackListActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PageChangeRouter extends ProgressListener2 {
    // Selects what the target is and how page events are forwarded to it
    public final int mode;
    /**
     * Its runtime type depends on mode: an ArrayList of ProgressListener2 for 0, a ToggleTarget
     * for 1, an IconPageIndicator for 2, a LiveActivity for 3, a TabPageIndicator for 4, and a
     * TrackListActivity for any other mode.
     */
    public final Object target;

    public PageChangeRouter(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Builds a mode 0 fan-out router whose listener list starts empty, so events are dropped until
     * listeners are added to target.
     */
    public PageChangeRouter() {
        this.mode = 0;
        this.target = new ArrayList(3);
    }

    @Override
    public void onStateChanged(int state) {
        switch (this.mode) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    // The size is read once before the loop, so every listener present at dispatch
                    // start is called in list order.
                    for (int i = 0; i < size; i++) {
                        ((ProgressListener2) arrayList.get(i)).onStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    // A ConcurrentModificationException raised while dispatching is rethrown as
                    // IllegalStateException, keeping the original as its cause.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 1:
                ((ToggleTarget) this.target).setActive(false);
                return;
            case 2:
                // The indicator's callback may be null; in that case the event is dropped without
                // error.
                ProgressListener2 progressListener2 = ((IconPageIndicator) this.target).pageChangeCallback;
                if (progressListener2 != null) {
                    progressListener2.onStateChanged(state);
                    return;
                }
                return;
            case 4:
                ProgressListener2 progressListener22 = ((TabPageIndicator) this.target).pageChangeCallback;
                if (progressListener22 != null) {
                    progressListener22.onStateChanged(state);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Mode 1, mode 3 and the default modes have no scroll handling, so scrolls reach only list
        // listeners or indicator callbacks.
        switch (this.mode) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((ProgressListener2) arrayList.get(i)).onScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 2:
                ProgressListener2 progressListener2 = ((IconPageIndicator) this.target).pageChangeCallback;
                if (progressListener2 != null) {
                    progressListener2.onScrolled(position, positionOffset, positionOffsetPixels);
                    return;
                }
                return;
            case 4:
                ProgressListener2 progressListener22 = ((TabPageIndicator) this.target).pageChangeCallback;
                if (progressListener22 != null) {
                    progressListener22.onScrolled(position, positionOffset, positionOffsetPixels);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPositionSelected(int position) {
        switch (this.mode) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((ProgressListener2) arrayList.get(i)).onPositionSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 1:
                ((ToggleTarget) this.target).setActive(false);
                return;
            case 3:
                LiveActivity liveActivity = (LiveActivity) this.target;
                LiveSessionPresenter liveSessionPresenter = (LiveSessionPresenter) liveActivity.fragment;
                HashMap hashMap = liveSessionPresenter.pageCache;
                // Reselecting the current page does nothing. For example, if currentPageIndex is 0
                // and position is 2, the index becomes 2 and pages.get(2) gives the page kind that
                // marks the current panel.
                if (liveSessionPresenter.currentPageIndex != position) {
                    liveSessionPresenter.currentPageIndex = position;
                    PageKind captureMode = (PageKind) liveSessionPresenter.pages.get(position);
                    Iterator it = hashMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ((PanelView) entry.getValue()).setCurrentPage(captureMode == entry.getKey());
                    }
                    // Refreshing in a second pass means each panel redraws only after every
                    // current flag has been updated.
                    Iterator it2 = hashMap.values().iterator();
                    while (it2.hasNext()) {
                        ((PanelView) it2.next()).refresh();
                    }
                    liveSessionPresenter.startIdleWatch();
                    return;
                }
                return;
            case 2:
                IconPageIndicator iconPageIndicator = (IconPageIndicator) this.target;
                // The indicator moves to the new item before the callback runs, so the callback
                // sees the updated selection.
                iconPageIndicator.setCurrentItem(position);
                ProgressListener2 progressListener2 = iconPageIndicator.pageChangeCallback;
                if (progressListener2 != null) {
                    progressListener2.onPositionSelected(position);
                    return;
                }
                return;
            case 4:
                TabPageIndicator tabPageIndicator = (TabPageIndicator) this.target;
                tabPageIndicator.setCurrentItem(position);
                ProgressListener2 progressListener22 = tabPageIndicator.pageChangeCallback;
                if (progressListener22 != null) {
                    progressListener22.onPositionSelected(position);
                    return;
                }
                return;
            default:
                // Any mode not matched above, including negative ones, lands here. If the fragment
                // is null nothing happens; otherwise loading is cleared before refresh(false)
                // runs.
                ListContext trackListWelcomeButtonsPresenter = (ListContext) ((TrackListActivity) this.target).fragment;
                if (trackListWelcomeButtonsPresenter != null) {
                    trackListWelcomeButtonsPresenter.loading = false;
                    trackListWelcomeButtonsPresenter.refresh(false);
                    return;
                }
                return;
        }
    }
}
