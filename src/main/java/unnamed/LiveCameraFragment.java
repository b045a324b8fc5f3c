/*
 * Hosts the camera page of a live session. createView looks up the preview, control and config
 * views. createPresenter builds a LiveCameraPresenter around a MediaAdapter aimed at the preview
 * container. onCreate binds the start and stop clicks and fills the config container, and
 * updateControls refreshes the buttons, starts the presenter and sets visibility. The later
 * methods read the fields that createView sets, so createView must run first.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.AspectRatioLayout;

import java.util.ArrayList;

public class LiveCameraFragment extends PresenterFragment {

    public ViewGroup configContainer;
    public View pageIndicatorCompensator;
    public AspectRatioLayout cameraPreviewContainer;
    public View previewLayout;
    public View previewControlsLayout;
    public View startButton;
    public View stopButton;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_live_camera, group, false);
        // A null inflation result returns here before any lookups, leaving every view field unset.
        if (view == null) {
            return null;
        }
        this.cameraPreviewContainer = (AspectRatioLayout) view.findViewById(R.id.camera_preview_container);
        this.previewLayout = view.findViewById(R.id.preview_layout);
        this.previewControlsLayout = view.findViewById(R.id.preview_controls_layout);
        this.startButton = view.findViewById(R.id.start_button);
        this.stopButton = view.findViewById(R.id.stop_button);
        this.configContainer = (ViewGroup) view.findViewById(R.id.config_container);
        this.pageIndicatorCompensator = view.findViewById(R.id.page_indicator_compensator);
        return view;
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        LiveSessionPresenter pagePresenter = (LiveSessionPresenter) parent;
        // The container comes from a field, so if createView has not run, the adapter gets a null
        // target.
        AspectRatioLayout container = this.cameraPreviewContainer;
        MediaAdapter mediaAdapter = new MediaAdapter();
        mediaAdapter.target = container;
        return new LiveCameraPresenter(pagePresenter, navigator, this, mediaAdapter);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // M is set before the presenter check, so it is recorded even when no presenter exists
        // yet.
        this.M = true;
        if ((LiveCameraPresenter) this.presenter != null) {
            this.updateControls();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LiveCameraPresenter presenter = (LiveCameraPresenter) this.presenter;
        // Everything below depends on the presenter; without one, no clicks are bound and no
        // config views are built.
        if (presenter != null) {
            View startButton = this.startButton;
            presenter.getClass();
            // Action code 0 means start and 1 means stop, the same codes updateControls uses.
            ViewBinder.bindClick(startButton, new LiveCameraAction(presenter, 0));
            View stopButton = this.stopButton;
            LiveCameraPresenter stopPresenter = (LiveCameraPresenter) this.presenter;
            stopPresenter.getClass();
            ViewBinder.bindClick(stopButton, new LiveCameraAction(stopPresenter, 1));
            // Config views are built with a dark themed context rather than the fragment's own
            // theme.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this.getContext(), R.style.Theme_ValriNia_Dark);
            // Clearing first keeps repeated calls from stacking duplicate config views.
            this.configContainer.removeAllViews();
            ArrayList items = ((LiveCameraPresenter) this.presenter).configItems;
            int size = items.size();
            int n = 0;
            while (n < size) {
                Object item = items.get(n);
                ++n;
                CameraConfigItem configItem = (CameraConfigItem) item;
                CameraConfigView configView = new CameraConfigView(wrapper, configItem);
                this.configContainer.addView(configView);
            }
        }
    }

    public final void updateControls() {
        View view = this.startButton;
        LiveCameraPresenter presenter = (LiveCameraPresenter) this.presenter;
        presenter.getClass();
        ViewBinder.updateViewState(view, new LiveCameraAction(presenter, 0));
        view = this.stopButton;
        presenter = (LiveCameraPresenter) this.presenter;
        presenter.getClass();
        ViewBinder.updateViewState(view, new LiveCameraAction(presenter, 1));
        ((LiveCameraPresenter) this.presenter).onStart();
        this.previewControlsLayout.setVisibility(0);
        this.previewLayout.setVisibility(0);
        // The compensator is shown only in portrait.
        PermissionChecker.setVisible(this.pageIndicatorCompensator, !Preconditions3.isLandscape(this.getContext()));
    }
}
