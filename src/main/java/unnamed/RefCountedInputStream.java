/*
 * Source wrapper that, on close, releases one reader of a CacheEntry and removes the entry from
 * its DiskCache2 when the last reader leaves while a removal is pending.
 */
package unnamed;

import java.io.IOException;

public final class RefCountedInputStream extends DelegatingSource
{

    public RefCountedInputStream(Source source, DiskCache2 diskcache2, CacheEntry cacheentry)
    {
        super(source);
        pool = diskcache2;
        entry = cacheentry;
    }

    public final void close()
    {
        super.close();
        // The closed flag makes the release happen once, however often close is called.
        if (!closed)
        {
            closed = true;
            DiskCache2 diskcache2 = pool;
            CacheEntry cacheentry = entry;
            // The decrement and the removal check run under the pool's lock, so other readers'
            // releases can't interleave with them.
            synchronized (diskcache2)
            {
                if (--cacheentry.readerCount == 0 && cacheentry.pendingRemoval)
                {
                    diskcache2.removeEntry(cacheentry);
                }
            }
        }        
    }

    public boolean closed;
    public final CacheEntry entry;
    public final DiskCache2 pool;
}
