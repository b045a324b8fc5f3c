/*
 * Reacts to the outcome of an asynchronous font load for one target, with kind choosing how. Kind
 * 0 treats the target as a Chip. For a Chip, a retrieved font re-sets its text and forces layout
 * and redraw, and a failure is ignored. Any other kind treats the target as a TextMeasurer, which
 * is marked dirty so that its owning ChipDrawable, if still reachable, refreshes and invalidates
 * itself.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends FeatureRegistry {
    public final int kind;
    public final Object target;

    public FontCallbackAdapter(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    private final void ignore(int i) {
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (kind) {
            case 0:
                break;
            default:
                TextMeasurer ownerTextDrawableState = (TextMeasurer) target;
                ownerTextDrawableState.dirty = true;
                // ownerRef can yield null once the drawable is gone; then only the dirty flag is
                // set.
                ChipDrawable ownerView = (ChipDrawable) ownerTextDrawableState.ownerRef.get();
                if (ownerView != null) {
                    ownerView.refreshState();
                    ownerView.invalidateSelf();
                }
                break;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipDrawable chipDrawable = chip.n;
                // Setting the text again makes the chip measure it with the new typeface. When the
                // drawable's text is disabled, the chip's current text is reused.
                chip.setText(chipDrawable.textEnabled ? chipDrawable.text: chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When z is true, the retrieved font is not acted on at all.
                if (!z) {
                    TextMeasurer textDrawableState = (TextMeasurer) this.target;
                    textDrawableState.dirty = true;
                    ChipDrawable view = (ChipDrawable) textDrawableState.ownerRef.get();
                    if (view != null) {
                        view.refreshState();
                        view.invalidateSelf();
                    }
                    return;
                }
                return;
        }
    }
}
