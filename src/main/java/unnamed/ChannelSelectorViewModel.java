/*
 * List item that shows a channel selection as its subtitle and applies a channel picked on another
 * screen. It works in one of two modes. With a settings-backed selectorSource, the choice is
 * stored under the source's key. Without one, the choice is kept in selectedChannel and written
 * into the matching gauge of layoutState. updateSubtitle builds the subtitle in both modes and
 * runs at the end of each constructor, after every field it reads has been set.
 */
package unnamed;

import java.util.ArrayList;

public final class ChannelSelectorViewModel extends ItemModel {

    public final GaugeDisplayFragment layoutState;
    public final String title;
    public final String channelKey;
    public final SectionModel channelList;
    public final DeviceSelector fallbackChannel;
    public final ApiResult selectorSource;
    public final RaceSession channelSource;
    public DeviceSelector selectedChannel;
    public final FileStorage strings;
    public String subtitle;
    public final AppContainer app;
    public final ActivityNavigator session;

    /**
     * Settings mode: channelKey is the source's key, and layoutState and selectedChannel stay
     * null, so the selection lives only in settings.
     */
    public ChannelSelectorViewModel(AppContainer app, ActivityNavigator session, RaceSession channelSource, String title, SectionModel channelList, DeviceSelector fallbackChannel, ApiResult selectorSource, int index) {
        super(9, 0, index);
        this.app = app;
        this.session = session;
        this.strings = app.fileStorage;
        this.selectorSource = selectorSource;
        this.channelKey = (String) selectorSource.key;
        this.layoutState = null;
        this.channelSource = channelSource;
        this.title = title;
        this.fallbackChannel = fallbackChannel;
        this.channelList = channelList;
        updateSubtitle();
    }

    /**
     * Gauge mode: selectorSource is null, which sends onResult into the gauge-editing branch, so
     * layoutState must not be null here.
     */
    public ChannelSelectorViewModel(AppContainer app, ActivityNavigator session, RaceSession channelSource, String title, SectionModel channelList, DeviceSelector selectedChannel, DeviceSelector fallbackChannel, String channelKey, GaugeDisplayFragment layoutState, int i, int i1) {
        super(9, i, i1);
        this.app = app;
        this.session = session;
        this.strings = app.fileStorage;
        this.selectorSource = null;
        this.selectedChannel = selectedChannel;
        this.channelKey = channelKey;
        this.layoutState = layoutState;
        this.channelSource = channelSource;
        this.title = title;
        this.fallbackChannel = fallbackChannel;
        this.channelList = channelList;
        updateSubtitle();
    }

    @Override
    public final String getDescription() {
        return subtitle;
    }

    @Override
    public final ActionBase getLaunchAction() {
        return new ActionHandler2(this, 10);
    }

    /**
     * Gets title for the view.
     */
    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean onResult(CoStateBundle choice, int requestCode) {

        // A result with another request code or another id returns false and changes nothing.
        if (requestCode != 20) {
            return false;
        }
        String settingsId = choice.bundle.getString("id");
        if (!channelKey.equals(settingsId)) {
            return false;
        }

        // Update channel.
        String channelId = choice.bundle.getString("currentChannelSelector");
        if (selectorSource == null) {

            // Update selected channel.
            selectedChannel = (DeviceSelector) app.getJsonStore().read(DeviceSelector.class, channelId);

            GaugeDisplayFragment manager = layoutState;
            boolean ok = false;
            // Tries name:suffix for each gauge with the first three CHANNEL_KEYS. Only the first match
            // is edited, and then both loops stop.
            ArrayList<NameValue> gaugeUUIDs = (ArrayList<NameValue>) manager.builder.elements;
            for (int i = 0, gaugeUUIDsSize = gaugeUUIDs.size(); i < gaugeUUIDsSize; i++) {

                NameValue gaugeUUID = gaugeUUIDs.get(i);
                String[] strings = BufferUtil.CHANNEL_KEYS;
                for (int j = 0; j < 3; j++) {

                    String suffix = strings[j];
                    String key = gaugeUUID.name + ":" + suffix;
                    if (channelKey.equals(key)) {

                        // A Gauge builder is obtained from manager.gauge. The channel is set for
                        // this element and suffix, and its decimals property is mapped to null.
                        // The builder is then resolved into manager.gauge and also kept as
                        // comparisonGauge before the refresh.
                        Gauge gaugeBuilder = manager.gauge.copy(manager.gaugeHelper);
                        gaugeBuilder.setChannel(selectedChannel, gaugeUUID.name, suffix);
                        gaugeBuilder.getElement(gaugeUUID.name).properties.values.put("decimals", null);

                        manager.gauge = gaugeBuilder.resolve(manager.gaugeHelper);
                        manager.comparisonGauge = gaugeBuilder;
                        manager.refreshGauge();

                        ok = true;
                        break;
                    }
                }
                if (ok) {
                    break;
                }
            }
        } else if (channelId != null) {
            selectorSource.settings.putString(selectorSource.key, channelId);
        }

        updateSubtitle();
        refresh();
        return true;
    }

    public final void updateSubtitle() {

        DeviceSelector selector;
        // The settings value is read on every call, so it reflects what onResult has written.
        if (selectorSource != null) {
            selector = (DeviceSelector) app.getJsonStore().read(DeviceSelector.class, selectorSource.settings.getString(selectorSource.key));
        } else {
            selector = selectedChannel;
        }
        if (selector != null) {
            // Fall back when the selected channel is not offered by any section.
            ChannelEntry3 entry = new ChannelEntry3(selector, null, false);
            ArrayList sections = channelList.sections;
            int size = sections.size();
            boolean found = false;
            for (int i = 0; i < size; i++) {
                if (((ListEntry) sections.get(i)).children.contains(entry)) {
                    found = true;
                    break;
                }
            }
            // fallbackChannel may itself be null, which leads to the default text below.
            if (!found) {
                selector = fallbackChannel;
            }
        }
        // A zero channelId counts as no channel. The device label is added only for type codes
        // other than 0 and 16. Code 5, for example, gives the title followed by the label in
        // parentheses.
        if (selector != null && selector.channelId != 0) {
            subtitle = app.cacheStore.formatTitle(selector.channelId);

            if (selector.deviceType.code != 0 && selector.deviceType.code != 16) {
                subtitle += " (" + app.cacheStore.getLabel(selector.deviceType.code) + ")";
            }
        } else {
            // The stored string with id 2521 is used when no usable channel remains.
            subtitle = strings.getString(2521);
        }

    }
}
