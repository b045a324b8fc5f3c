/*
 * Handles a tap on one row of a multi-step device setup list. The row position indexes whichever
 * list the presenter's current step shows, and the chosen value is written into the presenter's
 * connection settings. The presenter's state then advances and the host activity redraws the list.
 * A step can jump to details, a file list or the final settings step. It can also finish by
 * applying the settings and closing the navigator, in which case the list is not redrawn.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.mainsettings.DeviceSettingsAddActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class DeviceSettingsViewHolder extends ViewHolder implements View.OnClickListener {
    public final DeviceSettingsAddActivity activity;
    public final TextView titleView;
    public final ImageView iconView;

    public DeviceSettingsViewHolder(DeviceSettingsAddActivity activity, View viewItem) {
        super(viewItem);
        this.activity = activity;
        viewItem.setOnClickListener(this);
        this.titleView = viewItem.findViewById(R.id.title_text);
        this.iconView = viewItem.findViewById(R.id.icon);
    }

    @Override
    public final void onClick(View view) {
        int positionIndex = getPosition();
        if (positionIndex == -1) {
            return;
        }
        DeviceScanPresenter deviceScanPresenter = (DeviceScanPresenter) this.activity.fragment;
        ArrayList connectionOptions = deviceScanPresenter.connectionOptions;
        ArrayList<File> top = deviceScanPresenter.folderFiles;
        DeviceSettingsAddActivity hostActivity = deviceScanPresenter.activity;
        boolean dataConnection = true;
        // The switch uses PaintFactory.toIndex of the state, while the step logic below tests the
        // raw state; an unmatched index ignores the tap.
        switch (PaintFactory.toIndex(deviceScanPresenter.state)) {
            case 0: {
                CameraSpec deviceSettings = deviceScanPresenter.settingsPresenter;
                // Each case reads the same position from its own list, so the list on screen must
                // belong to the current state.
                int deviceType = (Integer) deviceScanPresenter.classicDevices.get(positionIndex);
                deviceSettings.settings.type = deviceType;
                deviceSettings.update();
                break;
            }
            case 1: {
                CameraSpec deviceSettings = deviceScanPresenter.settingsPresenter;
                int connectionType = (Integer) connectionOptions.get(positionIndex);
                deviceSettings.settings.connectionType = connectionType;
                deviceSettings.update();
                break;
            }
            // Only the file's name is stored, not its folder.
            case 2: {
                File file = top.get(positionIndex);
                deviceScanPresenter.settingsPresenter.settings.filename = file.getName();
                break;
            }
            case 3: {
                // Scanning stops before a scan row is used. A kind-0 row with a non-null value
                // copies its name, and its value as deviceAddress, into the settings. A kind-1 row
                // switches to manual entry and redraws at once, skipping the step logic.
                deviceScanPresenter.stopScan();
                LabeledText scanEntry = (LabeledText) deviceScanPresenter.deviceRows.get(positionIndex);
                switch (PaintFactory.toIndex(scanEntry.kind)) {
                    case 0:
                        String address = scanEntry.value;
                        if (address != null) {
                            ConnectionSettings connectionSettings = deviceScanPresenter.settingsPresenter.settings;
                            connectionSettings.name = scanEntry.name;
                            connectionSettings.deviceAddress = address;
                        }
                        break;
                    case 1:
                        deviceScanPresenter.manualSelected = true;
                        deviceScanPresenter.prepareDetails();
                        hostActivity.updateList();
                        return;
                    default:
                        return;
                }
                break;
            }
            default:
                return;
        }
        AppContainer billingActivity = deviceScanPresenter.settings;
        int step = deviceScanPresenter.state;
        nextStep:
        {
            // Steps 1 and 2 decide where the chosen type or connection leads next; every other
            // step goes straight to the settings check.
            if (step == 1 || step == 2) {
                // When connection types exist, step 1 lists them and moves to step 2. Type 1 is
                // dropped without Bluetooth support and type 2 without Bluetooth LE support.
                if (deviceScanPresenter.settingsPresenter.connectionTypes.size() > 0 && deviceScanPresenter.state == 1) {
                    connectionOptions.clear();
                    connectionOptions.addAll(deviceScanPresenter.settingsPresenter.connectionTypes);
                    if (!billingActivity.taskQueue.hasBluetooth()) {
                        connectionOptions.remove(Integer.valueOf(1));
                    }
                    if (!billingActivity.taskQueue.hasBluetoothLe()) {
                        connectionOptions.remove(Integer.valueOf(2));
                    }
                    deviceScanPresenter.state = 2;
                    break nextStep;
                }
                CameraSpec deviceSettings = deviceScanPresenter.settingsPresenter;
                ConnectionSettings connectionSettings = deviceSettings.settings;
                // For device type 404, only connection types 1 and 2 count as a data connection.
                // Other devices count when their link is Bluetooth.
                if (connectionSettings.type == 404) {
                    int connectionType = connectionSettings.connectionType;
                    if (connectionType != 1 && connectionType != 2) {
                        dataConnection = false;
                    }
                } else {
                    dataConnection = deviceSettings.isBluetooth();
                }
                // A data connection moves to step 4; otherwise a device that needs a file moves to
                // step 3 with the storage folder's files listed.
                if (dataConnection) {
                    deviceScanPresenter.state = 4;
                    deviceScanPresenter.prepareDetails();
                    break nextStep;
                }
                if (deviceSettings.requiresFile()) {
                    deviceScanPresenter.state = 3;
                    File userFolder = AnnotationMapBuilder.createStorageDirectories(billingActivity.appContext).getFolder(10);
                    // If the folder neither exists nor can be created, or its listing is null, the
                    // previous file list stays.
                    if (!userFolder.isDirectory() && !userFolder.mkdirs()) {
                        break nextStep;
                    }
                    File[] listFiles = userFolder.listFiles();
                    if (listFiles != null) {
                        top.clear();
                        Collections.addAll(top, listFiles);
                    }
                    break nextStep;
                }
            }
            // When no further settings page or pending item is needed, the settings are applied
            // and the navigator closed, returning without a redraw; otherwise the state becomes 5.
            if (!deviceScanPresenter.settingsPresenter.needsGeneralSettings() && !deviceScanPresenter.settingsPresenter.needsDeviceSettings()) {
                if (!deviceScanPresenter.settingsPresenter.needsChannelSettings() && !deviceScanPresenter.settingsPresenter.needsAdvancedSettings() && deviceScanPresenter.settingsPresenter.pendingItems.size() <= 0) {
                    deviceScanPresenter.applySettings(deviceScanPresenter.settingsPresenter);
                    deviceScanPresenter.navigator.close();
                    return;
                }
            }
            deviceScanPresenter.state = 5;
        }
        hostActivity.updateList();
    }
}
