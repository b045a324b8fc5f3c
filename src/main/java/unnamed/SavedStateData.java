package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets, read through impl. */
public final class SavedStateData {
    public final WindowInsetsImpl impl;

    public SavedStateData() {
        this.impl = new ConsumedInsetsApi21(this, WindowInsets.CONSUMED);
    }

    private SavedStateData(WindowInsets insets) {
        this.impl = new ConsumedInsetsApi21(this, insets);
    }

    /** Wraps the platform insets; a view that is attached hands its own data to them. */
    public static SavedStateData fromWindowInsets(WindowInsets insets, View view) {
        SavedStateData data = new SavedStateData(insets);
        if (view != null && view.isAttachedToWindow()) {
            data.impl.consumeView(view);
        }
        return data;
    }

    public WindowInsets toWindowInsets() {
        return impl.insets;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SavedStateData && impl.equals(((SavedStateData) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
