package unnamed;

/** Lays a window out edge to edge with the given bar styles. */
public interface EdgeToEdgeHelper {
    void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, android.view.Window window, android.view.View view, boolean statusBarIsDark, boolean navigationBarIsDark);
}
