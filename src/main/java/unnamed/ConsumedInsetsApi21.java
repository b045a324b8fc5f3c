/*
 * Wraps platform WindowInsets so inset queries go straight to the platform object and view
 * consumption does nothing; the shared consumedInsets instance is built from
 * WindowInsets.CONSUMED.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ConsumedInsetsApi21 extends WindowInsetsCompatImpl {
    public static final SavedStateData consumedInsets = SavedStateData.fromWindowInsets(WindowInsets.CONSUMED, null);

    public ConsumedInsetsApi21(SavedStateData savedStateData, WindowInsets windowInsets) {
        super(savedStateData, windowInsets);
    }

    @Override
    public InsetsCompat getInsets(int typeMask) {
        // Converts the mask to the platform's type bits before asking, then wraps the platform
        // Insets as InsetsCompat.
        return InsetsCompat.of(this.platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }

    /**
     * Leaves the view untouched.
     */
    @Override
    public final void consumeView(View view) {
    }
}
