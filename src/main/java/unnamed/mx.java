package unnamed;

/** An action view that is told when its menu item expands or collapses it. */
public interface mx {
    void onActionViewExpanded();

    void onActionViewCollapsed();
}
