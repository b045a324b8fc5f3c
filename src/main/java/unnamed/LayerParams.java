package unnamed;

/** The extra view parameters a LayerUpdater hands to its LayerTask; no caller sets any yet. */
public final class LayerParams {
}
