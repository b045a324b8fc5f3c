package unnamed;

/** What a track selection gave each renderer: its selection, or null where it stays off. */
public final class SelectionResult {
    public final Object[] rendererConfigurations;
    public final FormatSelection[] selections;
    public final Object info;

    public SelectionResult(Object[] rendererConfigurations, FormatSelection[] selections, Object info) {
        this.rendererConfigurations = rendererConfigurations;
        this.selections = selections;
        this.info = info;
    }

    public boolean isRendererEnabled(int index) {
        return rendererConfigurations[index] != null;
    }
}
