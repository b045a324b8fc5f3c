package unnamed;

/** The options a telemetry client is built with; it adds nothing to the service's bundle. */
public final class TelemetryConfig {
}
