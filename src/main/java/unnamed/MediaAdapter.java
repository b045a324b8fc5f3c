package unnamed;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * A small holder whose role is chosen by its constructor: the no-argument and one-object forms
 * hold a target (a map camera update, a listener, a view container, a preview's layout); the
 * kind forms select a behaviour (0 the message schema factory, 2 a content builder over a clip,
 * 20 a content-info wrapper, 24 the mp4 vtt subtitle decoder).
 */
public final class MediaAdapter implements MediaItemBuilder, SuccessListener {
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
        this.target = kind == 2 ? new ContentInfo.Builder((ClipData) target, 2) : target;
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

    /**
     * Kind 0. Stand-in: no message type engine is in the app and TypeSchema has no members, so each
     * type gets an empty schema.
     */
    public final TypeSchema createSchema(Class<?> messageType) {
        return new TypeSchema() {
        };
    }

    /** Kind 2: the link of the content an input method commits (source 2, input method). */
    @Override
    public final void setArtwork(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    @Override
    public final void setIndex(int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    @Override
    public final void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.target).setExtras(extras);
    }

    @Override
    public final ContentPayload build() {
        return ContentPayload.of(((ContentInfo.Builder) this.target).build());
    }

    /** The held camera stream's restart went through: the stream runs again, so its status polls resume. */
    @Override
    public final void onSuccess(Object result) {
        if (this.target instanceof ClassIntrospection) {
            ((ClassIntrospection) this.target).streaming = true;
        }
    }
}
