/*
 * Slider that edits one channel of the model's packed selectedColor; each change repacks the
 * colour, rewrites its hex string and notifies the model's listeners.
 */
package unnamed;

public final class ColorChannelSlider extends MediaTrack {
    public final ActionController model;
    public final int channel;

    public ColorChannelSlider(ActionController model, int channel) {
        this.model = model;
        this.channel = channel;
    }

    @Override
    public final float getStartValue() {
        return 255.0f;
    }

    @Override
    public final float getProgress() {
        // The displayed channel comes from kindOf(channel): 0 reads red, 1 green, 2 the low byte;
        // other kinds show 0.
        switch (PaintFactory.kindOf(this.channel)) {
            case 1:
                return (float) Assertions.extractGreen(this.model.selectedColor);
            case 2:
                return (float) (this.model.selectedColor & 0xff);
            case 0:
                return (float) Assertions.extractRed(this.model.selectedColor);
            default:
                return 0.0f;
        }
    }

    @Override
    public final void setWidth(float f) {
        int newValue = Math.round(f);
        // setWidth tests channel itself rather than kindOf: 1 replaces the red argument, 2 the
        // green one, 3 the low byte.
        model.selectedColor = Assertions.packRgb(
                channel == 1 ? newValue : Assertions.extractRed(model.selectedColor),
                channel == 2 ? newValue : Assertions.extractGreen(model.selectedColor),
                channel != 3 ? model.selectedColor & 0xff : newValue);

        // Only the low 24 bits are formatted, as six uppercase hex digits; for example 0x12AB34
        // gives 12AB34.
        model.selectedColorHex = String.format("%06X", Integer.valueOf(0xFFFFFF & model.selectedColor));
        model.changeNotifier.notifyChanged();
    }
}
