/*
 * Builds and keeps up to date the live gauges for one tracked device, taking its id and connection
 * mode from the tracker's selector. The constructor creates fixed monitors: a pair in mode 1, a
 * primary monitor on channel 15, and an orientation monitor in mode 2 for the session's minIndex
 * device. It then calls refreshGauges, which walks the device's recorded channels and, when OBD is
 * enabled, the current vehicle profile's channel lists. For each pid, refreshGauges asks addGauge
 * to store one gauge in gaugesByPid, and whenever that map changes it rebuilds the ordered gauges
 * list with the session's channel comparator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TreeSet;

public final class GaugeManager {
    public final LiveDeviceController session;
    public final Tracker source;
    public final int vehicleId;
    public final int mode;
    /**
     * Pair of monitors on channels 30003 (first) and 30002 (second), present only when mode is 1
     * and null otherwise.
     */
    public final ValueHolder extraGauge;
    public final ResourceMonitor primaryGauge;
    /**
     * Orientation monitor; it is non-null only for a mode-2 device whose id equals the session
     * data's minIndex once that data is complete.
     */
    public final ResourceMonitor secondaryGauge;
    /**
     * Gauges from gaugesByPid in session.channelOrder order, cleared and refilled by refreshGauges
     * each time the map changes.
     */
    public final ArrayList gauges = new ArrayList();
    /**
     * Holds one gauge per pid; the key ignores the sub-device, so the same pid on a second
     * sub-device gets no gauge of its own.
     */
    public final HashMap gaugesByPid = new HashMap();

    public GaugeManager(LiveDeviceController session, Tracker source) {
        RaceSession raceSession = session.raceSession;
        ValueStack unitFormat = session.unitFormat;
        this.session = session;
        this.source = source;
        DeviceSelector2 deviceSelector = source.selector;
        int deviceInstanceId = deviceSelector.instanceId;
        this.vehicleId = deviceInstanceId;
        this.mode = deviceSelector.connectionMode;

        // Only mode 1 gets the extra pair, and both monitors are fed from the session's unit
        // format.
        if(this.mode == 1) {
            ValueHolder vh = new ValueHolder();
            vh.first = new ResourceMonitor(TimeUtil.channelExpression(deviceInstanceId, 30003));
            vh.second = new ResourceMonitor(TimeUtil.channelExpression(deviceInstanceId, 30002));
            this.extraGauge = vh;
            ((ResourceMonitor) vh.first).setSource(unitFormat);
            ((ResourceMonitor) vh.second).setSource(unitFormat);
        }
        else {
            this.extraGauge = null;
        }
        // Without a recorded table, or without an entry for this device, the layout kind falls
        // back to 0 and the plain channel-15 expression is used.
        RaceSessionTable table = raceSession.recorded;
        ContainerNode channelSet;
        if(table != null) {
            channelSet = table.tracker.getById(deviceInstanceId);
        }
        else {
            channelSet = null;
        }

        int deviceKind = channelSet != null ? channelSet.layout.kind : 0;
        // Layout kinds 5 and 12 address channel 15 through sub-channel 1 instead of directly.
        if(channelSet != null && (deviceKind == 5 || deviceKind == 12)) {
            this.primaryGauge = new ResourceMonitor(TimeUtil.subChannelExpression(deviceInstanceId, 1, 15));
        }
        else {
            this.primaryGauge = new ResourceMonitor(TimeUtil.channelExpression(deviceInstanceId, 15));
        }

        this.primaryGauge.setSource(unitFormat);
        if(raceSession.sessionData.isComplete() && this.mode == 2 && deviceInstanceId == raceSession.sessionData.minIndex) {
            Locale locale = Locale.US;
            this.secondaryGauge = new ResourceMonitor(PaintFactory.surround(deviceInstanceId, "orientation(", ", 0)"));
            this.secondaryGauge.setSource(unitFormat);
        }
        else {
            this.secondaryGauge = null;
        }
        // Runs last, after session, source and vehicleId are set, because refreshGauges and
        // addGauge read them.
        this.refreshGauges();
    }

    /**
     * Creates a gauge for pid unless one is already mapped, and returns true only when a new gauge
     * was stored; an existing pid or a null from GaugeDrawable.create gives false. Each element's
     * maxValue comes from the unit looked up for its channel and that unit's decimals in the unit
     * format.
     */
    public final boolean addGauge(int subDeviceId, int pid) {
        HashMap gaugesByPid = this.gaugesByPid;
        if(gaugesByPid.get(Integer.valueOf(pid)) == null) {
            StrokeStyle gaugeStyleSettings = new StrokeStyle();
            gaugeStyleSettings.mode = 2;
            gaugeStyleSettings.scale = 1f;
            gaugeStyleSettings.offset = 1f;

            LiveDeviceController session = this.session;
            ThemeResources resources = session.resources;
            gaugeStyleSettings.colorPrimary = resources.styleSet.getColor(20);
            MediaFormatter colorScheme = resources.colorScheme;
            ValueStack unitFormat = resources.unitFormat;
            gaugeStyleSettings.label = colorScheme.formatTitle(pid);
            gaugeStyleSettings.description = resources.colorScheme.getUnitNameFor(UnitConversions.lookupCode(pid));
            DeviceSelector2 deviceSource = this.source.selector;
            AxisConfig digitalGaugeConfig = AxisConfig.create(new DeviceSelector(deviceSource, subDeviceId, pid), UnitConversions.lookupCode(pid));
            int valueUnit = UnitConversions.lookupCode(digitalGaugeConfig.channelId);
            digitalGaugeConfig.maxValue = UnitConversions.getMaxValue(valueUnit, ((Decimals) unitFormat.values).forUnit(valueUnit));
            WidgetRegistry widgetConfig = new WidgetRegistry(session.unitFormat, resources, new TypedHolder(session.container, "liveLargeStatus"));
            widgetConfig.overlayMode = FetchPolicy.LiveGauge;
            // Pid 1 uses page 7, and every other pid uses page 6.
            widgetConfig.pageIndex = pid == 1 ? 7 : 6;
            widgetConfig.settings = gaugeStyleSettings;
            widgetConfig.putElement("digital", digitalGaugeConfig);
            // Pid 1 adds a second digital element on channel code 37 and never an updateRate
            // element; e.g. pid 1 on sub-device 3 yields digital and secondaryDigital only.
            if(pid == 1) {
                AxisConfig additionalGaugeConfig = AxisConfig.create(new DeviceSelector(deviceSource, subDeviceId, pid), 37);
                valueUnit = UnitConversions.lookupCode(additionalGaugeConfig.channelId);
                additionalGaugeConfig.maxValue = UnitConversions.getMaxValue(valueUnit, ((Decimals) unitFormat.values).forUnit(valueUnit));
                widgetConfig.putElement("secondaryDigital", additionalGaugeConfig);
            }

            // Other pids get an updateRate element bound to channel 15 of the same sub-device,
            // unless the sub-device is Integer.MAX_VALUE; e.g. pid 5 on sub-device 2 yields
            // digital and updateRate.
            if(subDeviceId != Integer.MAX_VALUE && pid != 1) {
                AxisConfig secondaryGaugeConfig = AxisConfig.create(new DeviceSelector(deviceSource, subDeviceId, 15), UnitConversions.lookupCode(15));
                valueUnit = UnitConversions.lookupCode(secondaryGaugeConfig.channelId);
                secondaryGaugeConfig.maxValue = UnitConversions.getMaxValue(valueUnit, ((Decimals) unitFormat.values).forUnit(valueUnit));
                widgetConfig.putElement("updateRate", secondaryGaugeConfig);
            }
            GaugeDrawable gauge = GaugeDrawable.create(resources, widgetConfig);
            if(gauge != null) {
                gauge.gaugeModel.scale = 1.2f;
            }

            if(gauge != null) {
                gaugesByPid.put(Integer.valueOf(pid), gauge);
                return true;
            }
        }
        return false;
    }

    /**
     * Re-activates every existing gauge, then reconciles gaugesByPid with the device's current
     * channels. Returns true when any gauge was added or removed.
     */
    public final boolean refreshGauges() {
        HashMap gaugesByPid = this.gaugesByPid;
        for (GaugeDrawable gauge : (Collection<GaugeDrawable>) gaugesByPid.values()) {
            gauge.setActive(true);
        }
        LiveDeviceController session = this.session;
        DataSession dataSession = session.dataSession;
        AppContainer container = session.container;
        TreeSet obdExtraChannels = null;
        // With OBD enabled, channels from two profile settings are collected. Each is kept only
        // when the device supports it or the expert setting ignores capabilities, and the TreeSet
        // drops duplicates and sorts ascending.
        if(dataSession.config.obdEnabled) {
            obdExtraChannels = new TreeSet();
            AxisKind settings = container.settings;
            ProfileCollection profiles = container.vehicleProfiles;
            boolean ignoreCapabilities = settings.getBoolean("otherExpertObdIgnoreCapabilities");
            for (Integer channel : (HashSet<Integer>) profiles.getCurrent().findSetting(5, 2).channelIds) {
                if(ignoreCapabilities || LiveDeviceController.isChannelSupported(session, channel)) {
                    obdExtraChannels.add(channel);
                }
            }
            for (Integer channel : (HashSet<Integer>) profiles.getCurrent().findSetting(5, 1).channelIds) {
                if(ignoreCapabilities || LiveDeviceController.isChannelSupported(session, channel)) {
                    obdExtraChannels.add(channel);
                }
            }
        }

        // Channels still to add and gauges not yet confirmed, only tracked when extended OBD is on
        TreeSet pendingChannels = obdExtraChannels != null ? new TreeSet(obdExtraChannels) : null;
        // Starts as every pid that has a gauge, and each pid met below is taken out; whatever
        // remains is deleted. Without OBD this set is null, so no gauge is ever removed.
        TreeSet staleGauges = obdExtraChannels != null ? new TreeSet(gaugesByPid.keySet()) : null;

        ContainerNode channelSet = null;
        RaceSessionTable table = session.raceSession.recorded;
        if(table != null) {
            channelSet = table.tracker.getById(this.vehicleId);
        }

        boolean gaugeChanged = false;
        if(channelSet != null) {
            ArrayList channels = channelSet.children;
            int size = channels.size();
            int position = 0;
            while (position < size) {
                SplitInterval interval = (SplitInterval) channels.get(position);
                position++;
                int pid = interval.pid;
                int subDeviceId = interval.subDeviceId;
                // A pid-1 channel counts as the device's own when its sub-device is
                // Integer.MAX_VALUE or 1; only such channels survive flag bit 1.
                boolean ownChannel = pid == 1 && (subDeviceId == Integer.MAX_VALUE || subDeviceId == pid);
                boolean rateChannel = pid == 15 || pid == 46 || pid == 17 || pid == 47;
                // Skips channels with flag bit 1 set (unless own), hidden channels, and pids 15,
                // 46, 17 and 47. For example, pid 3 with flags 1 is skipped, while pid 1 on
                // sub-device 1 with flags 1 is kept.
                if((interval.flags & 1) != 0 && !ownChannel || interval.hidden || rateChannel) {
                    continue;
                }
                if(pendingChannels != null) {
                    pendingChannels.remove(pid);
                }
                if(staleGauges != null) {
                    staleGauges.remove(pid);
                }
                if(addGauge(subDeviceId, pid)) {
                    gaugeChanged = true;
                }
            }
        }

        // OBD channels not found among the recorded ones get a gauge that uses the channel id as
        // sub-device id too, so any pid other than 1 here also receives an updateRate element.
        if(pendingChannels != null) {
            for (Integer channel : (TreeSet<Integer>) pendingChannels) {
                int channelId = channel;
                if(staleGauges != null) {
                    staleGauges.remove(channel);
                }
                if(addGauge(channelId, channelId)) {
                    gaugeChanged = true;
                }
            }
        }

        // Example: with gauges for pids 4 and 9 and only 4 still listed, 9 remains in staleGauges
        // and its gauge is dropped.
        if(staleGauges != null) {
            for (Integer channel : (TreeSet<Integer>) staleGauges) {
                gaugesByPid.remove(channel);
                gaugeChanged = true;
            }
        }

        if(gaugeChanged) {
            // Keys are sorted with the session's comparator rather than numerically.
            ArrayList sortedPids = new ArrayList(gaugesByPid.keySet());
            Collections.sort(sortedPids, session.channelOrder);
            this.gauges.clear();
            int size = sortedPids.size();
            for (int index = 0; index < size; index++) {
                Integer pid = (Integer) sortedPids.get(index);
                GaugeView gauge = (GaugeView) gaugesByPid.get(pid);
                if(gauge != null) {
                    this.gauges.add(gauge);
                }
            }
            return true;
        }

        return false;
    }
}
