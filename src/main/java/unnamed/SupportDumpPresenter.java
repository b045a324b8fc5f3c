/*
 * Keeps whether the user has agreed to the terms across recreation of the screen. restoreState
 * reads the flag from the saved bundle under "termsAgreed", saveState writes it back into a bundle
 * made by the container, and setTermsAgreed changes it and then has the activity bind its
 * listeners again. onDestroy releases the subscription only when one has been set.
 */
package unnamed;

import com.valrinia.app.ui.about.SupportDumpActivity;

/**
 * Presenter of the support dump screen. OK (ActionHandler2 kind 14) submits the dump once the
 * user has agreed to the terms, which enabled records.
 */
public final class SupportDumpPresenter extends PresenterBase {
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final SupportDumpActivity activity;
    public boolean enabled;
    public ListenerRelease subscription;

    public SupportDumpPresenter(AppContainer container, ActivityNavigator navigator, SupportDumpActivity activity) {
        super(12);
        this.container = container;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        // Only saved state counts and args is not read, so a first start leaves enabled false.
        enabled = savedState != null && savedState.bundle.getBoolean("termsAgreed", false);
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle state = container.createSaveState();
        state.putBoolean("termsAgreed", enabled);
        return state;
    }

    @Override
    public final void onDestroy() {
        if (subscription != null) {
            subscription.release();
        }
    }

    public final void setTermsAgreed(boolean agreed) {
        enabled = agreed;
        activity.bindListeners();
    }
}
