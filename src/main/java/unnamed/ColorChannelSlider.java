package unnamed;

public final class ColorChannelSlider extends MediaTrack {
    public final ColorModel model;
    public final int channel;

    public ColorChannelSlider(ColorModel model, int channel) {
        this.model = model;
        this.channel = channel;
    }

    @Override
    public final float getStartValue() {
        return 255.0f;
    }

    /**
     * kindOf 0, 1 and 2 read red, green and the low byte. Any other kind reads 0.
     */
    @Override
    public final float getProgress() {
        switch (PaintFactory.kindOf(this.channel)) {
            case 1:
                return (float) Assertions.extractGreen(this.model.color);
            case 2:
                return (float) (this.model.color & 0xff);
            case 0:
                return (float) Assertions.extractRed(this.model.color);
            default:
                return 0.0f;
        }
    }

    @Override
    public final void setWidth(float f) {
        // The float is rounded to the nearest int before packing.
        int newValue = Math.round(f);
        model.color = Assertions.packRgb(
                channel == 1 ? newValue : Assertions.extractRed(model.color),
                channel == 2 ? newValue : Assertions.extractGreen(model.color),
                channel != 3 ? model.color & 0xff : newValue);

        // Only the low 24 bits are shown, always six uppercase hex digits. For example, 0xFF8000
        // gives "FF8000".
        model.hexString = String.format("%06X", Integer.valueOf(0xFFFFFF & model.color));
        model.listener.notifyChanged();
    }
}
