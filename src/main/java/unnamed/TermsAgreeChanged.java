/*
 * Binds a check box to the support dump presenter: the checked state is read from the presenter's
 * enabled flag, and each toggle goes through setTermsAgreed.
 */
package unnamed;

/** The terms check box of the support dump screen (kind 7). */
public final class TermsAgreeChanged extends AbstractToggle {
    public final SupportDumpPresenter presenter;
    public final int kind;

    public TermsAgreeChanged(SupportDumpPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final boolean isChecked() {
        return presenter.enabled;
    }

    @Override
    public final void setChecked(boolean value) {
        presenter.setTermsAgreed(value);
    }
}
