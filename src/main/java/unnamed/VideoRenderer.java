/*
 * Composites the frames of a video export on the GL thread and submits them to the encoder's input
 * surface. Three layers share one shader program: the primary video (from a VideoSettings or from
 * clips), an optional secondary picture-in-picture video, and an overlay canvas drawn by the
 * export task. initialize must run first with a current GL context. It builds the program, creates
 * one external texture per layer, hands the ids to the outputs and records the frame size.
 * drawFrame then paints the overlay and draws the three layers in order. When the encoder still
 * accepts input, it stamps and swaps the frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.io.File;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public final class VideoRenderer {
    public final VideoRenderer2 primaryOutput;
    public final FrameOutput secondaryOutput;
    public final CalibrationMonitor previewOutput;
    public final boolean mirrored;
    public final VideoExportTask canvasSource;
    public final AppContainer frameSource;
    public final CropRect frameTimer;
    public final TextureRenderer shaderProgram;
    public boolean released;
    public boolean ready;
    /** Input ended before the sources did (a timeout or the file size limit): the export is split. */
    public boolean finishedEarly;
    /** An extra frame is drawn halfway between two source frames. */
    public boolean interpolateFrames;
    /**
     * Set by initialize and passed to every layer draw in drawFrame.
     */
    public int width;
    public int height;

    public VideoRenderer(Context context, AppContainer appContainer, CacheHolder clock, VideoExportTask videoExportTask, ArrayList primaryItems, ArrayList secondaryItems, double d, File file, int i, int j, int k, boolean mirrored, boolean z, boolean externalTexture) {
        frameSource = appContainer;
        // Reused on every frame to hold the crop for the secondary video.
        frameTimer = new CropRect();
        canvasSource = videoExportTask;
        this.mirrored = mirrored;
        shaderProgram = new TextureRenderer(externalTexture);
        ArrayList primaryClips = new ArrayList();
        VideoSettings primarySource = null;
        int size = primaryItems.size();
        int primaryIndex = 0;
        // Clips are collected in order until the first VideoSettings, which stops the scan. Items
        // after it are never seen.
        while (true) {
            if (primaryIndex >= size) {
                break;
            }
            Object next = primaryItems.get(primaryIndex);
            if (next instanceof SegmentSpec) {
                primaryClips.add((SegmentSpec) next);
            } else if (next instanceof VideoSettings) {
                primarySource = (VideoSettings) next;
                break;
            }
            primaryIndex++;
        }
        ArrayList secondaryClips = new ArrayList();
        int secondarySize = secondaryItems.size();
        // Only SegmentSpec items count on the secondary track; every other item type is skipped.
        for (int secondaryIndex = 0; secondaryIndex < secondarySize; secondaryIndex++) {
            Object timelineItem = secondaryItems.get(secondaryIndex);
            if (timelineItem instanceof SegmentSpec) {
                secondaryClips.add((SegmentSpec) timelineItem);
            }
        }
        // With a VideoSettings, the clips gathered before it are not used for the primary output.
        if (primarySource != null) {
            primaryOutput = new VideoOutput(primarySource, i, j, k, this);
        } else {
            // Without a VideoSettings, the primary output renders the collected clips instead.
            primaryOutput = new FrameOutput(context, primaryClips, d, true, false, i, j, k, this);
        }
        secondaryOutput = new FrameOutput(context, secondaryClips, d, false, z, i, j, k, this);
        // Wraps the export task; drawFrame draws the overlay only while its owner is non-null.
        previewOutput = new CalibrationMonitor(canvasSource);
    }

    public final void drawFrame(MuxerSession muxerSession, long timeUs) {
        VideoRenderer2 primaryRenderer = primaryOutput;
        // Scale for this timestamp, taken from the primary output and handed to the overlay
        // drawing.
        double scaleFactor = primaryRenderer.getScaleFactor(timeUs);
        CalibrationMonitor gpsKalmanEstimator = previewOutput;
        if (gpsKalmanEstimator.owner != null) {
            Canvas canvas = null;
            // the canvas is posted exactly once, whether drawing succeeds or fails
            overlay:
            {
                try {
                    // Locking with a null rect hands back the whole surface.
                    canvas = ((FrameTexture) gpsKalmanEstimator.value).surface.lockCanvas(null);
                    TypedHolder typedHolder = (TypedHolder) gpsKalmanEstimator.buffer;
                    typedHolder.tertiary = canvas;
                    // Clearing to transparent in CLEAR mode drops the previous frame's overlay
                    // before the new one is drawn.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    ((VideoExportTask) gpsKalmanEstimator.owner).drawFrame((TypedHolder) gpsKalmanEstimator.buffer, scaleFactor, gpsKalmanEstimator.phase, gpsKalmanEstimator.count);
                } catch (Exception e) {
                    // An Exception from locking or drawing is not rethrown. The canvas is posted
                    // and compositing continues with whatever the overlay holds, and the break
                    // skips the normal post below.
                    if (canvas != null) {
                        FrameTexture texture = (FrameTexture) gpsKalmanEstimator.value;
                        texture.surface.unlockCanvasAndPost(canvas);
                        texture.initialized = true;
                    } else {
                        ((FrameTexture) gpsKalmanEstimator.value).getClass();
                    }
                    break overlay;
                } catch (Throwable throwable) {
                    // Any other Throwable also posts the canvas first, then propagates out of
                    // drawFrame.
                    if (canvas != null) {
                        FrameTexture texture = (FrameTexture) gpsKalmanEstimator.value;
                        texture.surface.unlockCanvasAndPost(canvas);
                        texture.initialized = true;
                    } else {
                        ((FrameTexture) gpsKalmanEstimator.value).getClass();
                    }
                    throw throwable;
                }
                if (canvas != null) {
                    FrameTexture texture = (FrameTexture) gpsKalmanEstimator.value;
                    texture.surface.unlockCanvasAndPost(canvas);
                    texture.initialized = true;
                } else {
                    ((FrameTexture) gpsKalmanEstimator.value).getClass();
                }
            }
        }
        TextureRenderer textureRenderer = shaderProgram;
        textureRenderer.getClass();
        TextureRenderer.checkGlError("onDrawFrame start");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // 16640 clears both the colour and depth buffers (GL_COLOR_BUFFER_BIT |
        // GL_DEPTH_BUFFER_BIT).
        GLES20.glClear(16640);
        GLES20.glUseProgram(textureRenderer.programHandle);
        TextureRenderer.checkGlError("glUseProgram");
        FloatBuffer floatBuffer = textureRenderer.vertexBuffer;
        Buffer buffer = floatBuffer;
        buffer.position(0);
        // Vertices are interleaved as 3 position floats and 2 texture floats, so the stride is 5 ×
        // 4 = 20 bytes; 5126 is GL_FLOAT.
        GLES20.glVertexAttribPointer(textureRenderer.positionHandle, 3, 5126, false, 20, textureRenderer.vertexBuffer);
        TextureRenderer.checkGlError("glVertexAttribPointer maPosition");
        GLES20.glEnableVertexAttribArray(textureRenderer.positionHandle);
        TextureRenderer.checkGlError("glEnableVertexAttribArray maPositionHandle");
        Buffer coordBuffer = floatBuffer;
        // Moving the buffer position to 3 makes the next pointer start at the first texture
        // coordinate inside the same interleaved buffer.
        coordBuffer.position(3);
        GLES20.glVertexAttribPointer(textureRenderer.textureCoordHandle, 2, 5126, false, 20, textureRenderer.vertexBuffer);
        TextureRenderer.checkGlError("glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(textureRenderer.textureCoordHandle);
        TextureRenderer.checkGlError("glEnableVertexAttribArray maTextureHandle");
        float[] matrix = textureRenderer.mvpMatrix;
        // An identity MVP matrix leaves the quad's positions as given.
        Matrix.setIdentityM(matrix, 0);
        GLES20.glUniformMatrix4fv(textureRenderer.mvpMatrixHandle, 1, false, matrix, 0);
        // 32774 is GL_FUNC_ADD, the additive blend equation.
        GLES20.glBlendEquation(32774);
        TextureRenderer renderer = shaderProgram;
        // Layers are drawn primary, then secondary, then overlay, so each later draw lands on top
        // of the earlier ones.
        renderer.drawFrame(primaryRenderer.getSurface(), width, height, false, null);
        FrameOutput frameOutput = secondaryOutput;
        // The secondary layer is drawn only when its texture reports released and an export task
        // exists.
        if (frameOutput.texture.released && canvasSource != null) {
            VideoOverlayLayer videoOverlayLayer = canvasSource.overlayRenderer;
            ArrayList items = videoOverlayLayer.items;
            int size = items.size();
            // the first picture-in-picture gauge sets the crop of the secondary video
            for (int i = 0; i < size; i++) {
                OverlayEntry overlayItem = (OverlayEntry) items.get(i);
                Gauge findTemplate = videoOverlayLayer.config.findTemplate(overlayItem.gaugeId);
                if (findTemplate != null) {
                    CropRect cropRect = frameTimer;
                    // A gauge with a known template that is not pip resets the crop, and the
                    // search goes on. If no item has a known template, the crop keeps its value
                    // from the previous frame.
                    if (StringUtil.equalsSafe(findTemplate.type, "pip")) {
                        GaugeDrawable gaugeDrawable = overlayItem.drawable;
                        BaseShape gaugeModel = gaugeDrawable.gaugeModel;
                        if (gaugeModel.bounds != null) {
                            cropRect.copyFrom(gaugeModel.bounds);
                        } else {
                            cropRect.reset();
                        }
                        float pivotX = gaugeDrawable.pivotX;
                        float pivotY = gaugeDrawable.pivotY;
                        // Moves the rectangle so its top-left sits at the pivot, shifting the
                        // offsets by the same amount. For example, left 10 and pivotX 50 add 40 to
                        // offsetX and set left to 50.
                        cropRect.offsetX += pivotX - cropRect.left;
                        cropRect.offsetY += pivotY - cropRect.top;
                        cropRect.left = pivotX;
                        cropRect.top = pivotY;
                        break;
                    } else {
                        cropRect.reset();
                    }
                }
            }
            renderer.drawFrame(frameOutput.texture, width, height, true, frameTimer);
        }
        // The overlay texture is drawn on every frame, even when no owner painted it this time.
        renderer.drawFrame((FrameTexture) gpsKalmanEstimator.value, width, height, true, null);
        MediaEncoderWrapper mediaEncoderWrapper = (MediaEncoderWrapper) muxerSession.videoTrack;
        // Nothing is presented when there is no encoder track or its input has finished or is
        // pending.
        if (mediaEncoderWrapper == null || mediaEncoderWrapper.inputDone || mediaEncoderWrapper.inputPending) {
            return;
        }
        Document document = mediaEncoderWrapper.surfaceHolder;
        if (document != null) {
            // EGL expects nanoseconds, so timeUs in microseconds is multiplied by 1000: 33,333 µs
            // becomes 33,333,000 ns.
            EGLExt.eglPresentationTimeANDROID((EGLDisplay) document.display, (EGLSurface) document.surface, timeUs * 1000);
            Document eglSurface = mediaEncoderWrapper.surfaceHolder;
            // Swapping submits the drawn frame to the encoder's surface with the timestamp set
            // above.
            EGL14.eglSwapBuffers((EGLDisplay) eglSurface.display, (EGLSurface) eglSurface.surface);
        }
    }

    public final void initialize(int width, int height) {
        TextureRenderer textureRenderer = shaderProgram;
        // Both shaders sample an external OES texture. With isExternal set, the output repeats the
        // texel's alpha in red, green and blue at full opacity; otherwise the texel is copied
        // unchanged.
        String fragmentShader = textureRenderer.isExternal ? "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n  vec4 texel = texture2D(sTexture, vTextureCoord);\n  gl_FragColor = vec4(texel.a, texel.a, texel.a, 1.0);\n}\n" : "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
        textureRenderer.programHandle = TextureRenderer.createProgram(fragmentShader);
        // A handle of 0 means the program could not be built. Each check returns right after
        // failing, so no later lookup uses a bad handle.
        if (textureRenderer.programHandle == 0) {
            Preconditions.fail("failed creating program");
            return;
        }
        textureRenderer.positionHandle = GLES20.glGetAttribLocation(textureRenderer.programHandle, "aPosition");
        TextureRenderer.checkGlError("glGetAttribLocation aPosition");
        // -1 means the linked program has no such attribute or uniform.
        if (textureRenderer.positionHandle == -1) {
            Preconditions.fail("Could not get attrib location for aPosition");
            return;
        }
        textureRenderer.textureCoordHandle = GLES20.glGetAttribLocation(textureRenderer.programHandle, "aTextureCoord");
        TextureRenderer.checkGlError("glGetAttribLocation aTextureCoord");
        if (textureRenderer.textureCoordHandle == -1) {
            Preconditions.fail("Could not get attrib location for aTextureCoord");
            return;
        }
        textureRenderer.mvpMatrixHandle = GLES20.glGetUniformLocation(textureRenderer.programHandle, "uMVPMatrix");
        TextureRenderer.checkGlError("glGetUniformLocation uMVPMatrix");
        if (textureRenderer.mvpMatrixHandle == -1) {
            Preconditions.fail("Could not get attrib location for uMVPMatrix");
            return;
        }
        textureRenderer.stMatrixHandle = GLES20.glGetUniformLocation(textureRenderer.programHandle, "uSTMatrix");
        TextureRenderer.checkGlError("glGetUniformLocation uSTMatrix");
        if (textureRenderer.stMatrixHandle == -1) {
            Preconditions.fail("Could not get attrib location for uSTMatrix");
            return;
        }
        // One texture name each for the primary, secondary and overlay layers; 36197 is
        // GL_TEXTURE_EXTERNAL_OES.
        int[] textures = new int[3];
        GLES20.glGenTextures(3, textures, 0);
        textureRenderer.textureId = textures[0];
        GLES20.glBindTexture(36197, textures[0]);
        TextureRenderer.checkGlError("glBindTexture");
        textureRenderer.frameBufferId = textures[1];
        GLES20.glBindTexture(36197, textures[1]);
        TextureRenderer.checkGlError("glBindTexture");
        textureRenderer.overlayTextureId = textures[2];
        GLES20.glBindTexture(36197, textures[2]);
        TextureRenderer.checkGlError("glBindTexture");
        // Minify with GL_NEAREST (9728) and magnify with GL_LINEAR (9729). Both S and T clamp to
        // the edge (33071), so sampling never wraps.
        GLES20.glTexParameterf(36197, 10241, 9728.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        TextureRenderer.checkGlError("glTexParameter");
        // Each output learns which texture id its frames go to.
        primaryOutput.setFlags(textureRenderer.textureId);
        secondaryOutput.setFlags(textureRenderer.frameBufferId);
        int previewTextureId = textureRenderer.overlayTextureId;
        CalibrationMonitor gpsKalmanEstimator = previewOutput;
        // The overlay texture is created only on the first call. Later calls keep its original
        // buffer size, while width and height below still change.
        if (((FrameTexture) gpsKalmanEstimator.value) == null) {
            FrameTexture frameTexture = new FrameTexture(previewTextureId);
            gpsKalmanEstimator.value = frameTexture;
            // phase and count hold the overlay size and are passed to the export task's drawFrame.
            gpsKalmanEstimator.phase = width;
            gpsKalmanEstimator.count = height;
            frameTexture.surfaceTexture.setDefaultBufferSize(width, height);
        }
        this.width = width;
        this.height = height;
    }
}
