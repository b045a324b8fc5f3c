/*
 * Runs one of three sensor jobs chosen by kind, with source cast to the type that job needs.
 */
package unnamed;

import android.os.Handler;

public final class SensorCalibrationTask extends BaseWorker {
    public final int kind;
    public final Object source;
    public final int sensorIndex;

    public SensorCalibrationTask(int sensorIndex, int kind, Object source) {
        this.kind = kind;
        this.source = source;
        this.sensorIndex = sensorIndex;
    }

    // kind 0: gyro bias, kind 1: orientation, otherwise posts to the camera source's handler
    @Override
    public final void doWork() {
        switch (this.kind) {
            case 0:
                double[] gyro = ((MotionRecorder) this.source).calculateGyroBias(this.sensorIndex);
                // Only a three-element bias becomes a Vector3; a null result or any other length
                // finishes with null.
                Vector3 vector = (gyro == null || gyro.length != 3) ? null : new Vector3(gyro[0], gyro[1], gyro[2]);
                finishWith(vector, null);
                return;
            case 1:
                finishWith(OrientationData.fromArray(((MotionRecorder) this.source).calculateOrientation(this.sensorIndex, Double.NaN, Double.NaN)), null);
                return;
            default:
                CameraVideoSource src = (CameraVideoSource) this.source;
                Handler handler = src.handler;
                // Two tasks go to the handler, one at once and a SwitchTask 50 ms later; doWork
                // itself returns without calling finishWith on this path.
                handler.post(new MultiTaskRunnable(this, 28));
                handler.postDelayed(new SwitchTask(this.sensorIndex, 3, this), 50L);
                return;
        }
    }
}
