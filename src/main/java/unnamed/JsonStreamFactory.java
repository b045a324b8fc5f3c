/*
 * Builds JSON parsers over byte streams from per-factory settings and symbol tables. The static
 * block folds each feature set's enabled-by-default masks into three flag words. Each instance
 * copies these flag words and creates two canonicalizers seeded from the clock. createWriteContext
 * pairs an IOContext with a recycler from bufferRecycler(). createParser then passes that context,
 * the flags, the codec and both canonicalizers to a StreamParser, closing the input on failure
 * when the context owns it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class JsonStreamFactory implements Serializable
{
    public static final int defaultReadFlags;
    public static final int defaultWriteFlags;
    public static final int defaultParseFlags;
    public static final CharEscapes defaultCharEscapes;
    public final transient SymbolCanonicalizer symbolCanonicalizer;
    public final transient NameCanonicalizer nameCanonicalizer;
    public final int readFlags;
    public final int writeFlags;
    public final int parseFlags;
    public final CharEscapes charEscapes;
    public JsonNodeCodec codec;
    public final char quoteChar;

    public JsonStreamFactory(ObjectMapper paramTreeCodec)
    {
        long now = System.currentTimeMillis();
        // The seed adds the low and high halves of the time, then ORs in 1 so it is odd and never
        // zero. With halves 10 and 2 that gives 12 | 1 = 13.
        this.symbolCanonicalizer = new SymbolCanonicalizer((int)now + (int)(now >>> 32) | 0x1);
        long nowForNames = System.currentTimeMillis();
        // The clock is read again and folded the same way for the second table.
        this.nameCanonicalizer = new NameCanonicalizer((int)nowForNames + (int)(nowForNames >>> 32) | 0x1);
        this.readFlags = defaultReadFlags;
        this.writeFlags = defaultWriteFlags;
        this.parseFlags = defaultParseFlags;
        this.charEscapes = defaultCharEscapes;
        this.codec = paramTreeCodec;
        this.quoteChar = '"';
    }

    public final WriteContext createWriteContext(IOContext paramIOContext, boolean paramBoolean)
    {
        return new WriteContext(bufferRecycler(), paramIOContext, paramBoolean);
    }

    public final JsonParser createParser(WriteContext paramWriteContext, InputStream paramInputStream) throws IOException
    {
        try
        {
            return new StreamParser(paramWriteContext, paramInputStream).constructParser(this.writeFlags, this.codec, this.nameCanonicalizer, this.symbolCanonicalizer, this.readFlags);
        }
        catch (IOException|RuntimeException localException1)
        {
            // only close streams this context is responsible for
            if (paramWriteContext.managedResource) {
                try
                {
                    paramInputStream.close();
                }
                catch (Exception localException)
                {
                    // A failure while closing is attached to the original exception instead of
                    // replacing it, so the caller still sees the parse failure.
                    localException1.addSuppressed(localException);
                }
            }
            throw localException1;
        }
    }

    public final BufferRecycler bufferRecycler()
    {
        // When StringUtils.isEnabled(4, readFlags) holds, each thread reuses one recycler through
        // a soft reference. Otherwise every call allocates a fresh one.
        if (StringUtils.isEnabled(4, this.readFlags))
        {
            ThreadLocal localThreadLocal = RecyclerHolder.recyclerRef;
            SoftReference localReference = (SoftReference)localThreadLocal.get();
            // The collector may clear the reference under memory pressure, so null here means no
            // recycler yet on this thread or one that was reclaimed.
            BufferRecycler localRecycler = localReference == null ? null : (BufferRecycler)localReference.get();
            if (localRecycler == null)
            {
                localRecycler = new BufferRecycler();
                CacheHolder localTracker = RecyclerHolder.tracker;
                SoftReference<BufferRecycler> localNewReference;
                if (localTracker != null)
                {
                    ReferenceQueue localQueue = (ReferenceQueue)localTracker.refQueue;
                    // With a tracker, the new reference is registered on its queue and kept in the
                    // tracked map. Entries whose referents were collected are then dropped.
                    localNewReference = new SoftReference<BufferRecycler>(localRecycler, localQueue);
                    ConcurrentHashMap localTracked = (ConcurrentHashMap)localTracker.trackedRefs;
                    localTracked.put(localNewReference, Boolean.TRUE);
                    // forget references whose recyclers were already collected
                    SoftReference localStale;
                    while ((localStale = (SoftReference)localQueue.poll()) != null) {
                        localTracked.remove(localStale);
                    }
                }
                else
                {
                    localNewReference = new SoftReference<BufferRecycler>(localRecycler);
                }
                // Stored after creation, so later calls on this thread get the same recycler until
                // it is collected.
                localThreadLocal.set(localNewReference);
            }
            return localRecycler;
        }
        return new BufferRecycler();
    }

    static
    {
        int i = 0;
        int[] arrayOfInt = PaintFactory.values(4);
        for (int j : arrayOfInt) {
            if (j == 0) {
                throw null;
            }
            // ORs each value's mask into the read flags.
            i |= StringUtils.maskOf(j);
        }
        defaultReadFlags = i;

        i = 0;
        for (ParserFeature localFeature : ParserFeature.values()) {
            if (localFeature.enabledByDefault) {
                // Only features enabled by default contribute, so default masks 1 and 4 give 5.
                i |= localFeature.mask;
            }
        }
        defaultWriteFlags = i;

        i = 0;
        for (GeneratorFeature localFeature : GeneratorFeature.values()) {
            if (localFeature.enabledByDefault) {
                i |= localFeature.mask;
            }
        }
        defaultParseFlags = i;

        defaultCharEscapes = EscapeDefaults.DEFAULT_ESCAPES;
    }

    public static IOContext createContext(Object paramObject)
    {
        return new IOContext(paramObject, true);
    }
}
