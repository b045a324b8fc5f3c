/*
 * Creates a LoudnessCodecController for an audio session, passing the listener and, as the
 * executor, a ConditionalExecutor built with 1.
 */
package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessCodecFactory {
   public static LoudnessCodecController createLoudnessCodecController(int sessionId, LoudnessListener listener) {
      return LoudnessCodecController.create(sessionId, new ConditionalExecutor(1), listener);
   }
}
