/*
 * Contract for a credential backend: it reports availability on the device and runs get or clear
 * requests, each given a cancellation signal, an executor and a progress callback.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface CredentialProvider {
    boolean isAvailableOnDevice();

    void onClearCredential(ClearCredentialRequest request, CancellationSignal cancellationSignal, Executor executor, ProgressCallback listener);

    void onGetCredential(Context context, CredentialOptions credentialOptions, CancellationSignal cancellationSignal, Executor executor, ProgressCallback listener);
}
