/*
 * Callback that hands the core's current available commands to a player listener passed in as an
 * Object.
 */
package unnamed;

public final class ConfigApplier implements ValueCallback {

	public final Core config;

	public ConfigApplier(Core core) {
		this.config = core;
	}

	@Override
	public void accept2(Object listener) {
		((PlayerListener)listener).onAvailableCommandsChanged(this.config.availableCommands);
	}

}
