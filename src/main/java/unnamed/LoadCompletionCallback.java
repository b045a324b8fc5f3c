/*
 * A completion callback whose kind picks the handler. Kind 0 finishes a transfer: it records the
 * error, starts the session with its product data, reloads the track, notifies weakly held
 * listeners and scrolls to the folder's marker. Any other kind clears a context's pending request
 * and shows the two lists with the result map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TreeMap;

public final class LoadCompletionCallback implements FailureCallback {
   public final int kind;
   public final Object target;
   public final Object owner;
   public final Object reference;

   public LoadCompletionCallback(Object owner, Object target, Object reference, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.target = target;
      this.reference = reference;
   }

   @Override
   public final void onFailure(Object result, Exception error) {
      switch(this.kind) {
      case 0: {
         TransferManager manager = (TransferManager)this.owner;
         RaceSession session = (RaceSession)this.target;
         SessionFolder folder = (SessionFolder)this.reference;
         TreeMap productData = (TreeMap)result;
         manager.lastError = error;
         if (session != null) {
            SessionInfo info = session.eventSink;
            // A session with product info starts only when data is found under its start and end
            // locations; the map is filled by TrackSummaryParser from sku and productId. A session
            // without product info starts with null data.
            boolean hasProduct = info.isReady();
            byte[] data = null;
            if (hasProduct) {
               if (productData != null) {
                  data = (byte[])productData.get(new PairKey(info.startLocation, info.endLocation));
               }

               if (data != null) {
                  session.start(data);
               }
            } else {
               session.start(null);
            }
         }

         manager.tracker.loadTrack();
         ArrayList listeners = manager.listeners.samples;
         int size = listeners.size();
         int i = 0;

         // Listeners are held weakly. Cleared references are skipped, not removed from the list.
         while(i < size) {
            Object listener = ((java.lang.ref.WeakReference)listeners.get(i)).get();
            i++;
            if (listener != null) ((Notifiable)listener).notifyChanged();
         }

         ArrayList markers = manager.config.markers;
         int indexOf;
         // Integer.MAX_VALUE marks a folder with no marker, or a null marker list, and then no
         // scroll happens.
         if (markers == null || (indexOf = markers.indexOf(folder)) < 0) {
            indexOf = Integer.MAX_VALUE;
         }

         if (indexOf != Integer.MAX_VALUE) {
            Recorder scroller = manager.sampleSource.tileRenderer;
            scroller.mode = 3;
            // The limit is stored as -(index + 1). For example, index 2 gives -3, so index 0 still
            // gives a negative value of -1.
            scroller.limit = -indexOf - 1;
            scroller.refresh();
         }
         break;
      }
      default: {
         ResolvedContext context = (ResolvedContext)this.owner;
         ArrayList first = (ArrayList)this.target;
         ArrayList second = (ArrayList)this.reference;
         TreeMap map = (TreeMap)result;
         // The pending request is cleared before the results are shown.
         context.pendingRequest = null;
         context.showResults(first, map, second);
      }
      }
   }
}
