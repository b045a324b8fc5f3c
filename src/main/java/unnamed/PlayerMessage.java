/*
 * Message addressed to a target that is posted to a player's playback handler. send may run only
 * once per message, and a message sent after the player is released is dropped with a warning.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {

  public int c;
  public Object d;
  public boolean f;
  public final Dashboard b;
  public final MessageTarget target;
  public final Looper looper;

  public PlayerMessage(
      Dashboard player,
      MessageTarget target,
      ValueFuture timeline,
      int defaultWindowIndex,
      Looper looper) {
    this.b = player;
    this.target = target;
    this.looper = looper;
  }

  public synchronized void a(boolean processed) {
    notifyAll();
  }

  /** Hands the message to the player's handler, or drops it once the player is released. */
  public void send() {
    // checkState on f rejects a second send of the same message; f is set before posting.
    Preconditions2.checkState(!f);
    f = true;
    Dashboard player = this.b;
    if (!player.released && player.playbackThread.getThread().isAlive()) {
      // Posted with code 14, but only while the player is not released and its playback thread is
      // alive.
      player.handler.obtainMessage(14, this).send();
      return;
    }
    LogUtil.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
    // Wakes threads waiting on this message's monitor.
    a(false);
  }
}
