/*
 * A text view that, after applying a text appearance, also applies a line height read from that
 * appearance, resolving theme attribute references to a pixel size.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valrinia.app.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tries attributeIds in order and returns the first pixel size that is not negative, or -1
     * when none resolves or the list is empty.
     */
    public static int resolveDimension(Context context, TypedArray array, int... attributeIds) {
        int resolvedDimension = -1;

        for (int i = 0; (i < attributeIds.length) && (resolvedDimension < 0); ++i) {
            int attributeId = attributeIds[i];
            TypedValue value = new TypedValue();
            if ((array.getValue(attributeId, value)) && (value.type == 2)) {
                // the value refers to a theme attribute
                TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(new int[] { value.data });

                // -1 is the fallback when the theme has no usable dimension, so the loop moves on
                // to the next id.
                resolvedDimension = styledAttrs.getDimensionPixelSize(0, -1);

                styledAttrs.recycle();
            } else {
                resolvedDimension = array.getDimensionPixelSize(attributeId, -1);
            }
        }

        return resolvedDimension;
    }

    @Override
    public final void setTextAppearance(Context context, int textAppearanceId) {
        super.setTextAppearance(context, textAppearanceId);
        // Skipped when the textAppearanceLineHeightEnabled theme boolean is false.
        if (ThemeUtils.getThemeBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray styledAttrs =
                    context.getTheme().obtainStyledAttributes(textAppearanceId, Styles.lineHeight);

            // Index 2 is tried first, and index 4 only if index 2 gives no size.
            int lineHeight = LineHeightTextView.resolveDimension(
                    getContext(), styledAttrs,
                    new int[] { 2, 4 }
            );

            styledAttrs.recycle();

            // Without a resolved size, the current line height is left unchanged.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
