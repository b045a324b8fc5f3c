/*
 * Layout params that add per-child section flags and counters. The three constructors mirror the
 * base class's XML, size and copy forms, and none of them sets the added fields, which start at
 * false or 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class SectionLayoutParams extends ViewLayoutParams {

    public boolean isHeader;
    public boolean isDivider;
    public boolean isFirstInSection;
    public boolean isLastInSection;
    public int sectionIndex;
    public int sectionCount;

    public SectionLayoutParams(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionLayoutParams(final int width, final int height) {
        super(width, height);
    }

    public SectionLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
