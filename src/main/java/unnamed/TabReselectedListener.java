package unnamed;

/** Told when the tab of the page already shown is tapped again. */
public interface TabReselectedListener {
    void onTabReselected(int position);
}
