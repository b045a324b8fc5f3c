package unnamed;

/**
 * The model of one colour picker button: the colour it shows, whether it is enabled, selectable
 * and selected, and what a tap on it applies.
 */
public abstract class ColorBase extends TrackBase {
    public int computeColor() {
        return 0;
    }

    public int getColor() {
        return computeColor();
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isSelected() {
        return false;
    }

    public abstract void applyColor(boolean custom);
}
