/*
 * Runs one legacy android.hardware.Camera as a recordable video source that writes MP4 files with
 * MediaRecorder. The constructor finds the first back and front cameras, picks one from the saved
 * setting and resolves the storage folder. openCamera posts work to a background handler thread,
 * and createPreview puts a SurfaceView or TextureView into the bound AspectRatioLayout.
 * startRecording picks a CamcorderProfile from the resolution setting and calls
 * prepareAndStartRecorder, while stopRecording calls finishRecording and then clears the state.
 * Settings are read and written by string key in the application's settings store, and camera
 * parameters are applied straight to the open camera.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.AspectRatioLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class LiveVideoSource extends CameraDevice2 {
   public final Context context;
   /**
    * Non-null only from a successful prepareAndStartRecorder until finishRecording, or until a
    * failed prepare or start clears it.
    */
   public MediaRecorder recorder;
   public final AppContainer container;
   /**
    * Controls the preview view's alpha and whether the layout's aspect ratio is refreshed.
    */
   public boolean previewVisible;
   public File outputFile;
   /**
    * Nanoseconds of finished segments of the current recording; getDurationSeconds adds the
    * segment still running.
    */
   public long elapsedNanos;
   /**
    * System.nanoTime() at the start of the current segment; finishRecording sets Long.MAX_VALUE,
    * which getDurationSeconds reads as no running segment.
    */
   public long recordStartNanos;
   public final ArrayList storageLocations;
   public StorageFolder storageFolder;
   public final CameraSpec host;
   /**
    * Set when any camera query throws, and nothing in this class clears it. Afterwards
    * getCamcorderProfile returns null, isResolutionSupported returns false and computeRotation
    * returns 0.
    */
   public boolean cameraFailed;
   public boolean recording;
   /**
    * Gates startRecording, prepareAndStartRecorder and most setting changes; releasePreview clears
    * it.
    */
   public boolean cameraReady;
   /**
    * Set by openCamera while an open request is in flight, so a second openCamera call does
    * nothing.
    */
   public boolean startPending;
   public AspectRatioLayout aspectRatioLayout;
   public View previewView;
   public boolean applyPictureSize;
   /**
    * When true, applyPreviewSize skips preview-size matching and uses the profile frame size. It
    * is turned off after a failed setParameters in Automatic compatibility mode.
    */
   public boolean useLegacyPreviewSizes;
   public boolean useTextureView;
   /**
    * Integer.MAX_VALUE means no camera with that facing was found; the constructor replaces a
    * missing back id with 0.
    */
   public int backCameraId;
   public int frontCameraId;
   public int cameraId;
   /**
    * Degrees from computeRotation, used for the preview orientation, the recorder orientation
    * hint, the aspect ratio and segment reports.
    */
   public int displayRotation;
   public int deviceOrientation;
   public Camera camera;
   public CamcorderProfile profile;
   public final Handler backgroundHandler;
   public final Handler mainHandler;
   /**
    * Posted one second after an open request and removed by stop.
    */
   public final TaskRunnable timeoutRunnable;
   /**
    * finishRecording removes any pending post of this runnable from the main handler before it
    * stops the recorder.
    */
   public final MultiTaskRunnable stopRunnable;
   public final long maxFileSize;
   public SurfaceHolder surfaceHolder;
   public boolean focusLocked;
   public final int sourceId;
   public final TrackController2 owner;
   public static final String[] LEGACY_PREVIEW_DEVICES = new String[]{"GT-I9300", "GT-I9305", "SVH-E210", "SGH-T999", "SGH-I747", "SGH-N064", "SGH-N035", "SGH-J021", "SCH-R530", "SCH-I535", "SCH-S960", "SCH-S968", "GT-I9308", "SCH-I939", "SPH-L710"};
   /**
    * Order in which getSettingOptions lists supported resolutions.
    */
   public static final String[] RESOLUTION_NAMES = new String[]{"High", "4K", "1080p", "720p", "480p"};
   /**
    * Order in which getSettingOptions lists supported focus modes; getFocusMode2 uses its own
    * fallback order.
    */
   public static final String[] FOCUS_MODE_NAMES = new String[]{"Auto", "Fixed", "Infinity"};

   public LiveVideoSource(Context context, AppContainer container, CameraSpec host, int sourceId) {
      this.context = context;
      this.container = container;
      this.host = host;
      this.sourceId = sourceId;
      // 2,097,152,000 bytes (2000 MiB) when split files are enabled; otherwise Long.MAX_VALUE,
      // which prepareAndStartRecorder turns into 0, meaning no size limit.
      this.maxFileSize = container.settings.getBoolean("videoSplitFiles") ? 2097152000L : Long.MAX_VALUE;
      this.owner = container.trackRepository;
      this.cameraFailed = false;
      this.elapsedNanos = 0L;
      this.profile = null;
      this.displayRotation = 0;
      this.deviceOrientation = 0;
      // Camera work posted to backgroundHandler runs on this thread. The no-argument Handler below
      // is bound to the constructing thread's looper.
      HandlerThread thread = new HandlerThread("m21");
      thread.start();
      this.backgroundHandler = new Handler(thread.getLooper());
      this.mainHandler = new Handler();
      this.stopRunnable = new MultiTaskRunnable(this, 26);
      this.timeoutRunnable = new TaskRunnable(this, 0);
      this.backCameraId = Integer.MAX_VALUE;
      this.frontCameraId = Integer.MAX_VALUE;
      int index = 0;

      // Remember the first back-facing and the first front-facing camera.
      while(true) {
         try {
            // The count query is inside the try, so an exception from it also ends enumeration and
            // marks the camera failed.
            if (index >= Camera.getNumberOfCameras()) {
               break;
            }

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            // Facing 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT. Only the first camera
            // of each facing is kept.
            if (this.backCameraId == Integer.MAX_VALUE && info.facing == 0) {
               this.backCameraId = index;
            } else if (this.frontCameraId == Integer.MAX_VALUE && info.facing == 1) {
               this.frontCameraId = index;
            }
         } catch (Exception e) {
            // Ids found before the failure are kept.
            this.cameraFailed = true;
            break;
         }

         ++index;
      }

      if (this.backCameraId == Integer.MAX_VALUE) {
         // Falling back to id 0 means backCameraId never stays Integer.MAX_VALUE after
         // construction.
         this.backCameraId = 0;
      }

      // The front camera is chosen only when one exists and the saved setting asks for it;
      // otherwise the back camera is used.
      if (this.frontCameraId != Integer.MAX_VALUE && ((AppContainer)this.owner.owner).settings.getBoolean("videoUseFrontCamera")) {
         this.cameraId = this.frontCameraId;
      } else {
         this.cameraId = this.backCameraId;
      }

      this.storageLocations = ((AppContainer)this.owner.owner).listStorageRoots();
      // Resolves the saved storage id against the roots listed just above.
      this.storageFolder = BufferUtil.findFolder(((AppContainer)this.owner.owner).settings.getString("videoStorageId"), this.storageLocations);
   }

   @Override
   public final AsyncResult stop(int mode) {
      // stop(1) during a recording leaves everything running. Any other mode, or no recording,
      // tears down: stopRecording runs first so that releasePreview's finishRecording finds
      // recording false. Then the open timeout is cancelled and the camera is released. Both paths
      // return a Success completion.
      if (!this.recording || mode != 1) {
         this.stopRecording();
         this.releasePreview();
         this.mainHandler.removeCallbacks(this.timeoutRunnable);
         Camera camera = this.camera;
         if (camera != null) {
            camera.release();
            this.camera = null;
         }
      }

      return ((ChannelCache)this.owner.trackRepository).complete(CloseResult.Success);
   }

   @Override
   public final void close() {
      // Mode 0 always takes the teardown path in stop.
      this.stop(0);
   }

   @Override
   public final boolean getSettingBoolean(String key) {
      // A null key, an unknown key or a camera-backed key with no open camera yields false.
      if (key != null) {
         switch(key) {
            case "exposureLock": {
               Camera camera = this.camera;
               if (camera == null) {
                  break;
               }

               return camera.getParameters().getAutoExposureLock();
            }
            case "enabled":
               return this.isAvailable();
            case "externalMic":
               return ((AppContainer)this.owner.owner).settings.getBoolean("videoUseExternalMic");
            case "stabilization": {
               Camera camera = this.camera;
               if (camera != null) {
                  return camera.getParameters().getVideoStabilization();
               }

               break;
            }
            case "frontFacingCamera":
               // With no front camera, frontCameraId is Integer.MAX_VALUE and never equals
               // cameraId, so this reads false.
               if (this.frontCameraId == this.cameraId) {
                  return true;
               }

               break;
            case "focusLock":
               return this.focusLocked;
            default:
               break;
         }
      }

      return false;
   }

   @Override
   public final boolean setSettingBoolean(String key, boolean value) {
      // Acts only when the value differs from getSettingBoolean. Camera-backed keys read false
      // with no camera, so setting them to true falls to the final false with no change.
      if (key != null && this.getSettingBoolean(key) != value) {
         int option = -1;
         switch(key) {
            case "exposureLock":
               option = 0;
               break;
            case "enabled":
               option = 1;
               break;
            case "externalMic":
               option = 2;
               break;
            case "stabilization":
               option = 3;
               break;
            case "frontFacingCamera":
               option = 4;
               break;
            case "focusLock":
               option = 5;
               break;
            default:
               break;
         }

         TrackController2 owner = this.owner;
         switch(option) {
            case 0: {
               Camera camera = this.camera;
               if (camera != null) {
                  Camera.Parameters parameters = camera.getParameters();
                  parameters.setAutoExposureLock(value);
                  this.camera.setParameters(parameters);
               }

               break;
            }
            case 1:
               // The enabled flag lives on the host's settings, not in the application settings
               // store.
               this.host.settings.enabled = value;
               return true;
            case 2:
               ((AppContainer)owner.owner).settings.putBoolean("videoUseExternalMic", value);
               return false;
            case 3: {
               Camera camera = this.camera;
               if (camera != null) {
                  Camera.Parameters parameters = camera.getParameters();
                  parameters.setVideoStabilization(value);
                  this.camera.setParameters(parameters);
                  return false;
               }

               break;
            }
            case 4:
               // Only the id and the saved flag change here; the currently open camera is not
               // touched. The result is cameraReady.
               this.cameraId = value ? this.frontCameraId : this.backCameraId;
               ((AppContainer)owner.owner).settings.putBoolean("videoUseFrontCamera", value);
               return this.cameraReady;
            case 5: {
               Camera camera = this.camera;
               if (camera != null) {
                  // The flag is set before focusing. true runs one autoFocus pass with a callback,
                  // and false cancels autofocus.
                  this.focusLocked = value;
                  if (value) {
                     camera.autoFocus(new FocusCallbackListener());
                     return false;
                  }

                  camera.cancelAutoFocus();
                  return false;
               }

               break;
            }
            default:
               break;
         }
      }

      return false;
   }

   @Override
   public final void setDisplayRotation(int orientation) {
      this.deviceOrientation = orientation;
      // The field is updated even when setDisplayOrientation throws below, because that exception
      // is swallowed.
      int rotation = this.displayRotation = this.computeRotation();

      try {
         Camera camera = this.camera;
         if (camera != null) {
            camera.setDisplayOrientation(rotation);
         }
      } catch (Exception e) {
      }
   }

   @Override
   public final void setPreviewVisible(boolean visible) {
      this.previewVisible = visible;
      View view = this.previewView;
      if (view != null) {
         // The view stays attached; only its alpha fades over 250 ms.
         view.animate().alpha(visible ? 1.0F : 0.0F).setDuration(250L).start();
      }

      if (visible) {
         AspectRatioLayout layout = this.aspectRatioLayout;
         if (layout != null) {
            // The aspect ratio is refreshed only when the preview becomes visible.
            layout.setAspectRatio(this.getAspectRatio());
         }
      }
   }

   @Override
   public final boolean setSettingString(String key, String value) {
      // Returns cameraReady for resolution and focus mode, and false for every other key or an
      // unknown or null key.
      if (key != null) {
         int option = -1;
         switch(key) {
            case "resolution":
               option = 0;
               break;
            case "exposureCompensation":
               option = 1;
               break;
            case "quality":
               option = 2;
               break;
            case "localStoragePath":
               option = 3;
               break;
            case "focusMode":
               option = 4;
               break;
            default:
               break;
         }

         TrackController2 owner = this.owner;
         switch(option) {
            case 0:
               ((AppContainer)owner.owner).settings.putString("videoResolutionStr", value);
               return this.cameraReady;
            case 1:
               ((AppContainer)owner.owner).settings.putInt("videoExposureCompensation", IntParser.parseInt(value, 0));
               this.applyFocusAndExposure();
               return false;
            case 2:
               ((AppContainer)owner.owner).settings.putString("videoQualityStr", value);
               return false;
            case 3:
               // The folder switch takes effect for the next file that prepareAndStartRecorder
               // creates.
               this.storageFolder = BufferUtil.findFolder(value, this.storageLocations);
               ((AppContainer)owner.owner).settings.putString("videoStorageId", value);
               return false;
            case 4:
               ((AppContainer)owner.owner).settings.putString("videoFocusModeStr", value);
               return this.cameraReady;
            default:
               break;
         }
      }

      return false;
   }

   @Override
   public final void startRecording() {
      // Requires an idle, ready, open camera. A null profile leaves recording false.
      if (!this.recording && this.cameraReady && this.camera != null) {
         this.profile = this.getCamcorderProfile(this.getResolutionSetting());
         if (this.profile != null) {
            this.recording = true;
            // Zeroed only for a fresh recording. prepareAndStartRecorder leaves it alone, so later
            // segments of the same recording add to the total.
            this.elapsedNanos = 0L;
            this.prepareAndStartRecorder();
         }
      }
   }

   @Override
   public final void stopRecording() {
      if (!this.recording) {
         return;
      }

      // finishRecording runs only while recording is true, so it must come before the flag is
      // cleared.
      this.finishRecording();
      TrackController2 owner = this.owner;
      PresenterBase typeRegistry = ((AppContainer)owner.owner).typeRegistry;
      int frameWidth = this.profile.videoFrameWidth;
      typeRegistry.getClass();
      this.recording = false;
      this.profile = null;
      this.elapsedNanos = 0L;
      owner.notifyChanged(this);
   }

   public final String getFocusMode2() {
      // With a camera open and an unsupported stored mode, it falls back to Infinity, then Auto,
      // then Fixed, and finally "". With no camera, the stored value is returned unchanged.
      String mode = ((AppContainer)this.owner.owner).settings.getString("videoFocusModeStr");
      if (this.camera != null && !this.isFocusModeSupported(mode)) {
         if (this.isFocusModeSupported("Infinity")) {
            return "Infinity";
         }

         if (this.isFocusModeSupported("Auto")) {
            return "Auto";
         }

         if (this.isFocusModeSupported("Fixed")) {
            return "Fixed";
         }

         mode = "";
      }

      return mode;
   }

   public final float getAspectRatio() {
      CamcorderProfile profile = this.getCamcorderProfile(this.getResolutionSetting());
      if (profile == null) {
         return 1.0F;
      }

      int rotation = this.displayRotation;
      float width;
      int height;
      // A 1920x1080 profile gives 1.778 at rotation 0 or 180, and 1080/1920 = 0.5625 at rotation
      // 90 or 270.
      if (rotation != 90 && rotation != 270) {
         width = (float)profile.videoFrameWidth;
         height = profile.videoFrameHeight;
      } else {
         width = (float)profile.videoFrameHeight;
         height = profile.videoFrameWidth;
      }

      return width / (float)height;
   }

   /**
    * Combines the camera's mounting orientation, the device orientation and an extra rotation
    * setting into a display rotation in degrees.
    */
   public final int computeRotation() {
      if (this.cameraFailed) {
         return 0;
      }

      Camera.CameraInfo info = new Camera.CameraInfo();
      try {
         Camera.getCameraInfo(this.cameraId, info);
      } catch (Exception e) {
         this.cameraFailed = true;
         return 0;
      }

      int extraRotation = ((AppContainer)this.owner.owner).settings.getInt("otherExpertCameraExtraRotation");
      if (info.facing == 1) {
         // For the front camera the result is mirrored. For example, orientation 270 with device 0
         // and extra 0 gives (360 - 270) % 360 = 90.
         return (360 - (info.orientation + this.deviceOrientation + extraRotation) % 360) % 360;
      }

      int rotation = (this.deviceOrientation + extraRotation) % 360;
      // For the back camera, orientation 90 with device 90 gives (90 + 360 - 90) % 360 = 0, and
      // with device 0 it gives 90.
      return (info.orientation + 360 - rotation) % 360;
   }

   public final CamcorderProfile getCamcorderProfile(String resolution) {
      if (!this.cameraFailed) {
         try {
            int id = this.cameraId;
            int quality;
            // An unsupported name falls back to quality 1, which is CamcorderProfile.QUALITY_HIGH.
            // The others map to QUALITY_2160P (8), 480P (4), 720P (5) and 1080P (6).
            if (!this.isResolutionSupported(resolution)) {
               quality = 1;
            } else {
               switch(resolution) {
                  case "4K":
                     quality = 8;
                     break;
                  case "480p":
                     quality = 4;
                     break;
                  case "720p":
                     quality = 5;
                     break;
                  case "High":
                     quality = 1;
                     break;
                  case "1080p":
                     quality = 6;
                     break;
                  default:
                     quality = Integer.MAX_VALUE;
                     break;
               }
            }

            return CamcorderProfile.get(id, quality);
         } catch (Exception e) {
         }

         // Reached only when CamcorderProfile.get throws. The failure is remembered and null is
         // returned.
         this.cameraFailed = true;
      }

      return null;
   }

   public final long getRecordableBytes() {
      // Keeps a 524,288,000-byte (500 MiB) reserve, with a floor of 0. For example, 600 MiB free
      // gives 104,857,600 recordable bytes.
      return Math.max(0L, this.getFreeSpace() - 524288000L);
   }

   public final String getResolutionSetting() {
      String resolution = ((AppContainer)this.owner.owner).settings.getString("videoResolutionStr");
      // With a camera open, an unsupported stored resolution becomes 1080p when that is available,
      // otherwise High, which is not checked. With no camera, the stored value is returned
      // unchanged.
      if (this.camera != null && !this.isResolutionSupported(resolution)) {
         if (this.isResolutionSupported("1080p")) {
            return "1080p";
         }

         resolution = "High";
      }

      return resolution;
   }

   public final boolean isFocusModeSupported(String mode) {
      Camera camera = this.camera;
      if (camera != null && mode != null) {
         String cameraMode;
         // Maps the setting names to Camera.Parameters focus-mode strings; any other name is
         // unsupported.
         switch(mode) {
            case "Auto":
               cameraMode = "continuous-video";
               break;
            case "Fixed":
               cameraMode = "fixed";
               break;
            case "Infinity":
               cameraMode = "infinity";
               break;
            default:
               cameraMode = null;
               break;
         }

         if (cameraMode != null) {
            List<String> supportedModes = camera.getParameters().getSupportedFocusModes();
            // getSupportedFocusModes may return null, which counts as unsupported.
            if (supportedModes != null && supportedModes.contains(cameraMode)) {
               return true;
            }
         }
      }

      return false;
   }

   public final boolean isResolutionSupported(String resolution) {
      if (!this.cameraFailed) {
         try {
            int quality;
            switch(resolution) {
               case "4K":
                  quality = 8;
                  break;
               case "480p":
                  quality = 4;
                  break;
               case "720p":
                  quality = 5;
                  break;
               case "High":
                  quality = 1;
                  break;
               case "1080p":
                  quality = 6;
                  break;
               default:
                  quality = Integer.MAX_VALUE;
                  break;
            }

            // An unknown name is rejected without querying CamcorderProfile.
            if (quality == Integer.MAX_VALUE) {
               return false;
            }

            return CamcorderProfile.hasProfile(this.cameraId, quality);
         } catch (Exception e) {
            this.cameraFailed = true;
         }
      }

      return false;
   }

   /**
    * Scales the profile's video bitrate: Medium halves it, Low quarters it, and anything else
    * keeps it.
    */
   public static float qualityMultiplier(String quality) {
      switch(quality) {
         case "Medium":
            return 0.5F;
         case "Low":
            return 0.25F;
         default:
            return 1.0F;
      }
   }

   public final void createPreview() {
      if (this.camera != null) {
         AspectRatioLayout layout = this.aspectRatioLayout;
         // Builds at most one preview view until releasePreview clears previewView, and only once
         // a layout is bound and a camera is open.
         if (layout != null && this.previewView == null) {
            if (this.previewVisible) {
               layout.setAspectRatio(this.getAspectRatio());
            }

            boolean textureView = this.useTextureView;
            Context context = this.context;
            if (!textureView) {
               SurfaceView surfaceView = new SurfaceView(context);
               SurfaceHolder holder = surfaceView.getHolder();
               if (holder != null) {
                  // In the SurfaceView path, the holder callback receives surface events; in the
                  // TextureView path, the surface texture listener does.
                  holder.addCallback(new SurfaceCallback(this));
                  this.aspectRatioLayout.addView(surfaceView);
               }

               this.previewView = surfaceView;
            } else {
               TextureView view = new TextureView(context);
               view.setSurfaceTextureListener(new PreviewSurfaceListener(this, 0));
               this.aspectRatioLayout.addView(view);
               this.previewView = view;
            }

            // A hidden preview is still created and attached, only fully transparent.
            this.previewView.setAlpha(this.previewVisible ? 1.0F : 0.0F);
         }
      }
   }

   public final void applyPreviewSize() {
      // Does nothing when no profile is available. By default the preview size is the profile's
      // frame size.
      CamcorderProfile profile = this.getCamcorderProfile(this.getResolutionSetting());
      if (profile != null) {
         Camera.Parameters parameters = this.camera.getParameters();
         int width = profile.videoFrameWidth;
         int height = profile.videoFrameHeight;
         if (this.applyPictureSize) {
            parameters.setPictureSize(width, height);
         }

         // getSupportedVideoSizes returns null when preview and video share one output. In that
         // case, or in legacy mode, the frame size is used directly.
         if (!this.useLegacyPreviewSizes && parameters.getSupportedVideoSizes() != null) {
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size preferredSize = parameters.getPreferredPreviewSizeForVideo();
            if (preferredSize != null && previewSizes != null) {
               // Drop preview sizes larger than the preferred one.
               int maxArea = preferredSize.width * preferredSize.height;
               Iterator<Camera.Size> iterator = previewSizes.iterator();
               while(iterator.hasNext()) {
                  Camera.Size size = iterator.next();
                  if (size.width * size.height > maxArea) {
                     iterator.remove();
                  }
               }

               int frameHeight = profile.videoFrameHeight;
               double aspectRatio = (double)profile.videoFrameWidth / frameHeight;
               Camera.Size bestSize = null;
               double bestDifference = Double.MAX_VALUE;
               // Prefer the size with the same aspect ratio and the closest height.
               for(Camera.Size size : previewSizes) {
                  // A ratio within 0.001 of the profile's counts as equal. For a 1280x720 profile
                  // (1.778), a 1280x720 preview has a height difference of 0 and wins.
                  if (!(Math.abs((double)size.width / size.height - aspectRatio) > 0.001)
                          && Math.abs(size.height - frameHeight) < bestDifference) {
                     bestDifference = Math.abs(size.height - frameHeight);
                     bestSize = size;
                  }
               }

               if (bestSize == null) {
                  // When no size matches the ratio, the size with the closest height is used
                  // regardless of its ratio.
                  double closestDifference = Double.MAX_VALUE;
                  for(Camera.Size size : previewSizes) {
                     if (Math.abs(size.height - frameHeight) < closestDifference) {
                        closestDifference = Math.abs(size.height - frameHeight);
                        bestSize = size;
                     }
                  }
               }

               if (bestSize != null) {
                  width = bestSize.width;
                  height = bestSize.height;
               }
            }
         }

         parameters.setPreviewSize(width, height);

         try {
            this.camera.setParameters(parameters);
         } catch (Throwable e) {
            AppSettings settings = ((AppContainer)this.owner.owner).settings;
            CompatibilityMode automatic = CompatibilityMode.Automatic;
            CompatibilityMode mode = (CompatibilityMode)settings.getEnum(CompatibilityMode.class, "otherExpertCameraCompatibilityMode1", automatic);
            // Retries once without legacy sizing, and only in Automatic compatibility mode.
            // Because the flag is then false, the retry cannot recurse again. Other failures are
            // ignored.
            if (this.useLegacyPreviewSizes && mode == automatic) {
               this.useLegacyPreviewSizes = false;
               this.applyPreviewSize();
            }
         }
      }
   }

   public final void applyFocusAndExposure() {
      Camera camera = this.camera;
      if (camera == null) {
         return;
      }

      Camera.Parameters parameters = camera.getParameters();
      // Sets the recording hint on every apply, together with the focus and exposure values.
      parameters.setRecordingHint(true);
      String focusMode = this.getFocusMode2();
      String cameraMode;
      switch(focusMode) {
         case "Auto":
            cameraMode = "continuous-video";
            break;
         case "Fixed":
            cameraMode = "fixed";
            break;
         case "Infinity":
            cameraMode = "infinity";
            break;
         default:
            cameraMode = null;
            break;
      }

      String selectedMode = null;
      List<String> supportedModes = parameters.getSupportedFocusModes();
      if (supportedModes != null) {
         if (cameraMode != null && supportedModes.contains(cameraMode)) {
            selectedMode = cameraMode;
         } else if (!supportedModes.isEmpty()) {
            selectedMode = supportedModes.get(0);
         }
      }

      if (selectedMode != null) {
         parameters.setFocusMode(selectedMode);
      }

      // The setting is divided by the camera's step, then rounded and clamped to its min and max.
      // For example, 667 with a 0.333 step gives round(2.003) = 2 steps.
      if (parameters.getMaxExposureCompensation() != 0) {
         // The setting is stored in thousandths of an EV step.
         float exposure = ((AppContainer)this.owner.owner).settings.getInt("videoExposureCompensation") / 1000.0F;
         parameters.setExposureCompensation(Math.max(parameters.getMinExposureCompensation(),
                 Math.min(parameters.getMaxExposureCompensation(),
                 Math.round(exposure / parameters.getExposureCompensationStep()))));
      }

      this.camera.setParameters(parameters);
   }

   public final void reportSegment() {
      File file = this.outputFile;
      if (file != null) {
         // Called at segment start, when the file length is usually small, and at finish with the
         // final length. The report carries the source id, file name, byte length and rotation,
         // stamped with the segment's start time.
         SessionFilter segment = new SessionFilter();
         segment.position = this.sourceId;
         segment.artist = file.getName();
         segment.offsetMillis = this.outputFile.length();
         segment.count = this.displayRotation;
         this.owner.applyTimestamp(segment, this.recordStartNanos);
      }
   }

   public final void prepareAndStartRecorder() {
      File directory = this.storageFolder.getDirectory(0);
      // Any missing precondition, including no storage directory, silently does nothing.
      if (this.recording && this.cameraReady && this.camera != null && directory != null && this.profile != null) {
         // Full storage ends the whole recording, not just this segment.
         if (this.getRecordableBytes() == 0L) {
            this.profile = null;
            this.recording = false;
            this.elapsedNanos = 0L;
            return;
         }

         MediaRecorder recorder = new MediaRecorder();
         this.recorder = recorder;
         long maxFileSize = this.maxFileSize;
         if (maxFileSize != Long.MAX_VALUE) {
            recorder.setMaxFileSize(maxFileSize);
         } else {
            recorder.setMaxFileSize(0L);
         }

         this.recorder.setOnInfoListener(new RecorderInfoListener(this));
         this.recorder.setOnErrorListener(new RecorderErrorListener(this));
         // The preview is stopped and the camera unlocked before MediaRecorder.setCamera, which
         // needs an unlocked camera.
         this.camera.stopPreview();
         this.camera.unlock();
         this.recorder.setCamera(this.camera);
         this.recorder.setOrientationHint(this.displayRotation);
         TrackController2 owner = this.owner;
         AppContainer app = (AppContainer)owner.owner;
         // Audio source 1 is MediaRecorder.AudioSource.MIC and 5 is CAMCORDER. Both sources must
         // be set before setProfile.
         this.recorder.setAudioSource(app.settings.getBoolean("videoUseExternalMic") ? 1 : 5);
         this.recorder.setVideoSource(1);
         this.recorder.setProfile(this.profile);
         float multiplier = qualityMultiplier(app.settings.getString("videoQualityStr"));
         if (multiplier < 1.0F) {
            // For example, a 17,000,000 bps profile at Medium records at 8,500,000 bps.
            this.recorder.setVideoEncodingBitRate((int)(this.profile.videoBitRate * multiplier));
         }

         // The name is RC_ plus the local time formatted yyyyMMdd_HHmmss with US digits, and ends
         // in .mp4 inside the storage directory.
         File file = this.outputFile = ThemeUtils.uniqueFile(directory,
                 "RC_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                 .format(Long.valueOf(System.currentTimeMillis())), ".mp4");
         this.recorder.setOutputFile(file.getAbsolutePath());
         SurfaceHolder holder = this.surfaceHolder;
         if (holder != null) {
            // Only the SurfaceView path sets surfaceHolder, so the TextureView path records
            // without a preview display.
            this.recorder.setPreviewDisplay(holder.getSurface());
         }

         try {
            this.recorder.prepare();
            this.recorder.start();
         } catch (Exception e) {
            app.typeRegistry.getClass();
            // On a failed prepare or start, the recorder is released and the recording is
            // abandoned. No segment is reported and no change is notified.
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
            this.profile = null;
            this.recording = false;
            this.elapsedNanos = 0L;
            return;
         }

         // Timing starts only after start() succeeds, so setup time is not counted.
         this.recordStartNanos = System.nanoTime();
         this.reportSegment();
         owner.notifyChanged(this);
      }
   }

   public final void finishRecording() {
      if (this.recording && this.recorder != null) {
         this.mainHandler.removeCallbacks(this.stopRunnable);
         TaskRunnable stopTask = new TaskRunnable(this, 1);
         Semaphore semaphore = new Semaphore(0);
         // Stopping runs on its own thread so that a hung recorder cannot block this caller longer
         // than the timeout.
         Thread thread = new SemaphoreThread(stopTask, semaphore);
         thread.start();
         long timeout = 5000;

         // Wait up to five seconds for the recorder to stop.
         try {
            // Returns as soon as the semaphore is released, or after five seconds; an interrupt
            // ends the wait early.
            semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
         } catch (InterruptedException e) {
         }

         thread.interrupt();
         long elapsed = this.elapsedNanos;
         // Adds this segment's run time to earlier segments. For example, 10 s before plus 5 s now
         // gives 15 s.
         this.elapsedNanos = System.nanoTime() - this.recordStartNanos + elapsed;
         File file = this.outputFile;
         if (file != null) {
            file.length();
         }

         this.reportSegment();
         // Marks no running segment, so getDurationSeconds adds nothing until the next start.
         this.recordStartNanos = Long.MAX_VALUE;
         this.recorder = null;
         this.camera.stopPreview();
         // Restarts the camera preview after recording, and outputFile is cleared after the final
         // report. The recording flag is left to the caller.
         this.camera.startPreview();
         this.outputFile = null;
      }
   }

   @Override
   public final AsyncResult onStart() {
      return ((ChannelCache)this.owner.trackRepository).complete(null);
   }

   @Override
   public final void openCamera() {
      // Does nothing while an open is pending or a permission is missing. With no camera it marks
      // the open pending, arms the one-second timeout and posts the open task. With a camera
      // already open it builds the preview and notifies the owner.
      if (!this.startPending && !this.lacksPermissions()) {
         if (this.camera == null) {
            this.startPending = true;
            this.mainHandler.postDelayed(this.timeoutRunnable, 1000L);
            TaskRunnable openTask = new TaskRunnable(this, 2);
            this.backgroundHandler.post(openTask);
            return;
         }

         this.createPreview();
         this.owner.notifyStarted(this);
      }
   }

   @Override
   public final void releasePreview() {
      if (this.camera != null && this.aspectRatioLayout != null && this.previewView != null) {
         // Ends the current segment but leaves the recording flag set. cameraReady is then
         // cleared, so startRecording and prepareAndStartRecorder refuse until it is set again.
         this.finishRecording();

         try {
            // Preview stop failures are ignored so that the view is still detached.
            this.camera.stopPreview();
         } catch (Exception e) {
         }

         View view = this.previewView;
         this.previewView = null;
         this.aspectRatioLayout.removeView(view);
         this.previewView = null;
         this.surfaceHolder = null;
         this.cameraReady = false;
      }
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onEvent(Event2 event, EventData data) {
   }

   @Override
   public final long getFileSize() {
      File file = this.outputFile;
      // Reports 0 when not recording, even if a file from the last segment exists.
      if (file != null && this.recording) {
         return file.length();
      }

      return 0L;
   }

   @Override
   public final double getDurationSeconds() {
      // For example, 10e9 finished nanoseconds plus 5e9 running nanoseconds give 15.0 seconds.
      long running = this.recordStartNanos != Long.MAX_VALUE ? System.nanoTime() - this.recordStartNanos : 0L;
      return (this.elapsedNanos + running) / 1.0E9D;
   }

   @Override
   public final PreviewInfo getPreviewInfo() {
      return null;
   }

   @Override
   public final int getStatus() {
      boolean ready = this.cameraReady;
      if (ready) {
         // Returns 6 when ready. With nothing pending and no camera open, it returns 7 if
         // permissions are missing and 0 otherwise. Anything else, a pending open or an open
         // camera that is not ready, returns 2.
         return 6;
      }

      if (!this.startPending && (this.camera == null || ready)) {
         if (this.lacksPermissions()) {
            return 7;
         }

         return 0;
      }

      return 2;
   }

   @Override
   public final double getBitrateRatio() {
      String quality = ((AppContainer)this.owner.owner).settings.getString("videoQualityStr");
      CamcorderProfile profile = this.getCamcorderProfile(this.getResolutionSetting());
      // Gives the recordable seconds. For example, 1,016,000,000 bytes is 8,128,000,000 bits, and
      // divided by 8,128,000 bps that is 1000 s. With no profile the divisor is Long.MAX_VALUE, so
      // the result is near 0.
      long bitRate = profile == null ? Long.MAX_VALUE : (long)(qualityMultiplier(quality) * profile.videoBitRate + profile.audioBitRate);
      return (double)(this.getRecordableBytes() * 8L) / bitRate;
   }

   @Override
   public final long getFreeSpace() {
      File directory = this.storageFolder.getDirectory(0);
      if (directory != null) {
         // A missing directory is created first so that free space is queried on the target
         // folder.
         if (!directory.exists()) {
            directory.mkdirs();
         }

         this.container.storageStats.getClass();
         return directory.getFreeSpace();
      }

      return 0L;
   }

   @Override
   public final String getFormattedFreeSpace() {
      return this.container.fileStorage.formatInt(300);
   }

   @Override
   public final String getSettingValue(String key) {
      if (key != null) {
         int option = -1;
         switch(key) {
            case "resolution":
               option = 0;
               break;
            case "exposureCompensation":
               option = 1;
               break;
            case "quality":
               option = 2;
               break;
            case "localStoragePath":
               option = 3;
               break;
            case "focusMode":
               option = 4;
               break;
            default:
               break;
         }

         TrackController2 owner = this.owner;
         switch(option) {
            case 0:
               // The resolution and focus-mode values go through their fallback getters, so they
               // can differ from what is stored.
               return this.getResolutionSetting();
            case 1:
               return Integer.toString(((AppContainer)owner.owner).settings.getInt("videoExposureCompensation"));
            case 2:
               return ((AppContainer)owner.owner).settings.getString("videoQualityStr");
            case 3:
               return this.storageFolder.getId();
            case 4:
               return this.getFocusMode2();
            default:
               break;
         }
      }

      return null;
   }

   @Override
   public final String getSettingSummary(String key, String value) {
      if (key == null) {
         return null;
      }

      int option = -1;
      switch(key) {
         case "resolution":
            option = 0;
            break;
         case "exposureCompensation":
            option = 1;
            break;
         case "fps":
            option = 2;
            break;
         case "quality":
            option = 3;
            break;
         case "localStoragePath":
            option = 4;
            break;
         case "focusMode":
            option = 5;
            break;
         default:
            break;
      }

      Context context = this.context;
      switch(option) {
         case 0: {
            // High shows the localized name. Each dimension shows 0 when no profile is available.
            String name = value.equals("High") ? context.getString(R.string.live_video_resolution_high) : value;
            CamcorderProfile widthProfile = this.getCamcorderProfile(value);
            Integer width = widthProfile != null ? widthProfile.videoFrameWidth : 0;
            CamcorderProfile heightProfile = this.getCamcorderProfile(value);
            return context.getString(R.string.live_video_resolution, name, width,
                    Integer.valueOf(heightProfile != null ? heightProfile.videoFrameHeight : 0));
         }
         case 1: {
            int exposure = IntParser.parseInt(value, 0);
            // 0 shows the normal label. Other values are thousandths of an EV step, so 667 appends
            // " +0.67".
            if (exposure == 0) {
               return context.getString(R.string.live_video_exposure_normal);
            }

            return context.getString(R.string.live_video_exposure_compensation)
                    + String.format(" %+.2f", Float.valueOf(exposure / 1000.0F));
         }
         case 2:
            return StringHelper.builder(value, " ").append(context.getString(R.string.units_fps)).toString();
         case 3: {
            int qualityName;
            switch(value) {
               case "Low":
                  qualityName = R.string.live_video_quality_low;
                  break;
               case "Medium":
                  qualityName = R.string.live_video_quality_medium;
                  break;
               default:
                  qualityName = R.string.live_video_quality_high;
                  break;
            }

            StringBuilder builder = new StringBuilder().append(context.getString(qualityName)).append(" (");
            CacheStore formatter = AppContainer.instance.cacheStore;
            CamcorderProfile profile = this.getCamcorderProfile(this.getResolutionSetting());
            // Converts bits per second into bytes per hour. For example, 8,128,000 bps times 3600
            // divided by 8 gives 3,657,600,000 bytes.
            return builder.append(formatter.formatFileSize((profile == null ? Long.MAX_VALUE
                    : (long)(qualityMultiplier(value) * profile.videoBitRate + profile.audioBitRate)) * 3600L / 8L))
                    .append(context.getString(R.string.units_per_hour_postfix)).append(")").toString();
         }
         case 4:
            return BufferUtil.findFolder(value, this.storageLocations).getDisplayName((AppContainer)this.owner.owner, false);
         case 5:
            switch(value) {
               case "Infinity":
                  return context.getString(R.string.live_video_focus_infinity);
               case "Fixed":
                  return context.getString(R.string.live_video_focus_fixed);
               default:
                  // Any value other than Infinity or Fixed is labeled as auto focus.
                  return context.getString(R.string.live_video_focus_auto);
            }
         default:
            return "";
      }
   }

   @Override
   public final List getSettingOptions(String key) {
      if (key != null) {
         int index = 0;
         switch(key) {
            case "resolution": {
               ArrayList options = new ArrayList<>();
               for(; index < RESOLUTION_NAMES.length; ++index) {
                  String resolution = RESOLUTION_NAMES[index];
                  if (this.isResolutionSupported(resolution)) {
                     options.add(resolution);
                  }
               }

               return options;
            }
            case "exposureCompensation": {
               ArrayList options = new ArrayList<>();
               Camera camera = this.camera;
               if (camera != null) {
                  Camera.Parameters parameters = camera.getParameters();
                  int minCompensation = parameters.getMinExposureCompensation();
                  int maxCompensation = parameters.getMaxExposureCompensation();
                  float step = parameters.getExposureCompensationStep();
                  // Options are listed only when both limits are non-zero. With a -3..3 range and
                  // a 1/3 step, this gives -1000, -667, -333, 0, 333, 667 and 1000.
                  if (minCompensation != 0 && maxCompensation != 0) {
                     for(; minCompensation <= maxCompensation; ++minCompensation) {
                        options.add(Integer.toString(Math.round(minCompensation * step * 1000.0F)));
                     }
                  }
               }

               return options;
            }
            case "quality": {
               ArrayList options = new ArrayList<>();
               options.add("High");
               options.add("Medium");
               options.add("Low");
               return options;
            }
            case "localStoragePath": {
               ArrayList options = new ArrayList<>();
               ArrayList locations = this.storageLocations;
               int size = locations.size();
               while(index < size) {
                  StorageFolder folder = (StorageFolder)locations.get(index);
                  ++index;
                  // Only usable folders are offered, by id.
                  if (folder.isUsable()) {
                     options.add(folder.getId());
                  }
               }

               return options;
            }
            case "focusMode": {
               ArrayList options = new ArrayList<>();
               for(; index < FOCUS_MODE_NAMES.length; ++index) {
                  String mode = FOCUS_MODE_NAMES[index];
                  if (this.isFocusModeSupported(mode)) {
                     options.add(mode);
                  }
               }

               return options;
            }
            default:
               break;
         }
      }

      // An unknown or null key yields null, not an empty list.
      return null;
   }

   @Override
   public final boolean isRecording() {
      return this.recording;
   }

   @Override
   public final boolean isStorageFull() {
      return this.getRecordableBytes() == 0L;
   }

   @Override
   public final String getErrorMessage() {
      return null;
   }

   @Override
   public final String getHint() {
      return null;
   }

   @Override
   public final boolean isReady() {
      return this.cameraReady;
   }

   @Override
   public final boolean isPaused() {
      return false;
   }

   @Override
   public final boolean isStreaming() {
      return false;
   }

   @Override
   public final boolean isCameraReady() {
      return this.cameraReady;
   }

   @Override
   public final boolean hasCamera() {
      // The constructor always sets backCameraId to a real index, so this returns true once
      // construction is complete.
      return this.frontCameraId != Integer.MAX_VALUE || this.backCameraId != Integer.MAX_VALUE;
   }

   @Override
   public final boolean lacksPermissions() {
      Context context = this.context;
      // A non-zero result counts as not granted. Storage permission is checked only below API 29.
      return PermissionUtils.checkPermission(context, "android.permission.CAMERA") != 0
              || PermissionUtils.checkPermission(context, "android.permission.RECORD_AUDIO") != 0
              || Build.VERSION.SDK_INT < 29 && PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0;
   }

   @Override
   public final void bindLayout(MediaAdapter adapter) {
      this.aspectRatioLayout = (AspectRatioLayout)adapter.target;
   }

   @Override
   public final boolean isNotRecording() {
      return !this.recording;
   }

   @Override
   public final boolean isReadyToRecord() {
      return !this.recording;
   }

   @Override
   public final boolean isAvailable() {
      return this.host.isEnabled() && this.hasCamera();
   }

   @Override
   public final boolean isSettingEnabled(String key) {
      if (key != null) {
         switch(key) {
            case "exposureLock":
            case "stabilization":
            case "focusLock":
               return this.cameraReady;
            case "enabled":
               // Can be toggled when ready and idle, and also whenever the source is unavailable.
               return this.cameraReady && !this.recording || !this.isAvailable();
            case "resolution":
            case "quality":
            case "localStoragePath":
            case "focusMode": {
               List options = this.getSettingOptions(key);
               // Needs a ready, idle camera and more than one option to choose from.
               return this.cameraReady && !this.recording && options != null && options.size() > 1;
            }
            case "externalMic":
            case "frontFacingCamera":
               return this.cameraReady && !this.recording;
            case "exposureCompensation": {
               List options = this.getSettingOptions(key);
               // Unlike the other list-based settings, exposure compensation can also change while
               // recording.
               return this.cameraReady && options != null && options.size() > 1;
            }
            default:
               return false;
         }
      }

      return false;
   }

   @Override
   public final boolean isSettingSupported(String key) {
      if (key == null) {
         return false;
      }

      try {
         switch(key) {
            case "exposureLock": {
               Camera camera = this.camera;
               if (camera == null) {
                  return false;
               }

               return camera.getParameters().isAutoExposureLockSupported();
            }
            case "enabled":
               return true;
            case "resolution":
            case "externalMic":
            case "quality":
            case "localStoragePath":
            case "focusMode":
               // These keys fall through to the camera-open check after the switch.
               break;
            case "stabilization": {
               Camera camera = this.camera;
               if (camera != null) {
                  return camera.getParameters().isVideoStabilizationSupported();
               }

               return false;
            }
            case "exposureCompensation": {
               Camera camera = this.camera;
               if (camera == null) {
                  return false;
               }

               return camera.getParameters().getMaxExposureCompensation() != 0;
            }
            case "frontFacingCamera":
               return this.camera != null && this.frontCameraId != Integer.MAX_VALUE;
            case "focusLock": {
               Camera camera = this.camera;
               // Supported only while the camera's current focus mode is continuous-video.
               return camera != null && camera.getParameters().getFocusMode().equals("continuous-video");
            }
            default:
               return false;
         }

         return this.camera != null;
      } catch (Exception e) {
      }

      // Any exception from a parameter query is treated as unsupported.
      return false;
   }
}
