/*
 * Computes one fixed rotation at class load. It multiplies a quarter turn about z by a quarter
 * turn about y, both as row-major 3×3 arrays, and stores the transposed product.
 */
package unnamed;

public abstract class RotationMatrix {
    public static final TaggedHolder rotationMatrix;

    static {
        // Quarter turn about the z axis
        double sin = Math.sin(1.5707963267948966);
        double cos = Math.cos(1.5707963267948966);
        double[] mat0 = new double[]{cos, -sin, 0.0, sin, cos, 0.0, 0.0, 0.0, 1.0}.clone();
        // Quarter turn about the y axis
        double sin1 = Math.sin(1.5707963267948966);
        double cos1 = Math.cos(1.5707963267948966);
        double[] mat1 = new double[]{cos1, 0.0, sin1, 0.0, 1.0, 0.0, -sin1, 0.0, cos1}.clone();
        // Row-major product mat0 * mat1
        double[] product = new double[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                for (int k = 0; k < 3; k++) {
                    int index = row * 3 + col;
                    // Accumulates row of mat0 times column of mat1 into an array that starts at
                    // zero. Math.cos of π/2 is about 6e-17, not 0, so the entries meant to be zero
                    // are only nearly zero.
                    product[index] = mat1[k * 3 + col] * mat0[row * 3 + k] + product[index];
                }
            }
        }
        rotationMatrix = new TaggedHolder(product).transpose();
    }
}
