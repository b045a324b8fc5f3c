package unnamed;

/**
 * A row of the vehicle profile screen that opens the OBD channel dialog for one setting of the
 * profile: the channels of mode 5 the profile offers and those chosen for the setting.
 */
public final class ChannelSelectionRequest extends ItemModel {
    public final VehicleProfileScreen host;
    public final AppContainer container;
    public final VehicleProfile profile;
    public final int mode;
    public final int setting;

    public ChannelSelectionRequest(VehicleProfileScreen host, int order, VehicleProfile profile, int setting) {
        super(1, 1, order);
        this.host = host;
        this.container = host.app;
        this.profile = profile;
        this.mode = 5;
        this.setting = setting;
    }

    @Override
    public String getTitle() {
        return container.fileStorage.getString(setting == 2 ? 2618 : 2619);
    }

    @Override
    public String getDescription() {
        return Integer.toString(profile.findSetting(mode, setting).channelIds.size());
    }

    /** The channels chosen in the dialog (request 14) replace those of this row's setting. */
    @Override
    public boolean onResult(CoStateBundle result, int requestCode) {
        if (requestCode != 14) {
            return false;
        }
        ChannelModel chosen = (ChannelModel) container.getJsonStore()
                .readString(ChannelModel.class, result.bundle.getString("selectedChannels"));
        if (chosen == null || chosen.deviceType != mode || chosen.priority != setting) {
            return false;
        }
        profile.register(chosen);
        host.buildItems();
        host.activity.onDataChanged();
        host.saveProfile();
        return true;
    }

    @Override
    public ActionBase getLaunchAction() {
        return new ActionHandler2(this, 5);
    }
}
