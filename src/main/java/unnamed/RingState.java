/*
 * Keeps every job's values in one set of untyped fields, so each method casts the fields it reads
 * and works only on an instance built for its job. The styled-attribute getters need the
 * typedArray and context set by obtainStyled, toString needs kind 12, and the row getters need
 * item to hold a VideoItem or SessionListItem. The EditorHost methods serve a list row, and most
 * of them give a fixed empty answer. recycle ends use of the styled attributes, so the getters
 * must run before it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.valrinia.app.engine.files.FileProvider;

import java.util.Date;

/**
 * One holder for several jobs, chosen by how it is made: a styled-attribute reader
 * (obtainStyled), a row of the video list (kind 9: fragment, item, holder), a session row
 * (controller, item), a to-string builder (kind 12: a class name and a chain of values from
 * last), the transport of an event destination (kind 5), a created map view (container, proxy,
 * view) and plain slot holders (elements, scratch, index; state, locationManager, context).
 */
public class RingState implements EditorHost {
    /**
     * Only toString reads kind, to pick the chained form for 12; obtainStyled and the two-argument
     * constructor both leave it 0.
     */
    public final int kind;
    public Object context;
    public Object typedArray;
    public Object controller;
    public Object item;
    public Object video;
    public Object fragment;
    public Object holder;
    public Object name;
    public Object head;
    public Object last;
    public Object elements;
    public Object scratch;
    public Object index;
    public Object state;
    public Object locationManager;
    public Object container;
    public Object proxy;
    public Object view;

    public RingState(int kind) {
        this.kind = kind;
    }

    /**
     * Session-row form: container is taken from the controller's appContext, so controller must be
     * a SessionListController or the cast fails.
     */
    public RingState(Object controller, Object item) {
        this.kind = 0;
        this.controller = controller;
        this.item = item;
        this.container = ((SessionListController) controller).appContext;
    }

    /** Kind 12: the to-string builder for the named class; values are chained after head. */
    public RingState(String name, int kind) {
        this.kind = kind;
        this.name = name;
        // head is an empty first link whose value toString never prints; last starts on it as the
        // end of the chain.
        this.head = new CacheHolder(19, false);
        this.last = this.head;
    }

