/*
 * Static helpers, each of which forwards its arguments to a single newer Android framework call.
 * The calls cover four areas: building credential manager requests and clearing credential state,
 * setting a SurfaceView's surface lifecycle, creating a surface sync group, and giving an
 * AudioTrack builder a Context. The three no-op methods have empty bodies.
 */
package unnamed;

import android.content.Context;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class CredentialApiCompat {
    public static void setSurfaceLifecycleMode(SurfaceView surfaceView) {
        // 2: the surface follows the view's window attachment.
        surfaceView.setSurfaceLifecycle(2);
    }

    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        // Every call returns a new group, and each group carries the same fixed name.
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
    public static void noOpSecond() {}
    public static void noOpThird() {}
    public static void noOpFirst() {}

    public static void clearCredentialState(
            CredentialManager credentialManager,
            ClearCredentialStateRequest clearCredentialStateRequest,
            java.util.concurrent.Executor callback,
            OutcomeReceiver outcomeReceiver) {
        // The null argument means no cancellation signal is passed. The outcome reaches the
        // receiver on the given executor, which is the parameter named callback.
        credentialManager.clearCredentialState(clearCredentialStateRequest, null, callback, outcomeReceiver);
    }

    public static ClearCredentialStateRequest createClearCredentialRequest(Bundle data) {
        return new ClearCredentialStateRequest(data);
    }

    public static GetCredentialRequest.Builder createGetCredentialRequestBuilder(Bundle data) {
        return new GetCredentialRequest.Builder(data);
    }

    public static CredentialOption.Builder createGoogleIdOption(Bundle retrievalData, Bundle candidateQueryData) {
        // The string is the credential type this option asks for. The first bundle carries the
        // data used for retrieval, and the second carries the data used to query candidate
        // credentials.
        return new CredentialOption.Builder(
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
                retrievalData,
                candidateQueryData);
    }

    public static void addCredentialOption(GetCredentialRequest.Builder builder, CredentialOption option) {
        builder.addCredentialOption(option);
    }

    public static CredentialOption.Builder requireSystemProvider(CredentialOption.Builder builder) {
        // Limits the option to system credential providers and returns the builder, so calls can
        // be chained.
        return builder.setIsSystemProviderRequired(true);
    }

    public static void setAudioTrackContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
