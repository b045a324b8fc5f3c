/*
 * Keeps one current AnalysisModel node, looked up through the TransferManager by channel id, and
 * passes events to weakly held listeners. applyTarget is the main path: it refreshes the node,
 * stores the target, restarts any control state and dispatches. dispatch sets active, asks the
 * listeners, and then, depending on the state ordinal, posts or removes the shared callback on the
 * handler. The six one-line methods after dispatch pass their arguments to it unchanged.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ChannelController {
   public final TransferManager source;
   public final ValueHolder scheduler;
   /**
    * One callback is posted for every scheduled update
    */
   public final DispatchRunnable3 callback;
   /**
    * Weakly referenced listeners that get notified on dispatch
    */
   public final MediaSeekIndex listeners = new MediaSeekIndex(2);
   public final ArrayList activeHandles;
   public final ArrayList pendingItems = new ArrayList<>();
   /**
    * While set, no callback is posted
    */
   public boolean locked;
   public Channel pendingRequest;
   public boolean active;
   public boolean needsUpdate;
   public AnalysisModel currentNode;
   public RouteInfo primaryRoute;
   public RouteInfo secondaryRoute;
   /**
    * Value set by {@link #applyTarget(double, int)}; NaN until then
    */
   public double target;
   public ControlState controlState;
   public long deadline;

   /**
    * deadline starts at Long.MAX_VALUE and is reset to that value whenever dispatch removes the
    * callback.
    */
   public ChannelController(AppContainer app, TransferManager manager) {
      this.target = Double.NaN;
      this.controlState = null;
      this.source = manager;
      this.activeHandles = new ArrayList<>();
      this.currentNode = null;
      this.scheduler = app.components.getHandler();
      this.callback = new DispatchRunnable3(this, 2);
      this.deadline = Long.MAX_VALUE;
   }

   /**
    * Sets the target for the given channel and dispatches the change.
    *
    * @param value The value to set. If NaN, set to zero
    */
   public final void applyTarget(double value, int channel) {
      // Refreshes the node first. If the channel has no session, currentNode stays null and
      // neither the target nor a dispatch happens.
      refreshNode(channel);
      if (currentNode == null) return;
      if (Double.isNaN(value)) value = 0;
      this.target = value;
      if (controlState != null) controlState.restart();
      dispatch(1, 1, 0);
   }

   /**
    * Dispatches an event to listeners and performs necessary actions
    */
   public final void dispatch(int targetState, int band, int bits) {
      boolean anyAccepted = false;


      // This first switch runs before any listener is called, so listeners already see active set
      // for ordinal 10 and cleared for 11.
      switch (PaintFactory.ordinalOf(targetState)) {
         case 10:
            active = true;
            break;
         case 11:
            active = false;
            break;
      }


      // The list is null when no listener was ever added, and listeners that have been collected
      // are skipped. Every live listener is called, even after one accepts, and anyAccepted
      // records whether at least one returned true.
      ArrayList references = listeners.references;
      if (references != null) {
         int size = references.size();
         for (int index = 0; index < size; index++) {
            ChannelListener listener = (ChannelListener) ((WeakReference) references.get(index)).get();
            if (listener != null && listener.onChannelEvent(targetState, band, bits)) {
               anyAccepted = true;
            }
         }
      }


      // Ordinal 10 asks for an update only if no listener accepted, and removing before posting
      // keeps at most one copy queued. For example, if one of two listeners returns true,
      // needsUpdate is false and nothing is posted. Ordinal 11 cancels, 12 cancels only a pending
      // update, 13 reposts while still needed and unlocked.
      switch (PaintFactory.ordinalOf(targetState)) {
         case 10:
            needsUpdate = !anyAccepted;
            deadline = Long.MAX_VALUE;
            scheduler.removeCallback(callback);
            if (!locked && needsUpdate) {
               scheduler.post2(callback);
            }
            break;
         case 11:
            needsUpdate = false;
            deadline = Long.MAX_VALUE;
            scheduler.removeCallback(callback);
            break;
         case 12:
            if (needsUpdate) {
               deadline = Long.MAX_VALUE;
               scheduler.removeCallback(callback);
            }
            break;
         case 13:
            if (!locked && needsUpdate) {
               deadline = Long.MAX_VALUE;
               scheduler.removeCallback(callback);
               scheduler.post2(callback);
            }

            break;
         default:
            break;
      }
   }

   public final void onEvent(int targetState, int band, int bits) {
      dispatch(targetState, band, bits);
   }

   public final void post(int targetState, int band, int bits) {
      dispatch(targetState, band, bits);
   }

   public final void sendEvent(int targetState, int band, int bits) {
      dispatch(targetState, band, bits);
   }

   public final void notifyChange(int targetState, int band, int bits) {
      dispatch(targetState, band, bits);
   }

   public final void send(int targetState, int band, int bits) {
      dispatch(targetState, band, bits);
   }

   public final void update(int targetState, int band, int bits) {
      dispatch(targetState, band, bits);
   }

   /**
    * @return true if a running control state with a source is present
    */
   public final boolean isActive() {
      // Reads the field once, so all three checks test the same object.
      final ControlState state = controlState;
      return (state != null && state.running && state.source != null);
   }

   /**
    * Replaces the current node unless it already belongs to the given channel
    */
   public final void refreshNode(int newConfidence) {
      // The parameter is the channel id, and an existing node for that id is kept. Otherwise the
      // old node leaves activeHandles and is released before the lookup. If no session is found,
      // currentNode stays null.
      if (currentNode != null && currentNode.channelId() == newConfidence) return;
      if (currentNode != null) {
         activeHandles.remove(currentNode);
         currentNode.release();
         currentNode = null;
      }
      RaceSession channelState = source.sessionById(newConfidence);
      if (channelState != null) activeHandles.add(currentNode = new AnalysisModel(this, channelState, 1));
   }

   @Override
   public final void finalize() {
      try {
         super.finalize();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
}
