package unnamed;

/**
 * A check toggle. Kind 0 shows or hides an analysis window (the index is the panel); kind 1 turns
 * a device protocol on or off in the device settings being added (the index is the protocol).
 */
public final class CheckChangeAction extends AbstractToggle {
    public final Object target;
    public final int index;
    public final int kind;

    public CheckChangeAction(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        if (kind == 0) {
            return ((ReplayController) target).isPanelEnabled(index);
        }
        return ((DeviceScanPresenter) target).settingsPresenter.settings.protocolTypes.contains(index);
    }

    @Override
    public void setChecked(boolean value) {
        if (kind == 0) {
            ((ReplayController) target).setPanelEnabled(index, value);
            return;
        }
        DeviceScanPresenter presenter = (DeviceScanPresenter) target;
        if (value) {
            presenter.settingsPresenter.settings.protocolTypes.add(index);
        } else {
            presenter.settingsPresenter.settings.protocolTypes.remove(index);
        }
        presenter.activity.refresh();
    }
}
