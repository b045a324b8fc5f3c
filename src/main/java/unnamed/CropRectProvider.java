package unnamed;

import android.graphics.RectF;

/** Picks the part of an image to show: a rectangle of aspectRatioRect's shape inside availableRect. */
public interface CropRectProvider {
    RectF computeRandomCropRect(RectF availableRect, RectF aspectRatioRect);
}
