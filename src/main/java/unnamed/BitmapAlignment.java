package unnamed;

/** Where a row's icon sits: left of its text, or at the right edge. */
public enum BitmapAlignment {
    TextLeft,
    Right
}
