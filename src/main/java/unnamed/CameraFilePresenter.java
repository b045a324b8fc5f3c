package unnamed;

import android.view.View;

import com.valrinia.app.ui.files.PickCameraFileActivity;

/**
 * Presenter of the camera file picker: finds the camera named by cameraProviderUid and shows
 * whether it can be reached. The camera tasks of this build list no files, so the list holds the
 * empty tile only.
 */
public final class CameraFilePresenter extends PresenterBase implements Channel2 {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final PickCameraFileActivity activity;
    public CameraDevice2 camera;
    public String cameraUid;

    public CameraFilePresenter(AppContainer app, ActivityNavigator navigator, PickCameraFileActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        cameraUid = args.bundle.getString("cameraProviderUid");
        return cameraUid != null;
    }

    @Override
    public final void onResume() {
        onRetryButtonClicked();
    }

    /** Looks the camera up again and shows the connecting, error or list state. */
    public final void onRetryButtonClicked() {
        camera = null;
        for (Object task : app.trackRepository.copyTasks()) {
            if (cameraUid.equals(((CameraDevice2) task).getUid())) {
                camera = (CameraDevice2) task;
            }
        }
        boolean reachable = camera != null && camera.isAvailable();
        activity.connectingLayout.setVisibility(camera != null && !reachable ? View.VISIBLE : View.GONE);
        activity.errorLayout.setVisibility(camera == null ? View.VISIBLE : View.GONE);
        activity.emptyLayout.setVisibility(reachable ? View.VISIBLE : View.GONE);
        activity.listLayout.setVisibility(View.GONE);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    public final void onCancelButtonClicked() {
        navigator.close();
    }

    @Override
    public final int getCount() {
        return 1;
    }

    /** The one row is the empty tile. */
    @Override
    public final int getValue(int position) {
        return 1;
    }

    @Override
    public final EditorHost open(int position, VideoListViewHolder holder) {
        return null;
    }
}
