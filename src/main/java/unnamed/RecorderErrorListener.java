/*
 * Reacts to MediaRecorder errors for its LiveVideoSource; only a server-died error builds a long
 * toast from a string resource filled with the extra code and the app name.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.WindowManager;
import android.widget.Toast;
import com.valrinia.app.R;

/** Stops a LiveVideoSource's recording on a recorder error, with a toast if the media server died. */
public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final LiveVideoSource owner;

    public RecorderErrorListener(LiveVideoSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        Context context = this.owner.context;
        if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
            String message = context.getString(R.string.error_media_recorder, extra, context.getString(R.string.rc_app_name));
            try {
                // A BadTokenException from showing the toast is swallowed, so the recording still
                // stops.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
        // Runs for every error code, not only a server death.
        this.owner.stopRecording();
    }
}
