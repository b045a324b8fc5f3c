package unnamed;

import android.media.MediaRecorder;

/** When a split file reaches its size limit, ends that segment and starts the next file. */
public final class RecorderInfoListener2 implements MediaRecorder.OnInfoListener {
    public final CameraVideoSource owner;

    public RecorderInfoListener2(CameraVideoSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            this.owner.stopRecorder();
            this.owner.startRecorder();
        }
    }
}
