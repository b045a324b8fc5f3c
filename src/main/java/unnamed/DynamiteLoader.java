/*
 * Reports the version of a named module and supplies a clock chosen at construction.
 * resolveIdWithFlag decides whether the v2 route applies under a lock on ModuleLoader, by reading
 * the static sClassLoader field of the DynamiteModule loader class through reflection. It caches
 * that decision in ModuleLoader.useV2Loader. On the v2 route ModuleLoader queries the remote
 * version; otherwise a LoaderService is used, and the API level it reports picks a binder
 * transaction or a cursor query. Failed queries report 0.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule$DynamiteLoaderClassLoader;

import dalvik.system.DelegateLastClassLoader;

import java.lang.reflect.Field;
import java.util.Objects;

public final class DynamiteLoader implements ResourceResolver {
    public final int clockType;

    public DynamiteLoader(int i) {
        this.clockType = i;
    }

    /**
     * Returns the object itself when it is already a CharSequence, otherwise its toString(); null
     * throws NullPointerException.
     */
    public static final CharSequence toCharSequence(Object obj) {
        Objects.requireNonNull(obj);
        if (obj instanceof CharSequence) {
            return (CharSequence) obj;
        }
        return obj.toString();
    }

    @Override
    public int resolveId(Context context, String str) {
        return ModuleLoader.getLocalVersion(context, str);
    }

    @Override
    public int resolveIdWithFlag(Context context, String str, boolean z) {
        try {
            Boolean useV2;
            // The decision is only made while useV2Loader is null, taking the lock on ModuleLoader
            // before the lock on the class that declares sClassLoader.
            synchronized (ModuleLoader.class) {
                useV2 = ModuleLoader.useV2Loader;
                if (useV2 == null) {
                    try {
                        Field declaredField = context.getApplicationContext().getClassLoader()
                                .loadClass(DynamiteModule$DynamiteLoaderClassLoader.class.getName())
                                .getDeclaredField("sClassLoader");
                        synchronized (declaredField.getDeclaringClass()) {
                            ClassLoader classLoader = (ClassLoader) declaredField.get(null);
                            // The system class loader in the field means v2 was ruled out. Any
                            // other non-null loader is already installed, so it is only passed to
                            // initLoader, and a DataException from that call is ignored.
                            if (classLoader == ClassLoader.getSystemClassLoader()) {
                                useV2 = Boolean.FALSE;
                            } else if (classLoader != null) {
                                try {
                                    ModuleLoader.initLoader(classLoader);
                                } catch (DataException unused) {
                                }
                                useV2 = Boolean.TRUE;
                            } else {
                                // Returning here leaves useV2Loader null, so the next call
                                // inspects the field again.
                                if (!ModuleLoader.canUseV2(context)) {
                                    return 0;
                                }
                                if (!ModuleLoader.v2Disabled && !Boolean.TRUE.equals(null)) {
                                    try {
                                        // This query passes true as its last argument, unlike the
                                        // query on the cached v2 route below.
                                        int version = ModuleLoader.queryRemoteVersion(context, str, z, true);
                                        String path = ModuleLoader.modulePath;
                                        // Without a module path the version is returned with no
                                        // loader installed and no decision cached.
                                        if (path == null || path.isEmpty()) {
                                            return version;
                                        }
                                        // An existing delegate loader is reused. Otherwise API 29
                                        // and up get the platform DelegateLastClassLoader, which
                                        // searches the module path before its parent, and older
                                        // levels get PathDelegateClassLoader.
                                        ClassLoader loader = Preconditions2.getDelegateClassLoader();
                                        if (loader == null) {
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                String str3 = ModuleLoader.modulePath;
                                                Preconditions3.checkNotNull(str3);
                                                loader = new DelegateLastClassLoader(str3, ClassLoader.getSystemClassLoader());
                                            } else {
                                                String str4 = ModuleLoader.modulePath;
                                                Preconditions3.checkNotNull(str4);
                                                loader = new PathDelegateClassLoader(str4, ClassLoader.getSystemClassLoader());
                                            }
                                        }
                                        // The loader is initialised, published in sClassLoader and
                                        // recorded as the v2 decision before the version is
                                        // returned.
                                        ModuleLoader.initLoader(loader);
                                        declaredField.set(null, loader);
                                        ModuleLoader.useV2Loader = Boolean.TRUE;
                                        return version;
                                    } catch (DataException e) {
                                        // Storing the system class loader makes later inspections
                                        // see the v2 route as ruled out.
                                        declaredField.set(null, ClassLoader.getSystemClassLoader());
                                        useV2 = Boolean.FALSE;
                                    }
                                } else {
                                    declaredField.set(null, ClassLoader.getSystemClassLoader());
                                    useV2 = Boolean.FALSE;
                                }
                            }
                        }
                    } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e2) {
                        // Reflection failures select the service route.
                        int length = e2.toString().length() + 30;
                        new StringBuilder(length);
                        useV2 = Boolean.FALSE;
                    }
                    ModuleLoader.useV2Loader = useV2;
                }
            }
            // On the v2 route a failed query reports 0 instead of throwing.
            if (useV2) {
                try {
                    return ModuleLoader.queryRemoteVersion(context, str, z, false);
                } catch (DataException e3) {
                    int length2 = String.valueOf(e3.getMessage()).length() + 42;
                    new StringBuilder(length2);
                    return 0;
                }
            }
            // Without a service no version can be read, so 0 is reported.
            LoaderService service = ModuleLoader.getLoaderService(context);
            if (service == null) {
                return 0;
            }
            Cursor cursor = null;
            try {
                // Transaction 6 returns the service's API level. Level 2 then uses transaction 5
                // and lower levels use transaction 3, each sending the wrapped context, module
                // name and flag; level 3 and above use a cursor.
                Parcel c = service.transactForResult(service.obtainData(), 6);
                int apiVersion = c.readInt();
                c.recycle();
                if (apiVersion < 3) {
                    if (apiVersion == 2) {
                        ByteWrapper byteWrapper2 = new ByteWrapper(context);
                        Parcel data2 = service.obtainData();
                        ParcelWriter.writeInterface(data2, byteWrapper2);
                        data2.writeString(str);
                        data2.writeInt(z ? 1 : 0);
                        Parcel c3 = service.transactForResult(data2, 5);
                        int readInt2 = c3.readInt();
                        c3.recycle();
                        return readInt2;
                    }
                    ByteWrapper byteWrapper3 = new ByteWrapper(context);
                    Parcel data3 = service.obtainData();
                    ParcelWriter.writeInterface(data3, byteWrapper3);
                    data3.writeString(str);
                    data3.writeInt(z ? 1 : 0);
                    Parcel c4 = service.transactForResult(data3, 3);
                    int readInt3 = c4.readInt();
                    c4.recycle();
                    return readInt3;
                }
                // A cursor already parked for this thread answers from column 0 without a new
                // query.
                ThreadLocal threadLocal = ModuleLoader.cursorHolder;
                CursorHolder holder = (CursorHolder) threadLocal.get();
                if (holder != null) {
                    Cursor cached = holder.cursor;
                    if (cached != null) {
                        return cached.getInt(0);
                    }
                }
                // Column 0 of the first row holds the version; an empty result gives 0.
                cursor = (Cursor) ByteWrapper.unwrap(service.queryForCursor(new ByteWrapper(context), str, z,
                        (Long) ModuleLoader.requestTime.get()));
                if (cursor != null && cursor.moveToFirst()) {
                    int version = cursor.getInt(0);
                    if (version > 0) {
                        CursorHolder current = (CursorHolder) threadLocal.get();
                        // Only a positive version is parked, and only in an existing holder that
                        // has no cursor yet. Clearing the local reference keeps the finally block
                        // from closing it.
                        if (current != null && current.cursor == null) {
                            // The open cursor is kept for later lookups on this thread.
                            current.cursor = cursor;
                            cursor = null;
                        }
                    }
                    return version;
                }
                return 0;
            } catch (RemoteException e4) {
                // A failed binder call reports 0; any cursor that was not parked is closed in
                // finally.
                int length3 = String.valueOf(e4.getMessage()).length() + 42;
                new StringBuilder(length3);
                return 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable th) {
            // Other throwables are rethrown unchanged after a context check whose own exception is
            // discarded.
            try {
                Preconditions3.checkNotNull(context);
            } catch (Exception unused2) {
            }
            throw th;
        }
    }

    /**
     * clockType 0 gives milliseconds since boot including deep sleep, which wall-clock changes do
     * not affect; any other value gives epoch milliseconds.
     */
    public long now() {
        switch (this.clockType) {
            case 0:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }
}
