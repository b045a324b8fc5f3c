/*
 * Callback that applies an operation to a float array using a scalar argument.
 */
package unnamed;

public interface FloatArrayOperation {
    void apply(float[] vec3, float scalar);
}
