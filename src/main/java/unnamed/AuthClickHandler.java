package unnamed;

import android.view.View;

/** A button of the auth screen; the action number is the one AuthFormState.perform takes. */
public final class AuthClickHandler extends ActionBase {
    public final AuthFormState form;
    public final int action;

    public AuthClickHandler(AuthFormState form, int action) {
        this.form = form;
        this.action = action;
    }

    @Override
    public final boolean isEnabled() {
        return form.isActionEnabled(action);
    }

    @Override
    public final void onClick(View view) {
        form.perform(action);
    }
}
