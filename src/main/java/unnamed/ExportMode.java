package unnamed;

/** An export mode stored by name in the export preferences; no choice offers one yet. */
public enum ExportMode {
}
