/*
 * Binds one colour choice to an ActionController. ActionController.colorFor computes the colour
 * from the stored flag and value. The choice counts as selected when that colour equals the
 * controller's selectedColor, and applying it stores the colour and its hex text, then notifies
 * the controller's listeners.
 */
package unnamed;

public final class ColorPreference
        extends ColorBase {
    public final ActionController target;
    public final boolean flag;
    public final int value;

    public ColorPreference(ActionController target, boolean flag, int value) {
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final int computeColor() {
        return ActionController.colorFor(this.target, this.flag, this.value);
    }

    @Override
    public final boolean isEnabled() {
        return ActionController.colorFor(this.target, this.flag, this.value) != 0;
    }

    @Override
    public final boolean isSelected() {
        return computeColor() == this.target.selectedColor;
    }

    @Override
    public final void applyColor(boolean z) {
        int color = computeColor();
        this.target.selectedColor = color;
        // Masking with 16777215 drops the alpha byte, so the text always has six digits;
        // 0xFF336699 becomes 336699.
        this.target.selectedColorHex = String.format("%06X", Integer.valueOf(color & 16777215));
        this.target.changeNotifier.notifyChanged();
    }
}
