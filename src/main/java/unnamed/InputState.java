package unnamed;

/** The state an input event is handled in: its format and its accumulated offset. */
public final class InputState {
    public FormatInfo2 format;
    public float offsetX;
    public float offsetY;
}
