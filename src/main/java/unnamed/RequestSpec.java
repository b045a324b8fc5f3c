/*
 * Holds a request's size, optional label, policy and two flags; both factories leave label null
 * and persistent false, and of also leaves cacheable false.
 */
package unnamed;

public final class RequestSpec {

  public final int width;
  public final int height;
  public final String label;
  public final TrackBase policy;
  public final boolean cacheable;
  public final boolean persistent;

  public RequestSpec(int width, int height, String label, boolean cacheable, boolean persistent, TrackBase policy) {
    this.width = width;
    this.height = height;
    this.label = label;
    this.policy = policy;
    this.cacheable = cacheable;
    this.persistent = persistent;
  }

  public static RequestSpec of(int width, int height, BaseHandler2 policy) {
    return new RequestSpec(width, height, null, false, false, policy);
  }

  /**
   * cached is stored as cacheable, so of(w, h, p) builds the same fields as ofFlagged(w, h, false,
   * p).
   */
  public static RequestSpec ofFlagged(int width, int height, boolean cached, BaseHandler2 policy) {
    return new RequestSpec(width, height, null, cached, false, policy);
  }

}
