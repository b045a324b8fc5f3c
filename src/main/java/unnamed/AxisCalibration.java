package unnamed;

/**
 * A FIT sensor calibration (messages 167 and 210): a raw sample becomes
 * ((raw - shift) - offset) * gain / divisor, with one offset per axis.
 */
public final class AxisCalibration {
    public double gain = 1.0;
    public double divisor = 1.0;
    public double shift;
    public double offsetX;
    public double offsetY;
    public double offsetZ;

    public double convert(double raw, double offset) {
        return (raw - shift - offset) * gain / divisor;
    }

    public double convertX(double raw) {
        return convert(raw, offsetX);
    }

    public double convertY(double raw) {
        return convert(raw, offsetY);
    }

    public double convertZ(double raw) {
        return convert(raw, offsetZ);
    }
}
