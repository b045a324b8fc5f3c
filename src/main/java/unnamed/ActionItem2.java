/*
 * Gathers many small UI actions into one class. The constructor pairs a target object with an
 * integer action id. isEnabled, isVisible, onClick and getAlpha each switch on that id, cast the
 * target to the type that id expects, and read or change its state. A target of the wrong type for
 * its id throws ClassCastException at the cast. Ids a method does not list fall back to
 * ActionBase, except in onClick, whose default branch handles every unlisted id by clearing the
 * login credentials. For id 14, applyFormState runs before the device settings are checked or
 * opened, so isEnabled and onClick both call it first.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.valrinia.app.R;
import com.valrinia.app.ui.auth.AuthActivity;
import com.valrinia.app.ui.channel.ChannelEditorActivity;
import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.app.ui.mainsettings.AccountActivity;
import com.valrinia.app.ui.mainsettings.DeviceSettingsAddActivity;
import com.valrinia.app.ui.mainsettings.ExpertSettingsActivity;
import com.valrinia.app.ui.upgrade.UpgradeActivity;
import com.valrinia.app.ui.mainsettings.SensorsCalibrationActivity;
import com.valrinia.app.ui.overlayeditor.OverlayEditorActivity;
import com.valrinia.app.ui.vehicle.VehicleProfileActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class ActionItem2 extends ActionBase {
    /**
     * The object the action works on; its runtime type must match what actionId expects in each
     * branch, or the cast in that branch fails.
     */
    public final Object target;
    /**
     * Picks the branch in every overridden method; it is final, so one instance always performs
     * the same action.
     */
    public final int actionId;

    public ActionItem2(Object target, int actionId) {
        super();
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Several ids gate on the login state, read afresh from the login manager on each call, so the
     * result can change between calls without the action being rebuilt.
     */
    @Override
    public boolean isEnabled() {
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            // Account entry: enabled only while logged in. Id 27 uses the same row type with the
            // opposite test and opens the sign-in screen instead.
            case 0: {
                RowDefinition row = (RowDefinition) target;
                return row.settings.loginManager.loggedIn;
            }
            // Password reset needs an e-mail; a null or empty resetEmail disables it, so onClick
            // for id 8 never sends an empty address.
            case 8: {
                AuthResetPresenter presenter = (AuthResetPresenter) target;
                String email = presenter.resetEmail;
                return (email != null && !email.isEmpty());
            }
            // Enabled only while logged in, because the confirmation shown by the click for id 12
            // includes the account e-mail.
            case 12: {
                Coordinator coordinator = (Coordinator) target;
                return coordinator.container.loginManager.loggedIn;
            }
            case 14: {
                // Runs first, so the checks below see the current automatic Wi-Fi flag and a Wi-Fi
                // name that is already cleared when that flag is off.
                applyFormState();
                DeviceScanPresenter scan = (DeviceScanPresenter) target;
                boolean supported = scan.settingsPresenter.isAvailable();
                boolean enabled = false;
                // Enabled only for a known model. A network device needs its IP address and a
                // non-zero port, and with automatic Wi-Fi (scanStarted) its Wi-Fi name and password.
                if (supported
                    && (!scan.settingsPresenter.isNetwork() || !StringUtil.isBlank(scan.settingsPresenter.settings.ipAddress))
                    && (!scan.settingsPresenter.isNetwork()
                        || !scan.scanStarted
                        || (!StringUtil.isBlank(scan.settingsPresenter.settings.wifiName) && !StringUtil.isBlank(scan.settingsPresenter.settings.password)))
                    && (!scan.settingsPresenter.isNetwork()
                        || scan.settingsPresenter.settings.portNumber != 0)) {
                    // Example: a network device with an address set but port 0 fails the last test
                    // and stays disabled. A non-network device passes the three network tests at
                    // once and needs only a known model.
                    enabled = true;
                }
                return enabled;
            }
            case 18: {
                ImagePickerRequest request = (ImagePickerRequest) target;
                return (request.result != null);
            }
            case 19: {
                ImportController controller = (ImportController) target;
                LogFormat format = (LogFormat) controller.selector.getState();
                int ordinal = format.ordinal();
                boolean enabled = false;
                // Formats with ordinal 5 or 6 skip the license check. Any other format needs the
                // import license, which is read after refresh() updates the license state.
                if (ordinal != 5) {
                    if (ordinal != 6) {
                        LayoutSettings layoutSettings = controller.appContext.cameraController;
                        layoutSettings.refresh();
                        if (!layoutSettings.licenses.hasImportLicense) {
                            return false;
                        }
                    }
                }
                // Disabled once the import is done or while it runs.
                if (!controller.importDone) {
                    if (controller.importTask == null) {
                        ArrayList items = controller.items;
                        int size = items.size();
                        int i = 0;
                        // A single item still being copied in disables the action.
                        while (i < size) {
                            Object item = items.get(i);
                            i += 1;
                            FirstSlot importItem = (FirstSlot) item;
                            if (importItem.job != null && !importItem.isComplete()) {
                                return false;
                            }
                        }
                        // With pending items, the action is enabled only when the importer for the
                        // chosen format reports state 4 or 5. Any other state, or no pending
                        // items, leaves it disabled.
                        if (controller.hasPendingItems()) {
                            int status = controller.createImporter(format).getState(null);
                            if (status == 4) {
                                enabled = true;
                            } else {
                                if (status == 5) {
                                    enabled = true;
                                }
                            }
                        }
                        return enabled;
                    }
                }
                return false;
            }
            case 22:
                // Enabled only when a listener is set on the lap panel; visibility for id 22
                // depends separately on the panel being detached.
                return (((LapPanelController) target).listener != null);
            case 27: {
                RowDefinition row = (RowDefinition) target;
                return !row.settings.loginManager.loggedIn;
            }
            case 29: {
                // Id 29 has no case in onClick, so its click runs the default branch that clears
                // credentials. It is enabled only while logged in.
                DelegatingTask task = (DelegatingTask) target;
                AppContainer container = (AppContainer) task.context;
                return container.loginManager.loggedIn;
            }
            default:
                // Ids without a case here, such as 1 to 7, are enabled as ActionBase decides.
                return super.isEnabled();
        }
    }

    @Override
    public boolean isVisible() {
        int actionId = this.actionId;
        Object target = this.target;
        // Id 14 is shown only while the scan presenter's state is 5. It can therefore be visible
        // but disabled while the form is incomplete.
        switch (actionId) {
            case 6:
                // The map and XY graph actions (ids 6 and 7) hide while their session is busy;
                // their clicks open windows 4 and 5 on that same session.
                return (!((AnalysisMapOverlay) target).settings.isBusy());

            case 7:
                return (!((AnalysisXyGraphController) target).session.isBusy());

            case 13: {
                // The camera comes from the task's arg, the same object that the click for id 13
                // removes from the device list.
                CameraSpec spec = (CameraSpec) ((DelegatingTask) target).arg;
                // Hidden for the phone's own camera.
                return (!CameraRecord.forType(spec.settings.type).builtIn);
            }

            case 14:
                return (((DeviceScanPresenter) target).state == 5);

            case 21:
                return true;

            case 22:
                return (((LapPanelController) target).detached);

            case 25: {
                LiveSessionPresenter presenter = (LiveSessionPresenter) target;
                // Shown only when the live session is neither paused nor resumed.
                return (!presenter.paused && !presenter.resumed);
            }

            case 26: {
                CameraSpec device = ((LiveDeviceController) target).dataSession.config.entry;
                // Calibration (the click for id 26) is offered only for an active device whose
                // kind is shared.
                return (device.device.sharedKind && device.isActive());
            }

            case 28:
                // The sign-in widget shows only while logged out.
                return (!((LoginWidgetUpdater) target).model.loginManager.loggedIn);

            default:
                return super.isVisible();
        }
    }

    @Override
    public final void onClick(View view) {
        // Most branches build a CoStateBundle from the app container as screen arguments and start
        // an activity through an ActivityNavigator. The method is final, so subclasses cannot
        // change the dispatch.
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            case 0: {
                RowDefinition row = (RowDefinition) target;
                // Opens the account screen through the row's navigator; the arguments come from
                // the row's settings container.
                row.navigator.startActivity(row.settings.createSaveState(), AccountActivity.class);
                return;
            }
            case 1: {
                MenuItemHandler handler = (MenuItemHandler) target;
                // Adds a new OBD channel to a vehicle profile. A blank channel whose id is the
                // handler's index is opened in ChannelEditorActivity, together with the profile's
                // PID names for that id. The activity is started for a result under request code
                // 12.
                ActivityNavigator navigator = ((VehicleProfileScreen) handler.owner).navigator;
                AppContainer container = handler.app;
                int channelId = handler.index;
                VehicleProfile profile = (VehicleProfile) handler.payload;
                ObdChannel channel = new ObdChannel(channelId, 0, 0L, 0, null, "", false, 3);
                CoStateBundle args = ChannelEditorBundles.create(container, channel, profile.getPidNames(channelId, false), false);
                navigator.startActivityForResult(12, BaseAppCompatActivity.createIntent(navigator.context, args, ChannelEditorActivity.class));
                return;
            }
            case 2: {
                MenuItemHandler handler = (MenuItemHandler) target;
                // Opens the device-add screen for the category held in the handler's index. It is
                // started for a result under request code 8.
                ActivityNavigator navigator = (ActivityNavigator) handler.payload;
                AppContainer container = handler.app;
                int category = handler.index;
                CoStateBundle args = container.createSaveState();
                args.putInt("category", category);
                navigator.startActivityForResult(8, BaseAppCompatActivity.createIntent(navigator.context, args, DeviceSettingsAddActivity.class));
                return;
            }
            case 3: {
                // Opens the gauge type picker for the layout in the handler's index, offering
                // every type in allGaugeTypes. The list is copied into a new ArrayList because
                // putStringArrayList takes an ArrayList; a null list passes through as null.
                MenuItemHandler handler = (MenuItemHandler) target;
                AppContainer container = handler.app;
                int layoutId = handler.index;
                List types = GaugeTypeLists.allGaugeTypes;
                CoStateBundle args = container.createSaveState();
                args.putString("title", container.fileStorage.getString(4402));
                args.putInt("layoutId", layoutId);
                args.bundle.putStringArrayList("selectableTypes", ((types != null) ? new ArrayList(types) : null));
                ((ActivityNavigator) handler.payload).openGaugeTypes(args);
                return;
            }
            case 4: {
                VideoOverlayController controller = ((LayoutActionHandler) target).controller;
                // Creates a linear item numbered with the layout's last page number, sets it
                // horizontal and centred both ways, and stores it through putPage. It then posts
                // event (7, 1, 0) on the editor's event bus.
                DashboardLayout layout = controller.editor.overlay;
                int page = layout.getLastPageNumber();
                LayoutItem item = new LayoutItem(page, "linear", null, null);
                PropertyMap settings = item.settings;
                settings.putString("orientation", "horizontal");
                settings.putString("verticalAlign", "center");
                settings.putString("horizontalAlign", "center");
                layout.putPage(item);
                controller.eventBus.onEvent(7, 1, 0);
                return;
            }
            case 5: {
                ImportTask2 pair = (ImportTask2) target;
                // Creates a vehicle profile with a fresh UUID in lastError and a car type under
                // key 8, then opens it in VehicleProfileActivity. The flag true is passed to
                // createSavedState.
                ActivityNavigator navigator = ((MainSettingsPresenter) pair.owner).navigator;
                AppContainer container = (AppContainer) pair.source;
                VehicleProfile profile = new VehicleProfile();
                profile.lastError = AnnotatedBase.newUuid();
                ActivityTypeInfo typeInfo = new ActivityTypeInfo("car", 8);
                profile.groupsById.put(8, typeInfo);
                navigator.startActivity(VehicleProfileScreen.createSavedState(container, profile, true), VehicleProfileActivity.class);
                return;
            }
            case 6:
                ((AnalysisMapOverlay) target).settings.openWindow(4, 0);
                return;
            case 7:
                ((AnalysisXyGraphController) target).session.openWindow(5, 0);
                return;

            case 8: {
                // Sends the reset-password request as an unauthenticated call, tagged with the
                // device language from Locale.getDefault().getLanguage(), for example "en". The
                // subscription is kept on the presenter, and the response goes to a StatusHandler
                // with tag 0.
                AuthResetPresenter presenter = (AuthResetPresenter) target;
                presenter.setLoading(true);
                presenter.updating = true;
                presenter.setLoading(false);

                NetworkClient api = presenter.app.networkClient;
                String email = presenter.resetEmail;

                LanguageEmailRequest request = new LanguageEmailRequest();
                request.languageCode = Locale.getDefault().getLanguage();
                request.email = email;

                presenter.subscription = api.postAuthenticated(false, SuccessResponse.class, "auth/reset-password", request, LanguageEmailRequest.class)
                        .subscribe(new StatusHandler(presenter, 0));
                return;
            }
            case 9: {
                // Confirms the color picker. A color that is not a preset moves to the front of
                // the custom colors list, and the first five entries are saved. The chosen color
                // then returns to the caller with the picker id, and the screen closes.
                ActionController picker = (ActionController) target;
                ArrayList presetColors = picker.presetColors;
                ActivityNavigator navigator = picker.navigator;
                AppContainer container = picker.container;
                ArrayList customColors = picker.customColors;
                if (!presetColors.contains(Integer.valueOf(picker.selectedColor))) {
                    // remove(Integer) removes by value, not by index, so an existing copy of the
                    // color is dropped before it goes to the front. For example, [A, B, C] with B
                    // selected becomes [B, A, C], then [B, A, C, 0, 0] after padding.
                    customColors.remove(Integer.valueOf(picker.selectedColor));
                    customColors.add(0, picker.selectedColor);
                    while (customColors.size() < 5) {
                        ((List) customColors).add(0);
                    }

                    PrefsEditor prefsEditor = container.getPreferences("uiprefs_color_picker").createEditor();
                    // Only indices 0 to 4 are written. A list that already held five colors grows
                    // to six in memory, but its oldest entry is not saved.
                    prefsEditor.put("customColor1", (Integer) customColors.get(0));
                    prefsEditor.put("customColor2", (Integer) customColors.get(1));
                    prefsEditor.put("customColor3", (Integer) customColors.get(2));
                    prefsEditor.put("customColor4", (Integer) customColors.get(3));
                    prefsEditor.put("customColor5", (Integer) customColors.get(4));
                    ((SharedPreferences.Editor) prefsEditor.editor).commit();
                }
                CoStateBundle result = container.createSaveState();
                result.putString("id", picker.pickerId);
                result.putInt("color", picker.selectedColor);
                navigator.setResult(result);
                navigator.close();
                return;
            }
            case 10: {
                // Opens the color picker dialog for one overlay entry, passing its id, title,
                // current color and built-in palette. Request id 23 goes into the dialog
                // arguments.
                GaugeOverlayElement element = (GaugeOverlayElement) target;
                ActivityNavigator navigator = element.style;
                AppContainer container = (AppContainer) element.data;
                StringPoolEntry entry = (StringPoolEntry) element.state;
                String id = (String) entry.id;
                String title = element.id;
                int color = entry.getColor();
                List palette = (List) element.element;
                CoStateBundle args = container.createSaveState();
                args.putString("id", id);
                args.putString("title", title);
                args.putInt("color", color);
                args.putIntegerList("builtinPalette", palette);
                FragmentRef fragment = navigator.fragmentHost;
                ym0 manager;
                // When the navigator has a fragment host, that fragment's child fragment manager
                // holds the dialog; otherwise the manager comes from the activity.
                if (fragment != null) {
                    manager = fragment.getChildFragmentManager();
                } else {
                    manager = navigator.activity.q();
                }
                AppDialogFragment existing = (ColorPickerDialog) manager.C("fragmentPickColor");
                // A dialog already shown under the same tag is dismissed first, so two pickers
                // never stack.
                if (existing != null) {
                    existing.dismissSafely(false, false);
                }
                ColorPickerDialog dialog = new ColorPickerDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("requestId", 23);
                CoStateBundle.writeToBundle(bundle, args);
                dialog.setArguments(bundle);
                dialog.show(manager, "fragmentPickColor");
                return;
            }

            case 11:
                ((LayoutActionHandler) target).controller.editor.addItem();
                return;
            case 12: {
                // Counts taps. While remainingTaps is above 1, each tap decrements it. Starting
                // from 5, taps one to four leave 4, 3, 2, 1, and the fifth tap resets it to 5.
                // That fifth tap also asks for confirmation, with the account e-mail in the
                // message, before an UploadHandler with tag 21 runs.
                Coordinator coordinator = (Coordinator) target;
                FileStorage strings = coordinator.context;
                int remaining = coordinator.remainingTaps;
                if (remaining > 1) {
                    coordinator.remainingTaps = remaining - 1;
                    coordinator.refresh();
                } else {
                    coordinator.remainingTaps = 5;
                    coordinator.refresh();
                    ActivityNavigator navigator = coordinator.navigator;
                    String title = strings.getString(4209);
                    Object[] os = new Object[2];
                    os[0] = strings.getString(2);
                    os[1] = coordinator.container.loginManager.email;
                    navigator.showConfirmDialog(title, String.format(strings.getFormatted("", 10, 4210), os), true, new UploadHandler(this, 21), null);
                }
                return;
            }
            case 13: {
                // The camera is removed from the device list before saveDeviceSettings, so the
                // saved settings no longer include it. The settings screen's items are refreshed
                // last.
                DelegatingTask task = (DelegatingTask) target;
                Scheduler holder = (Scheduler) task.extra;
                CameraSpec spec = (CameraSpec) task.arg;
                ((ArrayList) holder.second).remove(spec);
                holder.saveDeviceSettings();
                ((MainSettingsPresenter) task.context).updateItems();
                return;
            }
            case 14: {
                // Applies the Wi-Fi choice, passes the configured settings presenter to
                // openSettings, and closes the scan screen.
                applyFormState();
                DeviceScanPresenter scan = (DeviceScanPresenter) target;
                scan.openSettings(scan.settingsPresenter);
                scan.navigator.close();
                return;
            }
            case 15: {
                // Starts the selected exports. A user with no license is stopped at the first
                // selected item that is not an RCZ backup.
                Exporter exporter = (Exporter) target;
                AppContainer container = exporter.container;
                ActivityNavigator navigator = exporter.navigator;
                AppContainer strings = exporter.container;
                LayoutSettings layoutSettings = container.cameraController;
                layoutSettings.refresh();
                SessionKey licenses = layoutSettings.licenses;
                // without any license only a backup can be exported without asking first
                if (!licenses.hasProLicense && !licenses.hasPlusLicense && !licenses.hasLegacyLicense
                        && !licenses.hasImportLicense && !licenses.hasTrialLicense) {
                    // Items that are not selected are skipped. The first selected non-backup item
                    // shows the trial dialog and returns without exporting. In that dialog the
                    // first choice does nothing, and the second opens UpgradeActivity.
                    ArrayList options = exporter.options.items;
                    int index = 0;
                    for (int size = options.size(); index < size; ) {
                        Object option = options.get(index);
                        index += 1;
                        ExportItem item = (ExportItem) option;
                        if (!item.isSelected()) {
                            continue;
                        }
                        if (item.getType() != SessionExportType.BackupRcz) {
                            String message = String.format(
                                strings.fileStorage.getString(1501),
                                Integer.valueOf(120),
                                strings.fileStorage.getString(1601),
                                strings.fileStorage.getString(1602),
                                strings.fileStorage.getString(1603));
                            navigator.showTrialStartDialog(
                                message,
                                () -> { },
                                () -> navigator.startActivity(strings.createSaveState(), UpgradeActivity.class),
                                null);
                            return;
                        }
                    }
                }
                ArrayList options = exporter.options.items;
                int index = 0;
                while (index < options.size()) {
                    ExportItem item = (ExportItem) options.get(index);
                    if (!item.isSelected()
                        || !(
                            item.getType() == SessionExportType.SessionOverlaidVideo
                                || item.getType() == SessionExportType.SessionStandaloneOverlayVideo)) {
                        index += 1;
                        continue;
                    }
                    break;
                }
                // The screen is kept on and the runtime service is bound before startExport runs.
                navigator.setKeepScreenOn(true);
                CoStateBundle args = strings.createSaveState();
                strings.runtimeState.bindService(args, 2);
                exporter.startExport();
                return;
            }

            case 16: {
                // Same gauge type picker as id 3, but with layout id 0 and the type list taken
                // from the task result.
                DelegatingTask task = (DelegatingTask) target;
                AppContainer container = (AppContainer) task.context;
                List types = (List) task.result;
                CoStateBundle args = container.createSaveState();
                args.putString("title", container.fileStorage.getString(4402));
                args.putInt("layoutId", 0);
                args.bundle.putStringArrayList("selectableTypes", ((types != null) ? new ArrayList((types)) : null));
                ((ActivityNavigator) task.arg).openGaugeTypes(args);
                return;
            }
            case 17: {
                // Toggles this channel row in the analysis graph. A selected row is removed from
                // the saved series; an unselected row is added in the next free slot. Both paths
                // first drop every key in removedKeys and then persist the list as JSON under
                // analysisGraphChannels.
                ChannelRow selector = (ChannelRow) target;
                IndexedRef selected = selector.selected;
                AnalysisRowsBuilder builder = selector.builder;
                if (selected != null) {
                    HashSet removedKeys = builder.removedKeys;
                    ItemList state = builder.stateHolder;
                    for (IndexedRef item : (HashSet<IndexedRef>) removedKeys) {
                        state.items.remove(item);
                        state.changed = true;
                    }
                    state.items.remove(selected);
                    state.changed = true;
                    // the only series left moves to the first slot
                    if (state.items.size() == 1) {
                        ArrayList rows = builder.owner.items;
                        int size = rows.size();
                        int index = 0;
                        while (index < size) {
                            Object row = rows.get(index);
                            index += 1;
                            ItemModel model = (ItemModel) row;
                            if (model instanceof ChannelRow) {
                                ChannelRow other = (ChannelRow) model;
                                IndexedRef value = other.selected;
                                // value != selected skips the row just removed. For example, with
                                // series in slots 0 and 2, removing slot 0 leaves one series, and
                                // its index becomes 0.
                                if (value != null && value != selected && value.index != 0) {
                                    value.index = 0;
                                    other.update();
                                    break;
                                }
                            }
                        }
                    }
                    AppContainer context = builder.context;
                    // Saved only when something changed; the flag is reset before the JSON is
                    // written.
                    if (state.changed) {
                        state.changed = false;
                        Settings settings = context.settings;
                        JsonStore jsonStore = context.getJsonStore();
                        settings.putString("analysisGraphChannels", jsonStore.toJson(state, ItemList.class, false));
                    }
                    selector.selected = null;
                } else {
                    DeviceSelector track = selector.track;
                    HashSet removedKeys = builder.removedKeys;
                    ItemList state = builder.stateHolder;
                    for (IndexedRef item : (HashSet<IndexedRef>) removedKeys) {
                        state.items.remove(item);
                        state.changed = true;
                    }
                    int slot = state.nextSlot();
                    ArrayList series = state.items;
                    // all slots taken: the series in the first slot gives way
                    if (slot > 3) {
                        ArrayList rows = builder.owner.items;
                        int size = rows.size();
                        int index = 0;
                        while (index < size) {
                            Object row = rows.get(index);
                            index += 1;
                            ItemModel model = (ItemModel) row;
                            if (!(model instanceof ChannelRow)) {
                                continue;
                            }
                            ChannelRow other = (ChannelRow) model;
                            IndexedRef value = other.selected;
                            if (value != null && value.index == 0) {
                                series.remove(value);
                                state.changed = true;
                                other.clear();
                                break;
                            }
                        }
                        slot = 0;
                    }
                    IndexedRef added = new IndexedRef(track, slot);
                    series.add(added);
                    state.changed = true;
                    AppContainer context = builder.context;
                    // The add path always writes, so the flag is reset without being checked.
                    state.changed = false;
                    Settings settings = context.settings;
                    JsonStore jsonStore = context.getJsonStore();
                    settings.putString("analysisGraphChannels", jsonStore.toJson(state, ItemList.class, false));
                    // This row now holds the added series, so its next click takes the removal
                    // path.
                    selector.selected = added;
                }
                selector.update();
                return;
            }
            case 18: {
                // Opens the image picker only when the request has a result, matching isEnabled
                // for id 18. Request id 24 and the tag fragmentPickImage take the place of 23 and
                // fragmentPickColor in id 10.
                ImagePickerRequest request = (ImagePickerRequest) target;
                if (request.result != null) {
                    ActivityNavigator navigator = request.navigator;
                    AppContainer container = request.container;
                    String id = (String) request.entry.id;
                    String titleText = request.titleText;
                    String helpText = request.helpText;
                    int state = ImagePickerPlugin.STATE_IDLE;
                    CoStateBundle args = container.createSaveState();
                    args.putString("id", id);
                    args.putString("titleText", titleText);
                    args.putString("helpText", helpText);
                    FragmentRef fragment = navigator.fragmentHost;
                    ym0 manager;
                    if (fragment != null) {
                        manager = fragment.getChildFragmentManager();
                    } else {
                        manager = navigator.activity.q();
                    }
                    AppDialogFragment existing = (ImagePickerDialogFragment) manager.C("fragmentPickImage");
                    if (existing != null) {
                        existing.dismissSafely(false, false);
                    }
                    ImagePickerDialogFragment dialog = new ImagePickerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("requestId", 24);
                    CoStateBundle.writeToBundle(bundle, args);
                    dialog.setArguments(bundle);
                    dialog.show(manager, "fragmentPickImage");
                }
                return;
            }
            case 19: {
                ImportController controller = (ImportController) target;
                // A running importTask blocks a second start, though the views refresh either way.
                // The importer is built for the format selected at click time.
                if (controller.importTask == null) {
                    ImportSource source = controller.createImporter((LogFormat) controller.selector.getState());
                    controller.importTask = new ImportRun(source);
                    controller.addEntry(controller.importTask, true);
                }
                controller.updateViews();
                return;
            }
            case 20: {
                Triplet slot = (Triplet) target;
                // Passes the value stored in the triple's second slot to the consumer held in its
                // first slot.
                SourceBundle consumer = (SourceBundle) slot.first;
                Object value = slot.second;
                consumer.accept(value);
                return;
            }
            case 21: {
                // Builds a rotation matrix from yaw, pitch and roll given in degrees, multiplies
                // it with RotationMatrix.rotationMatrix, and returns the resulting axis and angle
                // as the screen result.
                ImuOrientationPresenter2 presenter = (ImuOrientationPresenter2) target;
                double yaw = Math.toRadians(presenter.yaw);
                double pitch = Math.toRadians(presenter.pitch);
                double roll = Math.toRadians(presenter.roll);
                double roll_cos = Math.cos(roll);
                double pitch_cos = Math.cos(pitch);
                double yaw_cos = Math.cos(yaw);
                double roll_sin = Math.sin(roll);
                double pitch_sin = Math.sin(pitch);
                double yaw_sin = Math.sin(yaw);
                double roll_sin_pitch_sin = roll_sin * pitch_sin;
                double roll_cos_pitch_sin = roll_cos * pitch_sin;

                // rotation matrix from yaw, pitch and roll, row by row
                double[] ds = new double[9];

                // The entries are Rz(yaw)·Ry(pitch)·Rx(roll) in row order. All angles zero give
                // the identity. Yaw 90° alone gives the rows (0, -1, 0), (1, 0, 0), (0, 0, 1).
                ds[0] = pitch_cos * yaw_cos;
                ds[1] = roll_sin_pitch_sin * yaw_cos - roll_cos * yaw_sin;
                ds[2] = roll_cos_pitch_sin * yaw_cos + roll_sin * yaw_sin;
                ds[3] = pitch_cos * yaw_sin;
                ds[4] = roll_sin_pitch_sin * yaw_sin + roll_cos * yaw_cos;
                ds[5] = roll_cos_pitch_sin * yaw_sin - yaw_cos * roll_sin;
                ds[6] = -pitch_sin;
                ds[7] = roll_sin * pitch_cos;
                ds[8] = roll_cos * pitch_cos;

                TaggedHolder rotmat = new TaggedHolder(ds);
                new OrientationData(rotmat);
                TaggedHolder rotmat_transformed = rotmat.multiply(RotationMatrix.rotationMatrix);

                OrientationData orientation = new OrientationData(rotmat_transformed);

                CoStateBundle outputBundle = presenter.bundleFactory.createSaveState();
                Vector3 axis = orientation.values;
                outputBundle.putDouble("imuOrienAxisX", axis.values[0]);
                outputBundle.putDouble("imuOrienAxisY", axis.values[1]);
                outputBundle.putDouble("imuOrienAxisZ", axis.values[2]);
                outputBundle.putDouble("imuOrienAngle", orientation.angle);

                // The result is set before close() so that it travels with the closing screen.
                ActivityNavigator navigator = presenter.stateHolder;
                navigator.setResult(outputBundle);
                navigator.close();
                return;
            }
            case 22: {
                // Clears the panel's track and reattaches its refresh. The action shows only while
                // the panel is detached and is enabled only when the panel has a listener.
                LapPanelController panel = (LapPanelController) target;
                LapPanelController.applyTrack(panel, null);
                LapPanelController.attachRefresh(panel);
                return;
            }
            case 23: {
                ImportTask2 pair = (ImportTask2) target;
                ((ActivityNavigator) pair.owner).startActivity(((AppContainer) pair.source).createSaveState(), ExpertSettingsActivity.class);
                return;
            }
            case 24: {
                TextElement element = (TextElement) target;
                // Shows a popup anchored to the clicked view, with edit (listener tag 0) and
                // delete (tag 1) entries for this text element.
                OverlayEditorActivity activity = ((VideoOverlayController) element.owner).editor.activity;
                ArrayList items = new ArrayList();
                items.add(RequestSpec.of(R.drawable.ic_mode_edit_black_24dp, R.string.menu_edit, new MenuActionListener(element, 0)));
                items.add(RequestSpec.of(R.drawable.ic_delete_black_24dp, R.string.menu_delete, new MenuActionListener(element, 1)));
                AnnotatedBase.showPopupMenu(activity, view, items, false, true);
                return;
            }
            case 25: {
                // Toggles the live device status panel. When the panel is not expanded, the status
                // fragment slides in from the bottom into status_container, unless a fragment is
                // already there or the activity is finishing. When it is expanded, the container
                // is hidden. The idle watch restarts on every click.
                LiveSessionPresenter presenter = (LiveSessionPresenter) target;
                LiveActivity activity = presenter.activity;
                if (!activity.expanded) {
                    CoStateBundle args = presenter.context.createSaveState();
                    if (!activity.expanded && !activity.isFinishing()) {
                        // expanded is set before the transaction, so the next tap takes the hide
                        // path even when the fragment is not added.
                        activity.expanded = true;
                        if (activity.getSupportFragmentManager().findFragmentById(R.id.status_container) == null) {
                            ym0 manager = activity.q();
                            cl transaction = new cl(manager);
                            transaction.i(R.anim.slide_in_bottom, R.anim.slide_out_bottom, 0, 0);
                            Bundle bundle = new Bundle();
                            CoStateBundle.writeToBundle(bundle, args);
                            FragmentRef fragment = new LiveDeviceStatusFragment();
                            fragment.a0(bundle);
                            transaction.f(R.id.status_container, fragment, null, 1);
                            // An IllegalStateException from committing the transaction is caught,
                            // leaving the panel unadded while the UI still refreshes.
                            try {
                                transaction.d(false);
                            } catch (IllegalStateException e) {
                            }
                        }
                        activity.refreshUi();
                    }
                } else {
                    activity.hideStatusContainer();
                }
                presenter.startIdleWatch();
                return;
            }
            case 26: {
                LiveDeviceController controller = (LiveDeviceController) target;
                // The navigator comes from the activity that hosts the controller's view. The
                // device is identified to the calibration screen by its uid.
                ActivityNavigator navigator = ((BaseAppCompatActivity) controller.view.getContext()).host;
                AppContainer container = controller.container;
                CameraSpec device = controller.dataSession.config.entry;
                CoStateBundle args = container.createSaveState();
                args.putString("uid", device.settings.uid);
                navigator.startActivity(args, SensorsCalibrationActivity.class);
                return;
            }
            case 27: {
                RowDefinition row = (RowDefinition) target;
                row.navigator.startActivity(row.settings.createSaveState(), AuthActivity.class);
                return;
            }
            case 28: {
                LoginWidgetUpdater updater = (LoginWidgetUpdater) target;
                // Opens the sign-in screen, then updates the widget's view.
                updater.listener.startActivity(updater.model.createSaveState(), AuthActivity.class);
                updater.updateView();
                return;
            }
            default: {
                // Handles every id without its own case, including 29. It clears the stored
                // credentials, shows a toast formatted from string 2 and 2520, and commits the
                // task. It then posts the task's pending task with a delay of 1500.
                DelegatingTask task = (DelegatingTask) target;
                ((AppContainer) task.context).loginManager.clearCredentials();
                ActivityNavigator navigator = (ActivityNavigator) task.navigator;
                FileStorage strings = (FileStorage) task.arg;
                String message = strings.formatString(strings.getString(2), 2520);
                navigator.showToast(message, true);
                task.commit();
                ValueHolder holder = (ValueHolder) task.result;
                holder.postDelayed2((PendingTask) task.extra, 1500);
                return;
            }
        }
    }

    @Override
    public float getAlpha() {
        int actionId = this.actionId;
        Object target = this.target;
        // Id 6 takes its alpha from the map overlay. Id 7 is opaque when the primary series is
        // enabled and 0.35 when it is not. Other ids defer to ActionBase.
        switch (actionId) {
            case 6:
                return ((AnalysisMapOverlay) target).getStartTime();
            case 7: {
                boolean enabled = ((AnalysisXyGraphController) target).primarySeries.enabled;
                float result = enabled ? 1.0f : 0.35f;
                return result;
            }
            default:
                return super.getAlpha();
        }
    }

    /**
     * Applies the automatic Wi-Fi choice to the connection settings (the text fields write there
     * directly). Both the enabled check and the click for id 14 call this first.
     */
    public void applyFormState() {
        // The cast ties this method to id 14's DeviceScanPresenter target. The assignment writes
        // automaticWifi first and reuses that value: unchecked gives automaticWifi false and
        // wifiName null, while checked keeps the typed name.
        DeviceScanPresenter scan = (DeviceScanPresenter) this.target;
        ConnectionSettings connection = scan.settingsPresenter.settings;
        // The Wi-Fi name counts only while automatic Wi-Fi (scanStarted) is checked.
        connection.wifiName = (connection.automaticWifi = scan.scanStarted) ? connection.wifiName : null;
    }
}
