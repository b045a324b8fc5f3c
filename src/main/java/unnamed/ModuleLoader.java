package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import java.lang.reflect.Field;

/**
 * Loads modules that Google Play services provides to apps: their versions, either bundled in the
 * app (a module descriptor class) or offered by the services package, and its loader.
 */
public final class ModuleLoader {
    public static final String SERVICES_PACKAGE = "com.google.android.gms";

    /** Whether the loader that reads modules straight from the services package is used. */
    public static Boolean useV2Loader;
    public static boolean v2Disabled;
    public static String modulePath;
    public static Object loaderV2;
    public static final ThreadLocal cursorHolder = new ThreadLocal();
    public static final ThreadLocal requestTime = ThreadLocal.withInitial(() -> 0L);

    /** The version of the module bundled in the app, or 0 when it is not bundled. */
    public static int getLocalVersion(Context context, String module) {
        try {
            Class<?> descriptor = context.getApplicationContext().getClassLoader()
                    .loadClass("com.google.android.gms.dynamite.descriptors." + module + ".ModuleDescriptor");
            Field id = descriptor.getDeclaredField("MODULE_ID");
            Field version = descriptor.getDeclaredField("MODULE_VERSION");
            if (!module.equals(id.get(null))) {
                return 0;
            }
            return version.getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Not bundled, or a descriptor without the expected fields.
            return 0;
        }
    }

    /** Makes the services package's module loader from the class loader that reads it. */
    public static void initLoader(ClassLoader loader) throws DataException {
        try {
            loaderV2 = (IBinder) loader.loadClass("com.google.android.gms.dynamiteloader.DynamiteLoaderV2")
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DataException("Failed to instantiate dynamite loader", e);
        }
    }

    /** The services package must be installed and enabled for its modules to be read directly. */
    public static boolean canUseV2(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(SERVICES_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the services package for the module's version; also stores the module's path when the
     * answer carries one.
     */
    public static int queryRemoteVersion(Context context, String module, boolean staged, boolean withPath)
            throws DataException {
        Uri uri = Uri.parse("content://com.google.android.gms.chimera/" + (staged ? "api_force_staging" : "api")
                + "/" + module + "?requestStartTime=" + requestTime.get());
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (RuntimeException e) {
            throw new DataException("Failed to query the module provider", e);
        }
        if (cursor == null) {
            throw new DataException("Failed to connect to the module provider");
        }
        try {
            if (!cursor.moveToFirst()) {
                throw new DataException("The module provider gave no version");
            }
            int version = cursor.getInt(0);
            if (withPath && version > 0 && cursor.getColumnCount() > 1) {
                modulePath = cursor.getString(1);
            }
            return version;
        } finally {
            cursor.close();
        }
    }

    /** The services package's module loader, or null when it cannot be reached. */
    public static LoaderService getLoaderService(Context context) {
        try {
            Context services = context.createPackageContext(SERVICES_PACKAGE,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            IBinder binder = (IBinder) services.getClassLoader()
                    .loadClass("com.google.android.chimera.container.DynamiteLoaderImpl").newInstance();
            return binder == null ? null
                    : new LoaderService(binder, "com.google.android.gms.dynamite.IDynamiteLoader", 0);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
