/*
 * Wraps a DiskCache2 over a directory with the shared task runner, passes close and flush through,
 * and removes the entry keyed by a request's URL.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class DiskCache implements Closeable, Flushable {
   public final DiskCache2 cache;

   public DiskCache(File directory) {
      this.cache = new DiskCache2(directory, TaskRunner2.INSTANCE);
   }

   @Override
   public final void close() throws IOException {
      this.cache.close();
   }

   @Override
   public final void flush() throws IOException {
      this.cache.flush();
   }

   public final void remove(Request request) throws IOException, NoSuchAlgorithmException {
      String key = IntParser.keyFor((HttpUrl)request.url);
      DiskCache2 cache = this.cache;
      // Work runs under the cache's own lock, after initialize, a closed check and key validation.
      // A missing key is a no-op, and trimming is marked as not failed once the size is at or
      // below the limit.
      synchronized(cache) {
         cache.initialize();
         cache.checkNotClosed();
         DiskCache2.validateKey(key);
         CacheEntry entry = (CacheEntry)cache.lruEntries.get(key);
         if (entry != null) {
            cache.removeEntry(entry);
            // Size limit of 10 MiB.
            if (cache.size <= 10485760L) {
               cache.mostRecentTrimFailed = false;
            }
         }
      }
   }
}
