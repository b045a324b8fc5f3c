package unnamed;

/** Holds the byte position an extractor asks to be read from next. */
public final class PositionHolder {
    public long position;
}
