package unnamed;

/** The listener a screen gives its lap grid; the toolbar and info headers are made for it. */
public interface GridListener {
}
