/*
 * Serves map tiles over a Binder interface. Transaction 1 reads three coordinates and looks the
 * tile up in a cache by a packed key. On a miss it renders the tile with a pooled TileRenderer,
 * encodes it as PNG and caches the result. The session's listeners list serves as the renderer
 * pool: a renderer is taken out before rendering and put back after. Every miss is cached, a
 * failed render too, so a failed tile is not rendered again while it stays in the cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public final class TileProviderStub extends BaseStub3 implements TileProviderDelegate {
    public static final int DEFAULT_ZERO = 0;
    public final ClientSession cache;

    public TileProviderStub(OverlayOptions tileOverlayOptions, ClientSession tileProviderCache) {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate", 8);
        cache = tileProviderCache;
    }

    @Override
    public final boolean onTransact(int i, Parcel baseCallbacks, Parcel tilera) {
        // Only code 1 is handled; any other code returns false.
        if (i != 1)
            return false;
        int x = baseCallbacks.readInt();
        int y = baseCallbacks.readInt();
        int z = baseCallbacks.readInt();
        ParcelWriter.enforceNoData(baseCallbacks);
        ClientSession tileProviderCache = cache;
        SizeCalculator aggregatedLruCache = cache.getBuffer();
        long key;
        // Packs the tile coordinates into a single cache key
        synchronized (DelegateHolder.class) {
            // Packs x shifted by 8 bits and y shifted by 36 bits, then adds z. For example, x=1,
            // y=2, z=3 gives 256 + 3 + 137438953472 = 137438953731.
            key = (((long) x) << 8) + ((long) z) + (((long) y) << 36);
        }
        DelegateHolder delegateHolder = (DelegateHolder) aggregatedLruCache.get(key);
        Payload encodedTile = null;
        if (delegateHolder != null) {
            synchronized (delegateHolder) {
                encodedTile = delegateHolder.delegate;
            }
        }
        if (encodedTile == null) {
            TileRenderer tileProviderFactory;
            byte[] tase = null;
            synchronized (tileProviderCache.listeners) {
                // Takes a pooled renderer, or builds one from retryCount and the screen density
                // when the pool is empty.
                if (tileProviderCache.listeners.size() == 0) {
                    tileProviderFactory = new TileRenderer(
                            new SubtitleDecoderFactory(7),
                            tileProviderCache.retryCount,
                            FeatureRegistry.getDensity(tileProviderCache.context));
                } else {
                    tileProviderFactory = (TileRenderer) tileProviderCache.listeners.remove(0);
                }
            }
            SizeCalculator aggregatedLruCache2 = tileProviderCache.getBuffer();
            List emptyList = tileProviderCache.emptyList;
            // Rendering holds the renderer's lock. Only a successful render is compressed, as PNG
            // at quality 100, and any compression error leaves the bytes null.
            synchronized (tileProviderFactory) {
                if (tileProviderFactory.render(x, y, z, emptyList)) {
                    AspectSize cacheStub = tileProviderFactory.output;
                    cacheStub.getClass();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try {
                        if (cacheStub.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream))
                            tase = byteArrayOutputStream.toByteArray();
                    } catch (Exception e) {
                    } finally {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            DelegateHolder delegateHolder2 = new DelegateHolder();
            // No bytes means the render or the compression failed, and the shared EMPTY_LOCATION
            // payload is cached in its place.
            if (tase != null) {
                Payload roadSegment = new Payload(tileProviderCache.retryCount, tileProviderCache.retryCount, tase);
                synchronized (delegateHolder2) {
                    delegateHolder2.delegate = roadSegment;
                }
            } else {
                Payload emptyTile = ClientSession.EMPTY_LOCATION;
                synchronized (delegateHolder2) {
                    delegateHolder2.delegate = emptyTile;
                }
            }
            synchronized (delegateHolder2) {
                synchronized (DelegateHolder.class) {
                }
            }
            // The renderer goes back to the pool only after the tile is cached.
            aggregatedLruCache2.put(key, delegateHolder2);
            synchronized (tileProviderCache.listeners) {
                tileProviderCache.listeners.add(tileProviderFactory);
            }
            synchronized (delegateHolder2) {
                encodedTile = delegateHolder2.delegate;
            }
        }
        // The reply is no exception, then a flag: 0 for no tile, or 1 followed by the payload.
        tilera.writeNoException();
        if (encodedTile == null) {
            tilera.writeInt(0);
        } else {
            tilera.writeInt(1);
            encodedTile.writeToParcel(tilera, 1);
        }
        return true;
    }
}
