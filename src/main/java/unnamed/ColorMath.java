/*
 * Packs and unpacks the 8-bit channels of ARGB ints, and blends two colours by source-over alpha
 * compositing in integer arithmetic.
 */
package unnamed;

/** Channels of packed ARGB colors. */
public final class ColorMath {
    private ColorMath() {
    }

    public static int packArgb(int alpha, int red, int green, int blue) {
        // Channels are not masked, so each must lie in 0..255.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    public static int getRed(int color) {
        return (color >> 16) & 255;
    }

    /** The green channel, the second byte from the bottom. */
    public static int getSecondByte(int color) {
        return (color >> 8) & 255;
    }

    /** foreground drawn over background by its alpha (source-over). */
    public static int composite(int foreground, int background) {
        int bgAlpha = background >>> 24;
        int fgAlpha = foreground >>> 24;
        // For example, a foreground of alpha 128 over an opaque background gives 255; two fully
        // transparent colours give 0.
        int alpha = 255 - (((255 - bgAlpha) * (255 - fgAlpha)) / 255);
        // Returning here keeps mix from dividing by zero.
        if (alpha == 0) {
            return 0;
        }
        int red = mix(getRed(foreground), fgAlpha, getRed(background), bgAlpha, alpha);
        int green = mix(getSecondByte(foreground), fgAlpha, getSecondByte(background), bgAlpha, alpha);
        int blue = mix(foreground & 255, fgAlpha, background & 255, bgAlpha, alpha);
        return packArgb(alpha, red, green, blue);
    }

    private static int mix(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        // Weights each channel by its alpha, then divides by the result alpha, truncating; for
        // example, red 255 at alpha 128 over opaque red 0 gives 255*255*128/(255*255) = 128.
        return ((fg * 255 * fgAlpha) + (bg * bgAlpha * (255 - fgAlpha))) / (alpha * 255);
    }
}
