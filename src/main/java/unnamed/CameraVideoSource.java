/*
 * Records video from an Android camera through Camera2 and MediaRecorder, and exposes its options
 * as string-keyed settings kept in the app's settings store. The constructor sorts camera ids into
 * front and back lists, maps them to field-of-view labels and picks a starting id. The camera is
 * opened, a TextureView is attached through setView and addPreviewView, and a preview capture
 * session runs. startRecording then builds a recorder and replaces the session with one that feeds
 * both the preview and recorder surfaces, and stopRecorder restores a preview-only session. The
 * flags opening, previewing and recording, together with captureSession and the surfaces, are
 * shared by all these steps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.AspectRatioLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class CameraVideoSource extends CameraDevice2 {
    /**
     * Order matters: getOptions lists supported resolutions in this order, and each name must
     * match a case in getProfile and isResolutionSupported.
     */
    public static final String[] RESOLUTIONS = {"High", "4K", "1080p", "720p", "480p"};
    /**
     * Kept in descending order, so the auto choice in getFpsString picks the highest value of at
     * most 60 that lies in the camera's range; getOptions also filters these by that range.
     */
    public static final int[] FPS_VALUES = {120, 100, 60, 50, 30, 25};
    /**
     * Keys that buildLensMap may fill; getOptions("fov") returns only those present in the current
     * lens map, in this order.
     */
    public static final String[] FOV_LEVELS = {"ultraWide", "wide", "tele"};
    /**
     * Labels checked by supportsFocusMode: "Auto" needs continuous-video autofocus and "Infinity"
     * needs autofocus off.
     */
    public static final String[] FOCUS_MODES = {"Auto", "Infinity"};

    public final Context context;
    public final AppContainer app;
    public final TrackController2 listener;
    public final CameraSpec config;
    /**
     * Ids stay in the order getCameraIdList returned them; the index in each list forms the middle
     * part of the "back::i::id" and "front::i::id" lens option strings.
     */
    public final ArrayList<String> frontCameraIds = new ArrayList<>();
    public final ArrayList<String> backCameraIds = new ArrayList<>();
    public final int sourceId;

    public MediaRecorder recorder;
    /**
     * Device rotation in degrees; setDeviceOrientation stores it and derives outputRotation and
     * the preview transform from it.
     */
    public int deviceOrientation;
    /**
     * Degrees passed to MediaRecorder as the orientation hint and saved with each file; computed
     * by updateSensorRotation, and 90 or 270 swaps width and height in getAspectRatio.
     */
    public int outputRotation;
    public boolean recording;
    public long elapsedNanos; // Nanoseconds recorded by finished segments.
    public long recordStartNanos; // Start of the current segment, Long.MAX_VALUE when none is running.
    public File outputFile;
    public StorageFolder storageLocation;
    public final ArrayList<StorageFolder> storageLocations;
    public TextureView textureView;
    public AspectRatioLayout aspectLayout;
    /**
     * opening blocks repeated openCamera calls while an open is pending; previewVisible is the
     * requested visibility, applied as alpha; previewing gates recording and most setting edits.
     */
    public boolean opening, previewVisible, previewing;
    /**
     * Set by startRecording from the resolution setting and cleared when recording stops or fails,
     * so it is non-null only around a recording.
     */
    public CamcorderProfile profile;
    public final Handler handler;
    public final MultiTaskRunnable retryTask;
    public final DispatchRunnable repeatTask;

    // Camera2 variables
    public String cameraId;
    public final CameraManager cameraManager;
    public CameraDevice cameraDevice;
    public CameraCharacteristics characteristics;
    public CameraCaptureSession captureSession;
    public SurfaceTexture surfaceTexture;
    public Surface previewSurface;
    public Surface recorderSurface;
    /**
     * Reused by applyCaptureSettings to rebuild the repeating request whenever focus, exposure,
     * stabilization or FPS settings change.
     */
    public CaptureRequest.Builder requestBuilder;

    /**
     * Runtime-only toggles, not stored in settings; applyCaptureSettings reads both when it builds
     * requests.
     */
    public boolean focusLocked, exposureLocked;
    public final long maxFileSize; // Bytes.

    /**
     * Scales the profile's video bit rate: "Medium" halves it, "Low" quarters it, and any other
     * string, including "High", keeps it whole. It is used for the recorder's bit rate and for the
     * size and duration estimates.
     */
    public static float qualityFactor(final String setting) {
        switch (setting) {
            case "Medium":
                return 0.50f;
            case "Low":
                return 0.25f;
            default:
                return 1.0f;
        }
    }

    /**
     * Returns true when at least one camera reports a hardware level other than LEGACY. It returns
     * false for the listed device models, when there is no camera, or when the manager is missing;
     * if an access error stops the scan, cameras checked before the error still count.
     */
    public static boolean hasAdvancedCamera(final Context context) {
        // A manufacturer and model-prefix check runs first and rules these devices out whatever
        // hardware level they report.
        if (Build.MANUFACTURER.toUpperCase().equals("SAMSUNG")) { // Excluded Samsung models.
            final String model = Build.MODEL;
            if (model.toUpperCase().startsWith("SM-G930") || model.toUpperCase().startsWith("SAMSUNG-SM-G930") || model.toUpperCase().startsWith("SM-G891") || model.toUpperCase().startsWith("SAMSUNG-SM-G891"))
                return false;
        }
        boolean allDisabled = true; // Stays true while every camera reports the LEGACY hardware level.
        final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null) {
            try {
                for (String id : manager.getCameraIdList()) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    // A null level is treated like LEGACY and leaves the flag unchanged.
                    if (level != null && level != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                        allDisabled = false;
                }
            } catch (CameraAccessException ignored) {
            }
        }
        return !allDisabled;
    }

    public CameraVideoSource(final Context context, final AppContainer app, final CameraSpec config, int sourceId) {
        this.context = context;
        this.app = app;
        // With splitting on, each file is capped at 2097152000 bytes; Long.MAX_VALUE marks no cap,
        // which startRecorder turns into setMaxFileSize(0).
        maxFileSize = app.settings.getBoolean("videoSplitFiles") ? 2097152000L : Long.MAX_VALUE;
        listener = app.trackRepository;
        this.config = config;
        this.sourceId = sourceId;
        this.elapsedNanos = 0L;
        this.outputRotation = 0;
        this.deviceOrientation = 0;
        // A Handler built without a Looper argument binds to the calling thread's looper, so the
        // constructor must run on a thread that has one.
        this.handler = new Handler();
        this.retryTask = new MultiTaskRunnable(this, 27);
        this.repeatTask = new DispatchRunnable(this, 6);

        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager != null) {
            try {
                // Cameras with any other facing, or with no facing value, land in neither list and
                // so are never chosen or offered.
                for (String id : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null) {
                        switch (facing) {
                            case CameraMetadata.LENS_FACING_FRONT:
                                frontCameraIds.add(id);
                                break;
                            case CameraMetadata.LENS_FACING_BACK:
                                backCameraIds.add(id);
                                break;
                        }
                    }
                }
            } catch (CameraAccessException ignored) {
            }
        }

        // The lens maps must exist before the selection below, because findCameraId reads them.
        // Selection tries the saved field of view, then "wide", "ultraWide" and "tele", then the
        // first back id, then the first front id; with no cameras at all, cameraId stays null.
        backCameraMap = buildLensMap(backCameraIds);
        frontCameraMap = buildLensMap(frontCameraIds);
        boolean useFront = isFrontCamera();
        cameraId = findCameraId(getFovSetting(useFront), useFront);
        if (cameraId == null) cameraId = findCameraId("wide", useFront);
        if (cameraId == null) cameraId = findCameraId("ultraWide", useFront);
        if (cameraId == null) cameraId = findCameraId("tele", useFront);
        if (cameraId == null) {
            if (!backCameraIds.isEmpty()) cameraId = backCameraIds.get(0);
            else if (!frontCameraIds.isEmpty()) cameraId = frontCameraIds.get(0);
        }

        // Storage roots are listed once here; storageLocation is the one matching the saved id,
        // and setSettingValue can later replace it from the same list.
        storageLocations = ((AppContainer) listener.owner).listStorageRoots();
        storageLocation = BufferUtil.findStorage(((AppContainer) listener.owner).settings.getString("videoStorageId"), storageLocations);
    }

    public final HashMap<String, String> frontCameraMap;
    public final HashMap<String, String> backCameraMap;

    /**
     * Returns the first focal length the lens lists, or Float.MAX_VALUE when none is listed or the
     * characteristics can't be read.
     */
    public final float getFocalLength(String cameraId) {
        try {
            CameraCharacteristics chars = cameraManager.getCameraCharacteristics(cameraId);
            float[] focalValues = chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            return (focalValues != null && focalValues.length > 0) ? focalValues[0] : Float.MAX_VALUE;
        } catch (CameraAccessException cameraAccessException) {
            return Float.MAX_VALUE;
        }
    }

    // Sorted lenses become "wide"/"tele" or "ultraWide"/"wide"/"tele".
    public final HashMap<String, String> buildLensMap(ArrayList<String> cameraIds) {
        HashMap<String, String> lensMap = new HashMap<>();
        if (cameraIds.isEmpty()) return lensMap;
        ArrayList<String> sortedIds = new ArrayList<>(cameraIds);
        // Sorting works on a copy, so the id lists keep their enumeration order, which the lens
        // option strings depend on.
        sortedIds.sort(new CameraIdComparator(this, 1));
        int size = sortedIds.size();
        if (size == 1) {
            lensMap.put("wide", sortedIds.get(0));
        } else if (size == 2) {
            lensMap.put("wide", sortedIds.get(0));
            lensMap.put("tele", sortedIds.get(1));
        } else {
            // With three or more lenses, the first sorted id is ultraWide, the second wide and the
            // last tele; with four ids a, b, c, d, c gets no label and can only be reached through
            // cameraLensId.
            lensMap.put("ultraWide", sortedIds.get(0));
            lensMap.put("wide", sortedIds.get(1));
            lensMap.put("tele", sortedIds.get(size - 1));
        }
        return lensMap;
    }

    /**
     * Looks up the id labelled fov in the front or back map; a null or empty label, or a label
     * with no lens, gives null.
     */
    public final String findCameraId(String fov, boolean front) {
        if (fov != null && !fov.isEmpty()) {
            return (front ? frontCameraMap : backCameraMap).get(fov);
        }
        return null;
    }

    /**
     * May be null or empty when nothing was saved; findCameraId then returns null and callers fall
     * back.
     */
    public final String getFovSetting(boolean front) {
        return ((AppContainer) listener.owner).settings.getString(front ? "videoFrontFov" : "videoRearFov");
    }

    @Override
    public final boolean lacksPermissions() {
        // A nonzero result counts as not granted. Camera and audio are always required, storage
        // only on API 28 and below; any one missing makes the source report lacking permissions.
        boolean camera = PermissionUtils.checkSelfPermission(context, "android.permission.CAMERA") != 0;
        boolean audio = PermissionUtils.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0;
        boolean storage = Build.VERSION.SDK_INT <= 28 && PermissionUtils.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0;
        return camera || audio || storage;
    }

    @Override
    public final void openCamera() {
        // The opening flag stops a second open while one is pending, and a missing permission
        // makes the call do nothing.
        if (opening || lacksPermissions()) return;
        if (cameraDevice == null) {
            opening = true;
            // repeatTask is posted after one second whether or not the open succeeds; release
            // removes it.
            handler.postDelayed(repeatTask, 1000);
            try {
                // Characteristics are read before opening, so settings queries work as soon as the
                // device arrives; an access error clears opening so a later call can try again.
                characteristics = cameraManager.getCameraCharacteristics(cameraId);
                cameraManager.openCamera(cameraId, new CameraStateCallback(this), null);
            } catch (CameraAccessException ignored) {opening = false;}
        } else {
            // With the device already open, only the preview view is rebuilt and the listener is
            // told the source started.
            addPreviewView();
            listener.notifyStarted(this);
        }
    }

    @Override
    public final AsyncResult startRecordingAsync() {
        return ((ChannelCache) listener.trackRepository).complete(null);
    }

    public final void startRecorder() {
        // getDirectory(0) is called before the checks, so storageLocation must already be set even
        // when no recording will start.
        final File outputLocation = storageLocation.getDirectory(0);
        // Runs only during a recording with an open device, a live preview, an output folder, a
        // preview surface and a chosen profile; otherwise it returns and leaves recording as it
        // is.
        if (!recording || !previewing || cameraDevice == null || outputLocation == null || previewSurface == null || profile == null)
            return;
        // With no space beyond the 500 MiB reserve, the recording ends at once: the profile, the
        // flag and the elapsed time are cleared and no recorder is created.
        if (getAvailableBytes() == 0L) {
            profile = null;
            recording = false;
            elapsedNanos = 0L;
            return;
        }
        recorder = new MediaRecorder();
        // MediaRecorder treats zero as no size limit; a positive limit, once reached, is reported
        // through the info listener.
        if (maxFileSize != Long.MAX_VALUE) recorder.setMaxFileSize(maxFileSize);
        else recorder.setMaxFileSize(0L);
        recorder.setOnInfoListener(new RecorderInfoListener2(this));
        recorder.setOnErrorListener(new RecorderErrorListener2(this));
        // Every setter from here to setOutputFile must come before prepare.
        recorder.setOrientationHint(outputRotation);

        boolean preferExternal = ((AppContainer) listener.owner).settings.getBoolean("videoUseExternalMic");
        // Sources must be set before setProfile, which also sets the output format and encoders;
        // the external-mic option picks the plain MIC source instead of CAMCORDER.
        recorder.setAudioSource(preferExternal ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        boolean preferHevc = ((AppContainer) listener.owner).settings.getBoolean("videoHevc");
        // This changes the stored profile object itself, so the HEVC choice lasts for every later
        // segment of this recording.
        if (preferHevc) profile.videoCodec = MediaRecorder.VideoEncoder.HEVC;
        recorder.setProfile(profile);

        float qualityFactor = qualityFactor(((AppContainer) listener.owner).settings.getString("videoQualityStr"));
        // Called after setProfile so it overrides the profile's bit rate. Example: 17000000 bit/s
        // with "Low" gives 4250000.
        if (qualityFactor < 1.0f) recorder.setVideoEncodingBitRate((int) (profile.videoBitRate * qualityFactor));
        String actualFpsStr = getFpsString();
        int maxFps = 0;
        try {
            maxFps = (int) Float.parseFloat(actualFpsStr);
        } catch (NumberFormatException ignored) {
        }
        // The frame rate from getFpsString, truncated to an int, overrides the profile only when
        // it is positive and different; for example "60.0" against a 30 fps profile sets 60.
        if (maxFps > 0 && maxFps != profile.videoFrameRate) recorder.setVideoFrameRate(maxFps);
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(System.currentTimeMillis());
        // The name is RC_ plus a yyyyMMdd_HHmmss time stamp, and uniqueFile receives the folder,
        // that stem and the extension.
        outputFile = ThemeUtils.uniqueFile(outputLocation, "RC_" + date, ".mp4");
        recorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            // The recorder surface can only be fetched after prepare, so the old session is closed
            // and the preview surface recreated only once prepare has succeeded.
            recorder.prepare();
            if (captureSession != null) {
                captureSession.abortCaptures();
                captureSession.close();
                captureSession = null;
            }
            if (previewSurface != null) previewSurface.release();
            // The buffer size is set before the texture is wrapped in a new Surface, so preview
            // frames come at the chosen size.
            Size size = getPreviewSize();
            if (size != null) {
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            }
            previewSurface = new Surface(surfaceTexture);
            recorderSurface = recorder.getSurface();
            // Both surfaces go into one session, so the preview and the recorder get frames from
            // the same capture stream.
            List<Surface> surfaces = Arrays.asList(previewSurface, recorderSurface);
            cameraDevice.createCaptureSession(surfaces, new CaptureSessionCallback(this, 0), null);
        } catch (Exception ignored) {
            // Any failure in prepare or in session setup releases the recorder and ends the
            // recording state, the same reset as in the no-space case.
            recorder.reset();
            recorder.release();
            recorder = null;
            recorderSurface = null;
            profile = null;
            recording = false;
            elapsedNanos = 0L;
        }
    }

    @Override
    public final void startRecording() {
        // The profile is assigned inside the condition, so a missing profile leaves recording
        // false and nothing starts.
        if (!recording && previewing && cameraDevice != null && (profile = getProfile(getResolutionSetting())) != null) {
            recording = true;
            elapsedNanos = 0L;
            startRecorder();
        }
    }

    @Override
    public final void stopRecording() {
        if (!recording) return;
        // stopRecorder must run while recording is still true, since it returns early otherwise;
        // the flags are cleared only afterwards.
        handler.removeCallbacks(retryTask);
        stopRecorder();
        recording = false;
        profile = null;
        elapsedNanos = 0L;
        listener.notifyChanged(this);
    }

    /**
     * Uses the cached characteristics when present and otherwise reads them for cameraId; an
     * access error leaves outputRotation at 0.
     */
    public final void updateSensorRotation() {
        CameraCharacteristics current;
        if (characteristics != null) {
            current = characteristics;
        } else {
            try {
                current = cameraManager.getCameraCharacteristics(cameraId);
            } catch (CameraAccessException exception) {
                current = null;
            }
        }

        int rotation = 0;
        if (current != null) {
            Integer facing = current.get(CameraCharacteristics.LENS_FACING);
            Integer sensorOrientation = current.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (facing != null && sensorOrientation != null) {
                // An extra rotation from settings is added to the device orientation for every
                // facing.
                int offsetVariation = ((AppContainer) listener.owner).settings.getInt("otherExpertCameraExtraRotation");
                if (facing == CameraMetadata.LENS_FACING_FRONT) {
                    // Front lens: the summed angle is negated. Example: sensor 270, device 90,
                    // extra 0 gives (270+90)%360 = 0, so 0; device 0 gives (360-270)%360 = 90.
                    rotation = (360 - (sensorOrientation + deviceOrientation + offsetVariation) % 360) % 360;
                } else if (facing == CameraMetadata.LENS_FACING_BACK) {
                    int rotationDegrees = (deviceOrientation + offsetVariation) % 360;
                    // Back lens: device rotation is subtracted from the sensor orientation.
                    // Example: sensor 90, device 90 gives (90+360-90)%360 = 0; device 0 gives 90.
                    rotation = (sensorOrientation + 360 - rotationDegrees) % 360;
                } else {
                    rotation = offsetVariation % 360;
                }
            }
        }
        outputRotation = rotation;
    }

    /**
     * The profile is looked up only as a guard: without one, the transform is left as it was.
     */
    public final void updateTransform() {
        if (textureView == null) return;
        final String target = getResolutionSetting();
        final CamcorderProfile profile = getProfile(target);
        if (profile == null) return;

        final int viewWidth = textureView.getWidth();
        final int viewHeight = textureView.getHeight();
        Matrix matrix = new Matrix();

        // Only sideways orientations get a non-identity matrix; 0 and 180 reset the view to
        // identity.
        if (deviceOrientation == 90 || deviceOrientation == 270) { // Sideways device: swap the axes and rotate.
            final float textureWidth = viewWidth;
            final float textureHeight = viewHeight;

            float scale = textureWidth / textureHeight;

            float centerX = textureWidth / 2;
            float centerY = textureHeight / 2;

            // Example: a 1080x1920 view gives scale 0.5625, so x stretches by about 1.78 and y
            // shrinks by 0.5625 about the centre, then device 90 rotates the image by -90 degrees.
            matrix.postScale(1 / scale, scale, centerX, centerY);
            matrix.postRotate(deviceOrientation - 180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /**
     * Width over height of the recorded frame as it will appear after rotation: 1920x1080 gives
     * about 1.78, or 0.5625 when outputRotation is 90 or 270. Returns 1.0 when there is no
     * profile.
     */
    public final float getAspectRatio() {
        CamcorderProfile profile = getProfile(getResolutionSetting());
        if (profile == null) return 1.0f;
        float width;
        int height;
        if (outputRotation != 90 && outputRotation != 270) {
            width = profile.videoFrameWidth;
            height = profile.videoFrameHeight;
        } else {
            width = profile.videoFrameHeight;
            height = profile.videoFrameWidth;
        }
        return width / height;
    }

    /**
     * Needs characteristics to be set; returns null when the stream map, the sizes or the profile
     * are missing.
     */
    public final Size getPreviewSize() {
        final CameraCharacteristics chars = characteristics;
        final StreamConfigurationMap configMap = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (configMap == null) return null;
        Size[] outputSizes = configMap.getOutputSizes(SurfaceTexture.class);
        if (outputSizes == null) return null;
        String resolution = getResolutionSetting();
        CamcorderProfile profile = getProfile(resolution);
        if (profile == null) return null;
        int targetHeight = profile.videoFrameHeight;
        Size bestSize = null;
        List<Size> sizeList = Arrays.asList(outputSizes);
        double ASPECT_TOLERANCE = 0.01;
        double aspectTolerance = ASPECT_TOLERANCE;
        double profileRatio = (double) profile.videoFrameWidth / profile.videoFrameHeight;
        if (sizeList == null) return null;
        double minDiff = Double.MAX_VALUE;
        // Closest height with the profile's aspect ratio first, any aspect ratio otherwise.
        for (Size size : sizeList) {
            double ratio = (double) size.getWidth() / size.getHeight();
            // Sizes whose width-to-height ratio differs from the profile's by more than 0.01 are
            // skipped, and among the rest the smallest height difference wins, with ties going to
            // the earlier size. Example: a 1920x1080 profile with sizes 1440x1080, 1920x1080 and
            // 1280x720 skips 1440x1080 on ratio and picks 1920x1080 with difference 0.
            if (Math.abs(ratio - profileRatio) > aspectTolerance) continue;
            if (!(Math.abs(size.getHeight() - targetHeight) < minDiff)) continue;
            bestSize = size;
            minDiff = Math.abs(size.getHeight() - targetHeight);
        }
        // If no size has a matching shape, the closest height is taken regardless of ratio.
        if (bestSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizeList) {
                if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                    bestSize = size;
                    minDiff = Math.abs(size.getHeight() - targetHeight);
                }
            }
        }
        return bestSize;
    }

    /**
     * Maps a resolution name to a CamcorderProfile for the current camera. The id must parse as an
     * integer, because CamcorderProfile takes numeric ids; an unsupported name falls back to
     * QUALITY_HIGH, and any exception gives null.
     */
    public final CamcorderProfile getProfile(String profileStr) {
        try {
            final int cameraId = IntParser.parse(this.cameraId, Integer.MAX_VALUE);
            // Getting back the fallback passed to the parser marks an id that is not a number.
            if (cameraId == Integer.MAX_VALUE) return null;
            int quality;
            if (isResolutionSupported(profileStr)) {
                switch (profileStr) {
                    case "1080p":
                        quality = CamcorderProfile.QUALITY_1080P;
                        break;
                    case "4K":
                        quality = CamcorderProfile.QUALITY_2160P;
                        break;
                    case "720p":
                        quality = CamcorderProfile.QUALITY_720P;
                        break;
                    case "480p":
                        quality = CamcorderProfile.QUALITY_480P;
                        break;
                    case "High":
                        quality = CamcorderProfile.QUALITY_HIGH;
                        break;
                    default:
                        quality = Integer.MAX_VALUE;
                }
            } else {
                quality = CamcorderProfile.QUALITY_HIGH;
            }
            return CamcorderProfile.get(cameraId, quality);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * With the device open, an unsupported saved value becomes "1080p" when that is supported,
     * else "High"; with no device, the saved value is returned unchecked.
     */
    public final String getResolutionSetting() {
        String resolution = ((AppContainer) listener.owner).settings.getString("videoResolutionStr");
        if (cameraDevice != null && !isResolutionSupported(resolution)) {
            if (isResolutionSupported("1080p")) return "1080p";
            resolution = "High";
        }
        return resolution;
    }

    @Override
    public final boolean canStartPreview() {
        return !recording;
    }

    /**
     * A resolution counts as supported only when it is a known name, the camera id is numeric and
     * hasProfile returns true; a null name throws inside the switch and is caught, giving false.
     */
    public final boolean isResolutionSupported(String res) {
        try {
            int constant;
            switch (res) {
                case "4K":
                    constant = CamcorderProfile.QUALITY_2160P;
                    break;
                case "1080p":
                    constant = CamcorderProfile.QUALITY_1080P;
                    break;
                case "720p":
                    constant = CamcorderProfile.QUALITY_720P;
                    break;
                case "480p":
                    constant = CamcorderProfile.QUALITY_480P;
                    break;
                case "High":
                    constant = CamcorderProfile.QUALITY_HIGH;
                    break;
                default:
                    constant = Integer.MAX_VALUE;
                    break;
            }
            int id = IntParser.parse(this.cameraId, Integer.MAX_VALUE);
            return id != Integer.MAX_VALUE && constant != Integer.MAX_VALUE && CamcorderProfile.hasProfile(id, constant);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public final boolean isIdle() {
        return !recording;
    }

    /**
     * Recording is stopped and the preview closed before the device is closed, because both work
     * through its capture session.
     */
    @Override
    public final void release() {
        stopRecording();
        closePreview();
        handler.removeCallbacks(repeatTask);
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    @Override
    public final boolean setBoolean(String key, boolean value) {
        // A null key or an unchanged value returns false with no side effects; getBoolean supplies
        // the current value for the comparison.
        if (key == null || getBoolean(key) == value) return false;
        switch (key) {
            case "enabled":
                config.settings.enabled = value;
                return true;
            case "frontFacingCamera":
                ((AppContainer) listener.owner).settings.putBoolean("videoUseFrontCamera", value);
                // Switching facing picks the saved field-of-view lens for that side, then "wide",
                // then the first id on that side; if that side has no cameras, cameraId keeps its
                // old value.
                cameraId = findCameraId(getFovSetting(value), value);
                if (cameraId == null) cameraId = findCameraId("wide", value);
                if (cameraId == null) {
                    final List<String> ids = value ? frontCameraIds : backCameraIds;
                    if (!ids.isEmpty()) cameraId = ids.get(0);
                }
                return previewing;
            case "externalMic":
                ((AppContainer) listener.owner).settings.putBoolean("videoUseExternalMic", value);
                return false;
            case "stabilization":
                ((AppContainer) listener.owner).settings.putBoolean("videoStabilization", value);
                return false;
            case "hevc":
                ((AppContainer) listener.owner).settings.putBoolean("videoHevc", value);
                return true;
            case "focusLock":
                focusLocked = value;
                // Locking passes true, so the request starts one autofocus scan and then holds;
                // unlocking passes false and returns to continuous focus.
                applyCaptureSettings(value);
                return false;
            case "exposureLock":
                exposureLocked = value;
                // Exposure lock never triggers a focus scan, so false is passed.
                applyCaptureSettings(false);
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean setSettingValue(final String setting, final String keyOrVal) {
        if (setting == null) return false;
        switch (setting) {
            case "quality":
                ((AppContainer) listener.owner).settings.putString("videoQualityStr", keyOrVal);
                return false;
            case "resolution":
                ((AppContainer) listener.owner).settings.putString("videoResolutionStr", keyOrVal);
                return previewing;
            case "fps":
                ((AppContainer) listener.owner).settings.putString("videoFpsStr", keyOrVal);
                return previewing;
            case "localStoragePath":
                // The id is resolved against the list built in the constructor, and findStorage's
                // result replaces the current location.
                storageLocation = BufferUtil.findStorage(keyOrVal, storageLocations);
                ((AppContainer) listener.owner).settings.putString("videoStorageId", keyOrVal);
                return false;
            case "exposureCompensation":
                ((AppContainer) listener.owner).settings.putInt("videoExposureCompensation", IntParser.parse(keyOrVal, 0));
                applyCaptureSettings(false);
                return false;
            case "focusMode":
                ((AppContainer) listener.owner).settings.putString("videoFocusModeStr", keyOrVal);
                applyCaptureSettings(false);
                return false;
            case "cameraLensId":
                // Keeps the text after the last "::", so "back::1::3" selects camera "3".
                this.cameraId = keyOrVal.substring(keyOrVal.lastIndexOf("::") + 2);
                ((AppContainer) listener.owner).settings.putString("videoCameraId", cameraId);
                return previewing;
            case "fov":
                boolean useFront = isFrontCamera();
                String key = useFront ? "videoFrontFov" : "videoRearFov";
                ((AppContainer) listener.owner).settings.putString(key, keyOrVal);
                // A label with no mapped lens is still saved but leaves cameraId unchanged.
                String newCameraId = findCameraId(keyOrVal, useFront);
                if (newCameraId != null) cameraId = newCameraId;
                return previewing;
            default:
                return false;
        }
    }

    @Override
    public final boolean isSettingEditable(String key) {
        if (key == null) return false;
        switch (key) {
            case "enabled":
                // "enabled" can change while previewing without recording, or at any time the
                // source is unavailable.
                return previewing && !recording || !isAvailable();
            case "resolution":
            case "fps":
            case "quality":
            case "localStoragePath":
            case "focusMode":
                final List<String> options = getOptions(key);
                // Option lists with one entry or none are shown but cannot be edited.
                return previewing && !recording && options != null && options.size() > 1;
            case "externalMic":
            case "hevc":
            case "frontFacingCamera":
            case "cameraLensId":
                return isAvailable() && !recording;
            case "stabilization":
            case "exposureLock":
                return previewing;
            case "exposureCompensation":
                return previewing;
            case "fov":
                return previewing && !recording;
            case "focusLock":
                // Only editable if we can actually change the focus mode.
                return previewing && getFocusMode().equals("Auto");

            // Unsupported
            default:
                return false;
        }
    }

    @Override
    public final boolean isSettingAvailable(String key) {
        if (key == null) return false;
        try {
            switch (key) {
                case "enabled":
                    return true;
                case "resolution":
                case "externalMic":
                case "fps":
                case "quality":
                case "localStoragePath":
                case "focusMode":
                    // These need an open device, since most of their options read its profiles,
                    // characteristics or ranges.
                    return cameraDevice != null;
                case "frontFacingCamera":
                    return !frontCameraIds.isEmpty();
                case "cameraLensId":
                    // Any camera at all, front or back, makes the manual lens choice available.
                    return frontCameraIds.size() + backCameraIds.size() > 0;
                case "stabilization":
                    if (characteristics == null) return false;
                    boolean hasOn = false;
                    boolean hasOff = false;
                    int[] stabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                    if (stabilizationModes != null) {
                        for (int mode : stabilizationModes) {
                            if (mode == CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON) hasOn = true;
                            else if (mode == CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF) hasOff = true;
                        }
                    }
                    return hasOn && hasOff; // Both states are needed for a toggle.
                case "exposureLock":
                    if (characteristics == null) return false;
                    Boolean supportsLock = characteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE);
                    return supportsLock != null && supportsLock;
                case "exposureCompensation":
                    return characteristics != null && characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE) != null;
                case "fov":
                    // "fov" needs at least two labelled lenses on the current side.
                    return (isFrontCamera() ? frontCameraMap : backCameraMap).size() >= 2;
                case "focusLock":
                    if (characteristics == null) return false;
                    int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                    if (modes == null) return false;
                    for (int mode : modes) if (mode == CameraMetadata.CONTROL_AF_MODE_AUTO) return true;
                    return false;
                case "hevc":
                    // Only encoders advertising the video/hevc MIME type count; any exception in
                    // this switch makes the key unavailable.
                    MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                    for (MediaCodecInfo info : codecList.getCodecInfos()) {
                        if (info.isEncoder()) {
                            String[] types = info.getSupportedTypes();
                            for (String type : types)
                                if (type.equalsIgnoreCase("video/hevc"))
                                    return true;
                        }
                    }
                    return false;
                default:
                    return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final List<String> getOptions(String key) {
        if (key == null) return null;
        switch (key) {
            case "resolution":
                List<String> resolutions = new ArrayList<>();
                // Only resolutions with a matching CamcorderProfile for the current camera appear.
                for (String str : RESOLUTIONS) if (isResolutionSupported(str)) resolutions.add(str);
                return resolutions;
            case "fps":
                // The range comes from getFpsRange; before characteristics are known it is [0,0],
                // and the list is then empty.
                Range<Integer> fpsRange = getFpsRange();
                List<String> fpsOptions = new ArrayList<>();
                // Values are formatted with one decimal, e.g. "30.0", the same form getFpsString
                // returns, so the current value matches an option.
                for (int fps : FPS_VALUES)
                    if (fps <= fpsRange.getUpper() && fps >= fpsRange.getLower())
                        fpsOptions.add(String.format(Locale.US, "%.1f", (float) fps));
                return fpsOptions;
            case "quality":
                List<String> qualities = new ArrayList<>();
                qualities.add("High");
                qualities.add("Medium");
                qualities.add("Low");
                return qualities;
            case "localStoragePath":
                List<String> locations = new ArrayList<>();
                // Only roots that are currently available are offered, listed by their id.
                for (StorageFolder location : storageLocations)
                    if (location.isAvailable()) locations.add(location.getId());
                return locations;
            case "exposureCompensation":
                List<String> exposureSteps = new ArrayList<>();
                CameraCharacteristics chars = characteristics;
                if (chars == null) return exposureSteps;
                Range<Integer> range = chars.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                Rational stepSize = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
                if (range == null || stepSize == null) return exposureSteps;
                int min = range.getLower(), max = range.getUpper();
                float step = stepSize.floatValue();
                // A range that touches zero at either end yields no steps.
                if (min == 0 || max == 0) return exposureSteps;
                for (int i = min; i <= max; i++) {
                    // Each step is stored in thousandths of an EV. Example: range -6..6 with step
                    // 1/3 gives -2000 for i=-6 and 333 for i=1 (333.33 rounded).
                    int value = Math.round(i * step * 1000.0f);
                    exposureSteps.add(Integer.toString(value));
                }
                return exposureSteps;
            case "cameraLensId":
                ArrayList<String> options = new ArrayList<>();
                int index = 0;
                // Back lenses come first, each tagged with its index within its own list, e.g.
                // "back::0::0"; front lenses follow with the index restarted at 0.
                for (String id : backCameraIds)
                    options.add("back::" + (index++) + "::" + id);
                index = 0; // Front-facing.
                for (String id : frontCameraIds)
                    options.add("front::" + (index++) + "::" + id);
                return options;
            case "fov":
                HashMap<String, String> lensMap = isFrontCamera() ? frontCameraMap : backCameraMap;
                ArrayList<String> fovOptions = new ArrayList<>();
                for (String level : FOV_LEVELS) {
                    if (lensMap.containsKey(level)) fovOptions.add(level);
                }
                return fovOptions;
            case "focusMode":
                ArrayList<String> modeOptions = new ArrayList<>();
                for (String mode : FOCUS_MODES) if (supportsFocusMode(mode)) modeOptions.add(mode);
                return modeOptions;
            default:
                return null;
        }
    }

    /**
     * Only the two labels in FOCUS_MODES can match; a null mode or unknown characteristics give
     * false.
     */
    public final boolean supportsFocusMode(String mode) {
        CameraCharacteristics chars = characteristics;
        if (chars != null && mode != null) {
            int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            if (modes != null) {
                for (int standardMode : modes) {
                    if (mode.equals("Auto") && standardMode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO) return true;
                    else if (mode.equals("Infinity") && standardMode == CameraMetadata.CONTROL_AF_MODE_OFF) return true;
                }
            }
        }
        return false;
    }

    @Override
    public final String getDisplayValue(final String key, final String rawValue) {
        if (key == null) return null;
        Context context = this.context;
        switch (key) {
            case "fov":
                switch (rawValue) {
                    case "ultraWide":
                        return context.getString(R.string.live_video_fov_ultra_wide);
                    case "tele":
                        return context.getString(R.string.live_video_fov_narrow);
                    default:
                        return context.getString(R.string.live_video_fov_wide);
                }
            case "resolution": {
                // "High" shows a localized title and other names show as they are; width and
                // height come from the profile, or are 0 when there is none.
                final String title = rawValue.equals("High") ? context.getString(R.string.live_video_resolution_high) : rawValue;
                final CamcorderProfile profile = getProfile(rawValue);
                int width = profile != null ? profile.videoFrameWidth : 0;
                final CamcorderProfile heightProfile = getProfile(rawValue);
                int height = heightProfile != null ? heightProfile.videoFrameHeight : 0;
                return context.getString(R.string.live_video_resolution, title, width, height);
            }
            case "fps":
                return StringUtils.concat(rawValue, " ").append(context.getString(R.string.units_fps)).toString();
            case "quality": {
                String simpleTitle;
                switch (rawValue) {
                    case "Medium":
                        simpleTitle = context.getString(R.string.live_video_quality_medium);
                        break;
                    case "Low":
                        simpleTitle = context.getString(R.string.live_video_quality_low);
                        break;
                    default:
                        simpleTitle = context.getString(R.string.live_video_quality_high);
                        break;
                }
                final CamcorderProfile profile = getProfile(getResolutionSetting());
                // Total bits per second is the scaled video rate plus the audio rate. Example:
                // video 17000000, audio 192000, "Medium": 8500000 + 192000 = 8692000 bit/s, and
                // times 3600 / 8 gives 3911400000 bytes per hour.
                long totalBits = profile == null ? Long.MAX_VALUE : (long) (qualityFactor(rawValue) * profile.videoBitRate + profile.audioBitRate);
                long bytesPerHour = totalBits * 3600L / 8L;
                String size = AppContainer.instance.cacheStore.formatFileSize(bytesPerHour);
                String postfix = context.getString(R.string.units_per_hour_postfix);
                return simpleTitle + " (" + size + postfix + ")";
            }
            case "localStoragePath":
                // findStorage's result is used directly to build the display name.
                return BufferUtil.findStorage(rawValue, storageLocations).getDisplayName((AppContainer) listener.owner, false);
            case "focusMode":
                switch (rawValue) {
                    case "Infinity":
                        return context.getString(R.string.live_video_focus_infinity);
                    case "Auto":
                    default:
                        return context.getString(R.string.live_video_focus_auto);
                }
            case "cameraLensId":
                return rawValue;
            case "exposureCompensation": {
                int valueMicro = IntParser.parse(rawValue, 0);
                if (valueMicro == 0) return context.getString(R.string.live_video_exposure_normal);
                // Example: 333 shows " +0.33" after the compensation label, while 0 shows the
                // normal-exposure label instead.
                String number = String.format(Locale.US, " %+.2f", (float) valueMicro / 1000.0f);
                return context.getString(R.string.live_video_exposure_compensation) + number;
            }
            default:
                return "";
        }
    }

    @Override
    public final boolean getBoolean(String key) {
        if (key == null) return false;
        switch (key) {
            case "enabled":
                return isAvailable();
            case "frontFacingCamera":
                return isFrontCamera();
            case "externalMic":
                return ((AppContainer) listener.owner).settings.getBoolean("videoUseExternalMic");
            case "stabilization":
                return ((AppContainer) listener.owner).settings.getBoolean("videoStabilization");
            case "hevc":
                return ((AppContainer) listener.owner).settings.getBoolean("videoHevc");
            case "focusLock":
                return focusLocked;
            case "exposureLock":
                return exposureLocked;
            default:
                return false;
        }
    }

    @Override
    public final String getSettingValue(String key) {
        if (key == null) return null;
        switch (key) {
            case "cameraLensId":
                String lensId = cameraId;
                String prefix;
                // An id in neither list gets the front prefix with index -1, since indexOf returns
                // -1.
                if (backCameraIds.contains(lensId)) {
                    prefix = "back::" + backCameraIds.indexOf(cameraId) + "::";
                } else {
                    prefix = "front::" + frontCameraIds.indexOf(cameraId) + "::";
                }
                return prefix + cameraId;
            case "exposureCompensation":
                return Integer.toString(((AppContainer) listener.owner).settings.getInt("videoExposureCompensation"));
            case "resolution":
                return getResolutionSetting();
            case "fps":
                return getFpsString();
            case "localStoragePath":
                return storageLocation.getId();
            case "quality":
                return ((AppContainer) listener.owner).settings.getString("videoQualityStr");
            case "fov":
                String setting = getFovSetting(isFrontCamera());
                // Defaults to "wide" when no field of view was saved.
                return setting == null || setting.isEmpty() ? "wide" : setting;
            case "focusMode":
                return getFocusMode();
            default:
                return null;
        }
    }

    /**
     * The saved mode is kept unless the characteristics show it is unsupported; then "Infinity" is
     * preferred over "Auto", and "" is returned when neither is available. Without
     * characteristics, the saved value passes through unchecked.
     */
    public final String getFocusMode() {
        String rawFocusMode = ((AppContainer) listener.owner).settings.getString("videoFocusModeStr");
        if (characteristics != null && !supportsFocusMode(rawFocusMode)) {
            if (supportsFocusMode("Infinity")) return "Infinity";
            else if (supportsFocusMode("Auto")) return "Auto";
            else return "";
        }
        return rawFocusMode;
    }

    /**
     * Combines all target FPS ranges into the highest upper bound and the lowest lower bound.
     * Example: [15,30] then [30,60] gives highest 30 and lowest min(30,15) = 15 after the first,
     * then highest 60 with lowest still 15, so [15,60]. With no characteristics or ranges, the
     * result is [0,0].
     */
    public final Range<Integer> getFpsRange() {
        CameraCharacteristics chars = characteristics;
        int highest = 0;
        int lowest = 0;
        if (chars != null) {
            Range<Integer>[] ranges = chars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges != null) {
                for (Range<Integer> range : ranges) {
                    highest = Math.max(highest, range.getUpper());
                    if (lowest == 0) lowest = highest;
                    lowest = Math.min(lowest, range.getLower());
                }
            }
        }
        return new Range<>(lowest, highest);
    }

    /**
     * With no open device, the saved string is returned unchanged.
     */
    public final String getFpsString() {
        String desired = ((AppContainer) listener.owner).settings.getString("videoFpsStr");
        CameraDevice current = cameraDevice;
        if (current == null) return desired;
        int desiredFps;
        try {
            desiredFps = (desired == null || desired.isEmpty() ? 0 : (int) Float.parseFloat(desired));
        } catch (NumberFormatException e) {
            desiredFps = 0;
        }
        Locale locale = Locale.US;
        Range<Integer> fpsRange = getFpsRange();
        // Example: range [15,60] skips 120 and 100 as above 60 and picks 60, giving "60.0"; range
        // [15,30] gives "30.0". If no listed value fits, the range's upper bound is used.
        if (desiredFps <= 0) { // No desired FPS -> auto.
            desiredFps = fpsRange.getUpper();
            for (int defaultedTarget : FPS_VALUES) {
                if (defaultedTarget > 60) continue; // Only allow up to 60 FPS for auto default.
                if (defaultedTarget >= fpsRange.getLower() && defaultedTarget <= fpsRange.getUpper()) {
                    desiredFps = defaultedTarget;
                    break;
                }
            }
        } else {
            // An explicit value is clamped into the range, so "120.0" with range [15,30] becomes
            // "30.0".
            desiredFps = Math.min(fpsRange.getUpper(), Math.max(fpsRange.getLower(), desiredFps));
        }
        return String.format(locale, "%.1f", (float) desiredFps);
    }

    @Override
    public final String getLabel() {
        return app.fileStorage.formatInt(300);
    }

    @Override
    public final double getElapsedSeconds() {
        // recordStartNanos equal to Long.MAX_VALUE means no segment is running, so nothing live is
        // added. Example: 5 s finished plus 2.5 s live gives 7.5.
        long liveNanos = recordStartNanos != Long.MAX_VALUE ? System.nanoTime() - recordStartNanos : 0L;
        long totalNanos = elapsedNanos + liveNanos;
        return ((double) totalNanos) / 1_000_000_000L;
    }

    /**
     * Estimates how many seconds of recording fit in the available bytes: available bits divided
     * by bits per second. Example: 1000000000 bytes is 8000000000 bits, which at 8692000 bit/s
     * gives about 920 seconds.
     */
    @Override
    public final double getBitrateUsage() {
        final String qualityStr = ((AppContainer) listener.owner).settings.getString("videoQualityStr");
        final String target = getResolutionSetting();
        CamcorderProfile profile = getProfile(target);
        long capacity;
        if (profile == null) capacity = Long.MAX_VALUE;
        else capacity = (long) (qualityFactor(qualityStr) * profile.videoBitRate + profile.audioBitRate);
        final long availableBits = 8L * getAvailableBytes();
        return ((double) availableBits) / capacity; // in seconds.
    }

    @Override
    public final long getFreeSpace() {
        // A missing folder is created first, so free space is measured on the real target; a null
        // folder gives 0.
        File folder = storageLocation.getDirectory(0);
        if (folder != null) {
            if (!folder.exists()) //noinspection ResultOfMethodCallIgnored
                folder.mkdirs();
            return folder.getFreeSpace();
        } else {
            return 0L;
        }
    }

    // Free space minus a 500 MiB reserve.
    public final long getAvailableBytes() {
        // The reserve is 524288000 bytes. Example: 600 MiB free leaves 100 MiB, while anything up
        // to 500 MiB gives 0, which isStorageFull and startRecorder treat as full.
        return Math.max(0L, getFreeSpace() - 500L * 1024L * 1024L);
    }

    @Override
    public final long getBytesWritten() {
        // Size of the current outputFile, read live; 0 when not recording or when there is no
        // file.
        return outputFile == null || !recording ? 0L : outputFile.length();
    }

    @Override
    public final int getState() {
        boolean previewing = this.previewing;
        if (previewing) return 6;
        // Reached only when not previewing. It returns 7 when no open is pending, no device is
        // open and permissions are missing; 0 for no device otherwise; and 2 while opening or when
        // a device is open without a preview.
        if (!opening && (cameraDevice == null || previewing)) {
            if (lacksPermissions()) return 7;
            return 0;
        }
        return 2;
    }

    @Override
    public final AsyncResult requestTask(int taskCode) {
        return AsyncResult.of((ChannelCache) listener.trackRepository, new TaskImpl(taskCode, 2, this));
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final boolean hasCameras() {
        return frontCameraIds.size() > 0 || backCameraIds.size() > 0;
    }

    @Override
    public final boolean isPreviewing() {
        return previewing;
    }

    @Override public final void onStopped() { }
    @Override public final String getHint() { return null; }
    @Override public final PreviewInfo getPreviewInfo() {
        return null;
    }
    @Override public final String getDescription() { return null; }
    @Override public final void onEvent(Event2 event, EventData data) { }
    @Override
    public final boolean isAvailable() {
        // Requires both the config flag and at least one front or back camera.
        return config.isEnabled() && hasCameras();
    }

    @Override public final boolean isStorageFull() {
        return getAvailableBytes() == 0L;
    }
    @Override
    public final boolean isActive() {
        return previewing;
    }
    @Override public final boolean isLocked() { return false; }
    /**
     * Visibility is applied as alpha rather than by removing the view, so the TextureView and its
     * surface stay in place.
     */
    @Override public final void setPreviewVisible(boolean visible) {
        previewVisible = visible;
        if (textureView != null) {
            textureView.setAlpha(visible ? 1.0f : 0.0f);
        }
        if (visible && aspectLayout != null) aspectLayout.setAspectRatio(getAspectRatio());
    }

    @Override
    public final void closePreview() {
        // previewing is cleared before stopRecorder, so the recorder closes without a new preview
        // session being started.
        previewing = false;
        handler.removeCallbacks(retryTask);
        stopRecorder();
        if (captureSession != null) {
            try {
                captureSession.close();
            } catch (SecurityException ignored) {
            }
            captureSession = null;
        }
        if (aspectLayout != null && textureView != null) {
            aspectLayout.removeView(textureView);
        }
        textureView = null;
        previewSurface = null;
    }

    @Override
    public final boolean isRecording() {
        return recording;
    }

    public final void stopRecorder() {
        // Needs recording, a recorder and a session; with no session it returns before touching
        // the recorder.
        if (!recording || recorder == null) return;
        if (captureSession == null) return;
        handler.removeCallbacks(retryTask);
        try {
            // Captures are aborted before the recorder stops, so no frames reach it while it
            // finalizes; failures in either step are ignored.
            captureSession.abortCaptures();
        } catch (Exception exception) {

        }
        try {
            recorder.stop();
        } catch (Exception ignored) {
        }
        if (captureSession != null) {
            captureSession.close();
        }
        captureSession = null;
        // Adds the finished segment's duration to the running total before recordStartNanos is
        // reset.
        elapsedNanos += System.nanoTime() - recordStartNanos;
        long fileLength = outputFile != null ? outputFile.length() : 0L;
        // Must run before recordStartNanos becomes Long.MAX_VALUE and before outputFile is
        // cleared, since it reads both.
        saveRecordingInfo();
        recordStartNanos = Long.MAX_VALUE;
        recorder.reset();
        recorder.release();
        recorder = null;
        recorderSurface = null;
        // While still previewing, a preview-only session replaces the recording one; closePreview
        // avoids this by clearing previewing first.
        if (previewing) {
            restartPreviewSession();
        }
        outputFile = null;
    }

    /**
     * Rebuilds the session with only the preview surface, sized by getPreviewSize; any failure
     * leaves previewSurface null.
     */
    public final void restartPreviewSession() {
        try {
            if (captureSession != null) {
                captureSession.abortCaptures();
                captureSession.close();
                captureSession = null;
            }
            if (previewSurface != null) previewSurface.release();
            Size size = getPreviewSize();
            if (size != null) {
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            }
            previewSurface = new Surface(surfaceTexture);
            List<Surface> outputs = Collections.singletonList(previewSurface);
            cameraDevice.createCaptureSession(outputs, new CaptureSessionCallback(this, 1), null);
        } catch (Exception e) {
            previewSurface = null;
        }
    }

    /**
     * Records one finished file: the SessionFilter fields position, artist, offsetMillis and count
     * receive the source id, the file name, the file length in bytes and the rotation, and the
     * listener applies the segment start time.
     */
    public final void saveRecordingInfo() {
        if (outputFile == null) return;

        SessionFilter session = new SessionFilter();
        session.position = sourceId;
        session.artist = outputFile.getName();
        session.offsetMillis = outputFile.length();
        session.count = outputRotation;
        listener.applyTimestamp(session, recordStartNanos);
    }

    public final void applyCaptureSettings(boolean triggerFocus) {
        // Does nothing until a builder, a session and characteristics all exist; each call sets
        // every option again and resubmits the whole repeating request.
        if (requestBuilder != null && captureSession != null && characteristics != null) {
            String focusMode = getFocusMode();
            int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            if (afModes != null) {
                for (int mode : afModes) {
                    // Only the first focus mode in the camera's list that matches the chosen label
                    // takes effect; an empty label sets no focus fields.
                    if (focusMode.equals("Auto") && mode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                        if (focusLocked) {
                            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                            // AUTO mode with a START trigger scans once and holds focus, while
                            // IDLE keeps the lock without a new scan.
                            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, triggerFocus ? CameraMetadata.CONTROL_AF_TRIGGER_START : CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                            break;
                        }
                        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                        break;
                    }
                    if (focusMode.equals("Infinity") && mode == CameraMetadata.CONTROL_AF_MODE_OFF) {
                        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
                        // In Camera2, a focus distance of 0 diopters means infinity.
                        requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0.0f);
                        break;
                    }
                }
            }
            requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, exposureLocked);
            Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            Rational stepSize = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            if (range != null && stepSize != null) {
                // Stored in thousandths of an EV, converted to compensation steps.
                float compensation = ((AppContainer) listener.owner).settings.getInt("videoExposureCompensation") / 1000.0f;
                // Example: a stored 333 with step 1/3 gives 0.333 / 0.3333, which rounds to 1
                // step, then the step is clamped into the range, e.g. -6..6.
                int steps = Math.max(range.getLower(), Math.min(range.getUpper(), Math.round(compensation / stepSize.floatValue())));
                requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, steps);
            }
            int[] stabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            if (stabilizationModes != null) {
                boolean stabilize = ((AppContainer) listener.owner).settings.getBoolean("videoStabilization");
                // Only a mode that is both available and matches the saved preference is set;
                // otherwise the builder keeps its earlier value.
                for (int mode : stabilizationModes) {
                    if (mode == CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON && stabilize) {
                        requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                    } else if (mode == CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF && !stabilize) {
                        requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
                    }
                }
            }
            String fpsStr = getFpsString();
            // 30 is used only if the FPS string fails to parse.
            int targetFps = 30;
            try {
                targetFps = (int) Float.parseFloat(fpsStr);
            } catch (NumberFormatException ignored) {
            }
            Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fpsRanges != null) {
                // Among ranges ending at the target FPS, prefer the highest lower bound.
                Range<Integer> bestRange = null;
                for (Range<Integer> candidate : fpsRanges) {
                    // Example: target 30 with ranges [15,30], [30,30] and [15,60] picks [30,30];
                    // if no range ends at the target, the FPS range is left as it was.
                    if (candidate.getUpper() == targetFps && (bestRange == null || candidate.getLower() >= bestRange.getLower())) {
                        bestRange = candidate;
                    }
                }
                if (bestRange != null) {
                    requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, bestRange);
                }
            }
            try {
                // Access errors from the session are ignored.
                captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
            } catch (CameraAccessException ignored) {
            }
        }
    }

    public final void addPreviewView() {
        // Needs an open device and a layout from setView; while a preview is running, the view is
        // left as it is.
        if (cameraDevice == null) return;
        if (aspectLayout == null) return;
        if (!previewing) {
            if (previewVisible) aspectLayout.setAspectRatio(getAspectRatio());
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this, 1));
            aspectLayout.addView(textureView);
            // A new view starts visible or hidden according to previewVisible, and the listener
            // set above reacts to its surface.
            textureView.setAlpha(previewVisible ? 1f : 0f);
        }
    }

    @Override
    public final void setDeviceOrientation(final int rotation) {
        // The rotation is stored first, because updateTransform and getAspectRatio read the new
        // deviceOrientation and outputRotation.
        deviceOrientation = rotation;
        updateSensorRotation();
        updateTransform();
        if (previewVisible && aspectLayout != null) aspectLayout.setAspectRatio(getAspectRatio());
    }

    @Override
    public final void setView(MediaAdapter adapter) {
        // The adapter's target must be an AspectRatioLayout, or the cast fails.
        aspectLayout = (AspectRatioLayout) adapter.target;
    }

    public final boolean isFrontCamera() {
        return ((AppContainer) listener.owner).settings.getBoolean("videoUseFrontCamera");
    }
}
