/*
 * Toggles the owner's checked state from a checkable image button. A click inverts the clicked
 * view's flag, and the new state is stored and the button refreshed through TimeUtil only if it
 * differs from the owner's state.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.utils.CheckableImageButton;

public final class CheckableClickListener implements View.OnClickListener {
    public final CheckChangeAction owner;
    public final CheckableImageButton button ;

    public CheckableClickListener(
            CheckChangeAction owner, CheckableImageButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = !((CheckableImageButton) view).checked;
        if (owner.isChecked() != isChecked) {
            owner.setChecked(isChecked);
            TimeUtil.updateButton(owner, button);
        }
    }
}
