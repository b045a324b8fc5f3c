/*
 * Computes the rectangle of a numbered panel from the public width, height and density fields and
 * the set of visible panel ids. Panels 2, 3, 4, 5 and 1 share the main area in that order, panel 8
 * is a bar, and panels 6 and 7 take a side area. When 6 or 7 is visible, every main panel gets the
 * same single region above or beside that side area. Otherwise portrait stacks the main panels in
 * rows and landscape places them in a grid.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class PanelLayoutHelper {
    /**
     * Visible panel ids as Integer, copied from the constructor's set so later changes to that set
     * do not affect the layout.
     */
    public final HashSet flags;
    public final CropRect tmpRect;
    /**
     * Order in which main panels are placed; only these ids count as visible main panels.
     */
    public final ArrayList sequence;
    public float width;
    public float height;
    public float density;

    public PanelLayoutHelper(HashSet set) {
        this.sequence = new ArrayList<>();
        this.sequence.add(2);
        this.sequence.add(3);
        this.sequence.add(4);
        this.sequence.add(5);
        this.sequence.add(1);
        this.flags = new HashSet<Integer>(set);
        this.tmpRect = new CropRect();
    }

    public final CropRect computeBounds(int panelId) {
        boolean horizontal = this.flags.contains(7) || this.flags.contains(6);
        HashSet fl = this.flags;
        if (!horizontal) {
            if (this.width < this.height) {
                if (panelId != 6 && panelId != 7) {
                    int activeCount = 0;
                    for (Object index : this.sequence) {
                        if (fl.contains(index)) {
                            activeCount++;
                        }
                    }

                    if (panelId == 8) {
                        return this.computeDockRect();
                    }
                    // Visible panels share the available height equally, stacked top to bottom
                    float panelHeight = (fl.contains(8)
                            ? this.height - this.computeOffset(true)
                            : this.height) / Math.max(1, activeCount);
                    // Example: height 1000 with 2 and 3 visible and no bar gives each panel 500,
                    // so panel 3 spans 500 to 1000. A hidden main panel still gets a rect at the
                    // running offset, and an id outside the sequence gets an empty CropRect.
                    float startY = 0.0F;
                    for (Object index : this.sequence) {
                        Integer idx = (Integer) index;
                        if (panelId == idx.intValue()) {
                            return new CropRect(0.0F, startY,
                                    this.width, panelHeight + startY);
                        }

                        if (fl.contains(idx)) {
                            startY += panelHeight;
                        }
                    }

                    return new CropRect();
                }
                // Here 6 and 7 start at the bottom edge, y = height, and end at twice the height
                // minus the minimum dimension.
                float offset = 2.0F * this.height - this.computeMinDimension();
                return new CropRect(0.0F, this.height, this.width, offset);
            }
            if (panelId != 6 && panelId != 7) {
                int activeCount2 = 0;
                for (Object index : this.sequence) {
                    if (fl.contains(index)) {
                        activeCount2++;
                    }
                }

                int rows;
                int columns;
                // Rows by columns from the visible count: 0 or 1 gives 1x1, 2 gives 1x2, 3 or 4
                // give 2x2, 5 or 6 give 2x3, and larger counts give 3x3.
                switch (activeCount2) {
                    case 0:
                    case 1:
                        rows = 1;
                        columns = 1;
                        break;
                    case 2:
                        rows = 1;
                        columns = 2;
                        break;
                    case 3:
                    case 4:
                        rows = 2;
                        columns = 2;
                        break;
                    case 5:
                    case 6:
                        rows = 2;
                        columns = 3;
                        break;
                    default:
                        rows = 3;
                        columns = 3;
                }

                if (panelId == 8) {
                    return this.computeDockRect();
                }
                float availableHeight = fl.contains(8)
                        ? this.height - this.computeOffset(true)
                        : this.height;
                float rowHeight = availableHeight / rows;
                float columnWidth = this.width / columns;
                float y = 0.0F;
                float x = 0.0F;
                int paneIndex = 0;
                int column = 0;
                // Example: width 1200, height 800, no bar, with 2, 3 and 4 visible: cells are 600
                // by 400, so 2 is (0,0,600,400), 3 is (600,0,1200,400) and 4, the last, stretches
                // to (0,400,1200,800).
                for (Object index : this.sequence) {
                    Integer id = (Integer) index;
                    if (panelId == id.intValue()) {
                        // The last visible panel takes the rest of the width and height
                        if (paneIndex == --activeCount2) {
                            return new CropRect(x, y, this.width, availableHeight);
                        }
                        return new CropRect(x, y, columnWidth + x, y + rowHeight);
                    }

                    if (fl.contains(id)) {
                        ++paneIndex;
                        x += columnWidth;
                        if (++column == columns) {
                            y += rowHeight;
                            x = 0.0F;
                            column = 0;
                        }
                    }
                }

                return new CropRect();
            }
            // Here 6 and 7 start at the right edge, x = width, and end at twice the width minus
            // the side width.
            float offset = 2.0F * this.width - this.computeSideWidth();
            return new CropRect(this.width, 0.0F, offset, this.height);
        }
        // In portrait the main region is a top strip of the minimum dimension, bar 8 sits directly
        // under it with height density * 50, and 6 and 7 fill the rest below.
        if (this.width < this.height) {
            if (panelId != 6 && panelId != 7) {
                if (panelId != 8) {
                    return new CropRect(0.0F, 0.0F, this.width, this.computeMinDimension());
                }
                float barY = this.computeMinDimension();
                float dockHeight = this.computeOffset(false) + this.computeMinDimension();
                return new CropRect(0.0F, barY, this.width, dockHeight);
            }
            float topHeight;
            if (fl.contains(8)) {
                topHeight = this.computeOffset(false) + this.computeMinDimension();
            } else {
                topHeight = this.computeMinDimension();
            }

            return new CropRect(0.0F, topHeight, this.width, this.height);
        }
        // In landscape the main region is a left column of side width, shortened by the bar when 8
        // is visible; the bar sits at the bottom of that column, and 6 and 7 fill the right.
        if (panelId != 6 && panelId != 7) {
            if (panelId != 8) {
                float bottom = fl.contains(8)
                        ? this.height - this.computeOffset(true)
                        : this.height;
                return new CropRect(0.0F, 0.0F, this.computeSideWidth(), bottom);
            }
            float top = this.height - this.computeOffset(true);
            return new CropRect(0.0F, top, this.computeSideWidth(), this.height);
        }
        return new CropRect(this.computeSideWidth(), 0.0F, this.width, this.height);
    }

    /**
     * When 8 is visible the bar ends at the bottom edge; otherwise it starts just below that edge,
     * at y = height.
     */
    public final CropRect computeDockRect() {
        float height = this.height;
        return this.flags.contains(8) ?
                new CropRect(0.0F, height - this.computeOffset(true),
                        this.width, this.height) :
                new CropRect(0.0F, height,
                        this.width,
                        this.computeOffset(true) + height);
    }

    /**
     * Example: width 720 and height 1280 give min(427, 405) = 405; the divisor is the float
     * nearest 16/9.
     */
    public final float computeMinDimension() {
        return Math.min(Math.round(this.height / 3.0F), Math.round(this.width / 1.77777779F));
    }

    /**
     * Example: width 2000 and density 2 give max(1000, 1400) = 1400, and width 1000 gives max(500,
     * 400) = 500, so the side is never narrower than half the width.
     */
    public final float computeSideWidth() {
        return Math.max(Math.round(this.width / 2.0F),
                Math.round(this.width - 300.0F * this.density));
    }

    /**
     * With true, the gap between height and tmpRect.bottom is added to the base of density * 50;
     * e.g. density 3, height 1000 and bottom 960 give 190.
     */
    public final float computeOffset(boolean returnOffsetOnFirstAxis) {
        if (returnOffsetOnFirstAxis) {
            float firstAxisOffset = this.height - this.tmpRect.bottom;
            return this.density * 50.0F + firstAxisOffset;
        }
        return this.density * 50.0F;
    }
}
