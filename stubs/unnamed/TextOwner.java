// Stand-in for Material Components' TextDrawableHelper delegate: the drawable whose text a TextMeasurer measures.
package unnamed;

/** Told nothing itself; a TextMeasurer holds it weakly and redraws it once a font arrives. */
public interface TextOwner {
}
