/*
 * Stable insets come in through onEvent and system window insets through onUpdate, into one
 * builder that createState turns into a SavedStateData.
 */
package unnamed;

import android.view.WindowInsets;

/** Builds window insets through the platform's WindowInsets.Builder. */
public class BaseSavedState extends BaseController {
    public final WindowInsets.Builder builder;

    public BaseSavedState() {
        this.builder = new WindowInsets.Builder();
    }

    public BaseSavedState(SavedStateData insets) {
        super(insets);
        WindowInsets platform = insets.toWindowInsets();
        // Starts from a copy of the given insets when they convert to platform insets, else from
        // empty ones.
        this.builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    @Override
    public SavedStateData createState() {
        reset();
        SavedStateData state = SavedStateData.fromWindowInsets(builder.build(), null);
        // Overridden insets are cleared so the new state carries only what the builder built.
        state.impl.setOverriddenInsets(null);
        return state;
    }

    @Override
    public void onEvent(InsetsCompat systemInsets) {
        builder.setStableInsets(systemInsets.toPlatformInsets());
    }

    @Override
    public void onUpdate(InsetsCompat insets) {
        builder.setSystemWindowInsets(insets.toPlatformInsets());
    }
}
