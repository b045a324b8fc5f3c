/*
 * Extends ProgressListener2 with empty overrides for state changes, scroll progress and position
 * selection, so each callback returns without effect.
 */
package unnamed;

/**
 * Page change callback that ignores all events.
 */
public final class PageChangeListener extends ProgressListener2 {
    @Override
    public final void onStateChanged(int state) {}

    @Override
    public final void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPositionSelected(int position) {
    }
}
