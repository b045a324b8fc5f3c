/*
 * Tracks state for one of two owners. With a VideoExportTask owner it holds a FrameTexture, and
 * release() frees that texture's surface. With a SensorsCalibrationPresenter owner, update()
 * judges each full window of buffered samples for steadiness. It moves phase from 1 to 2 to 3,
 * sums window means into value and counts them in count. After five steady windows it saves the
 * average, and it reports progress through the presenter's flags and its activity.
 */
package unnamed;

import com.valrinia.app.ui.mainsettings.SensorsCalibrationActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class CalibrationMonitor {

    public final Object owner;

    /**
     * In calibration use, the running Vector3 sum of accepted window means. release() reads it as
     * a FrameTexture instead, and the export constructor leaves it null.
     */
    public Object value;

    /**
     * A TypedHolder for export use or a BufferSegment for calibration; only the segment's contents
     * change, never the reference.
     */
    public final Object buffer;

    /**
     * 1 waits for a steady window, 2 collects window means, 3 is set once the average has been
     * saved.
     */
    public int phase;

    /**
     * Window means added to value since the last reset; the save runs when it reaches 5.
     */
    public int count;

    public CalibrationMonitor(VideoExportTask videoExportTask) {
        this.owner = videoExportTask;
        this.buffer = new TypedHolder(2);
    }

    public CalibrationMonitor(SensorsCalibrationPresenter controller) {
        this.owner = controller;
        this.value = new Vector3(0.0d, 0.0d, 0.0d);
        this.phase = 1;
        BufferSegment bufferSegment = new BufferSegment();
        bufferSegment.stabilitySamples = new Vector<>();
        bufferSegment.valueSamples = new Vector<>();
        this.buffer = bufferSegment;
    }

    /**
     * A null value is skipped; clearing surface afterwards leaves the texture without a reference
     * to the freed surface.
     */
    public void release() {
        FrameTexture frameTexture = (FrameTexture) this.value;
        if (frameTexture != null) {
            frameTexture.surface.release();
            frameTexture.surface = null;
        }
    }

    // Evaluates the samples of the last two seconds: unsteady readings restart the calibration,
    // the first steady window arms it and the next five steady windows are averaged and saved.
    public void update() {
        SensorsCalibrationPresenter controller = (SensorsCalibrationPresenter) this.owner;
        SensorsCalibrationActivity sensorsCalibrationActivity = controller.activity;
        BufferSegment bufferSegment = (BufferSegment) this.buffer;
        long j = bufferSegment.firstTimestamp;
        Vector vector = (Vector) bufferSegment.valueSamples;
        Vector vector2 = (Vector) bufferSegment.stabilitySamples;
        double d = 0.0d;
        // A zero firstTimestamp gives a span of 0, so until the span reaches 2000 nothing is
        // evaluated and the samples keep accumulating.
        if ((j == 0 ? 0L : bufferSegment.lastTimestamp - j) >= 2000) {
            Vector3 mean = BufferSegment.mean(vector2);
            if (mean == null) {
                // An empty stability list has no mean, and NaN makes the window count as unsteady
                // below.
                d = Double.NaN;
            } else {
                // Mean squared distance from the mean: samples (0,0,0) and (0.02,0,0) have mean
                // (0.01,0,0) and squared distances 0.0001 each. That gives d = 0.0001, within the
                // 0.001 limit.
                Iterator it = vector2.iterator();
                while (it.hasNext()) {
                    double[] dArr = ((Vector3) it.next()).values;
                    double d2 = 0.0d;
                    for (int i = 0; i < 3; i++) {
                        double d3 = dArr[i] - mean.values[i];
                        d2 = (d3 * d3) + d2;
                    }
                    d += d2;
                }
                d /= vector2.size();
            }
            // Any unsteady window discards the sum and count, so the five averaged windows must
            // follow each other without interruption.
            if (Double.isNaN(d) || d > 0.001d) {
                this.phase = 1;
                this.value = new Vector3(0.0d, 0.0d, 0.0d);
                this.count = 0;
                controller.inProgress = false;
                controller.completed = false;
                sensorsCalibrationActivity.updateState();
            } else {
                // The first steady window only arms collection; its samples are not summed.
                if (this.phase == 1) {
                    this.phase = 2;
                    controller.inProgress = true;
                    sensorsCalibrationActivity.updateState();
                } else {
                    Vector3 sampleMean = BufferSegment.mean(vector);
                    // A window without value samples is not counted.
                    if (sampleMean != null) {
                        Vector3 sum = ((Vector3) this.value).add(sampleMean);
                        this.value = sum;
                        int i2 = this.count + 1;
                        this.count = i2;
                        // The sum is scaled by 1/count, so sums (5, 10, -5) become (1, 2, -1).
                        if (i2 == 5) {
                            this.phase = 3;
                            double[] dArr2 = sum.values;
                            double[] dArr3 = (double[]) dArr2.clone();
                            double d4 = 1.0d / this.count;
                            double[] dArr4 = new double[3];
                            for (int i3 = 0; i3 < 3; i3++) {
                                dArr4[i3] = dArr3[i3] * d4;
                            }
                            Vector3 vector3 = new Vector3(dArr4);
                            RaceSession raceSession = controller.session;
                            AppContainer appContainer = controller.container;
                            String str = controller.deviceId;
                            CameraSpec cameraSpec = null;
                            // Without a settings entry whose uid equals deviceId, the bias goes
                            // only into the session data.
                            Iterator it2 = ((ArrayList) appContainer.taskScheduler.second).iterator();
                            while (it2.hasNext()) {
                                CameraSpec candidate = (CameraSpec) it2.next();
                                if (candidate.settings.uid.equals(str)) {
                                    cameraSpec = candidate;
                                    break;
                                }
                            }
                            if (cameraSpec != null) {
                                cameraSpec.settings.gyroBias = vector3;
                                appContainer.taskScheduler.saveDeviceSettings();
                            }
                            // The session stores the average under calibrationKey, and the
                            // resulting asynchronous chain is kept in pendingTask.
                            raceSession.sessionData.setStatus(controller.calibrationKey, vector3);
                            raceSession.sessionData.save();
                            TaggedDelegate taggedDelegate = controller.delegate;
                            AsyncResult createChain = taggedDelegate.createChain(raceSession);
                            StateMapper sessionTask = new StateMapper(taggedDelegate, raceSession, 1);
                            AsyncResult chained = createChain.then(sessionTask);
                            controller.pendingTask = chained.handle(new CalibrationAction(controller, 13));
                        }
                    }
                }
            }
            // Every evaluated window is emptied, so the next decision uses only new samples.
            vector2.clear();
            vector.clear();
            bufferSegment.firstTimestamp = 0L;
            bufferSegment.lastTimestamp = 0L;
        }
    }
}
