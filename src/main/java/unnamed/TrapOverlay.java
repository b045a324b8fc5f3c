package unnamed;

/**
 * The trap being edited on a track map: a label at its centre with its name and rank, drawn
 * again whenever the trap changes.
 */
public final class TrapOverlay {
    public final TrapLayer layer;
    public final GeoBounds trap;
    public MapTextLabel label;

    public TrapOverlay(TrapLayer layer, GeoBounds trap) {
        this.layer = layer;
        this.trap = trap;
    }

    public final void redraw() {
        String name = trap.label != null ? trap.label : "";
        String text = trap.rank != 0 ? name + " (" + trap.rank + ")" : name;
        boolean added = label != null;
        if (label == null) {
            label = new MapTextLabel(text, 14);
            label.tag = trap;
        }
        label.text = text;
        label.anchorLat = trap.centerLat;
        label.anchorLon = trap.centerLng;
        label.visible = true;
        if (added) {
            layer.map.updateOverlay(label, true);
        } else {
            layer.map.addOverlay(label);
        }
    }

    public final void release() {
        if (label != null) {
            layer.map.detachOverlay(label);
            label = null;
        }
    }
}
