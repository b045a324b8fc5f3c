/*
 * Every method reaches, through a chain of calls, one base method that returns false, null, 0, 0.0
 * or the value passed in, or that does nothing. A subclass may override the base method or any
 * link of the chain. The new answer then reaches every name above it in the chain, but none of the
 * names below it. A few links change the value on the way: isNotRecording, isIdle and
 * hasPendingWork negate it, while open and completeClose return fixed values.
 */
package unnamed;

import java.util.List;

/**
 * A camera that records video beside a session. Each kind of camera names its operations in its own
 * way; each such name here falls through to the next name of the same operation, so a caller may use
 * any of them.
 */
public abstract class CameraDevice2 {

    /**
     * The chain is getUid, getName, getDisplayName, getLabel, getDescription, which returns null.
     * Overriding getLabel changes getUid, so CameraFilePresenter's uid match follows it, but
     * getDescription stays null.
     */
    public String getUid() {
        return getName();
    }

    public String getName() {
        return getDisplayName();
    }

    public String getDisplayName() {
        return getLabel();
    }

    public String getLabel() {
        return getDescription();
    }

    public String getDescription() {
        return null;
    }

    /**
     * The flags are ignored; the result is the same as getLabel().
     */
    public String getLabel(int flags) {
        return getLabel();
    }

    public String getHint() {
        return getErrorMessage();
    }

    public String getErrorMessage() {
        return null;
    }

    /** 6 for a camera that lists its own recordings in {@link #getList()}. */
    public int getType() {
        return 0;
    }

    public ListHolder getList() {
        return null;
    }

    public int getState() {
        return getStatus();
    }

    public int getStatus() {
        return 0;
    }

    /**
     * isAvailable and isEnabled are separate entries into the isSupported chain. Overriding one of
     * them alone leaves the other at hasCamera's false.
     */
    public boolean isAvailable() {
        return isSupported();
    }

    public boolean isEnabled() {
        return isSupported();
    }

    public boolean isSupported() {
        return hasCameras();
    }

    public boolean hasCameras() {
        return hasCamera();
    }

    public boolean hasCamera() {
        return false;
    }

    public boolean isBlocked() {
        return lacksPermissions();
    }

    public boolean lacksPermissions() {
        return false;
    }

    /**
     * The chain is isCapturing, isRecording, isPlaying, isStreaming.
     */
    public boolean isCapturing() {
        return isRecording();
    }

    public boolean isRecording() {
        return isPlaying();
    }

    public boolean isPlaying() {
        return isStreaming();
    }

    public boolean isStreaming() {
        return false;
    }

    /**
     * This negates isRecording, so it follows overrides of isRecording or anything below it, but
     * not an override of isCapturing.
     */
    public boolean isNotRecording() {
        return !isRecording();
    }

    public boolean isReady() {
        return isCameraReady();
    }

    public boolean isCameraReady() {
        return false;
    }

    /**
     * The chain is canRecord, canStartPreview, isReadyToRecord, which returns false.
     */
    public boolean canRecord() {
        return canStartPreview();
    }

    public boolean canStartPreview() {
        return isReadyToRecord();
    }

    public boolean isReadyToRecord() {
        return false;
    }

    /**
     * The chain is canPreview, supportsPreview, isPreviewing, isActive, which returns false.
     */
    public boolean canPreview() {
        return supportsPreview();
    }

    public boolean supportsPreview() {
        return isPreviewing();
    }

    public boolean isPreviewing() {
        return isActive();
    }

    public boolean isActive() {
        return false;
    }

    public boolean supportsTracking() {
        return false;
    }

    public boolean supportsSettings() {
        return false;
    }

    /**
     * Two negations cancel, so this equals isPaused. For example, isPaused true makes isIdle
     * false, and hasPendingWork then returns true.
     */
    public boolean hasPendingWork() {
        return !isIdle();
    }

    public boolean isIdle() {
        return !isPaused();
    }

    public boolean isPaused() {
        return false;
    }

    /**
     * The chain is isSeekable, isReadOnly, isLocked, which returns false.
     */
    public boolean isSeekable() {
        return isReadOnly();
    }

