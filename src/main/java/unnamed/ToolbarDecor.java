package unnamed;

/** The bar at the top of a window, as the window's decor sees it. */
public interface ToolbarDecor {
}
