/*
 * Paged-scroll listener whose scroll and state callbacks default to no-ops; only position
 * selection must be implemented.
 */
package unnamed;

public abstract class ProgressListener2 {
    public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onStateChanged(int state) {
    }

    public abstract void onPositionSelected(int position);
}
