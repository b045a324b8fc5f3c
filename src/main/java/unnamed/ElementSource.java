package unnamed;

/**
 * What an image overlay element is bound to: the gauge properties, the images it shows, its id,
 * the data field and the fragment that hosts it.
 */
public final class ElementSource {
    public final PropertyMap properties;
    public final TypefaceSpec images;
    public final String elementId;
    public final String field;
    public final BaseFragment3 fragment;

    public ElementSource(PropertyMap properties, TypefaceSpec images, String elementId, String field, BaseFragment3 fragment) {
        this.properties = properties;
        this.images = images;
        this.elementId = elementId;
        this.field = field;
        this.fragment = fragment;
    }
}
