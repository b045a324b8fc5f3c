// Stand-in for AndroidX Credentials' Play services provider: a plain sign-in stand-in whose callbacks hand results and failures on as they come.
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import unnamed.Callback;
import unnamed.Callback2;
import unnamed.Callback3;
import unnamed.CredentialRequest;
import unnamed.ErrorResult;
import unnamed.ProgressCallback;

public final class CredentialProviderPlayServicesImpl {

    public static final class Companion {
    }

    public static final Companion Companion = new Companion();

    /** A failure of a get-credential request goes to callback on executor, unless the request was cancelled. */
    public static void $r8$lambda$xkC7fgGfodJKtmFaQIa3aFn5f5k(CredentialProviderPlayServicesImpl provider, CredentialRequest request,
            CancellationSignal signal, Executor executor, ProgressCallback callback, Exception e) {
        fail(signal, executor, callback, e);
    }

    /** A failure of a clear-credential request goes to callback on executor, unless the request was cancelled. */
    public static void $r8$lambda$ZiuN7M7j6nhSxISGIiu1ycEfVYw(CredentialProviderPlayServicesImpl provider, CancellationSignal signal,
            Executor executor, ProgressCallback callback, Exception e) {
        fail(signal, executor, callback, e);
    }

    public static void $r8$lambda$7ZFGKvilATWIY5wUZ9wYqBrHTpU(Callback callback, Object result) {
        callback.accept(result);
    }

    public static void $r8$lambda$J32sPMz85cxGkBJwfxnJCAq067Q(Callback2 callback, Object result) {
        callback.accept(result);
    }

    public static void $r8$lambda$ghKlOJ2C3_eb2a7qz75wiFvx2qs(Callback3 callback, Object result) {
        callback.accept(result);
    }

    public static void $r8$lambda$6hgEWG45v25sqOSwyxD9AA8BabI(ProgressCallback callback, ErrorResult error) {
        callback.onFailure(error);
    }

    public static void $r8$lambda$YStfLpvTYNV4aBlhmDn_sDCQbtg(ProgressCallback callback, Exception e) {
        callback.onFailure(e);
    }

    private static void fail(CancellationSignal signal, Executor executor, ProgressCallback callback, Exception e) {
        if (signal != null && signal.isCanceled()) {
            return;
        }
        executor.execute(() -> callback.onFailure(e));
    }
}
