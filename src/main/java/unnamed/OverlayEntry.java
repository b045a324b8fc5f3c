package unnamed;

/**
 * One gauge of a video overlay: the gauge's id, its drawable and whether it is shown.
 */
public final class OverlayEntry {
    public final int gaugeId;
    public final GaugeDrawable drawable;
    public boolean visible = true;

    public OverlayEntry(int gaugeId, GaugeDrawable drawable) {
        this.gaugeId = gaugeId;
        this.drawable = drawable;
    }
}
