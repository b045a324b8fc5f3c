/*
 * Holds the state of a numeric slider editor. Its fields are restored from the argument bundle,
 * except the current value, which comes from a saved-state bundle when one exists. saveState
 * writes back only the current value, so restoreState must refill the other fields from the
 * arguments each time.
 */
package unnamed;

import android.os.Bundle;

public final class SliderPreferenceState extends PresenterBase {
    public final AppContainer bundleFactory;
    public final ActivityNavigator registry;
    public final NumberEditorDialogFragment store;

    public String sliderId;
    public String titleText;
    public String helpText;
    public Float defaultValue;

    public float currentValue;
    public float maxValue;
    public float minValue;

    public SliderPreferenceState(AppContainer bundleFactory, ActivityNavigator registry, NumberEditorDialogFragment store) {
        super(12);
        this.bundleFactory = bundleFactory;
        this.registry = registry;
        this.store = store;
    }

    @Override
    public final boolean restoreState(CoStateBundle coBundle, CoStateBundle savedState) {
        sliderId = coBundle.bundle.getString("id");

        Bundle bundle = coBundle.bundle;
        titleText = bundle.getString("titleText");
        helpText = bundle.getString("helpText");

        // A saved state takes precedence, so a value edited before recreation survives; otherwise
        // the argument's starting value is used.
        currentValue = savedState != null
                ? savedState.bundle.getFloat("value")
                : bundle.getFloat("value");

        maxValue = bundle.getFloat("maxValue");
        minValue = bundle.getFloat("minValue");
        // Bundle.getFloat returns 0 for a missing key, so defaultValue is non-null after restore
        // even when no default was supplied; the same 0 applies to the bounds.
        defaultValue = bundle.getFloat("defaultValue");
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle bundle = bundleFactory.createSaveState();
        bundle.putFloat("value", currentValue);
        return bundle;
    }
}
