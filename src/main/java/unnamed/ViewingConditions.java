/*
 * Holds the parameters of a color appearance model's viewing conditions and builds one DEFAULT set
 * in its static initializer. It maps the white point through PermissionChecker.rgbMatrix, derives
 * a clamped degree of adaptation, per-channel scaling, the luminance factor fl, the background
 * ratio with its induction factors, and the achromatic response of white. Instances only store the
 * ten values passed in.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;

    public final float backgroundRatio;
    public final float achromaticWhite;
    public final float nbb;
    public final float ncb;
    public final float surround;
    public final float nc;
    public final float[] rgbCoefficients;
    public final float fl;
    public final float fl4;
    public final float z;

    static {
        final float[] whitePoint = PermissionChecker.whitePoint;
        // The adapting luminance is derived from middleGrayLuminance and feeds the degree of
        // adaptation, k and fl below.
        final float adaptingLuminance = (float) (PermissionChecker.middleGrayLuminance() * 63.66197723675813 / 100.0);
        final float[][] matrix = PermissionChecker.rgbMatrix;

        // White point in the adapted RGB space
        final float rW = matrix[0][0] * whitePoint[0] + matrix[0][1] * whitePoint[1] + matrix[0][2] * whitePoint[2];
        final float gW = matrix[1][0] * whitePoint[0] + matrix[1][1] * whitePoint[1] + matrix[1][2] * whitePoint[2];
        final float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // 1.0F >= 0.9 always holds, so surround is always 0.69.
        final float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;

        // Degree of adaptation, clamped to [0, 1]
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (degree > 1.0) {
            degree = 1.0F;
        } else if (degree < 0.0) {
            degree = 0.0F;
        }

        // Per channel, 100/W·D + 1 − D: a degree of 1 gives 100/W, and a degree of 0 gives 1,
        // which leaves that channel unscaled.
        final float[] rgbPartialMap = {
                100.0F / rW * degree + 1.0F - degree,
                100.0F / gW * degree + 1.0F - degree,
                100.0F / bW * degree + 1.0F - degree
        };

        // k falls toward 0 as the adapting luminance grows, so k4 weights the linear term only at
        // low luminance.
        final float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        final float k4 = k * k * k * k;
        final float k4F = 1.0F - k4;
        final float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;

        // Example for a ratio of 0.2: z = √0.2 + 1.48 ≈ 1.927 and nbb = 0.725 / 0.2^0.2 ≈ 1.0003.
        final float backgroundRatio = PermissionChecker.middleGrayLuminance() / whitePoint[1];
        final float z = (float) Math.sqrt(backgroundRatio) + 1.48F;
        final float nbb = 0.725F / (float) Math.pow(backgroundRatio, 0.2);

        // Each scaled channel is raised to 0.42 and then passed through 400x/(x + 27.13); for
        // example x = 27.13 gives 200.
        final float[] rgbAtObserver = {
                (float) Math.pow(rgbPartialMap[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbPartialMap[1] * fl * gW / 100.0, 0.42),
                (float) Math.pow(rgbPartialMap[2] * fl * bW / 100.0, 0.42)
        };
        final float r = rgbAtObserver[0] * 400.0F / (rgbAtObserver[0] + 27.13F);
        final float g = rgbAtObserver[1] * 400.0F / (rgbAtObserver[1] + 27.13F);
        final float b = 400.0F * rgbAtObserver[2] / (rgbAtObserver[2] + 27.13F);
        // The achromatic response of white is (2r + g + 0.05b)·nbb.
        final float achromaticWhite = (b * 0.05F + (r * 2.0F + g)) * nbb;

        // ncb receives the same value as nbb, nc is 1.0, and fl4 is the fourth root of fl.
        DEFAULT = new ViewingConditions(
                backgroundRatio,
                achromaticWhite,
                nbb,
                nbb,
                surround,
                1.0F,
                rgbPartialMap,
                fl,
                (float) Math.pow(fl, 0.25),
                z);
    }

    /**
     * The coefficient array is stored as the same reference that was passed in.
     */
    public ViewingConditions(
            float backgroundRatio,
            float achromaticWhite,
            float nbb,
            float ncb,
            float surround,
            float nc,
            float[] rgbCoefficients,
            float fl,
            float fl4,
            float z) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticWhite = achromaticWhite;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surround = surround;
        this.nc = nc;
        this.rgbCoefficients = rgbCoefficients;
        this.fl = fl;
        this.fl4 = fl4;
        this.z = z;
    }
}
