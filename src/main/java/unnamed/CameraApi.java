package unnamed;

import android.content.Context;
import android.os.HandlerThread;

/**
 * What one external camera's session runs on: the context, the hub, the camera's own thread and
 * the channel cache whose worker thread runs the session's steps. CameraSession.close quits both
 * threads.
 */
public final class CameraApi {
    public final Context context;
    public final AppContainer appContext;
    public final ChannelCache channelCache;
    public final HandlerThread worker;
    public final HandlerThread cameraThread;
    /** The camera's BLE sessions, held weakly. */
    public final MediaSeekIndex callbacks = new MediaSeekIndex(0);
    /** The camera session that runs on this, set when it is built. */
    public CameraSession session;

    public CameraApi(Context context, AppContainer appContext) {
        this.context = context;
        this.appContext = appContext;
        this.channelCache = ChannelCache.create(appContext.components, CameraApi.class.getSimpleName(), false);
        this.worker = (HandlerThread) this.channelCache.handler.second;
        this.cameraThread = new HandlerThread("CameraThread");
        this.cameraThread.start();
    }
}
