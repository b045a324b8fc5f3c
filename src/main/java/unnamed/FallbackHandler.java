package unnamed;

import android.view.View;

/** The menu action an item does not offer: never shown, and a tap does nothing. */
public final class FallbackHandler extends BaseHandler2 {
    public final int kind;

    public FallbackHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void onClick(View view) {
    }
}
