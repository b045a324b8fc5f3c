/*
 * A toggle bound to one setting key of the owner's camera. Visibility, enablement and checked
 * state are all read live from the camera. setChecked writes only a real change, refreshes the
 * fragment's controls when the camera's setter returns true, and then shows a short toast for some
 * key and value pairs.
 */
package unnamed;

public final class CameraSettingToggle extends AbstractToggle
{
	public final LiveCameraPresenter owner;
	public final String key;

	public CameraSettingToggle(LiveCameraPresenter owner, String key)
	{
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final boolean isVisible()
	{
		return this.owner.camera.isSettingAvailable(this.key);
	}

	@Override
	public final boolean isEnabled()
	{
		return this.owner.camera.isSettingEditable(this.key);
	}

	@Override
	public final boolean isChecked()
	{
		return this.owner.camera.getBoolean(this.key);
	}

	@Override
	public final void setChecked(boolean value)
	{
		LiveCameraPresenter owner = this.owner;
		// Setting the value the camera already holds does nothing: no write, no control refresh
		// and no toast.
		if (owner.camera.getBoolean(this.key) != value)
		{
			boolean restart = owner.camera.setBoolean(this.key, value);
			// The controls are updated only when the camera asks for it.
			if (restart)
				owner.fragment.updateControls();
			AppContainer container = owner.page.context;
			// The message stays null for keys not listed below and for the state not matched. For
			// example, turning "focusLock" off shows no toast.
			String message = null;
			switch (this.key)
			{
			case "enabled":
				if (!value)
					message = container.fileStorage.getString(2006);
				break;
			case "externalMic":
				if (value)
					message = container.fileStorage.getString(2004);
				break;
			case "focusLock":
				if (value)
					message = container.fileStorage.getString(2002);
				break;
			case "exposureLock":
				if (value)
					message = container.fileStorage.getString(2001);
				break;
			// frontFacingCamera is the only key with a message for both states, so switching
			// either way shows a toast.
			case "frontFacingCamera":
				if (value)
					message = container.fileStorage.getString(2003);
				else
					message = container.fileStorage.getString(2023);
				break;
			case "stabilization":
				if (value)
					message = container.fileStorage.getString(2005);
				break;
			case "hevc":
				if (value)
					message = container.fileStorage.getString(2026);
				break;
			}
			if (message != null)
				owner.navigator.showToast(message, false);
		}
	}
}
