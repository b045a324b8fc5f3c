package unnamed;

import android.media.MediaRecorder;

/** When a split file reaches its size limit, ends that segment and starts the next file. */
public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final LiveVideoSource owner;

    public RecorderInfoListener(LiveVideoSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            this.owner.finishRecording();
            this.owner.prepareAndStartRecorder();
        }
    }
}
