package unnamed;

/** A typeface as the overlay views take it (see TypefaceResult). */
public interface Typeface2 extends ColorSpec {
}
