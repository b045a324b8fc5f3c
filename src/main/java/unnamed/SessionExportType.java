package unnamed;

/**
 * Session export file types.
 */
public enum SessionExportType {
    /** No value. */
    None,
    /** Session CSV Version 1. */
    SessionCsvVersion1,
    /** Session CSV Version 2. */
    SessionCsvVersion2,
    /** Session CSV Version 3. */
    SessionCsvVersion3,
    /** Session Z1 Analyzer. */
    SessionZ1Analyzer,
    /** Session NMEA file. */
    SessionNmea,
    /** RCZ file. */
    SessionRcz,
    /** Session VBO file. */
    SessionVbo,
    /** Session GPX file. */
    SessionGpx,
    /** Overlaid video file. */
    SessionOverlaidVideo,
    /** Standalone Video overlay file. */
    SessionStandaloneOverlayVideo,
    /** Open Document Spreadsheet lap list file. */
    SessionOdsLapList,
    /** SymbolicLink lap list file. */
    SessionSlkLapList,
    /** Complete backup RCZ file. */
    BackupRcz
}
