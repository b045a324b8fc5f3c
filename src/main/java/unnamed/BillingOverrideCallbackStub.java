/*
 * Binder stub that registers itself as the local object for its callback interface descriptor and
 * keeps the given handler in callback.
 */
package unnamed;

public final class BillingOverrideCallbackStub extends BaseStub3 {
    public final BillingOverrideHandler callback;

    public BillingOverrideCallbackStub(BillingOverrideHandler callback) {
        super(3);
        attachInterface(this, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.callback = callback;
    }
}
