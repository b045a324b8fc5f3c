/*
 * Checkbox binding for one CameraSpec held by its owner task. Mode 0 turns the spec itself on or
 * off through the settings presenter and can be changed only while the spec is active. Other modes
 * switch its prefer-IMU setting and can be changed only while the spec is enabled. Each change
 * refreshes the owner.
 */
package unnamed;

public final class ModeBinding extends AbstractToggle {

	public final DelegatingTask owner;
	public final int mode;

	public ModeBinding(DelegatingTask item, int mode) {
		this.owner = item;
		this.mode = mode;
	}

	@Override
	public final boolean isChecked() {
		// Mode 0 asks the CameraSpec itself; other modes read the stored prefer-IMU flag.
		switch (mode) {
			case 0: return ((CameraSpec) owner.arg).isEnabled();
			default: return ((CameraSpec) owner.arg).settings.preferImuData;
		}
	}

	@Override
	public final boolean isEnabled() {
		switch (mode) {
			case 0: return ((CameraSpec) owner.arg).isActive();
			default: return ((CameraSpec) owner.arg).isEnabled();
		}
	}

	@Override
	public final void setChecked(boolean checked) {
		switch (mode) {
			case 0: {
				DelegatingTask item = owner;
				((MainSettingsPresenter) item.context).setEnabledFor((CameraSpec) item.arg, checked);
				// Refreshes the owning task after the presenter has applied the change.
				item.refresh();
				break;
			}
			default:
				DelegatingTask item = owner;
				((CameraSpec) item.arg).settings.preferImuData = checked;
				item.refresh();
				break;
		}
	}

}
