package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

/**
 * One live device's status card: its session, one GaugeManager per channel source of the device,
 * and its battery readings, all read from the live values of the session being recorded. view is
 * the group view that shows it, set by LiveDeviceStatusGroupView.setController.
 */
public final class LiveDeviceController {
    public final AppContainer container;
    public final AppSettings settings;
    public final DataSession dataSession;
    public final RaceSession raceSession;
    public final ValueStack unitFormat;
    public final ThemeResources resources;
    /** Orders gauge pids: 1 first, then 15, then by title. */
    public final Comparator channelOrder;
    public final String title;
    public final String description;
    public final ResourceMonitor batteryLevel;
    public final ResourceMonitor batteryTime;
    public final ArrayList gaugeManagers = new ArrayList();
    public LiveDeviceStatusGroupView view;

    public LiveDeviceController(LiveDeviceManager manager, Handler handler, ExecutorService executor, DataSession session, AppSettings settings) {
        this.settings = settings;
        this.container = settings.owner;
        this.dataSession = session;
        TransferManager transferManager = (TransferManager) container.deviceStorage.transferManager;
        this.raceSession = transferManager.pendingSession;
        this.unitFormat = new ChannelMonitor(container, transferManager, null, true, false, Double.NaN);
        this.resources = new ThemeResources(container.appContext, container, FetchPolicy.LiveGauge);
        this.channelOrder = new SortComparator2(this, 1);
        ExpertDevice device = session.config;
        this.title = device.label != null ? device.label : device.name;
        this.description = device.model;
        // Channels 46 (battery level, percent) and 17 (battery time to empty, seconds) of the
        // device's first channel source.
        int deviceId = device.channels.isEmpty() ? device.baseId : ((Tracker) device.channels.get(0)).selector.instanceId;
        this.batteryLevel = new ResourceMonitor(TimeUtil.channelExpression(deviceId, 46));
        this.batteryLevel.setSource(unitFormat);
        this.batteryTime = new ResourceMonitor(TimeUtil.channelExpression(deviceId, 17));
        this.batteryTime.setSource(unitFormat);
        for (Object source : device.channels) {
            gaugeManagers.add(new GaugeManager(this, (Tracker) source));
        }
    }

    /** True when the recorded table lists the channel for one of the device's channel sources. */
    public static boolean isChannelSupported(LiveDeviceController controller, Integer channel) {
        RaceSessionTable table = controller.raceSession.recorded;
        if (table == null) {
            return false;
        }
        for (Object source : controller.dataSession.config.channels) {
            ContainerNode channelSet = table.tracker.getById(((Tracker) source).selector.instanceId);
            if (channelSet == null) {
                continue;
            }
            for (Object item : channelSet.children) {
                if (((ChannelEntry2) item).channelId == channel.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers with the live monitor the channels of every gauge the card now shows, so new
     * gauges get values and dropped ones are unregistered.
     */
    public final void applyState() {
        HashSet models = new HashSet();
        for (Object manager : gaugeManagers) {
            for (Object gauge : ((GaugeManager) manager).gaugesByPid.values()) {
                ((GaugeDrawable) gauge).gaugeModel.addTo(models);
            }
        }
        ((ChannelMonitor) unitFormat).syncMonitors(models);
    }
}
