/*
 * Reacts to platform audio routing changes. It does nothing while the owner Document has no
 * listener; otherwise it queues a DispatchTask carrying the owner, the id 7 and the routing onto
 * FragmentBase's executor.
 */
package unnamed;

import android.media.AudioRouting;
import java.util.concurrent.Executor;

/**
 * Forwards audio routing changes to its owner on an executor.
 */

public final class AudioRoutingListener implements AudioRouting.OnRoutingChangedListener {

  public final Document owner;

  public AudioRoutingListener(Document owner) {
    this.owner = owner;
  }

  @Override
  public final void onRoutingChanged(AudioRouting routing) {
    Document dId = owner;
    int id = 7;
    // The listener is checked on the calling thread, so a listener removed later can still see a
    // task queued before.
    if (dId.listener == null)
      return;
    else {
      Executor e = FragmentBase.getExecutor();
      DispatchTask t = new DispatchTask(dId, id, routing);
      e.execute(t);
      return;
    }
  }
}
