package unnamed;

/**
 * Resolves a scale value from a type and a factor, applied to the current scale, one of the
 * bounds or the smaller of both bounds.
 */
public final class ScaleFunction {
  /** Possible scale function type. */
  public static final int ON_FIRST = 1;

  public static final int ON_SECOND = 2;
  public static final int ON_MINIMUM = 3;

  /**
   * type is not validated; an unknown type resolves to 0 at both ends.
   */
  public final int type;
  public final float value;

  public ScaleFunction(int type, float value) {
    this.type = type;
    this.value = value;
  }

  /**
   * A fraction of the bounds, of type {@link #ON_SECOND}.
   */
  public static ScaleFunction of(float fraction) {
    return ofSecond(fraction);
  }

  /**
   * Creates a ScaleFunction of type {@link #ON_SECOND}.
   */
  public static ScaleFunction ofSecond(
      float secondBoundScale) {
    return new ScaleFunction(ScaleFunction.ON_SECOND, secondBoundScale);
  }

  /**
   * Creates a ScaleFunction that scales the smaller of width and height.
   */
  public static ScaleFunction ofMinimum(
      float minimumBoundScale) {
    return new ScaleFunction(ScaleFunction.ON_MINIMUM, minimumBoundScale);
  }

  /**
   * Resolves the start value for the given bounds and current scale.
   */
  public float resolveStart(float width, float height, float currentScale) {
    // ON_FIRST scales currentScale and ignores the bounds. ON_SECOND uses height here but width in
    // resolveEnd. With width 200, height 100 and value 0.5, ON_SECOND gives start 50 and end 100,
    // and ON_MINIMUM gives 50 for both.
    switch (type) {
      case ON_FIRST:
        return currentScale * value;
      case ON_SECOND:
        return height * value;
      case ON_MINIMUM:
        return Math.min(width, height) * value;
      default:
        return 0f;
    }
  }

  /**
   * Resolves the end value for the given bounds and current scale.
   */
  public float resolveEnd(float width, float height, float currentScale) {
    switch (type) {
      case ON_FIRST:
        return currentScale * value;
      case ON_SECOND:
        return width * value;
      case ON_MINIMUM:
        return Math.min(width, height) * value;
      default:
        return 0f;
    }
  }
}
