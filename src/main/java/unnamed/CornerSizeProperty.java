/*
 * Exposes a CornerSizeTarget's corner size as a float property: get and set cast the passed object
 * to CornerSizeTarget and delegate to its static accessors.
 */
package unnamed;

/**
 * Float property backed by a {@link CornerSizeTarget}.
 */
public final class CornerSizeProperty extends Preconditions3 {
    @Override
    public float get(Object cornerTreatment) {
        return CornerSizeTarget.getCornerSize((CornerSizeTarget) cornerTreatment);
    }

    @Override
    public void set(com.google.android.material.shape.a cornerTreatment, float cornerSize) {
        CornerSizeTarget.setCornerSize((CornerSizeTarget) (Object) cornerTreatment, cornerSize);
    }
}