    public boolean isReadOnly() {
        return isLocked();
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isStorageFull() {
        return false;
    }

    /**
     * The boolean result of setSetting is discarded here.
     */
    public void setFlag(String key, boolean value) {
        setSetting(key, value);
    }

    public boolean getSetting(String key) {
        return getBoolean(key);
    }

    public boolean getBoolean(String key) {
        return getSettingBoolean(key);
    }

    public boolean getSettingBoolean(String key) {
        return false;
    }

    public boolean setSetting(String key, boolean value) {
        return setBoolean(key, value);
    }

    public boolean setBoolean(String key, boolean value) {
        return setSettingBoolean(key, value);
    }

    public boolean setSettingBoolean(String key, boolean value) {
        return false;
    }

    /**
     * CameraConfigItem.getValue reads this, and CameraConfigView preselects by it.
     */
    public String getOption(String key) {
        return getSettingValue(key);
    }

    public String getSettingValue(String key) {
        return null;
    }

    /**
     * This returns the display label of the given value, not the stored value. By default
     * getSettingSummary hands the value back unchanged, so the spinner shows raw values.
     */
    public String getOptionOr(String key, String value) {
        return getDisplayValue(key, value);
    }

    public String getDisplayValue(String key, String value) {
        return getSettingSummary(key, value);
    }

    public String getSettingSummary(String key, String value) {
        return value;
    }

    public List getOptionList(String key) {
        return getOptions(key);
    }

    /**
     * The default null reaches CameraConfigView, which treats it as an empty list.
     */
    public List getOptions(String key) {
        return getSettingOptions(key);
    }

    public List getSettingOptions(String key) {
        return null;
    }

    /**
     * The chain is setSettingAllowed, isSettingEditable, isSettingEnabled, which returns false.
     */
    public boolean setSettingAllowed(String key) {
        return isSettingEditable(key);
    }

    public boolean isSettingEditable(String key) {
        return isSettingEnabled(key);
    }

    public boolean isSettingEnabled(String key) {
        return false;
    }

    public boolean isKeySupported(String key) {
        return isSettingAvailable(key);
    }

    public boolean isSettingAvailable(String key) {
        return isSettingSupported(key);
    }

    public boolean isSettingSupported(String key) {
        return false;
    }

    /**
     * This call goes through setSettingValue, so a subclass that writes settings there also writes
     * on this call.
     */
    public boolean isPairSupported(String key, String value) {
        return setSettingValue(key, value);
    }

    public boolean setSettingValue(String key, String value) {
        return setSettingString(key, value);
    }

    public boolean setSettingString(String key, String value) {
        return false;
    }

    /**
     * The chain is getProgress, getBitrateUsage, getBitrateRatio, which returns 0.0.
     */
    public double getProgress() {
        return getBitrateUsage();
    }

    public double getBitrateUsage() {
        return getBitrateRatio();
    }

    public double getBitrateRatio() {
        return 0.0;
    }

    /**
     * getFormattedFreeSpace is not part of this chain; it stays null even when getFreeSpace is
     * overridden.
     */
    public long getMaxSize() {
        return getFreeSpace();
    }

    public long getFreeSpace() {
        return 0L;
    }

    public String getFormattedFreeSpace() {
        return null;
    }

    /**
     * The chain is getDuration, getBytesWritten, getFileSize, which returns 0L.
     */
    public long getDuration() {
        return getBytesWritten();
    }

    public long getBytesWritten() {
        return getFileSize();
    }

    public long getFileSize() {
        return 0L;
    }

    public double getElapsed() {
        return getElapsedSeconds();
    }

    public double getElapsedSeconds() {
        return getDurationSeconds();
    }

    public double getDurationSeconds() {
        return 0.0;
    }

    public PreviewInfo getRequest() {
        return getPreviewInfo();
    }

    public PreviewInfo getPreviewInfo() {
        return null;
    }

    public void setSurface(MediaAdapter adapter) {
        setView(adapter);
    }

    public void setView(MediaAdapter adapter) {
        bindLayout(adapter);
    }

    public void bindLayout(MediaAdapter adapter) {
    }

    /**
     * The value is passed on as a rotation to setDeviceOrientation and then to setDisplayRotation,
     * which does nothing by default.
     */
    public void setZoom(int rotation) {
        setDeviceOrientation(rotation);
    }

    public void setDeviceOrientation(int rotation) {
        setDisplayRotation(rotation);
    }

    public void setDisplayRotation(int rotation) {
    }

    public void setPreviewVisible(boolean visible) {
    }

    /**
     * The chain is stopPreview, closePreview, releasePreview, which does nothing by default.
     */
    public void stopPreview() {
        closePreview();
    }

    public void closePreview() {
        releasePreview();
    }

    public void releasePreview() {
    }

    public void capture(Event2 event, EventData data) {
        onEvent(event, data);
    }

    public void onEvent(Event2 event, EventData data) {
    }

    /** Opens the device; true when it may be registered. */
    public boolean open() {
        // This calls the no-argument refresh, which opens the camera. It differs from
        // refresh(boolean, boolean), which loads asynchronously. The result is true whatever
        // openCamera does.
        refresh();
        return true;
    }

    public void refresh() {
        openCamera();
    }

    public void openCamera() {
    }

    public void resume() {
    }

    public void onPause() {
    }

    public void onStopped() {
    }

    public void onActivate() {
        startRecording();
    }

    public void startRecording() {
    }

    /**
     * clearRequest ends in stopRecording, the counterpart of onActivate's startRecording.
     */
    public void clearRequest() {
        stopRecording();
    }

    public void stopRecording() {
    }

    /**
     * The chain is loadAsync, startRecordingAsync, onStart, which returns null. Callers of these
     * methods may therefore receive a null result.
     */
    public AsyncResult loadAsync() {
        return startRecordingAsync();
    }

    public AsyncResult startRecordingAsync() {
        return onStart();
    }

    public AsyncResult onStart() {
        return null;
    }

    /** Refreshes the camera's state, and its list of recordings where it has one. */
    public AsyncResult refresh(boolean force, boolean quiet) {
        // Both flags are ignored. The result is loadAsync's, which is null unless a link of that
        // chain is overridden.
        return loadAsync();
    }

    public AsyncResult fetch() {
        return refresh(true, false);
    }

    /**
     * The chain is switchMode, requestTask, stop(mode), which returns null.
     */
    public AsyncResult switchMode(int mode) {
        return requestTask(mode);
    }

    public AsyncResult requestTask(int mode) {
        return stop(mode);
    }

    public AsyncResult stop(int mode) {
        return null;
    }

    /** Adds what the camera knows of one of its files (its recording details) to the file's metadata; most know nothing more. */
    public void fillMetadata(Event2 metadata, EventData file) {
    }

    /** Drops the connection after a failed transfer, so that the next use opens it again. */
    public void reset() {
        // The chain is reset, close, release, so overriding close or release also changes what
        // reset does.
        close();
    }

    public void close() {
        release();
    }

    public void release() {
    }

    public Object completeClose() {
        // Any override of close or release runs here; the result is null in every case.
        close();
        return null;
    }
}
