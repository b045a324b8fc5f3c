package com.valrinia.app.ui.mainsettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.ui.live.LiveActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.CameraSpec;
import unnamed.CoStateBundle;
import unnamed.LayoutSettings;
import unnamed.LiveSessionPresenter;
import unnamed.RaceSession;
import unnamed.ResourceMonitor;
import unnamed.SensorsCalibrationPresenter;
import unnamed.SessionInfo;
import unnamed.TransferManager;

/** The calibration screen of a live IMU device averages its steady rotation rate into the gyro bias. */
@RunWith(RobolectricTestRunner.class)
// BufferSegment times its samples by the wall clock; instrumented, it reads the looper's clock.
@Config(application = HandheldApplication.class, instrumentedPackages = "unnamed.BufferSegment")
public class SensorsCalibrationScreenTest {
    @Test
    public void steadyRotationRateIsStoredAsTheGyroBias() throws Exception {
        // A live session recording one IMU device (type 400: acceleration and rotation rate),
        // enabled in the device list.
        AppContainer app = AppContainer.instance;
        File dir = new File(Files.createTempDirectory("calibration").toFile(), "session");
        LayoutSettings controller = app.cameraController;
        controller.update();
        TransferManager manager = new TransferManager(app.components,
                new SessionInfo(app.getJsonStore(), dir.getAbsolutePath() + File.separator), 0, controller.sessionKey);
        app.deviceStorage.transferManager = manager;
        CameraSpec spec = new CameraSpec(app);
        spec.settings.type = 400;
        spec.initialize();
        CameraSpec imu = app.taskScheduler.addDevice(spec);
        imu.settings.enabled = true;
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).get();
        assertTrue(new LiveSessionPresenter(app, new ActivityNavigator(live), live).restoreState(app.createSaveState(), null));

        // As the device card's calibrate button starts the screen.
        CoStateBundle args = app.createSaveState();
        args.putString("uid", imu.settings.uid);
        Intent intent = BaseAppCompatActivity.createIntent(app.appContext, args, SensorsCalibrationActivity.class);
        SensorsCalibrationActivity activity = Robolectric.buildActivity(SensorsCalibrationActivity.class, intent).setup().get();
        SensorsCalibrationPresenter presenter = (SensorsCalibrationPresenter) activity.fragment;

        // The device lies still: the engine's live values of its six channels stay at 0.5.
        RaceSession session = manager.pendingSession;
        for (Object channel : presenter.channels) {
            session.stats.putDouble(0.5, ((ResourceMonitor) channel).monitorId);
        }
        for (int i = 0; i < 160 && !presenter.completed; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(presenter.completed);
        assertArrayEquals(new double[] {0.5, 0.5, 0.5}, imu.settings.gyroBias.values, 1e-9);
    }
}
