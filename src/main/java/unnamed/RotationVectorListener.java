/*
 * Turns rotation-vector sensor events into a 4×4 rotation matrix relative to the device's pose at
 * the first event, plus a roll angle. Each event is remapped for the display's rotation, rotated
 * 90° about X, multiplied by the reference matrix captured on the first event, and passed with the
 * roll to the first two listeners.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class RotationVectorListener implements SensorEventListener {
    public final FloatArrayOperation[] listeners;
    public final Display display;
    public final float[] rotationMatrix;
    public final float[] remappedMatrix;
    public final float[] referenceMatrix;
    public final float[] orientation;
    public boolean initialized;

    public RotationVectorListener(Display display, FloatArrayOperation... listeners) {
        super();
        this.rotationMatrix = new float[16];
        this.remappedMatrix = new float[16];
        this.referenceMatrix = new float[16];
        this.orientation = new float[3];
        this.display = display;
        this.listeners = listeners;
    }

    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // The 16-element array receives the 4×4 form of the rotation matrix.
        SensorManager.getRotationMatrixFromVector(this.rotationMatrix, values);
        int closestId = this.display.getRotation();
        int i = 1;
        // Remap the axes to match the display rotation.
        if (closestId != 0) {
            if (closestId != i) {
                if (closestId != 2) {
                    if (closestId != 3) {
                        ThrowHelper.throwIllegalState();
                        return;
                    }

                    closestId = 1;
                    i = 130;
                }
                else {
                    closestId = 130;
                    i = 129;
                }
            }
            else {
                closestId = 129;
                i = 2;
            }

            // remapCoordinateSystem needs separate input and output arrays, so the matrix is
            // copied first and remapped back into rotationMatrix.
            System.arraycopy(this.rotationMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
            SensorManager.remapCoordinateSystem(this.remappedMatrix, i, closestId, this.rotationMatrix);
        }

        // Remaps with (X, -Z) before reading orientation; the roll taken from getOrientation is in
        // radians.
        SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 131, this.remappedMatrix);
        SensorManager.getOrientation(this.remappedMatrix, this.orientation);
        float roll = this.orientation[2];
        Matrix.rotateM(this.rotationMatrix, 0, 90f, 1f, 0f, 0f);
        // Only the first event sets the reference, so every later matrix is relative to that pose.
        if(!this.initialized) {
            LayerConfig.buildOrientationMatrix(this.referenceMatrix, this.rotationMatrix);
            this.initialized = true;
        }

        System.arraycopy(this.rotationMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
        Matrix.multiplyMM(this.rotationMatrix, 0, this.remappedMatrix, 0, this.referenceMatrix, 0);
        closestId = 0;
        while(closestId < 2) {
            // Exactly two listeners are called, so the array needs at least two entries or this
            // throws.
            this.listeners[closestId].apply(this.rotationMatrix, roll);
            ++closestId;
        }
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
