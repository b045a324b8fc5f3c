/*
 * Builds the default subtitle colour tables for 8-bit and 4-bit regions. The fields are plain
 * holders with no logic of their own. Both static builders pack their channels through argb and
 * leave entry 0 fully transparent.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Holds state that is reused across calls: for the JSON array readers, the chunk builders of
 * byte and double arrays (buffer) and of boolean arrays (booleanBuffer); for the subtitle
 * decoder, its paints, canvas and current definitions.
 */
public final class CacheContext {
    public Object buffer;
    public Object booleanBuffer;

    public Paint paint;
    public Paint secondPaint;
    public Canvas canvas;
    public Object displayDefinition;
    public Object clutDefinition;
    public Object pageComposition;

    /** The default colour lookup of 8-bit entries (ETSI EN 300 743): transparent first. */
    public static int[] defaultAlphas() {
        int[] colors = new int[256];
        colors[0] = 0;
        for (int i = 1; i < colors.length; i++) {
            if (i < 8) {
                // Entries 1 to 7 are full-intensity primaries and their mixes, with bit 0 red, bit
                // 1 green and bit 2 blue, so entry 3 is opaque yellow.
                colors[i] = argb(255, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0, (i & 4) != 0 ? 255 : 0);
            } else {
                // Bits 3 and 7 (mask 136) pick the band: 0 opaque, 8 half transparent, 128 light
                // tints raised from 127, and 136 dark opaque; bits 0-2 add the small step and bits
                // 4-6 the large step to each channel.
                switch (i & 136) {
                    case 0:
                        // For i = 17 (bits 0 and 4), red is 85 + 170 = 255, and green and blue
                        // stay 0.
                        colors[i] = argb(255, ((i & 1) != 0 ? 85 : 0) + ((i & 16) != 0 ? 170 : 0),
                                ((i & 2) != 0 ? 85 : 0) + ((i & 32) != 0 ? 170 : 0),
                                ((i & 4) != 0 ? 85 : 0) + ((i & 64) != 0 ? 170 : 0));
                        break;
                    case 8:
                        colors[i] = argb(127, ((i & 1) != 0 ? 85 : 0) + ((i & 16) != 0 ? 170 : 0),
                                ((i & 2) != 0 ? 85 : 0) + ((i & 32) != 0 ? 170 : 0),
                                ((i & 4) != 0 ? 85 : 0) + ((i & 64) != 0 ? 170 : 0));
                        break;
                    case 128:
                        colors[i] = argb(255, 127 + ((i & 1) != 0 ? 43 : 0) + ((i & 16) != 0 ? 85 : 0),
                                127 + ((i & 2) != 0 ? 43 : 0) + ((i & 32) != 0 ? 85 : 0),
                                127 + ((i & 4) != 0 ? 43 : 0) + ((i & 64) != 0 ? 85 : 0));
                        break;
                    default:
                        colors[i] = argb(255, ((i & 1) != 0 ? 43 : 0) + ((i & 16) != 0 ? 85 : 0),
                                ((i & 2) != 0 ? 43 : 0) + ((i & 32) != 0 ? 85 : 0),
                                ((i & 4) != 0 ? 43 : 0) + ((i & 64) != 0 ? 85 : 0));
                        break;
                }
            }
        }
        return colors;
    }

    /** The default colour lookup of 4-bit entries (ETSI EN 300 743). */
    public static int[] defaultColors() {
        int[] colors = new int[16];
        colors[0] = 0;
        for (int i = 1; i < colors.length; i++) {
            if (i < 8) {
                colors[i] = argb(255, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0, (i & 4) != 0 ? 255 : 0);
            } else {
                // Entries 8 to 15 repeat the primaries at half intensity, with 127 for each set
                // bit.
                colors[i] = argb(255, (i & 1) != 0 ? 127 : 0, (i & 2) != 0 ? 127 : 0, (i & 4) != 0 ? 127 : 0);
            }
        }
        return colors;
    }

    private static int argb(int a, int r, int g, int b) {
        // Packs the channels as 0xAARRGGBB; alpha 255 shifted by 24 makes the int negative, the
        // usual form of an opaque colour int.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
