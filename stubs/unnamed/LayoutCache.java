// Stand-in for Material Components' TextAppearance as a TextMeasurer holds it: no text appearance is loaded here.
package unnamed;

/** The text appearance last applied to a TextMeasurer; none is applied in this build. */
public final class LayoutCache {
}
