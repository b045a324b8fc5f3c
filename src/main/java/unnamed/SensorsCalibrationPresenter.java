package unnamed;

import com.valrinia.app.ui.mainsettings.SensorsCalibrationActivity;

import java.util.ArrayList;

/**
 * Presenter of the sensor calibration screen: inProgress while samples are taken, completed once
 * the calibration is stored. The activity shows which of the two it is.
 */
public final class SensorsCalibrationPresenter extends PresenterBase {
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final SensorsCalibrationActivity activity;
    public boolean inProgress;
    public boolean completed;
    /** The run's session, the uid of the device whose gyro is calibrated and its channel id there. */
    public RaceSession session;
    public String deviceId;
    public int calibrationKey = Integer.MAX_VALUE;
    /** Rebuilds the session's filters once the calibration is stored; pendingTask stops that. */
    public TaggedDelegate delegate;
    public ListenerRelease pendingTask;
    /** The run while the screen is started, fed with the device's acceleration and rotation rate. */
    public CalibrationMonitor monitor;
    public int accelerationKey = Integer.MAX_VALUE;
    /** Live x, y, z of the acceleration channel, then of the rotation rate channel. */
    public final ArrayList channels = new ArrayList();
    public final Runnable sampleTask = this::takeSample;

    public SensorsCalibrationPresenter(AppContainer container, ActivityNavigator navigator, SensorsCalibrationActivity activity) {
        super(12);
        this.container = container;
        this.navigator = navigator;
        this.activity = activity;
    }

    /** The launch state names the device by uid: a channel source of the session being recorded. */
    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        TransferManager manager = (TransferManager) container.deviceStorage.transferManager;
        session = manager == null ? null : manager.pendingSession;
        deviceId = args.bundle.getString("uid");
        delegate = new TaggedDelegate(container);
        for (Object handler : (ArrayList) container.subscriptions.handlers) {
            ExpertDevice device = ((DataSession) handler).config;
            if (device.entry.settings.uid.equals(deviceId)) {
                for (Object channel : device.channels) {
                    DeviceSelector2 selector = ((Tracker) channel).bounds;
                    if (selector.type == 2) {
                        accelerationKey = selector.id;
                    } else if (selector.type == 3) {
                        calibrationKey = selector.id;
                    }
                }
            }
        }
        return session != null && accelerationKey != Integer.MAX_VALUE && calibrationKey != Integer.MAX_VALUE;
    }

    /** Starts a new run on channels 9 to 11 of the acceleration and 12 to 14 of the rotation rate. */
    @Override
    public final void onStart() {
        monitor = new CalibrationMonitor(this);
        for (int i = 0; i < 6; i++) {
            int source = i < 3 ? accelerationKey : calibrationKey;
            ResourceMonitor channel = new ResourceMonitor(TimeUtil.channelExpression(source, 9 + i));
            channel.register(session);
            channels.add(channel);
        }
        container.components.getHandler().postDelayed2(sampleTask, 100);
    }

    @Override
    public final void onResume() {
        activity.updateState();
    }

    @Override
    public final void onStop() {
        container.components.getHandler().removeCallback(sampleTask);
        for (Object channel : channels) {
            ((ResourceMonitor) channel).unregister();
        }
        channels.clear();
        if (pendingTask != null) {
            pendingTask.release();
            pendingTask = null;
        }
    }

    /** One sample of each vector every 100 ms; the monitor evaluates each two seconds of them. */
    public final void takeSample() {
        BufferSegment samples = (BufferSegment) monitor.buffer;
        samples.stabilitySamples.add(read(0));
        samples.valueSamples.add(read(3));
        samples.updateTimestamp();
        monitor.update();
        container.components.getHandler().postDelayed2(sampleTask, 100);
    }

    public final Vector3 read(int first) {
        return new Vector3(((ResourceMonitor) channels.get(first)).getCurrentValue(),
                ((ResourceMonitor) channels.get(first + 1)).getCurrentValue(),
                ((ResourceMonitor) channels.get(first + 2)).getCurrentValue());
    }
}
