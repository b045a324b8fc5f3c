/*
 * Forwarding sink whose close finishes its session at most once.
 */
package unnamed;

public final class ReleasingSink extends ForwardingSink {
   public final DiskCache cache;
   public final MuxerSession session;

   public ReleasingSink(DiskCache cache, MuxerSession session, Sink2 sink) {
      super(sink);
      this.cache = cache;
      this.session = session;
   }

   @Override
   public final void close() {
      DiskCache cache = this.cache;
      MuxerSession session = this.session;
      // The check and the set share the cache's monitor, so only the first close per session
      // closes the delegate and commits the lock; later calls return early.
      synchronized(cache) {
         if (session.completed) {
            return;
         }

         session.completed = true;
      }

      super.close();
      ((LayerConfig)this.session.lock).commit();
   }
}
