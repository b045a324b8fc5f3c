package unnamed;

/** A pager adapter that gives each page's tab an icon. */
public interface IconProvider {
    /** The drawable resource of the page's icon, or 0 for none. */
    int getIconResId(int position);
}
