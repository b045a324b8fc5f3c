/*
 * Picks random crop rectangles of a given aspect ratio inside an available area. The ratio is
 * first fitted to the area, then scaled by a random factor from 0.75 to 1.0, and the result is
 * placed at a random whole-number offset. The generator is seeded from the clock, so results
 * differ between instances.
 */
package unnamed;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Random;

public final class RandomCropRectProvider implements CropRectProvider {

    public final long durationMs = 10000L;
    public final Random random = new Random(System.currentTimeMillis());
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public CropCallback callback;
    public RectF cropRect;

    public final RectF computeRandomCropRect(RectF availableRect, RectF aspectRatioRect) {
        RectF aspectRatioBounds;
        // An area wider than the ratio is limited by its height, so the bounds take the full
        // height; otherwise they take the full width. Example: area 200x100 with ratio 1x1 gives
        // bounds 100x100.
        if (availableRect.width() / availableRect.height() > aspectRatioRect.width() / aspectRatioRect.height()) {
            float offset = availableRect.height() / aspectRatioRect.height();
            aspectRatioBounds = new RectF(0, 0, aspectRatioRect.width() * offset, availableRect.height());
        } else {
            float offset = availableRect.width() / aspectRatioRect.width();
            aspectRatioBounds = new RectF(0, 0, availableRect.width(), aspectRatioRect.height() * offset);
        }

        // random factor rounded to two decimals
        float factor = (float) Math.pow(10.0, 2);
        // nextFloat is rounded to hundredths, so r steps by 0.0025 from 0.75 to 1.0; 0.456 rounds
        // to 0.46, giving r = 0.75 + 0.115 = 0.865.
        float r = 0.75f + 0.25f * (Math.round(random.nextFloat() * factor) / factor);
        float selectedWidth = r * aspectRatioBounds.width();
        float selectedHeight = r * aspectRatioBounds.height();

        // The slack is truncated to an int because nextInt needs an int bound.
        int selectedWidthDiff = (int) (availableRect.width() - selectedWidth);
        int selectedHeightDiff = (int) (availableRect.height() - selectedHeight);

        // nextInt needs a positive bound, hence the guard. Offsets count from 0,0 rather than from
        // availableRect's left and top.
        int x = selectedWidthDiff > 0 ? random.nextInt(selectedWidthDiff) : 0;
        int y = selectedHeightDiff > 0 ? random.nextInt(selectedHeightDiff) : 0;

        return new RectF(x, y, x + selectedWidth, y + selectedHeight);
    }
}
