/*
 * Draws a divider drawable between the visible children of a LinearLayout, with its settings read
 * from theme attributes at construction. measureChildWithMargins reserves room by overwriting a
 * child's leading margin with the divider's size. onDraw then paints the divider into that gap.
 * Both use hasVisibleChildBefore to decide where a divider belongs, so measuring and drawing
 * agree.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.valrinia.app.R;

public final class DividerLinearLayout extends LinearLayout {

	/**
	 * Its intrinsic size is copied into dividerWidth and dividerHeight by setDividerDrawable. A
	 * drawable without an intrinsic size reports -1 there.
	 */
	public Drawable divider;
	public int dividerWidth;
	public int dividerHeight;
	public final int showDividers;
	public final int dividerPadding;

	public DividerLinearLayout(final Context context) {
		super(context);

		// Styled values are resolved through the vpiTabPageIndicatorStyle theme attribute and read
		// back by their index in DIVIDER_ATTRS.
		final TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, R.attr.vpiTabPageIndicatorStyle, 0);

		setDividerDrawable(a.getDrawable(0));
		dividerPadding = a.getDimensionPixelSize(2, 0);
		// The default SHOW_DIVIDER_NONE leaves the middle flag unset, so no divider is reserved or
		// drawn unless the style sets showDividers.
		showDividers = a.getInteger(1, SHOW_DIVIDER_NONE);
		a.recycle();
	}

	public final void drawHorizontalDivider(final Canvas canvas, final int top) {
		divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight()
				- dividerPadding, top + dividerHeight);
		divider.draw(canvas);
	}

	public final void drawVerticalDivider(final Canvas canvas, final int left) {
		divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight()
				- getPaddingBottom() - dividerPadding);
		divider.draw(canvas);
	}

	public final boolean hasVisibleChildBefore(final int childIndex) {
		// Index 0 never gets a divider. Only the SHOW_DIVIDER_MIDDLE flag is consulted; the
		// beginning and end flags have no effect here.
		if (childIndex == 0 || childIndex == getChildCount()
				|| ((showDividers & SHOW_DIVIDER_MIDDLE) == 0)) {
			return false;
		}

		// Scans backwards for any child that is not GONE. With children A (gone), B, C, child B
		// gets no divider but C does.
		for (int i = childIndex - 1; i >= 0; --i) {
			if (getChildAt(i).getVisibility() != GONE) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void measureChildWithMargins(final View child, final int parentWidthMeasureSpec,
			final int widthUsed, final int parentHeightMeasureSpec, final int heightUsed) {

		final int i = indexOfChild(child);
		final int orientation = getOrientation();
		final LayoutParams params = (LayoutParams) child.getLayoutParams();

		// The margin is assigned, not added, so a layout-params margin on such a child is replaced
		// by the divider size on every measure.
		if (hasVisibleChildBefore(i)) {
			if (orientation == VERTICAL) {
				params.topMargin = dividerHeight;
			} else {
				params.leftMargin = dividerWidth;
			}
		}

		final int virtualChildCount = getChildCount();
		if (i == virtualChildCount - 1) {
			if (hasVisibleChildBefore(virtualChildCount)) {
				if (orientation == VERTICAL) {
					params.bottomMargin = dividerHeight;
				} else {
					params.rightMargin = dividerWidth;
				}
			}
		}

		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
				parentHeightMeasureSpec, heightUsed);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		if (divider != null) {
			final int orientation = getOrientation();
			if (orientation == VERTICAL) {
				final int virtualChildCount = getChildCount();
				for (int i = 0; i < virtualChildCount; ++i) {
					final View child = getChildAt(i);
					if (child != null && child.getVisibility() != GONE
							&& hasVisibleChildBefore(i)) {
						final LayoutParams params = (LayoutParams) child.getLayoutParams();
						// Starts the divider at the top of the margin reserved during measuring,
						// which is dividerHeight above the child's top edge.
						final int top = (child.getTop() - params.topMargin);
						drawHorizontalDivider(canvas, top);
					}
				}

				if (hasVisibleChildBefore(virtualChildCount)) {
					// Draw the last divider
					final View child = getChildAt(virtualChildCount - 1);
					final int bottom = child == null
							? getHeight() - getPaddingBottom() - dividerHeight
							: child.getBottom();
					drawHorizontalDivider(canvas, bottom);
				}
			} else {
				final int virtualChildCount = getChildCount();

				for (int i = 0; i < virtualChildCount; ++i) {
					final View child = getChildAt(i);
					if (child != null && child.getVisibility() != GONE
							&& hasVisibleChildBefore(i)) {
						final LayoutParams params = (LayoutParams) child.getLayoutParams();
						final int left = child.getLeft() - params.leftMargin;
						drawVerticalDivider(canvas, left);
					}
				}

				if (hasVisibleChildBefore(virtualChildCount)) {
					// Draw the last divider
					final View child = getChildAt(virtualChildCount - 1);
					final int right = child == null
							? getWidth() - getPaddingRight() - dividerWidth
							: child.getRight();
					drawVerticalDivider(canvas, right);
				}
			}
		}

		super.onDraw(canvas);
	}

	@Override
	public void setDividerDrawable(final Drawable divider) {
		// Setting the same drawable again returns early, which avoids a needless relayout.
		if (divider == this.divider) {
			return;
		}

		this.divider = divider;

		if (divider != null) {
			dividerWidth = divider.getIntrinsicWidth();
			dividerHeight = divider.getIntrinsicHeight();
		} else {
			dividerWidth = 0;
			dividerHeight = 0;
		}
		// Without a divider the view skips drawing. requestLayout re-runs measuring so the margins
		// match the new size.
		setWillNotDraw(divider == null);
		requestLayout();
	}

	public static final int[] DIVIDER_ATTRS = {
		android.R.attr.divider, // 0
		android.R.attr.showDividers, // 1
		android.R.attr.dividerPadding // 2
	};
}
