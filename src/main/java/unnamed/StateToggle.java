/*
 * One toggle implementation shared by many screens, where kind picks the target's type and the
 * flag that is read and written. isChecked and setChecked handle kinds 0 to 9. Any other kind
 * treats the target as a DelegatingTask that selects the current vehicle profile. The target casts
 * are unchecked, so a kind paired with the wrong target type throws ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class StateToggle extends AbstractToggle {
	public final int kind;
	public final Object target;

	public StateToggle(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean isVisible() {
		boolean visible = true;
		// Kind 1 shows only when a device exists, kind 5 only when oldPath is set, and kind 8
		// always shows. Other kinds use the base rule.
		switch (kind) {
			case 1: {
				visible = ((ChannelEditorPresenter)target).app.profileManager.device != null;
				break;
			}
			case 8: {
				break;
			}
			case 5: {
				visible = (((SessionVideoRenameTask)target).oldPath != null);
				break;
			}
			default: {
				visible = super.isVisible();
				break;
			}
		}
		return visible;
	}

	@Override
	public boolean isEnabled() {
		boolean flag = true;
		switch (kind) {
			// Kind 2 is enabled when the row has a device and there is either no binding or a
			// binding owned by this row's device.
			case 2: {
				final SatelliteRow menu = (SatelliteRow)target;
				final CameraSpec device = menu.device;
				flag = false;
				if (device != null) {
					final ProfileManager state = menu.satellite.state;
					final SessionBinding binding = state.binding;
					if (binding == null || binding != null && state.device == device) {
						flag = true;
					}
				}
				break;
			}
			case 3: {
				final DeviceScanPresenter menu2 = (DeviceScanPresenter)target;
				// Kind 3 is enabled only when no scan is required and the settings presenter
				// reports itself available.
				if (!menu2.settingsPresenter.device.scanRequired && menu2.settingsPresenter.isAvailable()) {
					menu2.settings.taskQueue.getClass();
					flag = true;
				} else {
					flag = false;
				}
				break;
			}
			case 4: {
				flag = (((SessionListPresenter)target).groupName != null);
				break;
			}
			case 5: {
				flag = (((SessionVideoRenameTask)target).renamedFragmentLink != null);
				break;
			}
			default: {
				flag = super.isEnabled();
				break;
			}
		}
		return flag;
	}

	@Override
	public String getSummary() {
		String s = null;
		switch (kind) {
			case 4: {
				final SessionListPresenter menu = (SessionListPresenter)target;
				// Yields the string 502 label, a colon and the group name, or null when there is
				// no group.
				s = menu.groupName != null ? menu.app.fileStorage.getString(502) + ": " + menu.groupName : null;
				break;
			}
			default: {
				s = super.getSummary();
				break;
			}
		}
		return s;
	}

	@Override
	public final boolean isChecked() {
		boolean b = false;
		switch (kind) {
			case 0: {
				b = ((AuthFormState)target).termsAgreed;
				break;
			}
			case 1: {
				b = ((ChannelEditorPresenter)target).showAll;
				break;
			}
			case 2: {
				final VehicleProfileScreen satellite = ((SatelliteRow)target).satellite;
				final CameraSpec device = ((SatelliteRow)target).device;
				final ProfileManager state = satellite.state;
				// Checked only when a binding exists and is bound to this row's device, matching
				// the enabled rule above.
				b = (state.binding != null && state.device == device);
				break;
			}
			case 3: {
				final DeviceScanPresenter presenter = (DeviceScanPresenter)target;
				// A required scan shows as checked even before any scan has started.
				b = presenter.scanStarted || presenter.settingsPresenter.device.scanRequired;
				break;
			}
			case 4: {
				b = ((SessionListPresenter)target).groupingEnabled;
				break;
			}
			case 5: {
				// Inverted, so checked means more than a link rename. setChecked stores the
				// inverse to match.
				b = !((SessionVideoRenameTask)target).renameLinkOnly;
				break;
			}
			case 6: {
				b = ((VehicleProfileScreen)((ImportTask2)target).owner).standardChannelsVisible;
				break;
			}
			case 7: {
				b = ((GraphOptionsPresenter)target).optionEnabled;
				break;
			}
			case 8: {
				final Object owner = ((TextElement)target).owner;
				// The owner is either an ApiResult backed by a boolean setting under its key, or
				// TrackSettings. setChecked follows the same split.
				b = owner instanceof ApiResult ? ((ApiResult)owner).settings.getBoolean(((ApiResult)owner).key) : ((TrackSettings)owner).isEnabled();
				break;
			}
			case 9: {
				b = ((TrackController)target).editorTrap.enabled;
				break;
			}
			default: {
				final DelegatingTask menuItem = (DelegatingTask)target;
				// Checked when the current profile's lastError equals this profile's, the same
				// value setChecked stores as vehicleProfileCurrentUuid.
				b = StringUtil.areEqual(((ProfileCollection)menuItem.extra).getCurrent().lastError, ((VehicleProfile)menuItem.arg).lastError);
				break;
			}
		}
		return b;
	}

	@Override
	public final void setChecked(final boolean checkedStateSet) {
		switch (kind) {
			case 0: {
				final AuthFormState presenter = (AuthFormState)target;
				presenter.termsAgreed = checkedStateSet;
				presenter.activity.updateViews(false);
				break;
			}
			case 1: {
				final ChannelEditorPresenter presenter = (ChannelEditorPresenter)target;
				presenter.showAll = checkedStateSet;
				presenter.refreshList();
				break;
			}
			case 2: {
				final SatelliteRow row = (SatelliteRow)target;
				final VehicleProfileScreen satellite = row.satellite;
				// Checking binds only when no binding exists. The device is assigned before
				// bind(), and the code needs bind() to leave a non-null binding for listener
				// registration.
				if (checkedStateSet) {
					final CameraSpec device = row.device;
					final ProfileManager state = satellite.state;
					if (state.binding == null) {
						state.device = device;
						state.bind();
						((MediaSeekIndex)state.binding.listeners).register(satellite);
						satellite.navigator.setKeepScreenOn(true);
						satellite.registerChannels();
					}
				} else {
					// Unchecking clears active, flushes the owner's handlers, detaches the
					// binding's callback from its source, drops the binding and device, and
					// releases keep-screen-on.
					final ProfileManager state = satellite.state;
					final SessionBinding binding = state.binding;
					if (binding != null) {
						state.active = false;
						if (binding != null) {
							state.owner.subscriptions.flushHandlers();
							final SessionBinding binding2 = state.binding;
							((ValueHolder)binding2.source).removeCallback((Runnable)binding2.callback);
							state.binding = null;
						}
						state.device = null;
						satellite.navigator.setKeepScreenOn(false);
					}
				}
				// The row refreshes in both directions, even when nothing changed.
				row.refresh();
				break;
			}
			case 3: {
				final DeviceScanPresenter presenter = (DeviceScanPresenter)target;
				presenter.scanStarted = checkedStateSet;
				presenter.activity.refresh();
				break;
			}
			case 4: {
				final SessionListPresenter menuItem = (SessionListPresenter)target;
				menuItem.groupingEnabled = checkedStateSet;
				// Every controller gets the group name as its filter when grouping is on, or null
				// when it is off, and then rebuilds and redraws.
				for (final SessionListController sessionListController : (Collection<SessionListController>)menuItem.controllers.values()) {
					sessionListController.groupFilter = menuItem.groupingEnabled ? menuItem.groupName : null;
					sessionListController.rebuildDisplayedItems();
					sessionListController.updateViews();
				}
				break;
			}
			case 5: {
				final SessionVideoRenameTask task = (SessionVideoRenameTask)target;
				task.renameLinkOnly = !checkedStateSet;
				task.screen.refresh();
				break;
			}
			case 6: {
				final ImportTask2 importTask2 = (ImportTask2)target;
				final VehicleProfileScreen satellite2 = (VehicleProfileScreen)importTask2.owner;
				satellite2.standardChannelsVisible = checkedStateSet;
				// Items are rebuilt before the activity refresh and channel registration, and the
				// import task refreshes last.
				satellite2.buildItems();
				satellite2.activity.refresh();
				satellite2.registerChannels();
				importTask2.refresh();
				break;
			}
			case 7: {
				final GraphOptionsPresenter presenter = (GraphOptionsPresenter)target;
				presenter.optionEnabled = checkedStateSet;
				presenter.screen.refresh();
				break;
			}
			case 8: {
				final Object owner = ((TextElement)this.target).owner;
				if (owner instanceof ApiResult) {
					((ApiResult)owner).settings.putBoolean(((ApiResult)owner).key, checkedStateSet);
				} else {
					((TrackSettings)owner).setEnabled(checkedStateSet);
				}
				break;
			}
			case 9: {
				final TrackController menuItem2 = (TrackController)target;
				final GeoBounds trap = menuItem2.editorTrap;
				// Does nothing without a trap. The trap layer refreshes only when both the map and
				// the layer exist.
				if (trap != null) {
					trap.enabled = checkedStateSet;
					final TrackMapController trackMap = menuItem2.trackMap;
					if (trackMap != null) {
						final TrapLayer renderer = trackMap.trapLayer;
						if (renderer != null) {
							renderer.refresh();
						}
					}
					menuItem2.activity.updateViews();
				}
				break;
			}
			default: {
				final DelegatingTask menuItem3 = (DelegatingTask)target;
				final ProfileCollection profiles = (ProfileCollection)menuItem3.extra;
				final VehicleProfile profile = (VehicleProfile)menuItem3.arg;
				profiles.getClass();
				final String uuid = profile.lastError;
				// A null uuid leaves the stored setting unchanged, but the items are still
				// refreshed.
				if (uuid != null) {
					profiles.owner.settings.putString("vehicleProfileCurrentUuid", uuid);
				}
				final ArrayList items = ((MainSettingsPresenter)menuItem3.context).items;
				// Every item is refreshed, so the previously current profile's row updates its
				// check state as well.
				for (int i = 0; i < items.size(); i++) {
					((ItemModel)items.get(i)).refresh();
				}
				break;
			}
		}
	}
}
