package unnamed;

public class TrapLayer {
    public TrapLayer(MapController2 map, ThemeResources style, float minWidth, float maxWidth, boolean showTraps, boolean editable) {
    }
}
