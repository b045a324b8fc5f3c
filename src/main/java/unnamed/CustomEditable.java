package unnamed;

import android.text.SpannableStringBuilder;

/**
 * The Editable EditableFactory makes when a watcher class is set: the text with its spans, and
 * the class of the span watcher the text is created for.
 */
public final class CustomEditable extends SpannableStringBuilder {
    public final Class watcherClass;

    public CustomEditable(Class watcherClass, CharSequence text) {
        super(text);
        this.watcherClass = watcherClass;
    }
}
