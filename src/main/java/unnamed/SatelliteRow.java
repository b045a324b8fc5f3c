/*
 * List row for a camera slot on a vehicle profile screen, with a fixed title and a status
 * description. The description depends on whether a device is set, whether the screen's manager is
 * bound to that same device, and the state of the data stream whose config entry is that device.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class SatelliteRow extends ItemModel {
    public final AppContainer context;
    public final VehicleProfileScreen satellite;
    public final int kind;
    public final CameraSpec device;

    public SatelliteRow(VehicleProfileScreen satellite, int itemId, int groupId, int kind, CameraSpec device) {
        super(4, itemId, groupId);
        this.context = satellite.app;
        this.satellite = satellite;
        this.kind = kind;
        this.device = device;
    }

    @Override
    public final String getDescription() {
        DataSession matchedStream;
        AppContainer appContext = this.context;
        CameraSpec targetDevice = this.device;
        if (targetDevice == null) {
            // With no device, the row shows a formatted string built from kind.
            return appContext.fileStorage.formatStringArg(appContext.cacheStore.resources.formatValue(5, this.kind, 0), 3414);
        }
        ProfileManager deviceManager = this.satellite.state;
        // Stream details appear only when the manager has a binding and its device is this exact
        // object. Otherwise the row falls through to the device's display name.
        if (!(deviceManager.binding == null || deviceManager.device != targetDevice)) {
            ArrayList streams = (ArrayList) appContext.subscriptions.handlers;
            if (streams.size() > 0) {
                // The first stream is the fallback when none matches the device by identity, so an
                // empty list is the only way to reach the empty string.
                matchedStream = (DataSession) streams.get(0);
            } else {
                matchedStream = null;
            }
            Iterator iterator = streams.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                DataSession stream = (DataSession) iterator.next();
                if (stream.config.entry == targetDevice) {
                    matchedStream = stream;
                    break;
                }
            }
            if (matchedStream == null) {
                return "";
            }
            // For any state other than 3, PaintFactory maps the state to a category that picks one
            // string id. Categories not listed use 1808.
            if (matchedStream.computeState() != 3) {
                int status = matchedStream.computeState();
                int category = PaintFactory.toCategory(status);
                if (category == 1) {
                    return appContext.fileStorage.formatInt(1804);
                }
                if (category == 3) {
                    return appContext.fileStorage.formatInt(1805) + ", " + appContext.fileStorage.formatInt(1806);
                }
                switch (category) {
                    case 5:
                        return appContext.fileStorage.formatInt(1807);
                    case 6:
                        return appContext.fileStorage.formatInt(1905);
                    case 7:
                        return appContext.fileStorage.formatInt(1908);
                    case 8:
                        return appContext.fileStorage.formatInt(1906);
                    case 9:
                        return appContext.fileStorage.formatInt(1907);
                    case 10:
                        return appContext.fileStorage.formatInt(1909);
                    default:
                        return appContext.fileStorage.formatInt(1808);
                }
            } else {
                String status2 = appContext.fileStorage.formatInt(1805);
                int type = matchedStream.config.sourceType;
                // For source types 2, 4 and 5, throughput is divided by 1024 and shown with one
                // decimal. Example: 3072 gives "3.0" followed by the unit name.
                if (type == 2 || type == 4 || type == 5) {
                    String unitName = appContext.cacheStore.getUnitName(41);
                    int throughput;
                    // Reads the counter while holding the stream's monitor.
                    synchronized (matchedStream) {
                        throughput = matchedStream.throughputBps;
                    }
                    String str2 = String.format(Locale.US, "%.1f %s", Float.valueOf(throughput / 1024.0f), unitName);
                    return status2 + ", " + str2;
                }
                return status2;
            }
        }
        return appContext.fileStorage.formatStringArg(appContext.cacheStore.formatDisplayName(targetDevice), 3413);
    }

    @Override
    public final AbstractToggle getEnabledOption() {
        int status = 2;
        return new StateToggle(this, status);
    }

    @Override
    public final String getTitle() {
        int status = 3412;
        return this.context.fileStorage.formatInt(status);
    }
}