    /**
     * Kind 5 keeps the values as elements, context and controller; any other kind is a video row,
     * with the second value stored as both item and video.
     */
    public RingState(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.elements = first;
                this.context = second;
                this.controller = third;
                return;
            default:
                this.fragment = first;
                this.item = second;
                this.video = second;
                this.holder = third;
                return;
        }
    }

    /**
     * defStyleRes is passed as 0, so only the theme attribute defStyleAttr supplies defaults; the
     * caller must recycle the result.
     */
    public static RingState obtainStyled(Context context, AttributeSet attrs, int[] ids, int defStyleAttr) {
        RingState a = new RingState(0);
        a.context = context;
        a.typedArray = context.obtainStyledAttributes(attrs, ids, defStyleAttr, 0);
        return a;
    }

    public static RingState obtainStyledAttributes(Context context, AttributeSet attrs, int[] ids, int defStyleAttr) {
        return obtainStyled(context, attrs, ids, defStyleAttr);
    }

    /** A resource reference is loaded through the context, so themed attributes resolve. */
    public Drawable getDrawable(int i) {
        TypedArray a = (TypedArray) typedArray;
        // An absent index or an inline value, whose resource id is 0, falls back to the
        // TypedArray, which gives null when the index has no value.
        if (a.hasValue(i)) {
            int id = a.getResourceId(i, 0);
            if (id != 0) {
                return ((Context) context).getDrawable(id);
            }
        }
        return a.getDrawable(i);
    }

    /** Like getDrawable, but only for a resource reference; anything else gives null. */
    public Drawable getThemedDrawable(int i) {
        TypedArray a = (TypedArray) typedArray;
        if (!a.hasValue(i)) {
            return null;
        }
        int id = a.getResourceId(i, 0);
        return id == 0 ? null : ((Context) context).getDrawable(id);
    }

    public ColorStateList getColorStateList(int i) {
        TypedArray a = (TypedArray) typedArray;
        // The Context is tried first for a referenced list; a null from it or an inline color
        // falls back to the TypedArray.
        if (a.hasValue(i)) {
            int id = a.getResourceId(i, 0);
            if (id != 0) {
                ColorStateList list = ((Context) context).getColorStateList(id);
                if (list != null) {
                    return list;
                }
            }
        }
        return a.getColorStateList(i);
    }

    /**
     * After this no getter may read the attributes.
     */
    public void recycle() {
        ((TypedArray) typedArray).recycle();
    }

    /** Shows a video row's local file in a viewer app; other files are left alone. */
    public static void openFile(RingState state, MediaFile file) {
        // Only a FileMediaItem has a local file to share: FileProvider.b makes a content Uri for
        // it under the authority of the package name plus ".files", and the viewer gets a read
        // grant on that Uri. NEW_TASK lets the start run from a context that is not an activity.
        if (!(file instanceof FileMediaItem)) {
            return;
        }
        Context context = ((VideoSourceFragment) state.fragment).host.context;
        Uri uri = FileProvider.b(context, context.getApplicationContext().getPackageName() + ".files",
                ((FileMediaItem) file).file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String toString() {
        if (kind != 12) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(32).append(name).append('{');
        String separator = "";
        // Printing starts at the link after head: name "Lap" with values 3 and 7 gives Lap{3, 7},
        // and an empty chain gives Lap{}.
        for (CacheHolder h = ((CacheHolder) head).next; h != null; h = h.next) {
            sb.append(separator).append(h.value);
            separator = ", ";
        }
        return sb.append('}').toString();
    }

    /**
     * The row getters read item as a VideoItem through this cast.
     */
    public final VideoItem videoItem() {
        return (VideoItem) item;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public String getName2() {
        MediaFile file = videoItem().file;
        return file == null ? null : file.getName();
    }

    @Override
    public boolean isEnabled() {
        // A row is usable only when its file is present and reports itself a video.
        MediaFile file = videoItem().file;
        return file != null && file.isVideo();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    /** The row's action opens its overflow menu. */
    @Override
    public ActionBase getHost() {
        return new ActionHandler2(this, 19);
    }

    @Override
    public AsyncResult getFilter() {
        return null;
    }

    /**
     * These rows never report themselves valid, visible or changed.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    /** Size and date of the row's file; an unknown part is left out. */
    @Override
    public String getLabel() {
        // A session row shows its title until it has a session, then the name the cache store
        // formats for that session.
        if (item instanceof SessionListItem) {
            SessionListItem row = (SessionListItem) item;
            return row.session == null ? row.title : ((AppContainer) container).cacheStore.formatItemName(row.session);
        }
        MediaFile file = videoItem().file;
        if (file == null) {
            return null;
        }
        AppContainer app = ((VideoSourceFragment) fragment).app;
        // Long.MAX_VALUE marks an unknown size or date: with both known the label is the size, a
        // newline, then the date; with only a date it is the date alone; with neither it is empty.
        String label = file.length() != Long.MAX_VALUE ? app.cacheStore.formatFileSize(file.length()) : "";
        if (file.lastModified() != Long.MAX_VALUE) {
            label = (label.isEmpty() ? "" : label + "\n") + app.cacheStore.formatDate(new Date(file.lastModified()));
        }
        return label;
    }

    @Override
    public String getText(boolean strict) {
        MediaFile file = videoItem().file;
        // strict is ignored; an extension of mp4 shows as MP4, and no file or no extension gives
        // null.
        String extension = file == null ? null : ThemeUtils.getExtension(file.getName());
        return extension == null ? null : extension.toUpperCase();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ResultFactory getPreset() {
        return null;
    }

    /**
     * Selection, apply and reset2 do nothing for these rows.
     */
    @Override
    public void setSelection(Event2 selection) {
    }

    @Override
    public void apply() {
    }

    @Override
    public ProviderSet getStyle() {
        return null;
    }

    @Override
    public void reset2() {
    }

    @Override
    public AsyncResult getOptions() {
        return null;
    }

    @Override
    public ActionBase getParent() {
        return null;
    }
}
