/*
 * Builds the demo device (type 125) with device output saving switched on, creates its session
 * handler, runs its channels until the pump thread ends, and checks that the capture file holds
 * exactly the bytes of the demo.nmea asset. The handlers live in app.subscriptions, which
 * createHandlers fills and which is reset after the run.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.valrinia.app.HandheldApplication;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The native engine is absent here: its package is instrumented, so its calls do nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class DemoDeviceTest {
    @Test
    public void demoDeviceReplaysItsRecordingIntoTheSessionCapture() throws Exception {
        AppContainer app = AppContainer.instance;
        // This setting turns on the device_output_<baseId>.nmea capture that is read at the end.
        app.settings.putBoolean("otherExpertSaveDeviceOutput", true);
        CameraSpec demo = new CameraSpec(app);
        demo.settings.type = 125;
        demo.initialize();
        demo.settings.enabled = true;

        ArrayList devices = ExpertDevice.createDevices(app, Collections.singletonList(demo), false);
        assertEquals(1, devices.size());
        ExpertDevice device = (ExpertDevice) devices.get(0);
        // Mode 3 and a first channel that is a position Tracker of kind 1 are what type 125 sets
        // up.
        assertEquals(3, device.mode);
        Tracker position = (Tracker) device.channels.get(0);
        assertEquals(1, position.bounds.kind);

        File out = Files.createTempDirectory("demo").toFile();
        ProgramPipeline pipeline = app.subscriptions;
        pipeline.createHandlers(devices, null, out, new SessionKey());
        VariantDevice session = (VariantDevice) ((ArrayList) pipeline.handlers).get(0);
        // The handler is also registered under the position channel's bounds id.
        assertSame(session, ((HashMap) pipeline.handlersByName).get(position.bounds.id));
        pipeline.startChannels();
        // Waits at most 10 s for the replay thread to finish.
        session.pump.join(10000);
        pipeline.reset();

        byte[] expected;
        try (InputStream in = app.appContext.getAssets().open("demo.nmea")) {
            expected = in.readAllBytes();
        }
        File capture = new File(out, "device_output_" + device.baseId + ".nmea");
        assertArrayEquals(expected, Files.readAllBytes(capture.toPath()));
    }
}
