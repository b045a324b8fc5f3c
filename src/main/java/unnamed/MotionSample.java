/*
 * Holds one motion sample as public mutable fields: two times, x/y position and velocity, scale,
 * latitude, longitude, speed, heading and altitude.
 */
package unnamed;

public final class MotionSample {

   public long timeMillis;
   public double x;
   public double y;
   public double velocityX;
   public double velocityY;
   public double scale;
   public double latitude;
   public double longitude;
   public long time;
   public double speed;
   public double heading;
   public double altitude;
}
