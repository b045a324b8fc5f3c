package unnamed;

/** The analysis map's track drawing: a {@link TrapLayer} over the map, made with its look. */
public final class TrackRenderer extends TrapLayer {
    public TrackRenderer(MapController2 map, ThemeResources style, float minWidth, float maxWidth, boolean showTraps, boolean editable) {
        super(map, style, minWidth, maxWidth, showTraps, editable);
    }
}
