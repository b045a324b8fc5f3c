package unnamed;

/**
 * A delta bar element of a gauge: a bar that grows either way from the middle with the value of
 * its field, up to limit.
 */
public final class DeltaBarElement extends ItemModel {
    public final ElementContext context;
    public final String styleName;
    public final String locale;
    public final float lineSpacing;
    public final float letterSpacing;
    public final int limit;
    public final int width;
    public final int height;

    public DeltaBarElement(ElementContext context, String styleName, String locale, float lineSpacing, float letterSpacing,
            int limit, int width, int height) {
        super(23, width, height);
        this.context = context;
        this.styleName = styleName;
        this.locale = locale;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.limit = limit;
        this.width = width;
        this.height = height;
    }
}
