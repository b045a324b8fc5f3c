package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** How far a dragged card is moved out of its container. */
public interface OffsetProvider {
    float getVerticalOffset(ViewGroup container, View draggedCard);

    float getHorizontalOffset(ViewGroup container, View draggedCard);
}
