/*
 * Keeps a TextView's transformation method and input filters in step with an enabled flag. When
 * enabled, the transformation is wrapped in a TextTransformWrapper, except for password
 * transformations, and this helper's own EmojiInputFilter is appended. When disabled, the wrapper
 * is peeled off and every EmojiInputFilter is stripped. setEnabled reapplies both after changing
 * the flag, while updateTransformation touches only the transformation, and only when passed true.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper extends FileUtils {
    public final TextView textView;
    public final EmojiInputFilter inputFilter;
    public boolean enabled;

    public EmojiTextViewHelper(TextView textView) {
        super(0);
        this.textView = textView;
        this.enabled = true;
        this.inputFilter = new EmojiInputFilter(textView);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void updateTransformation(boolean initialized) {
        if (initialized) {
            textView.setTransformationMethod(
                    wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        textView.setTransformationMethod(
                wrapTransformationMethod(textView.getTransformationMethod()));
        textView.setFilters(wrapInputFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        // When disabled, only one layer of wrapping is removed, and anything else, including null,
        // passes through unchanged.
        if (!enabled) {
            if (method instanceof TextTransformWrapper) {
                return ((TextTransformWrapper) method)
                        .delegate;
            }
            return method;
        }

        // Returning an existing wrapper avoids wrapping twice, and password transformations are
        // never wrapped; any other value, null included, gets a new wrapper.
        if (method instanceof TextTransformWrapper) {
            return method;
        } else if (method
                instanceof PasswordTransformationMethod) {
            return method;
        }
        return new TextTransformWrapper(method);
    }

    /**
     * Wraps the provided {@link InputFilter} array and returns the
     * wrapped one. Depending on enabled state, it adds or removes
     * {@link EmojiInputFilter}.
     *
     * @param filters input filters to wrap
     * @return wrapped array of input filters
     */
    @Override
    public final InputFilter[] wrapInputFilters(InputFilter[] filters) {
        if (!enabled) {
            SparseArray<EmojiInputFilter> indices = null;

            // Every EmojiInputFilter instance is collected by position, not just this helper's
            // own; the sparse array is created only once one is found.
            for (int i = 0; i < filters.length; i++) {
                final InputFilter inputFilter = filters[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    if (indices == null) {
                        indices = new SparseArray<>(1);
                    }
                    indices.put(i, (EmojiInputFilter) inputFilter);
                }
            }

            if (indices == null) {
                // there are no matching input filters
                return filters;
            }

            final int end = filters.length;
            final InputFilter[] newArray =
                    new InputFilter[filters.length - indices.size()];

            // Copies the filters whose index was not collected, keeping their order; for [A, E, B]
            // with E at index 1 the result is [A, B].
            for (int i = 0, j = 0; i < end; i++) {
                if (indices.indexOfKey(i) < 0) {
                    newArray[j] = filters[i];
                    j++;
                }
            }

            return newArray;
        }

        final int end = filters.length;

        for (InputFilter filter : filters) {
            // This is an identity check against this helper's own filter, so a different
            // EmojiInputFilter instance does not stop the append.
            if (filter == inputFilter) {
                // no need to add another InputFilter since one already exists
                return filters;
            }
        }

        // Appends at the end: two filters become three, with this helper's filter at index 2.
        final InputFilter[] newArray = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newArray, 0, end);
        newArray[end] = inputFilter;

        return newArray;
    }
}
