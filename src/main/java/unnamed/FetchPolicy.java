/*
 * Declares three fetch policies, None among them; the enum carries no behavior.
 */
package unnamed;

public enum FetchPolicy {
    None,
    LiveGauge,
    VideoOverlay
}
