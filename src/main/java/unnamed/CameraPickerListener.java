/*
 * Launches the camera file picker activity with this provider's uid in the saved-state arguments.
 * When a result message comes back, it builds an event from the bundle and hands it to the
 * listener. Results are ignored unless they carry this provider's uid and a video file id, so
 * replies for other providers are dropped. Nothing is delivered until setListener has been called.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;

import com.valrinia.app.ui.files.PickCameraFileActivity;

public final class CameraPickerListener
implements PickerCallback {
    public final AppContainer source;
    public final ActivityNavigator host;
    public final CameraDevice2 uidProvider;
    public final String name;
    public HostActivity2 listener;

    public CameraPickerListener(AppContainer source, ActivityNavigator host, CameraDevice2 uidProvider, String name) {
        this.source = source;
        this.host = host;
        this.uidProvider = uidProvider;
        // The uid is fetched here but not kept; requestPicker and onMessage fetch it again on each
        // call.
        uidProvider.getUid();
        this.name = name;
    }

    @Override
    public final void setListener(ResultListener listener) {
        this.listener = (HostActivity2)listener;
    }

    @Override
    public final void requestPicker() {
        String uid = this.uidProvider.getUid();
        CoStateBundle args = this.source.createSaveState();
        args.putString("cameraProviderUid", uid);
        ActivityNavigator host = this.host;
        Intent intent = BaseAppCompatActivity.createIntent(host.context, args, PickCameraFileActivity.class);
        host.startActivityForResultThrottled(2002, intent);
    }

    @Override
    public final void onMessage(CoStateBundle args) {
        if (args == null) return;
        BaseBundle bundle = args.bundle;
        String providerUid = bundle.getString("cameraProviderUid");
        String videoFileId = bundle.getString("videoFileId");
        // Calling equals on the provider's own uid means a missing uid in the bundle fails the
        // check instead of throwing.
        if (!this.uidProvider.getUid().equals(providerUid)) return;
        if (videoFileId == null) return;
        // isChapterFile defaults to false when absent, and a missing fileSize or modifiedDate
        // reads as 0 from the bundle.
        EventData data = new EventData(providerUid, videoFileId, bundle.getString("downloadUrl"), bundle.getString("playbackUrl"), bundle.getString("thumbnailUrl"), bundle.getString("folder"), bundle.getString("name"), bundle.getLong("fileSize"), bundle.getLong("modifiedDate"), bundle.getBoolean("isChapterFile", false));
        HostActivity2 listener = this.listener;
        if (listener == null) return;
        ((ResultListener)listener).onError(data);
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
