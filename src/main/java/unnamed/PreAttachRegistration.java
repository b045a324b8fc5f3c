package unnamed;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An activity result registration of a fragment, made once the fragment is created: it puts
 * itself into reference as the launcher, starts the contract's intent for a result and hands the
 * parsed result to the callback.
 */
public final class PreAttachRegistration {
    public final ResultAwareFragment fragment;
    public final Object registryProvider;
    public final AtomicReference reference;
    public final Counter contract;
    public final ResultCallback5 callback;
    public final int requestCode;

    public PreAttachRegistration(ResultAwareFragment fragment, Object registryProvider, AtomicReference reference, Counter contract, ResultCallback5 callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = 0xA000 | (fragment.who.hashCode() & 0xFFF);
    }

    public final void onPreAttached() {
        reference.set(this);
    }

    public final void launch() {
        fragment.startForResult(requestCode, contract.createIntent());
    }

    /** True when the result was this registration's, which then went to the callback. */
    public final boolean onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        callback.onResult3(contract.parseResult(resultCode, data));
        return true;
    }
}
