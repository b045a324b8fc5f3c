/*
 * Handles a click on one list position of a gauge presenter. The camera controller is refreshed
 * first. If the controller is disabled and the position differs from the saved index, a message is
 * shown instead of changing the selection. Otherwise the position is stored under the saved name,
 * the gauge is rebuilt and the bindings and adapter host are notified. isHidden hides the entry
 * for the position that is currently selected.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener extends BaseHandler2 {
    public final GaugePresenter owner;
    public final int position;

    public PositionClickListener(GaugePresenter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GaugePresenter owner = this.owner;
        String saved = owner.getSavedName();
        AppContainer container = owner.container;
        CameraController cameraController = container.cameraController;
        cameraController.refresh();

        if (!cameraController.state.enabled) {
            int savedIdx = owner.getSavedIndex();
            if (savedIdx != this.position) {
                GaugePresenter.showMessage(owner);
                return;
            }
        }

        // With no saved name, or when the clicked position is already selected, nothing changes.
        if (saved != null && this.position != owner.selectedIndex) {
            owner.selectedIndex = this.position;
            AppSettings settings = container.settings;
            settings.putInt(saved, owner.selectedIndex);

            owner.gauge = owner.createGauge(owner.selectedIndex);
            owner.bindings.notifyChanged();
            ((LifecycleListener) owner.adapterHost).onUpdate();
        }
    }

    @Override
    public final boolean isHidden() {
        return this.owner.selectedIndex == this.position;
    }
}
