package unnamed;

/**
 * The spring that drives a SpringAnimation; none is set until the animation is given one.
 */
public final class SpringForce {
}
