/*
 * Text shown in the layout editor is returned untouched. Otherwise the delegate, if there is one,
 * transforms the text first, and the result is then processed over its full length. Focus changes
 * go straight to the delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Wraps another TransformationMethod and runs its output through EmojiCompat once it
 * reports load state 1.
 */
public final class TextTransformWrapper implements TransformationMethod {
    public final TransformationMethod delegate;

    public TextTransformWrapper(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(CharSequence text, View view) {
        if (view.isInEditMode()) {
            return text;
        }
        TransformationMethod delegate = this.delegate;
        // With a null delegate the text passes through as given, so the wrapper can be used for
        // emoji processing alone.
        if (delegate != null) {
            text = delegate.getTransformation(text, view);
        }
        // Post-process the text only once the processor reports state 1
        if (text != null && EmojiCompat.getInstance().getLoadState() == 1) {
            EmojiCompat processor = EmojiCompat.getInstance();
            // The range runs from 0 to the length, covering the whole text; for "ab" that is 0 to
            // 2.
            text = processor.process(text, 0, text.length());
        }
        return text;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence text, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            delegate.onFocusChanged(view, text, focused, direction, previouslyFocusedRect);
        }
    }
}
