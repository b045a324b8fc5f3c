package unnamed;

/** The colour swatch of an overlay element's row: the colour of its style entry; a tap opens the colour picker. */
public final class OverlayColorSwatch extends ColorBase {
    public final GaugeOverlayElement element;

    public OverlayColorSwatch(GaugeOverlayElement element) {
        this.element = element;
    }

    @Override
    public int computeColor() {
        return ((StringPoolEntry) element.state).getColor();
    }

    @Override
    public void applyColor(boolean custom) {
        element.getLaunchAction().onClick(null);
    }
}
