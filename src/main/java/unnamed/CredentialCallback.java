/*
 * One class with two roles, chosen by which constructor ran. As a failure listener it either
 * forwards a stored credential request to CredentialProviderPlayServicesImpl or starts it again
 * through ExecutorHolder. As a value mapper it writes a byte chunk to a file and completes a
 * channel cache. The five Object fields hold whatever the chosen role needs and are cast back on
 * use, so a field holding another type throws ClassCastException when read.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public final class CredentialCallback implements FailureListener, ValueMapper {
    /**
     * Selects the onFailure branch: 0 uses the static helper on CredentialProviderPlayServicesImpl
     * and any other value the ExecutorHolder path; apply2 ignores it.
     */
    public final int kind;
    public final Object owner;
    public final Object request;
    public final Object signal;
    public final Object executor;
    public final Object callback;

    /**
     * Sets kind to 1, so onFailure takes the default branch, whose casts match the types stored
     * here.
     */
    public CredentialCallback(CredentialOptions credentialOptions, ProviderContext providerContext, ProgressCallback progressCallback, Executor executor, CancellationSignal cancellationSignal) {
        this.kind = 1;
        this.owner = credentialOptions;
        this.request = providerContext;
        this.callback = progressCallback;
        this.executor = executor;
        this.signal = cancellationSignal;
    }

    @Override // unnamed.FailureListener
    public void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$xkC7fgGfodJKtmFaQIa3aFn5f5k((CredentialProviderPlayServicesImpl) this.owner, (CredentialRequest) this.request, (CancellationSignal) this.signal, (Executor) this.executor, (ProgressCallback) this.callback, exc);
                return;
            default:
                CredentialOptions credentialOptions = (CredentialOptions) this.owner;
                ProviderContext providerContext = (ProviderContext) this.request;
                ProgressCallback progressCallback = (ProgressCallback) this.callback;
                Executor executor = (Executor) this.executor;
                CancellationSignal cancellationSignal = (CancellationSignal) this.signal;
                CredentialProviderPlayServicesImpl.Companion.getClass();
                for (CredentialRequestOptions credentialRequestOptions : (List<CredentialRequestOptions>) credentialOptions.options) {
                }
                // Starts the request again with a fresh ExecutorHolder built from the provider
                // context, passing on the options, cancellation signal, executor and callback.
                new ExecutorHolder(providerContext.context).request(credentialOptions, cancellationSignal, executor, progressCallback);
                return;
        }
    }

    /**
     * Writes the mapped bytes into the file as a chunk for the session fragment and channel. It
     * then advances the buffer segment by the channel's compressed size and completes the cache
     * with TRUE. On IOException it returns the cache's fail result instead.
     */
    @Override // unnamed.ValueMapper
    public Object apply2(Object obj) {
        Document document = (Document) this.owner;
        File file = (File) this.request;
        SessionFragment2 session = (SessionFragment2) this.signal;
        ChannelInfo channelInfo = (ChannelInfo) this.executor;
        BufferSegment bufferSegment = (BufferSegment) this.callback;
        byte[] data = (byte[]) obj;
        ChannelCache channelCache = (ChannelCache) document.cache;
        try {
            Document.writeChunk(file, session.fragmentId, channelInfo.channelId, data, true);
            // Runs only after the write returns, so a failed write leaves the segment where it
            // was.
            bufferSegment.advance(channelInfo.compressedSize);
            return channelCache.complete(Boolean.TRUE);
        } catch (IOException e) {
            return channelCache.fail(e);
        }
    }

    public CredentialCallback(Object owner, Object request, Object signal, Object executor, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
        this.signal = signal;
        this.executor = executor;
        this.callback = callback;
    }
}
