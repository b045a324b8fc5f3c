package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

/**
 * A helper bound to a context: the shared one a {@link ClientHolder} keeps, the codec and
 * connection reader the player is built with, and (kind 1) the search for a credential provider.
 */
public final class StorageHelper implements ConnectionReader {
    public static final String PROVIDER_KEY = "androidx.credentials.CREDENTIAL_PROVIDER_KEY";
    public final Context context;
    public final int kind;

    public StorageHelper(Context context, char unused) {
        this.context = context;
        this.kind = -1;
    }

    public StorageHelper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * The first credential provider that the app's manifest names under PROVIDER_KEY and that is
     * available on the device, or null where there is none.
     */
    public static CredentialProvider resolveProvider(StorageHelper searcher, CredentialOptions request) {
        Context context = searcher.context;
        ServiceInfo[] services;
        try {
            services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (services == null) {
            return null;
        }
        for (ServiceInfo service : services) {
            Bundle metaData = service.metaData;
            String className = metaData == null ? null : metaData.getString(PROVIDER_KEY);
            if (className == null) {
                continue;
            }
            try {
                Object provider = Class.forName(className).getConstructor(Context.class).newInstance(context);
                if (provider instanceof CredentialProvider && ((CredentialProvider) provider).isAvailableOnDevice()) {
                    return (CredentialProvider) provider;
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a provider that cannot be loaded is passed over
            }
        }
        return null;
    }
}
