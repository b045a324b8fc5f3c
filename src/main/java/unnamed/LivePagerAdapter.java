/*
 * Feeds a ViewPager2 adapter the live screen's pages. The count and each page's kind are read from
 * the presenter in the activity's fragment each time the adapter is asked, so the pager follows
 * that list.
 */
package unnamed;

import com.valrinia.app.ui.live.LiveActivity;

/** The pages of the live screen, one fragment for each page of the presenter's page list. */
public final class LivePagerAdapter extends androidx.viewpager2.adapter.a {
    public final LiveActivity activity;

    public LivePagerAdapter(LiveActivity activity, LiveActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final int a() {
        return ((LiveSessionPresenter) this.activity.fragment).pages.size();
    }

    @Override
    public final FragmentRef o(int index) {
        // Chooses by the ordinal of the page's kind: 0 is the camera page, 3 the position page,
        // and every other kind a gauge page.
        switch (((PageKind) ((LiveSessionPresenter) this.activity.fragment).pages.get(index)).ordinal()) {
            case 0:
                return new LiveCameraFragment();
            case 3:
                return new LivePositionFragment();
            default:
                return new LiveGaugeFragment();
        }
    }
}
