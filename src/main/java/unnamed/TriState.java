package unnamed;

/**
 * Tri-state configuration enumeration type.
 */
public enum TriState {
    /**
     * Ordinals follow declaration order, so reordering changes ordinal() and compareTo results.
     */
    Automatic,
    Disabled,
    Enabled;
}
