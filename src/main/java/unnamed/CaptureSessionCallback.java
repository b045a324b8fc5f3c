/*
 * Reacts to the result of configuring a camera capture session for a shared CameraVideoSource,
 * where kind 0 handles a session opened for recording and any other value handles a preview-only
 * session. When a recording session is configured, it builds a record request that targets both
 * the preview and recorder surfaces, starts the MediaRecorder, stores the start time and saves the
 * recording info. When a preview session is configured, it builds a preview request and, if a
 * recording is pending, reposts retryTask. On failure, both paths clear their part of the source's
 * state and release what they hold, and after a recording failure the preview is restarted if it
 * was running. All state is read from and written to fields of the CameraVideoSource, so each
 * branch relies on what earlier calls left there.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Surface;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    /**
     * 0 selects the recording-session branch in both callbacks; every other value selects the
     * preview-session branch.
     */
    public final int kind;
    /**
     * The CameraVideoSource whose fields these callbacks read and reset; it is not the
     * MediaRecorder itself.
     */
    public final CameraVideoSource recorder;

    public CaptureSessionCallback(CameraVideoSource cameraVideoSource, int i) {
        this.kind = i;
        this.recorder = cameraVideoSource;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        switch (this.kind) {
            case 0:
                CameraVideoSource cameraVideoSource = this.recorder;
                TrackController2 trackController2 = cameraVideoSource.listener;
                ((AppContainer) trackController2.owner).typeRegistry.getClass();
                // Any pending retryTask post is dropped first, so it cannot run after the
                // recording state below has been cleared.
                cameraVideoSource.handler.removeCallbacks(cameraVideoSource.retryTask);
                MediaRecorder mediaRecorder = cameraVideoSource.recorder;
                // The recorder may already be null. When it is present it is reset, then released,
                // and the field is set to null so the recording check in onConfigured treats it as
                // gone.
                if (mediaRecorder != null) {
                    mediaRecorder.reset();
                    cameraVideoSource.recorder.release();
                    cameraVideoSource.recorder = null;
                }
                // Every recording field goes back to its idle value, and elapsedNanos returns to
                // 0, before the listener is told.
                cameraVideoSource.recorderSurface = null;
                cameraVideoSource.profile = null;
                cameraVideoSource.recording = false;
                cameraVideoSource.elapsedNanos = 0L;
                trackController2.notifyStopped(cameraVideoSource);
                // The preview is restarted only if it was running before this recording session
                // failed.
                if (cameraVideoSource.previewing) {
                    cameraVideoSource.restartPreviewSession();
                }
                break;
            default:
                CameraVideoSource cameraVideoSource2 = this.recorder;
                ((AppContainer) cameraVideoSource2.listener.owner).typeRegistry.getClass();
                // The preview session never became usable, so its reference is dropped and
                // previewing is turned off.
                cameraVideoSource2.captureSession = null;
                cameraVideoSource2.previewing = false;
                Surface surface = cameraVideoSource2.previewSurface;
                // The surface is released only if it is present, and the field is set to null so
                // it cannot be released twice.
                if (surface != null) {
                    surface.release();
                    cameraVideoSource2.previewSurface = null;
                    return;
                }
                break;
        }
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        switch (this.kind) {
            case 0:
                CameraVideoSource cameraVideoSource = this.recorder;
                TrackController2 trackController2 = cameraVideoSource.listener;
                // The session is used only while a recording is still wanted, a recorder exists
                // and the camera device is still open. In every other case the session is closed
                // further down.
                if (cameraVideoSource.recording && cameraVideoSource.recorder != null) {
                    CameraDevice cameraDevice = cameraVideoSource.cameraDevice;
                    if (cameraDevice != null) {
                        try {
                            cameraVideoSource.captureSession = cameraCaptureSession;
                            // Template 3 is CameraDevice.TEMPLATE_RECORD. The builder is stored on
                            // the source before applyCaptureSettings runs, because that method
                            // works on requestBuilder.
                            CaptureRequest.Builder builderCreateCaptureRequest = cameraDevice.createCaptureRequest(3);
                            cameraVideoSource.requestBuilder = builderCreateCaptureRequest;
                            // Both surfaces are targets, so the preview keeps receiving frames
                            // while the recorder also gets them.
                            builderCreateCaptureRequest.addTarget(cameraVideoSource.previewSurface);
                            cameraVideoSource.requestBuilder.addTarget(cameraVideoSource.recorderSurface);
                            cameraVideoSource.applyCaptureSettings(false);
                            // The recorder starts only after the request has been set up, and
                            // recordStartNanos is read from System.nanoTime right after the start.
                            cameraVideoSource.recorder.start();
                            cameraVideoSource.recordStartNanos = System.nanoTime();
                            cameraVideoSource.saveRecordingInfo();
                            trackController2.notifyStopped(cameraVideoSource);
                            return;
                        } catch (CameraAccessException unused) {
                            ((AppContainer) trackController2.owner).typeRegistry.getClass();
                            // stop can throw when the recorder never started. The exception is
                            // swallowed so that reset and release still run.
                            try {
                                cameraVideoSource.recorder.stop();
                            } catch (Exception ignored) {
                            }
                            cameraVideoSource.recorder.reset();
                            cameraVideoSource.recorder.release();
                            cameraVideoSource.recorder = null;
                            cameraVideoSource.recorderSurface = null;
                            // The session was stored on the source before the failure, so it is
                            // closed and cleared here.
                            CameraCaptureSession cameraCaptureSession2 = cameraVideoSource.captureSession;
                            if (cameraCaptureSession2 != null) {
                                cameraCaptureSession2.close();
                                cameraVideoSource.captureSession = null;
                            }
                            cameraVideoSource.handler.removeCallbacks(cameraVideoSource.retryTask);
                            cameraVideoSource.profile = null;
                            cameraVideoSource.recording = false;
                            cameraVideoSource.elapsedNanos = 0L;
                            trackController2.notifyStopped(cameraVideoSource);
                            if (cameraVideoSource.previewing) {
                                cameraVideoSource.restartPreviewSession();
                            }
                            return;
                        }
                    }
                }
                // The session is not needed here (no recording, no recorder, or no device), so it
                // is closed and the camera is not left holding it.
                cameraCaptureSession.close();
                return;
            default:
                CameraVideoSource cameraVideoSource2 = this.recorder;
                MultiTaskRunnable multiTaskRunnable = cameraVideoSource2.retryTask;
                Handler handler = cameraVideoSource2.handler;
                // A preview needs both an open device and a preview surface. If either one is
                // missing, the new session is closed at once.
                if (cameraVideoSource2.cameraDevice == null || cameraVideoSource2.previewSurface == null) {
                    cameraCaptureSession.close();
                    return;
                }
                try {
                    cameraVideoSource2.captureSession = cameraCaptureSession;
                    // previewing is set before the request is built. If building fails, the catch
                    // block turns it off again.
                    cameraVideoSource2.previewing = true;
                    cameraVideoSource2.updateTransform();
                    // Template 1 is CameraDevice.TEMPLATE_PREVIEW, and the only target is the
                    // preview surface.
                    CaptureRequest.Builder builderCreateCaptureRequest2 = cameraVideoSource2.cameraDevice.createCaptureRequest(1);
                    cameraVideoSource2.requestBuilder = builderCreateCaptureRequest2;
                    builderCreateCaptureRequest2.addTarget(cameraVideoSource2.previewSurface);
                    cameraVideoSource2.applyCaptureSettings(false);
                    // While a recording is pending, retryTask is posted 250 ms later. Calling
                    // removeCallbacks first leaves only one post queued.
                    if (cameraVideoSource2.recording) {
                        handler.removeCallbacks(multiTaskRunnable);
                        handler.postDelayed(multiTaskRunnable, 250L);
                        return;
                    }
                    return;
                } catch (CameraAccessException unused2) {
                    ((AppContainer) cameraVideoSource2.listener.owner).typeRegistry.getClass();
                    // This undoes what the try block set: previewing goes off, the session is
                    // closed and cleared, and the preview surface is released.
                    cameraVideoSource2.previewing = false;
                    CameraCaptureSession cameraCaptureSession2 = cameraVideoSource2.captureSession;
                    if (cameraCaptureSession2 != null) {
                        cameraCaptureSession2.close();
                        cameraVideoSource2.captureSession = null;
                    }
                    Surface surface = cameraVideoSource2.previewSurface;
                    if (surface != null) {
                        surface.release();
                        cameraVideoSource2.previewSurface = null;
                        return;
                    }
                    return;
                }
        }
    }
}
