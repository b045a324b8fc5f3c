package unnamed;

/**
 * A needle element of a gauge: the needle turns about anchor with the value of its field.
 */
public final class NeedleElement extends ItemModel {
    public final BaseFragment3 fragment;
    public final ElementContext context;
    public final String styleName;
    public final String locale;
    public final String anchor;
    public final boolean animated;
    public final int width;
    public final int height;

    public NeedleElement(BaseFragment3 fragment, ElementContext context, String styleName, String locale, String anchor,
            boolean animated, int width, int height) {
        super(1, width, height);
        this.fragment = fragment;
        this.context = context;
        this.styleName = styleName;
        this.locale = locale;
        this.anchor = anchor;
        this.animated = animated;
        this.width = width;
        this.height = height;
    }
}
