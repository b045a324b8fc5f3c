/*
 * Builds a video preview view inside an AspectRatioLayout and owns the threads that feed it. The
 * constructor adds a clipping container and creates a ChannelSource decoder that points back at
 * this renderer. It then assembles a ViewBuilder pipeline holding the app context, a control
 * buffer config, the camera id and a GattTransferHandler. Surface texture callbacks give the
 * decoder a Surface and start its thread if none exists. release stops the decoder, reader and
 * render threads in that order and removes the view, and updateAspectRatio sizes and rotates the
 * view from the video dimensions.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.valrinia.app.ui.utils.AspectRatioLayout;

public final class PreviewRenderer implements TextureView.SurfaceTextureListener {
    public final AspectRatioLayout aspectLayout;
    public final ViewBuilder pipeline;
    public final ChannelSource decoder;
    public final FrameLayout container;
    /**
     * Gates the thread teardown in release.
     */
    public boolean playing;
    /**
     * Video width, height and rotation feed updateAspectRatio; zero sizes fall back to a 16:9 or
     * 9:16 default.
     */
    public int videoWidth;
    public int videoHeight;
    public int rotation;
    /**
     * When set, updateAspectRatio also resizes the enclosing layout.
     */
    public boolean fixedAspect;
    /**
     * Default ratio used until updateAspectRatio runs.
     */
    public float aspectRatio = 16f / 9f;
    public final Context context;
    public TextureView textureView;

    public Surface surface;

    public PreviewRenderer(
            Context context,
            AppContainer appContainer,
            MediaSource cameraSource,
            MediaAdapter lensTransitionConfig) {
        this.context = context;

        container = new FrameLayout(context);
        // Clipping keeps the scaled and rotated TextureView from drawing outside the container.
        container.setClipChildren(true);
        container.setClipToPadding(true);

        // The adapter's target must be an AspectRatioLayout, or this cast throws
        // ClassCastException.
        aspectLayout = (AspectRatioLayout) lensTransitionConfig.target;
        aspectLayout.addView(container);

        // getClass() throws NullPointerException for a null source, so a missing source fails here
        // before any pipeline setup.
        cameraSource.getClass();

        decoder = new ChannelSource(appContainer, this);

        // Two buffers when apiLevel is 64 or more, otherwise one; apiLevel 63 gives 1.
        int bufferCount = cameraSource.info.apiLevel >= 64 ? 2 : 1;

        AppContainer appContext = cameraSource.session.appContext;
        // The control buffer gets (300, 2048), and the data buffer below gets (30, 40 * 1024 =
        // 40960).
        BufferConfig2 controlBuffer = new BufferConfig2(300, 2048);
        String cameraId = cameraSource.cameraId;
        GattTransferHandler transferHandler = new GattTransferHandler(
                new BufferConfig2(30, 40 * 1024),
                bufferCount,
                decoder);
        // The builder's fields are assigned directly, and its values slot holds the transfer
        // handler that release later unpacks.
        ViewBuilder builder = new ViewBuilder(0);
        builder.appContainer = appContext;
        builder.bufferConfig = controlBuffer;
        builder.cameraId = cameraId;
        builder.values = transferHandler;
        pipeline = builder;
    }

    /**
     * Each thread is flagged, interrupted and joined, so it has exited before its reference is
     * cleared; an interrupted join is swallowed and the reference is still cleared. The container
     * is detached whether or not playback was active.
     */
    public final void release() {
        if (playing) {
            GattTransferHandler transferHandler = (GattTransferHandler) pipeline.values;

            ChannelSource decoderThreadHolder = (ChannelSource) transferHandler.controller;
            // The decoder is stopped only while its holder reports running; running is reset even
            // when the thread reference was already null.
            if (decoderThreadHolder != null && decoderThreadHolder.running) {
                DecoderThread decoderThread = decoderThreadHolder.decoderThread;
                if (decoderThread != null) {
                    decoderThread.quit = true;
                    decoderThread.interrupt();
                    try {
                        decoderThreadHolder.decoderThread.join();
                    } catch (InterruptedException ignored) {
                    }
                    decoderThreadHolder.decoderThread = null;
                }
                decoderThreadHolder.running = false;
            }

            // The reader thread lives in the transfer handler's pendingBytes slot.
            ReaderThread readerThread = (ReaderThread) transferHandler.pendingBytes;
            if (readerThread != null) {
                readerThread.quit = true;
                readerThread.interrupt();
                try {
                    ((ReaderThread) transferHandler.pendingBytes).join();
                } catch (InterruptedException ignored) {
                }
                transferHandler.pendingBytes = null;
            }

            // The render thread lives in the pipeline's cache slot.
            RenderThread renderThread = (RenderThread) pipeline.cache;
            if (renderThread != null) {
                renderThread.running = true;
                renderThread.interrupt();
                try {
                    ((RenderThread) pipeline.cache).join();
                } catch (InterruptedException ignored) {
                }
                pipeline.cache = null;
            }

            if (textureView != null) {
                container.removeView(textureView);
                // With the reference gone, updateAspectRatio has no view to transform.
                textureView = null;
            }

            // Cleared so that a second release only detaches the container.
            playing = false;
        }

        aspectLayout.removeView(container);
    }

    /**
     * Ratio is width over height, inverted when rotation is exactly 90 or 270: 1920x1080 at
     * rotation 90 gives 1080/1920 = 0.5625. Any other rotation value, such as -90 or 180, counts
     * as unrotated.
     */
    public final void updateAspectRatio() {
        int effRotation = rotation;
        boolean rot90or270 = effRotation == 90 || effRotation == 270;

        float ratio;
        if (videoWidth > 0 && videoHeight > 0) {
            ratio = rot90or270 ?
                    (float) videoHeight / videoWidth :
                    (float) videoWidth / videoHeight;
        } else {
            ratio = rot90or270 ? 9f / 16f : 16f / 9f;
        }

        aspectRatio = ratio;

        // The stored ratio always updates, but the layout is resized only in fixed-aspect mode.
        if (fixedAspect) {
            aspectLayout.setAspectRatio(ratio);
        }

        if (textureView != null) {
            textureView.setRotation(effRotation);
            // At 90 or 270 degrees the view's width and height trade places, so the axes are
            // rescaled; ratio 0.5625 gives scaleX about 1.778 and scaleY 0.5625.
            if (rot90or270) {
                textureView.setScaleX(1f / ratio);
                textureView.setScaleY(ratio);
            } else {
                textureView.setScaleX(1f);
                textureView.setScaleY(1f);
            }
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        if (decoder != null) {
            // One Surface wraps the texture; it is kept here so it can be released when the
            // texture goes away, and the decoder draws to it.
            decoder.surface = surface = new Surface(st);
            // A decoder thread starts only if none exists, so repeated availability does not start
            // a second one.
            if (decoder.decoderThread == null) {
                decoder.decoderThread = new DecoderThread(decoder);
                decoder.decoderThread.start();
            }
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {


    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (decoder != null) {
            decoder.surface = null;
            if (decoder.decoderThread == null) {
                decoder.decoderThread = new DecoderThread(decoder);
                decoder.decoderThread.start();
            }
        }
        // The Surface made in onSurfaceTextureAvailable is released and cleared, so the next
        // availability creates a fresh one.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {


    }
}
