package unnamed;

/** The accessibility delegate of a grid view's items; it keeps the default handling. */
public final class RecyclerViewItemDelegate extends AccessibilityDelegateCompat {
    public final RecyclerViewAccessibilityDelegate owner;

    public RecyclerViewItemDelegate(RecyclerViewAccessibilityDelegate owner) {
        this.owner = owner;
    }
}
