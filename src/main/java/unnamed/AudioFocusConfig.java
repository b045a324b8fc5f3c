/*
 * Holds the parameters of an audio focus request together with the platform AudioFocusRequest the
 * constructor builds from them. equals and hashCode compare the gain, listener, handler and
 * attributes source, not the built request. Two configs made from the same inputs are therefore
 * equal and hash alike. The request never pauses when ducked, and that fixed false is also mixed
 * into the hash.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusConfig {
   public final AudioAttributesSource audioAttributesProvider;
   public final int focusGain;
   public final AudioFocusRequest focusRequest;
   public final Handler handler;
   public final AudioFocusListener focusListener;

   public AudioFocusConfig(int focusGain, AudioFocusListener focusListener, Handler handler, AudioAttributesSource audioAttributesProvider) {
      this.focusGain = focusGain;
      this.handler = handler;
      this.audioAttributesProvider = audioAttributesProvider;
      this.focusListener = focusListener;
      // The attributes are read from the provider only once, here; if the provider later returns
      // different attributes, focusRequest does not reflect them.
      this.focusRequest = (new AudioFocusRequest.Builder(focusGain)).setAudioAttributes(audioAttributesProvider.getAudioAttributes()).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(focusListener, handler).build();
   }

   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof AudioFocusConfig) {
            AudioFocusConfig config = (AudioFocusConfig)other;
            // focusListener is compared with a direct equals call, so it must be non-null. handler
            // and the provider may be null because they go through Objects.equals.
            if (this.focusGain != config.focusGain || !this.focusListener.equals(config.focusListener) || !Objects.equals(this.handler, config.handler) || !Objects.equals(this.audioAttributesProvider, config.audioAttributesProvider)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public final int hashCode() {
      int gain = this.focusGain;
      AudioAttributesSource attributes = this.audioAttributesProvider;
      Boolean pauseWhenDucked = Boolean.FALSE;
      AudioFocusListener listener = this.focusListener;
      Handler callbackHandler = this.handler;
      // The constant FALSE for pauseWhenDucked is the same in every instance, so including it
      // leaves the equals/hashCode contract intact.
      Object[] values = new Object[5];
      values[0] = gain;
      values[1] = listener;
      values[2] = callbackHandler;
      values[3] = attributes;
      values[4] = pauseWhenDucked;
      return Objects.hash(values);
   }
}
