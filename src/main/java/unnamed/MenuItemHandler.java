/*
 * Menu item model serving three owners, with kind fixed by the constructor: 0 for a vehicle
 * profile screen, 1 for the main settings presenter, 2 for a video overlay controller. Each kind
 * returns its own launch action and title. onResult accepts only that kind's result code and
 * returns false for any other. It then applies the returned bundle to the owner: replacing an OBD
 * channel, merging camera connection settings into the scheduler's item, or adding a gauge to a
 * dashboard layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class MenuItemHandler extends ItemModel {
    /**
     * 0, 1 or 2 from the constructor used; every switch below reaches its default branch for 2.
     */
    public final int kind;
    public final AppContainer app;
    /**
     * Kind 0 uses it as the label index into cacheStore, kind 1 as a 1 to 4 selector of title
     * text, and kind 2 as the layout item id a new gauge must target.
     */
    public final int index;
    /**
     * Holds the vehicle profile for kind 0 and the owner's navigator for kinds 1 and 2.
     */
    public final Object payload;
    public final BaseFragment3 owner;

    public MenuItemHandler(VehicleProfileScreen vehicleProfileScreen, int id, VehicleProfile vehicleProfile, int index) {
        super(3, id, Integer.MAX_VALUE);
        this.kind = 0;
        this.app = vehicleProfileScreen.app;
        this.index = index;
        this.payload = vehicleProfile;
        this.owner = vehicleProfileScreen;
    }

    /**
     * Each kind gets an ActionItem2 with its own number: 1, 2 or 3.
     */
    @Override // unnamed.ItemModel
    public final ActionBase getLaunchAction() {
        switch (this.kind) {
            case 0:
                return new ActionItem2(this, 1);
            case 1:
                return new ActionItem2(this, 2);
            default:
                return new ActionItem2(this, 3);
        }
    }

    @Override // unnamed.ItemModel
    public final String getTitle() {
        switch (this.kind) {
            case 0:
                return this.app.fileStorage.formatText(this.app.cacheStore.getLabel(this.index), 3406);
            case 1:
                AppContainer appContainer = this.app;
                int i = this.index;
                // Index 1 to 4 picks texts 2610 to 2613 in order, e.g. index 3 gives text 2612;
                // any other index gives an empty title.
                return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "" : appContainer.fileStorage.getText(2613) : appContainer.fileStorage.getText(2612) : appContainer.fileStorage.getText(2611) : appContainer.fileStorage.getText(2610);
            default:
                return this.app.fileStorage.getText(5019);
        }
    }

    @Override // unnamed.ItemModel
    public final boolean onResult(CoStateBundle coStateBundle, int i) {
        switch (this.kind) {
            case 0:
                VehicleProfileScreen vehicleProfileScreen = (VehicleProfileScreen) this.owner;
                if (i != 12) {
                    return false;
                }
                int originalChannelId = coStateBundle.bundle.getInt("originalChannelId");
                ObdChannel channelConfig = (ObdChannel) ((JsonStore) vehicleProfileScreen.app.components.jsonStore).readString(ObdChannel.class, coStateBundle.bundle.getString("savedChannel"));
                // A bundle whose savedChannel does not parse leaves the profile unchanged but
                // still returns true.
                if (channelConfig != null) {
                    vehicleProfileScreen.replaceChannel(originalChannelId, channelConfig);
                }
                return true;
            case 1:
                if (i != 8) {
                    return false;
                }
                AppContainer appContainer = this.app;
                ConnectionSettings connectionSettings = (ConnectionSettings) ((JsonStore) appContainer.components.jsonStore).readString(ConnectionSettings.class, coStateBundle.bundle.getString("settingsItem"));
                CameraSpec cameraSpec = connectionSettings != null ? new CameraSpec(appContainer, connectionSettings) : null;
                if (cameraSpec != null) {
                    MainSettingsPresenter presenter = (MainSettingsPresenter) this.owner;
                    // findOrAddItem returns either this new spec or an item it already holds; only
                    // the latter needs the loaded values copied across.
                    CameraSpec existing = presenter.app.taskScheduler.findOrAddItem(cameraSpec);
                    if (existing != cameraSpec) {
                        // copy the loaded values into the already known item
                        ConnectionSettings target = existing.settings;
                        ConnectionSettings source = cameraSpec.settings;
                        HashSet sourceIds = source.protocolTypes;
                        HashSet targetIds = target.protocolTypes;
                        // The id set is refilled in place, so the target keeps its own HashSet
                        // instead of sharing the source's.
                        targetIds.clear();
                        targetIds.addAll(sourceIds);
                        target.name = source.name;
                        target.type = source.type;
                        target.deviceAddress = source.deviceAddress;
                        target.portNumber = source.portNumber;
                        target.enabled = source.enabled;
                        target.automaticWifi = source.automaticWifi;
                        target.wifiName = source.wifiName;
                        target.ipAddress = source.ipAddress;
                        target.macAddress = source.macAddress;
                        target.filename = source.filename;
                        target.password = source.password;
                        target.modelName = source.modelName;
                        target.connectionType = source.connectionType;
                        target.preferImuData = source.preferImuData;
                        Vector3 position = source.gyroBias;
                        // A missing bias becomes the origin, so target never receives null.
                        target.gyroBias = position == null ? new Vector3(0.0, 0.0, 0.0) : position;
                        // Runs after every field is copied, so update sees the complete new
                        // settings.
                        existing.update();
                    }
                    presenter.showItem(existing, true);
                    presenter.updateItems();
                }
                return true;
            default:
                if (i != 21) {
                    return false;
                }
                String string = coStateBundle.bundle.getString("gaugeType");
                int layoutId = coStateBundle.bundle.getInt("layoutId");
                int targetId = this.index;
                // A result for a different layout id is refused with false.
                if (targetId != layoutId) {
                    return false;
                }
                VideoOverlayController videoOverlayController = (VideoOverlayController) this.owner;
                DashboardLayout dashboardLayout = videoOverlayController.overlay.overlay;
                dashboardLayout.getClass();
                // Every layout item is rebuilt with fresh sequential ids, and the new gauge is
                // added during the rebuild.
                ArrayList layoutItems = new ArrayList();
                int nextId = 0;
                for (LayoutItem layoutItem : (Collection<LayoutItem>) dashboardLayout.items.values()) {
                    layoutItem.getClass();
                    // Gauges are numbered from one above the item's new id; an item renumbered to
                    // 0 with two gauges gets gauge ids 1 and 2.
                    int firstGaugeId = nextId + 1;
                    int gaugeId = firstGaugeId;
                    ArrayList gauges = new ArrayList();
                    for (Gauge gauge : (Collection<Gauge>) layoutItem.gauges.values()) {
                        gauges.add(gauge.withId(gaugeId));
                        gaugeId++;
                    }
                    PropertyMap propertyMap = layoutItem.properties;
                    propertyMap.getClass();
                    LayoutItem copy = new LayoutItem(nextId, layoutItem.name, gauges, new PropertyMap(propertyMap));
                    layoutItems.add(copy);
                    // Compares the item's id from before renumbering, because targetId refers to
                    // the old layout.
                    if (layoutItem.id == targetId) {
                        Gauge newGauge = new Gauge(copy.nextId(), string, null, null);
                        // NaN marks an unset width, so the width property is written only when
                        // newGaugeWidth has been stored.
                        float newWidth = dashboardLayout.settings.getFloat("newGaugeWidth", Float.NaN);
                        if (!Float.isNaN(newWidth)) {
                            newGauge.properties.putFloat("width", newWidth);
                        }
                        copy.addGauge(newGauge);
                    }
                    // The next item's id continues from the copy, which already includes any gauge
                    // added just above.
                    nextId = copy.nextId();
                }
                // The map is emptied and refilled with the copies keyed by their new ids, so
                // entries under the old ids are gone.
                dashboardLayout.items.clear();
                Iterator it = layoutItems.iterator();
                while (it.hasNext()) {
                    LayoutItem layoutItem = (LayoutItem) it.next();
                    dashboardLayout.items.put(Integer.valueOf(layoutItem.id), layoutItem);
                }
                videoOverlayController.events.post(7, 1, 0);
                return true;
        }
    }

    public MenuItemHandler(MainSettingsPresenter mainSettingsPresenter, int i) {
        super(3, i, Integer.MAX_VALUE);
        this.kind = 1;
        this.index = i;
        this.app = mainSettingsPresenter.app;
        this.payload = mainSettingsPresenter.navigator;
        this.owner = mainSettingsPresenter;
    }

    public MenuItemHandler(VideoOverlayController videoOverlayController, int index, int id, int order) {
        super(3, id, order);
        this.kind = 2;
        this.app = videoOverlayController.app;
        this.payload = videoOverlayController.navigator;
        this.owner = videoOverlayController;
        this.index = index;
    }
}
