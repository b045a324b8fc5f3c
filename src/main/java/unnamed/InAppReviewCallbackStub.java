/*
 * Binder callback stub registered under the in-app review service callback descriptor. It holds
 * the ReviewManager, a logger tagged "OnRequestInstallCallback" and a ConnectionRecord.
 */
package unnamed;

public final class InAppReviewCallbackStub extends BaseStub3 {
    public final ReviewManager listener;
    public final Logger2 logger;
    public final ConnectionRecord callback;

    public InAppReviewCallbackStub(ReviewManager reviewManager, ConnectionRecord taskWrapper) {
        super(4);
        Logger2 logger = new Logger2("OnRequestInstallCallback");
        this.listener = reviewManager;
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.logger = logger;
        this.callback = taskWrapper;
    }
}
