package unnamed;

/**
 * Works out sunrise and sunset (civil twilight) for a place and a time, and whether that time is
 * day (state 0) or night (state 1). Where the sun neither rises nor sets that day, sunrise and
 * sunset are -1.
 */
public final class SunCalculator {
    public static SunCalculator instance;

    private static final long DAY_MILLIS = 86400000L;
    /** 2000-01-01 12:00 UTC. */
    private static final long J2000_MILLIS = 946728000000L;
    private static final float J0 = 0.0009f;
    /** The sun's altitude at civil twilight, in radians. */
    private static final float TWILIGHT_ALTITUDE = -0.104719755f;
    private static final float OBLIQUITY = 0.4092797f;

    public long sunrise;
    public long sunset;
    public int state;

    public final void calculate(double latitude, double longitude, long time) {
        float days = (float) (time - J2000_MILLIS) / DAY_MILLIS;
        float meanAnomaly = 6.24006f + days * 0.01720197f;
        double trueAnomaly = meanAnomaly + 0.0334196f * Math.sin(meanAnomaly)
                + 0.000349066f * Math.sin(2 * meanAnomaly) + 5.236e-6f * Math.sin(3 * meanAnomaly);
        double solarLongitude = trueAnomaly + 1.796593063d + Math.PI;
        double arcLongitude = -longitude / 360.0d;
        float cycle = Math.round(days - J0 - arcLongitude);
        double transit = cycle + J0 + arcLongitude + 0.0053d * Math.sin(meanAnomaly)
                - 0.0069d * Math.sin(2 * solarLongitude);
        double declination = Math.asin(Math.sin(solarLongitude) * Math.sin(OBLIQUITY));
        double latitudeRad = Math.toRadians(latitude);
        double cosHourAngle = (Math.sin(TWILIGHT_ALTITUDE) - Math.sin(latitudeRad) * Math.sin(declination))
                / (Math.cos(latitudeRad) * Math.cos(declination));
        if (cosHourAngle >= 1) {
            state = 1;
            sunset = -1;
            sunrise = -1;
            return;
        }
        if (cosHourAngle <= -1) {
            state = 0;
            sunset = -1;
            sunrise = -1;
            return;
        }
        double hourAngle = Math.acos(cosHourAngle) / (2 * Math.PI);
        sunset = Math.round((transit + hourAngle) * DAY_MILLIS) + J2000_MILLIS;
        sunrise = Math.round((transit - hourAngle) * DAY_MILLIS) + J2000_MILLIS;
        state = sunrise < time && sunset > time ? 0 : 1;
    }
}
