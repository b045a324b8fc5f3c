/*
 * Builds the live position page with a track widget and a live map as child fragments. Each child
 * is added only when its container holds none yet, so recreating the view does not duplicate them.
 * Both additions share one transaction that is committed once. A PositionPageController presents
 * the page, and configuration changes toggle the portrait-only spacer.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;

public class LivePositionFragment extends PresenterFragment {

    public View pageIndicatorCompensator;

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_live_position, viewGroup, false);
        this.pageIndicatorCompensator = view.findViewById(R.id.page_indicator_compensator);
        FragmentTransaction transaction;
        if (this.getChildFragmentManager().findFragmentById(R.id.live_position_track_container) == null) {
            TrackWidgetFragment trackFragment = new TrackWidgetFragment();
            FragmentManager store = this.getChildFragmentManager();
            store.getClass();
            transaction = store.beginTransaction();
            transaction.add(R.id.live_position_track_container, trackFragment, null);
        } else {
            transaction = null;
        }
        if (this.getChildFragmentManager().findFragmentById(R.id.live_position_map) == null) {
            LiveMapFragment mapFragment = new LiveMapFragment();
            // Reuses the transaction from the track step when one was begun, so at most one commit
            // happens.
            if (transaction == null) {
                FragmentManager store = this.getChildFragmentManager();
                store.getClass();
                transaction = store.beginTransaction();
            }
            transaction.add(R.id.live_position_map, mapFragment, null);
        }
        // When both children already exist, no transaction is begun and nothing is committed.
        if (transaction != null) {
            try {
                transaction.commit();
            }
            catch (IllegalStateException illegalStateException) {
                // a failed commit is ignored
            }
        }
        // The view is returned whether or not the commit went through, so the containers may be
        // empty.
        return view;
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator n, PresenterBase n2) {
        // The parent presenter must be a LiveSessionPresenter, or the cast throws.
        return new PositionPageController((LiveSessionPresenter)n2, n, this);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.M = true;
        if ((PositionPageController)this.presenter != null) {
            PermissionChecker.setVisible(this.pageIndicatorCompensator, !Preconditions3.isLandscape(this.getContext()));
        }
    }

}
