/*
 * Immutable metadata item that pairs a capture frame rate with a temporal layer count, compares
 * them field by field and prints them as an smta line.
 */
package unnamed;

/** SMTA capture settings. */
public final class CaptureConfig implements MetadataItem {

  /** The capture frame rate. */
  public final float captureFrameRate;

  /** The SVC temporal layer count. */
  public final int temporalLayerCount;

  public CaptureConfig(int temporalLayerCount, float captureFrameRate) {
    this.captureFrameRate = captureFrameRate;
    this.temporalLayerCount = temporalLayerCount;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Because getClass is compared, only exact CaptureConfig instances can be equal; the float
    // field is compared with ==.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    CaptureConfig other = (CaptureConfig) obj;
    return captureFrameRate == other.captureFrameRate
        && temporalLayerCount == other.temporalLayerCount;
  }

  @Override
  public final int hashCode() {
    int result = 17;
    // For rate hash h and count n the result is 31*(31*17+h)+n, that is 16337+31h+n.
    result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
    return 31 * result + temporalLayerCount;
  }

  @Override
  public final String toString() {
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + temporalLayerCount;
  }
}
