package unnamed;

import android.view.View;

/**
 * The action of a map button that a map does not offer (0 and 2 my location, 1 map type, 3
 * settings): the button is hidden and does nothing.
 */
public final class SimpleAction extends ActionBase {
    public final int kind;

    public SimpleAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final void onClick(View view) {
    }
}
