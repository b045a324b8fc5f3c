package unnamed;

/** A gauge layout in its two forms: one column (portrait) and a grid (landscape). */
public final class LayoutVariants {
    public final GridLayoutSpec column;
    public final GridLayoutSpec grid;

    public LayoutVariants(GridLayoutSpec column, GridLayoutSpec grid) {
        this.column = column;
        this.grid = grid;
    }

    public final GridLayoutSpec forOrientation(boolean landscape) {
        return landscape ? grid : column;
    }
}
