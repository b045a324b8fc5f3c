package unnamed;

public final class CameraSettingToggle extends AbstractToggle
{
	public final CameraController owner;
	public final String key;

	public CameraSettingToggle(CameraController owner, String key)
	{
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final boolean isSupported()
	{
		return this.owner.settings.isSupported(this.key);
	}

	@Override
	public final boolean isReadOnly()
	{
		return this.owner.settings.isReadOnly(this.key);
	}

	@Override
	public final boolean isChecked()
	{
		return this.owner.settings.getValue(this.key);
	}

	@Override
	public final void setChecked(boolean value)
	{
		CameraController owner = this.owner;
		// Acts only on a real change, so setting the current value again neither reapplies
		// settings nor shows a message.
		if (owner.settings.getValue(this.key) != value)
		{
			boolean restart = owner.settings.setValue(this.key, value);
			// The last argument is false only when "enabled" is being switched off.
			if (restart)
				owner.recorder.applySettings(owner.settings, 2, !this.key.equals("enabled") || value);
			AppContainer container = owner.app;
			String message = null;
			// Keys not listed here show no message. Most keys notify only when switched on; the
			// front camera notifies both ways.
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
				owner.notifier.showMessage(message, false);
		}
	}
}
