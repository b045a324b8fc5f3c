/*
 * Lists seventeen log formats. PersistedChoice stores a chosen constant by name and parses it
 * back, so these names are part of the saved data.
 */
package unnamed;

public enum LogFormat {
    DL1,
    RenaultRS,
    Gpmf,
    Nmea0183,
    PerformanceBox,
    RaceChronov1,
    Rcz,
    Fit,
    Gpx,
    VideoOnly,
    Vbo,
    Qstarz,
    IRacing,
    TeslaTrackMode,
    Aim,
    Dvtm,
    Insta360;
}
