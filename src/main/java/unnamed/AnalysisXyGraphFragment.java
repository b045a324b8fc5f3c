/*
 * Screen fragment for an XY graph. onCreateView inflates the layout and keeps three views: the
 * root touch layout, the graph DrawerView and the settings button. onCreate then wires these views
 * to the AnalysisXyGraphController that createPresenter builds. The touch layout gets an
 * UploadHandler, and the DrawerView takes the controller's updateQueue as its drawer. The settings
 * button is bound to an ActionItem2 built on the controller with code 7. onCreate reads the view
 * fields, so when a presenter exists onCreateView must already have run, or those fields are still
 * null.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.DrawerView;
import com.valrinia.app.ui.utils.TouchInterceptingRelativeLayout;

public class AnalysisXyGraphFragment extends PresenterFragment {
    public DrawerView drawerView;
    public View settingsButton;
    public TouchInterceptingRelativeLayout touchLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no presenter, onCreate returns early and the views get no listeners or drawer.
        if ((AnalysisXyGraphController) this.presenter == null) {
            return;
        }
        // Listeners are attached only when an activity is attached.
        if (getHostActivity() != null) {
            touchLayout.setOnAnyTouchListener(new UploadHandler(this, 2));
            this.drawerView.setDrawer(((AnalysisXyGraphController) this.presenter).updateQueue);
            View view = this.settingsButton;
            AnalysisXyGraphController controller = (AnalysisXyGraphController) this.presenter;
            controller.getClass();
            ViewBinder.bindClick(view, new ActionItem2(controller, 7));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_analysis_xy_graph, viewGroup, false);
        // This cast requires the layout's root element to be a TouchInterceptingRelativeLayout.
        touchLayout = (TouchInterceptingRelativeLayout) inflate;
        drawerView = (DrawerView) inflate.findViewById(R.id.xy_graph);
        settingsButton = inflate.findViewById(R.id.settings);
        return inflate;
    }

    public final void bindSettingsButton() {
        View view = this.settingsButton;
        AnalysisXyGraphController controller = (AnalysisXyGraphController) this.presenter;
        // getClass() throws at once on a null presenter, before an ActionItem2 is built around it.
        controller.getClass();
        ViewBinder.updateViewState(view, new ActionItem2(controller, 7));
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase base) {
        // base must be an AbstractPlaybackFragment, or the cast fails.
        return new AnalysisXyGraphController(AppContainer.instance, (AbstractPlaybackFragment) base, this);
    }
}
