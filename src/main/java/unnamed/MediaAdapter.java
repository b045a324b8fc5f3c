package unnamed;

import android.content.SharedPreferences;

/**
 * A small holder whose role is chosen by its constructor: the no-argument and one-object forms
 * hold a target (a map camera update, a listener, a view container, a preview's layout); the
 * kind forms select a behaviour (0 the message schema factory, 2 a content builder over a clip,
 * 20 a content-info wrapper, 24 the mp4 vtt subtitle decoder).
 */
public final class MediaAdapter {
    public final int kind;
    /** The wrapped object; set directly by some callers after construction. */
    public Object target;
    /** For a preferences adapter, the SharedPreferences it reads and edits. */
    public Object sharedPreferences;

    public MediaAdapter() {
        this(null, -1);
    }

    public MediaAdapter(int kind) {
        this(null, kind);
    }

    public MediaAdapter(Object target) {
        this(target, -1);
    }

    public MediaAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        if (target instanceof SharedPreferences) {
            this.sharedPreferences = target;
        }
    }

    /** Opens an editor over the held preferences; applied when the editor runs. */
    public final PrefsEditor edit() {
        return new PrefsEditor(((SharedPreferences) this.sharedPreferences).edit(), 6);
    }

    public final PrefsEditor getEditor() {
        return edit();
    }
}
