/*
 * Translates Android audio focus changes into state updates on the owning AudioFocusManager. When
 * its dashboard is set, it also sends a message with what 33 whose arg1 is 1 on gain, 0 on
 * transient loss and -1 on permanent loss. Ducking only changes the state, and permanent loss also
 * abandons focus before setting state 1.
 */
package unnamed;

import android.media.AudioManager;

/** Internal class to handle audio focus updates. */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

  public final unnamed.AudioFocusManager owner;

  public AudioFocusListener(unnamed.AudioFocusManager owner) {
    this.owner = owner;
  }

  @SuppressWarnings("SwitchIntDef")
  @Override
  public void onAudioFocusChange(int focusChange) {
    AudioFocusManager audioFocusManager = owner;
    // Unrecognised focus codes change nothing and are only logged as a warning.
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        audioFocusManager.setState(2);
        // A null dashboard skips the message, but the state change above still happens.
        if (audioFocusManager.dashboard != null) {
          MessagePoster eventDispatcher = audioFocusManager.dashboard.handler;
          MessageBuilder builder = MessagePoster.obtain();
          builder.message = eventDispatcher.handler.obtainMessage(33, 1, 0);
          builder.send();
        }
        return;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        audioFocusManager.setState(4);
        return;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        // On transient loss the message is posted before the state changes to 3, the reverse of
        // the order used on gain.
        if (audioFocusManager.dashboard != null) {
          MessagePoster eventDispatcher1 = audioFocusManager.dashboard.handler;
          MessageBuilder builder = MessagePoster.obtain();
          builder.message = eventDispatcher1.handler.obtainMessage(33, 0, 0);
          builder.send();
        }
        audioFocusManager.setState(3);
        return;
      case AudioManager.AUDIOFOCUS_LOSS:
        if (audioFocusManager.dashboard != null) {
          MessagePoster eventDispatcher2 = audioFocusManager.dashboard.handler;
          MessageBuilder builder = MessagePoster.obtain();
          builder.message = eventDispatcher2.handler.obtainMessage(33, -1, 0);
          builder.send();
        }
        audioFocusManager.abandonFocus();
        audioFocusManager.setState(1);
        return;
      default:
        PaintFactory.logWarning(focusChange, "Unknown focus change type: ", "AudioFocusManager");
    }
  }
}
