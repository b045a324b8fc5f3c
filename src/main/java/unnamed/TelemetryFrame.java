package unnamed;

/**
 * One telemetry sample of a drone video's metadata track: a GPS fix (degrees, fix type 1 for a
 * valid fix), the velocity along three axes, the acceleration in g and the elapsed time in ms.
 */
public final class TelemetryFrame {
    public boolean hasGps;
    public int fixType;
    public double latitude;
    public double longitude;
    public double velX;
    public double velY;
    public double velZ;
    public double elapsed;
    public boolean hasAccel;
    public double accelX;
    public double accelY;
    public double accelZ;
}
