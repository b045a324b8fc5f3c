/*
 * Reacts to a MediaRecorder error by stopping the owning source's recording. When the media server
 * died, it first shows a long toast.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.WindowManager;
import android.widget.Toast;

import com.valrinia.app.R;

import java.util.Locale;

public final class RecorderErrorListener2 implements MediaRecorder.OnErrorListener {

  public final CameraVideoSource owner;

  public RecorderErrorListener2(CameraVideoSource owner) {
    this.owner = owner;
  }

  @Override
  public final void onError(MediaRecorder mr, int what, int extra) {
    CameraVideoSource source = owner;
    Context context = source.context;

    if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
      // The message is filled with the extra error code and the app name.
      String message = context.getString(R.string.error_media_recorder, extra, context.getString(R.string.rc_app_name));
      // A BadTokenException from showing the toast is swallowed, so the recording is still
      // stopped.
      try {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      } catch (WindowManager.BadTokenException ignored) {
      }
    }

    PresenterBase base = ((AppContainer) source.listener.owner).typeRegistry;
    Locale locale = Locale.US;
    base.getClass();
    source.stopRecording();
  }
}
