package unnamed;

/** Told which segment of a SegmentedControl the user picked. */
public interface SegmentSelectListener {
    void onItemSelected(int position);
}
