/*
 * Lazily builds one shared StorageHelper and hands it out. A lock on the singleton makes
 * concurrent first calls build it only once.
 */
package unnamed;

import android.content.Context;

public final class ClientHolder
{
    public static final ClientHolder INSTANCE;
    public StorageHelper cache;

    static {
        ClientHolder localHolder = new ClientHolder();
        localHolder.cache = null;
        INSTANCE = localHolder;
    }

    public static StorageHelper getInstance(Context paramContext) {
        synchronized (INSTANCE)
        {
            if (INSTANCE.cache == null) {
                // Prefers the application context and falls back to the given context when that is
                // null. The cached helper outlives any single caller.
                INSTANCE.cache = new StorageHelper(paramContext.getApplicationContext() != null ? paramContext.getApplicationContext() : paramContext, '\0');
            }
            return INSTANCE.cache;
        }
    }
}
