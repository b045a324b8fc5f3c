/*
 * Maps one set of layout queries onto a single axis of a HostActivity, so callers can measure,
 * place and shift child views without caring whether the axis is horizontal or vertical. The axis
 * field picks the branch in every method: 0 reads left, right, width and horizontal padding, and
 * any other value reads top, bottom, height and vertical padding. Child edges combine the view's
 * own edge, the insets stored in its ViewLayoutParams and its margins. Container sizes come from
 * the owner's width or height and its padding.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class AxisHelper extends OrientationHelper {
    public final int axis;

    public AxisHelper(HostActivity host, int axis) {
        super(host);
        this.axis = axis;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        int adjusted = 0;
        switch (axis) {
            case 0:
                ViewLayoutParams lp = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                // The end edge is the view's right plus its right inset plus its right margin; for
                // example right 100, inset 4 and margin 8 give 112.
                adjusted = view.getRight() + ((ViewLayoutParams) view.getLayoutParams()).insets.right;

                adjusted += lp.rightMargin;

                break;
            default:
                ViewLayoutParams lp1 = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                // This is the vertical counterpart: bottom plus bottom inset plus bottom margin.
                adjusted = view.getBottom() + ((ViewLayoutParams) view.getLayoutParams()).insets.bottom;

                adjusted += lp1.bottomMargin;

                break;
        }

        return adjusted;
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        int adjusted = 0;
        switch (axis) {
            case 0:
                ViewLayoutParams lp = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                // The full outer extent along the axis is the decorated width plus both horizontal
                // margins, for example 200 + 10 + 6 = 216.
                adjusted += HostActivity.getDecoratedWidth(view);

                adjusted += lp.leftMargin;
                adjusted += lp.rightMargin;

                break;
            default:
                ViewLayoutParams lp1 = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                adjusted += HostActivity.getDecoratedHeight(view);

                adjusted += lp1.topMargin;
                adjusted += lp1.bottomMargin;

                break;
        }

        return adjusted;
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        int adjusted = 0;
        switch (axis) {
            case 0:
                ViewLayoutParams lp = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                // This measures across the axis, so the horizontal case uses height and vertical
                // margins, the mirror of getDecoratedMeasurement.
                adjusted += HostActivity.getDecoratedHeight(view);

                adjusted += lp.topMargin;
                adjusted += lp.bottomMargin;

                break;
            default:
                ViewLayoutParams lp1 = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                adjusted += HostActivity.getDecoratedWidth(view);

                adjusted += lp1.leftMargin;
                adjusted += lp1.rightMargin;

                break;
        }

        return adjusted;
    }

    @Override
    public final int getDecoratedStart(View view) {
        int adjusted = 0;
        switch (axis) {
            case 0:
                ViewLayoutParams lp = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                // The start edge mirrors the end edge by subtracting; for example left 20, inset 4
                // and margin 8 give 8.
                adjusted += view.getLeft();

                adjusted -= ((ViewLayoutParams) view.getLayoutParams()).insets.left;

                adjusted -= lp.leftMargin;

                break;
            default:
                ViewLayoutParams lp1 = (ViewLayoutParams) view.getLayoutParams();
                ((HostActivity) owner).getClass();
                adjusted += view.getTop();

                adjusted -= ((ViewLayoutParams) view.getLayoutParams()).insets.top;

                adjusted -= lp1.topMargin;

                break;
        }

        return adjusted;
    }

    @Override
    public final int getTotalSpace() {
        return switch (axis) {
            // This is the raw size with no padding removed.
            case 0 -> ((HostActivity) owner).width;
            default -> ((HostActivity) owner).height;
        };
    }

    @Override
    public final int getAvailableSpace() {
        int space = 0;
        switch (axis) {
            case 0:
                HostActivity host = (HostActivity) owner;
                // Only the right (or bottom) padding is subtracted, so width 500 with right
                // padding 20 gives 480; the left padding stays included.
                space += host.width;

                space -= host.getPaddingRight();

                break;
            default:
                HostActivity host1 = (HostActivity) owner;
                space += host1.height;

                space -= host1.getPaddingBottom();

                break;
        }

        return space;
    }

    @Override
    public final int getStartPadding() {
        return switch (axis) {
            // This returns the right or bottom padding, while getEndPadding returns the left or
            // top side.
            case 0 -> ((HostActivity) owner).getPaddingRight();
            default -> ((HostActivity) owner).getPaddingBottom();
        };
    }

    @Override
    public final int getDisplayWidth() {
        return switch (axis) {
            // This returns the owner's measure mode for the axis rather than a pixel size;
            // getDisplayHeight returns the mode of the other axis.
            case 0 -> ((HostActivity) owner).widthMode;
            default -> ((HostActivity) owner).heightMode;
        };
    }

    @Override
    public final int getDisplayHeight() {
        return switch (axis) {
            case 0 -> ((HostActivity) owner).heightMode;
            default -> ((HostActivity) owner).widthMode;
        };
    }

    @Override
    public final int getEndPadding() {
        return switch (axis) {
            case 0 -> ((HostActivity) owner).getPaddingLeft();
            default -> ((HostActivity) owner).getPaddingTop();
        };
    }

    @Override
    public final int getSpaceWithoutPadding() {
        int space = 0;
        switch (axis) {
            case 0:
                HostActivity host = (HostActivity) owner;
                // Both paddings are removed, for example 500 - 16 - 20 = 464.
                space += host.width;

                space -= host.getPaddingLeft();

                space -= host.getPaddingRight();

                break;
            default:
                HostActivity host1 = (HostActivity) owner;
                space += host1.height;

                space -= host1.getPaddingTop();

                space -= host1.getPaddingBottom();

                break;
        }

        return space;
    }

    @Override
    public final int getDecoratedEndInset(View view) {
        switch (axis) {
            case 0:
                HostActivity host = (HostActivity) owner;
                Rect rect = (Rect) tmpRect;
                // tmpRect is one scratch Rect held by this helper, and computeDecoratedBounds
                // overwrites it on each call, so the edge must be read before the next inset
                // query.
                host.computeDecoratedBounds(rect, view);

                return rect.right;
            default:
                HostActivity host1 = (HostActivity) owner;
                Rect rect1 = (Rect) tmpRect;
                host1.computeDecoratedBounds(rect1, view);

                return rect1.bottom;
        }
    }

    @Override
    public final int getDecoratedStartInset(View view) {
        switch (axis) {
            case 0:
                HostActivity host = (HostActivity) owner;
                Rect rect = (Rect) tmpRect;
                // This uses the same scratch Rect as getDecoratedEndInset; the left (or top) edge
                // is read right after the Rect is filled.
                host.computeDecoratedBounds(rect, view);

                return rect.left;
            default:
                HostActivity host1 = (HostActivity) owner;
                Rect rect1 = (Rect) tmpRect;
                host1.computeDecoratedBounds(rect1, view);

                return rect1.top;
        }
    }

    @Override
    public final void offsetChildren(int amount) {
        switch (axis) {
            // The shift is delegated to the owner's horizontal or vertical offset method,
            // depending on axis.
            case 0:
                ((HostActivity) owner).offsetChildrenHorizontal(amount);

                break;
            default:
                ((HostActivity) owner).offsetChildrenVertical(amount);

                break;
        }
    }
}
