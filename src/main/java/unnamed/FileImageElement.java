/*
 * Holds what is needed to show a gauge's image element from a file: the fragment, the file, a
 * name, an element context, a style name, a locale and a size. The fields are all final and set
 * once by the constructor.
 */
package unnamed;

import java.io.File;

/**
 * An image element of a gauge, shown from a file.
 */
public final class FileImageElement extends ItemModel {
    public final BaseFragment3 fragment;
    public final File file;
    public final String name;
    public final ElementContext context;
    public final String styleName;
    public final String locale;
    public final int width;
    public final int height;

    public FileImageElement(BaseFragment3 fragment, File file, String name, ElementContext context, String styleName,
            String locale, int width, int height) {
        // The constructor passes 29 and the size to ItemModel, and this class also keeps width and
        // height in its own fields.
        super(29, width, height);
        this.fragment = fragment;
        this.file = file;
        this.name = name;
        this.context = context;
        this.styleName = styleName;
        this.locale = locale;
        this.width = width;
        this.height = height;
    }
}
