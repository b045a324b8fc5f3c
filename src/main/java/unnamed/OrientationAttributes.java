/*
 * A one-element attribute array holding android.R.attr.orientation, used for reading styled
 * attributes.
 */
package unnamed;

public abstract class OrientationAttributes {
    public static final int[] orientationAttrs = new int[]{android.R.attr.orientation};
}
