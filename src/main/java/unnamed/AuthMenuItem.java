package unnamed;

import android.view.View;

/** Options-menu entry of the auth screen: 0 shows the login form, 1 the register form. */
public final class AuthMenuItem extends BaseHandler2 {
    public final AuthFormState form;
    public final int kind;

    public AuthMenuItem(AuthFormState form, int kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public final boolean isVisible() {
        return form.mode != (kind == 0 ? 1 : 2);
    }

    @Override
    public final void onClick(View view) {
        form.setMode(kind == 0 ? 1 : 2);
    }
}
