/*
 * TypedHolder is one class that plays many unrelated roles, and the final `type` field set by each
 * constructor selects the role. Three untyped slots, primary, secondary and tertiary, hold that
 * role's objects, and methods cast them on each use. A method called on a holder built for a
 * different role fails with ClassCastException or NullPointerException. The roles shown include a
 * lazily created registry that initializes startup components in dependency order with cycle
 * detection, and hidden-child bookkeeping for two recycler view classes. Others are Canvas drawing
 * wrappers, extractor selection by sniffing, emoji sequence matching, upload job scheduling, and a
 * list-item presenter for files and camera events.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.Trace;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.valrinia.app.R;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Adler32;

public final class TypedHolder implements ResultCallback4, EditorHost {

    /**
     * Shared registry created on first use by getInstance. The field is volatile so that
     * double-checked locking never hands out a partly constructed holder; LOCK guards the one-time
     * creation.
     */
    public static volatile TypedHolder instance;
    public static final Object LOCK = new Object();
    /**
     * Two shared constant actions that differ only in their first argument. The second argument is
     * Long.MIN_VALUE + 1, the same value onReceive treats as an unset timestamp.
     */
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(2, -9223372036854775807L);
    public static final LoadErrorAction DONT_RETRY_FATAL = new LoadErrorAction(3, -9223372036854775807L);

    /**
     * Role selector, fixed at construction. Methods that switch on it branch per role. Methods
     * without a switch assume they are only called on a holder of the matching role.
     */
    public final int type;
    /**
     * The three slots are declared Object and cast at every use. Which object lands in which slot
     * depends on the constructor; for example, the five-argument constructor fills tertiary first,
     * then primary, then secondary.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Type 0 registry: primary maps each component class to its created instance, secondary
     * collects discovered component classes, and tertiary keeps the application context rather
     * than the passed context, so the shared instance does not hold on to an activity.
     */
    public TypedHolder(Context context) {
        this.type = 0;
        this.primary = new HashMap<>();
        this.secondary = new HashSet<>();
        this.tertiary = context.getApplicationContext();
    }

    /**
     * Type 4: primary is a Handler and secondary is the listener. The listener is registered on
     * the audio track with an executor built from that handler, so it is live as soon as the
     * constructor returns; tertiary keeps the track holder.
     */
    public TypedHolder(AudioTrackHolder holder) {
        this.type = 4;
        this.primary = Tags.createHandler(null);
        Handler handler = (Handler) this.primary;
        StreamEventListener listener = new StreamEventListener(this);
        this.secondary = listener;
        this.tertiary = holder;
        holder.audioTrack.registerStreamEventCallback(new PostingExecutor(handler, 0), listener);
    }

    /**
     * Type 15: primary maps each request holder to its Priority, which releaseRequest removes
     * again; tertiary holds the per-priority Holder2 reference counts.
     */
    public TypedHolder(Holder3 holders, Priority priority) {
        this.type = 15;
        this.primary = new HashMap();
        this.tertiary = holders;
        this.secondary = priority;
    }

    /**
     * The context is held weakly so the holder does not keep it alive. Device id changes are
     * posted on the player's application looper.
     */
    public TypedHolder(Core host, Context context) {
        this.type = 17;
        this.primary = new WeakReference(context);
        DeviceIdListener listener = new DeviceIdListener(this);
        this.secondary = listener;
        this.tertiary = host;
        MessagePoster poster = host.messageHandlerHolder;
        context.registerDeviceIdChangeListener(new PostingExecutor(poster, 1), listener);
    }

    /**
     * Type 21 builds three resource monitors that closeAll later closes together. Type 22 starts
     * with an empty set and a default helper. Any other value creates a RectF and a Rect that
     * drawArc2 and getClipBoundsInto reuse on every call instead of allocating.
     */
    public TypedHolder(int i) {
        this.type = i;
        switch (i) {
            case 21:
                this.primary = new ResourceMonitor(ResourceIds.of(1, 44));
                this.secondary = new ResourceMonitor(ResourceIds.of(1, 45));
                this.tertiary = new ResourceMonitor(ResourceIds.of(1, 6));
                return;
            case 22: {
                CommonUtil defaultValue = CommonUtil.DEFAULT;
                this.secondary = new HashSet<>();
                this.primary = defaultValue;
                return;
            }
            default:
                this.primary = new RectF();
                this.secondary = new Rect();
                return;
        }
    }

    /**
     * Leaves all three slots null. The boolean only selects this overload; fromStreamChunk relies
     * on it to fill the slots itself.
     */
    public TypedHolder(int i, boolean b) {
        this.type = i;
    }

    /**
     * Type 23: empty map in primary, a copy-on-write list in tertiary, and the given runnable in
     * secondary.
     */
    public TypedHolder(Runnable runnable) {
        this.type = 23;
        this.primary = new HashMap<>();
        this.tertiary = new CopyOnWriteArrayList<>();
        this.secondary = runnable;
    }

    /**
     * Type 26 stores a format whose sample MIME type is "video/mp2t" and whose codecs string is s;
     * onRequest publishes it and onReceive republishes it when the offset changes. Any other type
     * stores s as a name, with secondary and tertiary both pointing at one head node of a linked
     * list.
     */
    public TypedHolder(String s, int i) {
        this.type = i;
        switch (i) {
            case 26: {
                FormatBuilder formatBuilder1 = new FormatBuilder();
                // The cast is to the same type and changes nothing; both names refer to one
                // builder.
                FormatBuilder formatBuilder2 = (FormatBuilder) formatBuilder1;
                formatBuilder2.sampleMimeType = MimeTypes.normalize("video/mp2t");
                formatBuilder2.codecs = MimeTypes.normalize(s);
                MediaFormat2 mediaFormat22 = new MediaFormat2(formatBuilder1);
                this.primary = mediaFormat22;
                break;
            }
            default: {
                // Head node of the value list printed by toString for type 24. Printing starts at
                // head.next, so this node itself never appears in the output.
                CharacteristicHolder characteristicHolder = new CharacteristicHolder(26, false);
                this.tertiary = characteristicHolder;
                this.secondary = characteristicHolder;
                this.primary = s;
                break;
            }
        }
    }

    /**
     * Type 14: the result array is the caller's processors followed by a silence processor and
     * then a sonic processor. For example, 3 inputs give an array of 5 with silence at index 3 and
     * sonic at index 4. The caller's array is copied, not modified.
     */
    public TypedHolder(AudioProcessor[] audioFormatHolderArr) {
        this.type = 14;
        SilenceProcessor silenceProcessor = new SilenceProcessor();
        SonicAudioProcessor sonicAudioProcessor = new SonicAudioProcessor();
        // The sonic processor starts at neutral speed and pitch, with unset formats, empty buffers
        // and an output sample rate of -1.
        sonicAudioProcessor.speed = 1.0f;
        sonicAudioProcessor.pitch = 1.0f;
        AudioFormat audioFormat1 = AudioFormat.NOT_SET;
        sonicAudioProcessor.inputFormat = audioFormat1;
        sonicAudioProcessor.outputFormat = audioFormat1;
        sonicAudioProcessor.lastInputFormat = audioFormat1;
        sonicAudioProcessor.lastOutputFormat = audioFormat1;
        ByteBuffer byteBuffer1 = AudioProcessor.EMPTY_BUFFER;
        sonicAudioProcessor.outputBuffer = byteBuffer1;
        sonicAudioProcessor.buffer = byteBuffer1;
        sonicAudioProcessor.outputSampleRate = -1;
        AudioProcessor[] audioFormatHolderArr1 = new AudioProcessor[audioFormatHolderArr.length + 2];
        this.primary = audioFormatHolderArr1;
        System.arraycopy(audioFormatHolderArr, 0, audioFormatHolderArr1, 0, audioFormatHolderArr.length);
        // secondary and tertiary keep direct references to the two appended processors so they can
        // be reached without indexing into the array.
        this.secondary = silenceProcessor;
        this.tertiary = sonicAudioProcessor;
        audioFormatHolderArr1[audioFormatHolderArr.length] = silenceProcessor;
        audioFormatHolderArr1[audioFormatHolderArr.length + 1] = sonicAudioProcessor;
    }

    /**
     * Type 8 wraps RecyclerView2. secondary is a bit set marking which raw child indices are
     * hidden, and tertiary lists the hidden views. The two must stay aligned through addViewAt,
     * attachViewAt and detachViewAt.
     */
    public TypedHolder(RecyclerView2Holder2 recyclerView2Holder2) {
        this.type = 8;
        this.primary = recyclerView2Holder2;
        this.secondary = new BitSetInput(0);
        this.tertiary = new ArrayList();
    }

    /**
     * Type 9 is the same hidden-child bookkeeping, served by the default branches, for a standard
     * RecyclerView reached through the ItemFactory.
     */
    public TypedHolder(ItemFactory itemFactory) {
        this.type = 9;
        this.primary = itemFactory;
        this.secondary = new BitSetInput(1);
        this.tertiary = new ArrayList();
    }

    /**
     * Type 18: empty map in primary, empty list in tertiary, and the resolved type in secondary.
     */
    public TypedHolder(ResolvedType resolvedType) {
        this.type = 18;
        this.primary = new HashMap<>();
        this.tertiary = new ArrayList<>();
        this.secondary = resolvedType;
    }

    /**
     * Type 16: secondary is the emoji document whose root findMatches walks, and tertiary is the
     * paint that isGlyphSupported queries. Both are assigned before the loop because findMatches
     * reads them. An empty set runs no matching.
     */
    public TypedHolder(Document document, SessionsResponse sessionsResponse, PaintConfig componentFactory, Set set) {
        this.type = 16;
        this.primary = sessionsResponse;
        this.tertiary = componentFactory;
        this.secondary = document;
        if (!set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                // Each entry is an array of code points. It is turned into a string and matched in
                // full, with at most one match reported and glyph checks skipped because
                // processAll is true.
                int[] iArr = (int[]) it.next();
                String string = new String(iArr, 0, iArr.length);
                findMatches(string, 0, string.length(), 1, true, new MatchCallback(string, false));
            }
        }
    }

    /**
     * Type 10: a frame in a chain of classes. primary is the enclosing frame, or null at the
     * outermost one, and secondary is this frame's class; toString walks the chain through
     * primary.
     */
    public TypedHolder(TypedHolder typedHolder, Class cls) {
        this.type = 10;
        this.primary = typedHolder;
        this.secondary = cls;
    }

    /**
     * Type 25: gauge clusters in primary, a storage folder taken from the container's app context
     * in secondary, and the given name in tertiary.
     */
    public TypedHolder(AppContainer container, String name) {
        this.type = 25;
        this.primary = container.gaugeClusters;
        this.secondary = AnnotationMapBuilder.createStorageDirectories(container.appContext).getFolder(17);
        this.tertiary = name;
    }

    public TypedHolder(Object obj, int i) {
        this.type = i;
        this.primary = obj;
    }

    public TypedHolder(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * Unlike the four-object constructor, the first argument goes to tertiary, the second to
     * primary and the third to secondary.
     */
    public TypedHolder(Object obj, Object obj2, Object obj3, int i, boolean b) {
        this.type = i;
        this.tertiary = obj;
        this.primary = obj2;
        this.secondary = obj3;
    }

    /**
     * Only the first successful call builds the holder. Later calls return the same instance and
     * ignore their context argument.
     */
    public static TypedHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TypedHolder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a filled holder only when the parser's box is "DEVC", one of its "STRM" children has
     * an "STNM" string starting with str, that stream has a child named str2, and the stream also
     * has a "SCAL" child; every other case returns null.
     */
    public static TypedHolder fromStreamChunk(Mp4BoxParser mp4BoxParser, String str, String str2) {
        TypedHolder typedHolder = new TypedHolder(19, false);
        Variable variable2 = mp4BoxParser.box;
        Variable variable = null;
        if (variable2 != null && variable2.name.equals("DEVC")) {
            Variable candidate = variable2.firstChild;
            // Streams are scanned in sibling order, and the first one whose name matches wins;
            // later matching streams are ignored.
            while (candidate != null) {
                if (candidate.name.equals("STRM")) {
                    Variable variable4 = candidate.findChild("STNM");
                    if (variable4 != null) {
                        String streamName = variable4.getString(0);
                        if (streamName != null && streamName.startsWith(str)) {
                            variable = candidate;
                            break;
                        }
                    }
                }
                candidate = candidate.nextSibling;
            }
        }
        typedHolder.secondary = variable;
        if (variable != null) {
            Variable variable5 = variable.findChild(str2);
            typedHolder.primary = variable5;
            if (variable5 != null) {
                // The found child is linked to its stream's "TYPE" child before the "SCAL" check.
                // It stays linked even when a missing "SCAL" child makes the method return null.
                variable5.dimensionRef = ((Variable) typedHolder.secondary).findChild("TYPE");
                Variable variable6 = ((Variable) typedHolder.secondary).findChild("SCAL");
                typedHolder.tertiary = variable6;
                if (variable6 != null) {
                    return typedHolder;
                }
            }
        }
        return null;
    }

    /**
     * Deletes a whole RasterSpan when the cursor touches it and returns true after the first
     * deletion. It acts only for a key event with no modifier keys and a collapsed selection; with
     * a selected range, or no selection (-1), it returns false.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent keyEvent, boolean isLeftCursor) {
        RasterSpan[] rasterSpanArr;
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                rasterSpanArr = (RasterSpan[]) editable.getSpans(selectionStart, selectionEnd, RasterSpan.class);
                if (rasterSpanArr != null && rasterSpanArr.length > 0) {
                    int length = rasterSpanArr.length;
                    for (int i = 0; i < length; i++) {
                        Object obj = rasterSpanArr[i];
                        int spanStart = editable.getSpanStart(obj);
                        int spanEnd = editable.getSpanEnd(obj);
                        // A span is deleted when the cursor is on its start edge with isLeftCursor
                        // set, on its end edge with isLeftCursor clear, or strictly inside it. For
                        // example, with span [4,8) and cursor 8, it is deleted when isLeftCursor
                        // is false but skipped when it is true.
                        if (isLeftCursor && spanStart == selectionStart || (!isLeftCursor && spanEnd == selectionStart)) {
                        } else {
                            if (selectionStart <= spanStart) {
                                continue;
                            } else if (selectionStart >= spanEnd) {
                                continue;
                            }
                        }
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final AsyncResult getFilter() {
        switch (type) {
            case 27:
                return null;
            default:
                return ((FileListAdapter2) this.primary).repository.appComponents.loadMetadataAsync(Collections.EMPTY_LIST, ((ChannelWrapper) this.secondary).file);
        }
    }

    /**
     * Copies the bounds into the reusable RectF in primary, then draws an open arc (useCenter
     * false) on the Canvas held in tertiary. Like the other drawing methods, it needs a Canvas in
     * tertiary.
     */
    public final void drawArc2(BoundsRect bounds, float startAngle, float sweepAngle, PaintConfig paint) {
        ((RectF) this.primary).set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        ((Canvas) this.tertiary).drawArc((RectF) this.primary, startAngle, sweepAngle, false, paint.paint);
    }

    /**
     * For a video file, isEnabled and isLocked are complementary: enabled once metadata has
     * loaded, locked while it is still null. Role 27 is enabled only when the event has a
     * thumbnail URL.
     */
    @Override
    public final boolean isEnabled() {
        switch (type) {
            case 27:
                return ((EventData) tertiary).thumbnailUrl != null;
            default:
                ChannelWrapper channelWrapper = (ChannelWrapper) this.secondary;
                return channelWrapper.metadata != null && ThemeUtils.isVideoFile(channelWrapper.file.getName());
        }
    }

    @Override
    public final void reset2() {
        switch (this.type) {
        }
    }

    /**
     * Stores freshly loaded metadata on the wrapper and then refreshes the view holder in
     * tertiary, so the label and lock state shown reflect it. Role 27 ignores the call.
     */
    @Override
    public final void setSelection(Event2 b) {
        switch (type) {
            case 27:
                break;
            default:
                ChannelWrapper channelWrapper = (ChannelWrapper) this.secondary;
                channelWrapper.metadata = b;
                ((VideoListViewHolder) tertiary).updateView();
                break;
        }
    }

    /**
     * The bitmap must be an AspectSize. A null paint config is passed to Canvas as a null Paint,
     * which Canvas accepts.
     */
    public final void drawBitmap2(Bitmap2 bitmap, float left, float top, PaintConfig paint) {
        ((Canvas) this.tertiary).drawBitmap(((AspectSize) bitmap).bitmap, left, top, paint != null ? paint.paint : null);
    }

    public final void drawCircle2(float cx, float cy, float radius, PaintConfig paint) {
        ((Canvas) this.tertiary).drawCircle(cx, cy, radius, paint.paint);
    }

    public final void drawLine2(float startX, float startY, float stopX, float stopY, PaintConfig paint) {
        ((Canvas) this.tertiary).drawLine(startX, startY, stopX, stopY, paint.paint);
    }

    public final void drawPath2(ValueHolder valueHolder, PaintConfig paint) {
        ((Canvas) this.tertiary).drawPath((Path) valueHolder.value, paint.paint);
    }

    public final void drawRect2(BoundsRect bounds, PaintConfig paint) {
        ((Canvas) this.tertiary).drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint.paint);
    }

    /**
     * A null text run draws nothing. Otherwise the whole character sequence is drawn from index 0
     * to its length.
     */
    public final void drawTextRun(FittedText textRun, float x, float y, PaintConfig paint) {
        if (textRun != null) {
            CharSequence charSequence = textRun.text;
            ((Canvas) this.tertiary).drawText(charSequence, 0, charSequence.length(), x, y, paint.paint);
        }
    }

    public final void drawTextString(String text, float x, float y, PaintConfig paint) {
        if (text != null) {
            ((Canvas) this.tertiary).drawText(text, x, y, paint.paint);
        }
    }

    /**
     * Uses the raw child index, so hidden children are counted, unlike getChildViewAtOffset, which
     * first maps a visible offset.
     */
    public final View getChildViewAt(int offset) {
        switch (this.type) {
            case 8: {
                return ((RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView).getChildAt(offset);
            }
            default: {
                return ((RecyclerView) ((ItemFactory) this.primary).recyclerView).getChildAt(offset);
            }
        }
    }

    /**
     * The offset counts only visible children and is mapped through offsetToPosition. A -1 from
     * that mapping is passed straight to getChildAt.
     */
    public final View getChildViewAtOffset(int offset) {
        switch (this.type) {
            case 8: {
                return ((RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView).getChildAt(offsetToPosition(offset));
            }
            default: {
                return ((RecyclerView) ((ItemFactory) this.primary).recyclerView).getChildAt(offsetToPosition(offset));
            }
        }
    }

    /**
     * Counts every child, hidden ones included; getVisibleChildCount subtracts the hidden list.
     */
    public final int getChildCount() {
        switch (this.type) {
            case 8: {
                return ((RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView).getChildCount();
            }
            default: {
                return ((RecyclerView) ((ItemFactory) this.primary).recyclerView).getChildCount();
            }
        }
    }

    /**
     * Canvas fills the reusable Rect in secondary, and its four edges are then copied into the
     * caller's bounds.
     */
    public final void getClipBoundsInto(BoundsRect bounds) {
        ((Canvas) this.tertiary).getClipBounds((Rect) this.secondary);
        bounds.left = ((Rect) this.secondary).left;
        bounds.top = ((Rect) this.secondary).top;
        bounds.right = ((Rect) this.secondary).right;
        bounds.bottom = ((Rect) this.secondary).bottom;
    }

    @Override
    public final int getCount() {
        switch (type) {
            case 27: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Returns -1 until prepareExtractor has created an input; afterwards, the current read
     * position of the latest input.
     */
    public final long getInputPosition() {
        DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) this.tertiary;
        if (defaultExtractorInput != null) {
            return defaultExtractorInput.position;
        }
        return -1L;
    }

    /**
     * Builds a one- or two-line label. The first line holds size and media details joined by ", ",
     * and the date goes on a new line only when there is something before it. For example, an
     * event with size 0 but a date gives just the date, with no leading newline.
     */
    @Override
    public final String getLabel() {
        switch (type) {
            case 27: {
                AppContainer appContainer = (AppContainer) this.secondary;
                EventData eventData = (EventData) tertiary;
                String string = "";
                long size = eventData.size;
                // Size is shown only when it is positive and not Long.MAX_VALUE, the value treated
                // as unknown.
                if (size > 0 && size != Long.MAX_VALUE) {
                    string = appContainer.cacheStore.formatFileSize(size);
                }
                long modified = eventData.modifiedDate;
                if (modified > 0) {
                    if (!string.isEmpty()) {
                        string = string.concat("\n");
                    }
                    StringBuilder sb = StringUtil.builderOf(string);
                    sb.append(appContainer.cacheStore.formatDate(new Date(modified)));
                    string = sb.toString();
                }
                return string;
            }
            default: {
                AppContainer appContainer1 = ((FileListAdapter2) this.primary).repository;
                ChannelWrapper channelWrapper = (ChannelWrapper) this.secondary;
                MediaFile mediaFile = channelWrapper.file;
                MediaFile mediaFile1 = channelWrapper.file;
                String label = "";
                // For files, Long.MAX_VALUE length or lastModified means unknown and is left out.
                // Resolution is added only when width and height are both positive, and duration
                // only when it is not NaN, giving for example "size, resolution, duration" then
                // the date on the next line.
                if (mediaFile.length() != Long.MAX_VALUE) {
                    label = appContainer1.cacheStore.formatFileSize(mediaFile1.length());
                }
                if (channelWrapper.metadata != null) {
                    if (channelWrapper.metadata.width > 0 && channelWrapper.metadata.height > 0) {
                        if (label.length() > 0) {
                            label = label.concat(", ");
                        }
                        label = label.concat(MediaFormatter.formatResolution(channelWrapper.metadata));
                    }
                    if (!Double.isNaN(channelWrapper.metadata.duration)) {
                        if (label.length() > 0) {
                            label = label.concat(", ");
                        }
                        label = label.concat(appContainer1.cacheStore.formatDurationHm(channelWrapper.metadata.duration));
                    }
                }
                if (mediaFile1.lastModified() != Long.MAX_VALUE) {
                    if (label.length() > 0) {
                        label = label.concat("\n");
                    }
                    StringBuilder sb2 = StringUtil.builderOf(label);
                    sb2.append(appContainer1.cacheStore.formatDate(new Date(mediaFile1.lastModified())));
                    label = sb2.toString();
                }
                return label;
            }
        }
    }

    @Override
    public final int getIndex() {
        switch (type) {
            case 27: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * getParent and getHost return a new action on every call, with a fixed id for each role.
     */
    @Override
    public final ActionBase getParent() {
        switch (type) {
            case 27: {
                return new SimpleAction(5);
            }
            default: {
                return new SimpleAction(7);
            }
        }
    }

    @Override
    public final ActionBase getHost() {
        switch (type) {
            case 27: {
                return new SimpleAction(4);
            }
            default: {
                return new SimpleAction(6);
            }
        }
    }

    @Override
    public final String getName2() {
        switch (type) {
            case 27: {
                return ((EventData) tertiary).name;
            }
            default: {
                return ((ChannelWrapper) this.secondary).file.getName();
            }
        }
    }

    @Override
    public final ResultFactory getPreset() {
        switch (type) {
            case 27: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Upper-cased file extension of the event name or file name, or null when no extension is
     * found; the flag argument is not read.
     */
    @Override
    public final String getText(boolean c) {
        switch (type) {
            case 27: {
                String q = ThemeUtils.getExtension(((EventData) tertiary).name);
                return q != null ? q.toUpperCase() : null;
            }
            default: {
                String q2 = ThemeUtils.getExtension(((ChannelWrapper) this.secondary).file.getName());
                return q2 != null ? q2.toUpperCase() : null;
            }
        }
    }

    @Override
    public final String getTitle() {
        switch (type) {
            case 27: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final ProviderSet getStyle() {
        switch (type) {
            case 27: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Starts loading data for the event (role 27) or for the wrapped file (other roles) through
     * the app components.
     */
    @Override
    public final AsyncResult getOptions() {
        switch (type) {
            case 27: {
                return ((AppContainer) this.secondary).appComponents.loadData((EventData) tertiary);
            }
            default: {
                return ((FileListAdapter2) this.primary).repository.appComponents.loadData(((ChannelWrapper) this.secondary).file);
            }
        }
    }

    /**
     * Child count minus the number of hidden views. For example, 10 children with 2 hidden give 8.
     */
    public final int getVisibleChildCount() {
        switch (this.type) {
            case 8: {
                return ((RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView).getChildCount() - ((ArrayList) this.tertiary).size();
            }
            default: {
                return ((RecyclerView) ((ItemFactory) this.primary).recyclerView).getChildCount() - ((ArrayList) this.tertiary).size();
            }
        }
    }

    @Override
    public final boolean isLocked() {
        switch (type) {
            case 27: {
                return false;
            }
            default: {
                ChannelWrapper channelWrapper = (ChannelWrapper) this.secondary;
                return channelWrapper.metadata == null && ThemeUtils.isVideoFile(channelWrapper.file.getName());
            }
        }
    }

    /**
     * For files, true only for directories, which apply opens instead of returning as a result.
     */
    @Override
    public final boolean isValid() {
        switch (type) {
            case 27: {
                return false;
            }
            default: {
                return ((ChannelWrapper) this.secondary).file.isDirectory();
            }
        }
    }

    @Override
    public final boolean isVisible() {
        switch (type) {
            case 27: {
                return false;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * The result is cached in metadata.cachedCount. The low two bits are 0 for unchecked, 1 for no glyph
     * and 2 for glyph present, so paint.hasGlyph runs at most once per metadata.
     */
    public final boolean isGlyphSupported(CharSequence sequence, int start, int end, EmojiMetadata metadata) {
        // The low two bits of cachedCount are the cache. Work is done only while they are 0, so
        // each metadata is measured once.
        if ((metadata.cachedCount & 3) == 0) {
            PaintConfig glyphChecker = (PaintConfig) this.tertiary;
            PlaceholderView item = metadata.getReader();
            int offset = item.getOffset(8);
            if (offset != 0) {
                ((ByteBuffer) item.byteBuffer).getShort(offset + item.index);
            }
            // One StringBuilder per thread is reused and cleared first, so concurrent callers on
            // different threads do not share a buffer.
            ThreadLocal cache = GlyphSupport.builderCache;
            if (cache.get() == null) {
                cache.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) cache.get();
            builder.setLength(0);
            // Advances the local copy of start only; the caller's range is unaffected, and the
            // builder ends up holding chars [start, end).
            for (; start < end; start++) {
                builder.append(sequence.charAt(start));
            }
            Paint paint = glyphChecker.paint;
            String text = builder.toString();
            int version = GlyphSupport.version;
            boolean hasGlyph = paint.hasGlyph(text);
            // Keeps bit value 4 and replaces the low two bits. For example, cachedCount 4 with a
            // glyph present becomes 6, and 6 & 3 == 2 returns true.
            int emojiFlag = metadata.cachedCount & 4;
            metadata.cachedCount = hasGlyph ? emojiFlag | 2 : emojiFlag | 1;
        }
        return (metadata.cachedCount & 3) == 2;
    }

    /**
     * Adds the view to the hidden list and, if it has a holder, hides it from accessibility.
     * Before doing so it saves the importance to restore: a queued pending value when one exists
     * (not -1), otherwise the view's current setting.
     */
    public final void hideView(View view) {
        switch (this.type) {
            case 8: {
                ((ArrayList) this.tertiary).add(view);
                ItemHolder holder = RecyclerView2.getChildViewHolder(view);
                if (holder != null) {
                    View itemView = holder.itemView;
                    RecyclerView2 recyclerView = (RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView;
                    int pending = holder.pendingImportance;
                    if (pending != -1) {
                        holder.savedImportance = pending;
                    } else {
                        WeakHashMap cache = ViewCompat.viewInfos;
                        holder.savedImportance = itemView.getImportantForAccessibility();
                    }
                    // While the recycler is computing layout, the importance change is queued on
                    // the holder and the recycler's pending list instead of applied. Otherwise the
                    // view is set right away to importance 4, no-hide-descendants, which hides it
                    // and its subtree from accessibility.
                    if (recyclerView.isComputingLayout()) {
                        holder.pendingImportance = 4;
                        recyclerView.pendingAccessibilityChanges.add(holder);
                    } else {
                        WeakHashMap cache = ViewCompat.viewInfos;
                        itemView.setImportantForAccessibility(4);
                    }
                }
                return;
            }
            default: {
                ((ArrayList) this.tertiary).add(view);
                ItemViewHolder holder = RecyclerView.getChildViewHolderInt(view);
                if (holder != null) {
                    View itemView = holder.itemView;
                    RecyclerView recyclerView = (RecyclerView) ((ItemFactory) this.primary).recyclerView;
                    int pending = holder.pendingImportance;
                    if (pending != -1) {
                        holder.savedImportance = pending;
                    } else {
                        WeakHashMap cache = ViewCompat.viewInfos;
                        holder.savedImportance = itemView.getImportantForAccessibility();
                    }
                    // Same save-then-queue-or-apply rule as the RecyclerView2 branch, using the
                    // standard RecyclerView's pending importance list.
                    if (recyclerView.isComputingLayout()) {
                        holder.pendingImportance = 4;
                        recyclerView.mPendingAccessibilityImportanceChange.add(holder);
                    } else {
                        WeakHashMap cache = ViewCompat.viewInfos;
                        itemView.setImportantForAccessibility(4);
                    }
                }
                return;
            }
        }
    }

    /**
     * Each call makes a new input at position and stores it in tertiary. An extractor chosen by an
     * earlier call is kept and only re-initialized. Otherwise candidates are built in order: the
     * Content-Type type, then the URI type, then the rest of ComponentFactory.ORDER, and the first
     * one that sniffs the stream wins.
     */
    public final void prepareExtractor(DataSource source, Uri uri, Map map, long position, long length, ExtractorOutput output) throws ParserException {
        DefaultExtractorInput defaultExtractorInput = new DefaultExtractorInput(source, position, length);
        this.tertiary = defaultExtractorInput;
        if (((MediaExtractor2) this.secondary) != null) {
            return;
        }
        ComponentFactory component6 = (ComponentFactory) this.primary;
        MediaExtractor2[] array;
        // Candidate creation runs while holding the factory's monitor, so concurrent prepares do
        // not interleave calls to createComponents.
        synchronized (component6) {
            int[] iArr = ComponentFactory.ORDER;
            ArrayList arrayList = new ArrayList(21);

            List<String> list = (List) map.get("Content-Type");
            // Only the first Content-Type value is used; a missing header or empty list gives no
            // header type.
            String string = (list == null || list.isEmpty()) ? null : list.get(0);
            // File type implied by the Content-Type header
            int mimeType;
            // These ids are compared with UriUtils.inferFileType and with
            // ComponentFactory.ORDER, so they must use the same numbering.
            if (string != null) {
                // The header is normalized before matching so that aliases reach the same case.
                // For example, "audio/mp4" and "video/mp4" both give 8, and any unlisted type
                // gives -1.
                switch (MimeTypes.normalize(string)) {
                    case "audio/eac3-joc":
                    case "audio/ac3":
                    case "audio/eac3":
                        mimeType = 0;
                        break;
                    case "video/mp2p":
                        mimeType = 10;
                        break;
                    case "video/mp2t":
                        mimeType = 11;
                        break;
                    case "video/webm":
                    case "audio/x-matroska":
                    case "application/webm":
                    case "audio/webm":
                    case "video/x-matroska":
                        mimeType = 6;
                        break;
                    case "audio/amr-wb":
                    case "audio/amr":
                    case "audio/3gpp":
                        mimeType = 3;
                        break;
                    case "image/avif":
                        mimeType = 21;
                        break;
                    case "image/heic":
                    case "image/heif":
                        mimeType = 20;
                        break;
                    case "image/jpeg":
                        mimeType = 14;
                        break;
                    case "image/webp":
                        mimeType = 18;
                        break;
                    case "application/mp4":
                    case "audio/mp4":
                    case "video/mp4":
                        mimeType = 8;
                        break;
                    case "video/x-msvideo":
                        mimeType = 16;
                        break;
                    case "text/vtt":
                        mimeType = 13;
                        break;
                    case "image/bmp":
                        mimeType = 19;
                        break;
                    case "image/png":
                        mimeType = 17;
                        break;
                    case "video/x-flv":
                        mimeType = 5;
                        break;
                    case "audio/ac4":
                        mimeType = 1;
                        break;
                    case "audio/ogg":
                        mimeType = 9;
                        break;
                    case "audio/wav":
                        mimeType = 12;
                        break;
                    case "audio/flac":
                        mimeType = 4;
                        break;
                    case "audio/midi":
                        mimeType = 15;
                        break;
                    case "audio/mpeg":
                        mimeType = 7;
                        break;
                    default:
                        mimeType = -1;
                        break;
                }
            } else {
                mimeType = -1;
            }
            // The header type is tried first, and -1 means no header type is known.
            if (mimeType != -1) {
                component6.createComponents(mimeType, arrayList);
            }
            int fileType = UriUtils.inferFileType(uri);
            // The URI-inferred type is added only when it is known and differs from the header
            // type. For example, an "audio/mpeg" header (7) with a URI also typed 7 adds those
            // extractors once.
            if (fileType != -1 && fileType != mimeType) {
                component6.createComponents(fileType, arrayList);
            }

            for (int i1 = 0; i1 < 21; i1++) {
                int i2 = iArr[i1];
                // The remaining types follow in ORDER. Its first 21 entries are read, so
                // the array must hold at least 21.
                if (i2 != mimeType && i2 != fileType) {
                    component6.createComponents(i2, arrayList);
                }
            }
            // The list is converted to an array while still under the lock; everything after this
            // works on that array.
            array = (MediaExtractor2[]) arrayList.toArray(new MediaExtractor2[0]);
        }
        int length2 = array.length;
        ReadOnlyListIterator unused = ImmutableList.EMPTY_ITERATOR;
        // Checks the candidate count is non-negative before sizing the list of sniff failures.
        IntParser.checkNonNegative("expectedSize", length2);
        FutureListBuilder futureListBuilder = new FutureListBuilder(length2);

        // A single candidate is used without sniffing, so it never fails with "could read the
        // stream".
        if (array.length == 1) {
            this.secondary = array[0];
        } else {
            for (MediaExtractor2 mediaExtractor22 : array) {
                try {
                    // The first extractor whose sniff returns true is chosen and the loop stops.
                    // One that returns false has its underlying extractor recorded for the error
                    // report.
                    if (mediaExtractor22.sniff(defaultExtractorInput)) {
                        this.secondary = mediaExtractor22;
                        break;
                    }
                    futureListBuilder.add(mediaExtractor22.getUnderlying());
                } catch (EOFException e) {
                    // Not enough data for this extractor; try the next one.
                } finally {
                    // Sniffing may only peek: unless an extractor was chosen, the input's read
                    // position must still equal the start position, or checkState fails. Resetting
                    // the peek position lets the next candidate peek from the start.
                    Checks.checkState(((MediaExtractor2) this.secondary) != null || defaultExtractorInput.position == position);
                    defaultExtractorInput.peekPosition = 0;
                }
            }
            // With no match, a ParserException lists every candidate, for example "None of the
            // available extractors (A, B) could read the stream.", and carries the recorded
            // underlying extractors. Names come from the CommonUtil(21) mapping function.
            if (((MediaExtractor2) this.secondary) == null) {
                StringBuilder message = new StringBuilder("None of the available extractors (");
                Separator separator = new Separator(", ", 1);
                EmptyGroups extractors = ImmutableList.copyOf(array);
                CommonUtil nameFunction = new CommonUtil(21);
                Iterator it = (extractors != null ? new TransformedList(extractors, nameFunction) : new TransformedCollection(extractors, nameFunction)).iterator();
                StringBuilder names = new StringBuilder();
                separator.appendTo(names, it);
                String text = message.append(names.toString()).append(") could read the stream.").toString();
                EmptyGroups failures = futureListBuilder.build();
                throw new ParserException(text, failures);
            }
        }
        ((MediaExtractor2) this.secondary).init(output);
    }

    /**
     * Walks the emoji tree over the given range and reports each matched emoji to the callback.
     */
    public final Object findMatches(CharSequence sequence, int start, int end, int maxMatches, boolean processAll, CharSequenceMatcher callback) {
        // Reports matches in [start, end) to callback and returns callback.obtainValue(). At most
        // maxMatches are reported, and scanning stops early once acceptSpan returns false. When
        // processAll is false, sequences the font can already draw are skipped.
        EmojiStateMachine machine = new EmojiStateMachine((EmojiNode) ((Document) this.secondary).root);
        // The first code point is read before any check, so start must be a valid index in the
        // sequence even when start equals end.
        int codePoint = Character.codePointAt(sequence, start);
        int matches = 0;
        boolean keepGoing = true;
        // Each "continue outer" starts a new candidate match at the current start, keeping the
        // code point already read there.
        outer:
        while (true) {
            int matchStart = start;
            // Scanning stops when the range is used up, maxMatches spans have been reported, or
            // the callback has returned false.
            while (start < end && matches < maxMatches && keepGoing) {
                SparseArray children = machine.currentNode.children;
                EmojiNode next;
                if (children == null) {
                    next = null;
                } else {
                    next = (EmojiNode) children.get(codePoint);
                }
                int action;
                // State 2 means a candidate emoji sequence is open. Outside one, a code point with
                // no child resets the machine and gives action 1, while a child starts a match at
                // depth 1 with action 2.
                if (machine.state != 2) {
                    if (next == null) {
                        machine.reset();
                        action = 1;
                    } else {
                        machine.state = 2;
                        machine.currentNode = next;
                        machine.depth = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    machine.currentNode = next;
                    machine.depth++;
                    action = 2;
                } else if (codePoint == 65038) {
                    machine.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    EmojiNode current = machine.currentNode;
                    if (current.metadata != null) {
                        if (machine.depth == 1) {
                            if (!machine.isEmojiStyle()) {
                                machine.reset();
                                action = 1;
                            } else {
                                machine.flushNode = machine.currentNode;
                                machine.reset();
                                action = 3;
                            }
                        } else {
                            machine.flushNode = current;
                            machine.reset();
                            action = 3;
                        }
                    } else {
                        machine.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                machine.lastCodePoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // On action 3 the code point that ended the match is not consumed; the
                        // outer loop reuses it as the start of the next candidate. A sequence the
                        // font can already draw is skipped without counting when processAll is
                        // false.
                        if (!processAll && isGlyphSupported(sequence, matchStart, start, machine.flushNode.metadata)) {
                            continue outer;
                        }
                        keepGoing = callback.acceptSpan(sequence, matchStart, start, machine.flushNode.metadata);
                        matches++;
                        continue outer;
                    }
                    // Action 2 advances by 1 or 2 chars, depending on whether the code point is a
                    // surrogate pair, and reads the next code point only while inside the range.
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(sequence, start);
                    }
                    continue;
                }
                // Action 1 discards the candidate and restarts one code point after where it
                // began. For example, if the first code point has no node, start moves past just
                // that code point.
                start = Character.charCount(Character.codePointAt(sequence, matchStart)) + matchStart;
                if (start < end) {
                    codePoint = Character.codePointAt(sequence, start);
                }
                continue outer;
            }
            // A match that is still open when the range ends is flushed here, under the same
            // depth, style, limit and glyph rules as in the loop. The return value of this last
            // acceptSpan call is not used.
            if (machine.state == 2 && machine.currentNode.metadata != null && (machine.depth > 1 || machine.isEmojiStyle())
                    && matches < maxMatches && keepGoing
                    && (processAll || !isGlyphSupported(sequence, matchStart, start, machine.currentNode.metadata))) {
                callback.acceptSpan(sequence, matchStart, start, machine.currentNode.metadata);
            }
            // The callback's value is returned whether or not any span was reported.
            return callback.obtainValue();
        }
    }

    /**
     * Multimap insert. The first value for a key is stored directly; a second turns the entry into
     * a LinkedList holding both, and later values are appended. For example, "a"→1, then "a"→2,
     * then "a"→3 gives [1, 2, 3].
     */
    public final void putIntegerValue(String str, Integer num) {
        HashMap hashMap = (HashMap) this.primary;
        Object existing = hashMap.get(str);
        if (existing == null) {
            hashMap.put(str, num);
        } else if (existing instanceof List) {
            ((List) existing).add(num);
        } else {
            LinkedList linkedList = new LinkedList();
            linkedList.add(existing);
            linkedList.add(num);
            hashMap.put(str, linkedList);
        }
    }

    @Override
    public final boolean isChanged() {
        switch (type) {
            case 27: {
                return false;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Requires onRequest to have run first, which stores the timestamp adjuster in secondary and
     * the track output in tertiary.
     */
    @Override
    public final void onReceive(AtomReader dataReader) {
        String deviceName = Tags.DEVICE_NAME;
        long d;
        // Sample time is the last sample timestamp plus the offset when a last timestamp is set,
        // otherwise the adjuster's first sample timestamp.
        synchronized (((TimestampAdjuster) this.secondary)) {
            long last = ((TimestampAdjuster) this.secondary).lastSampleTimestamp;
            d = last != -9223372036854775807L ? last + ((TimestampAdjuster) this.secondary).timestampOffset : ((TimestampAdjuster) this.secondary).getFirstSampleTimestamp();
        }
        TimestampAdjuster adjuster = (TimestampAdjuster) this.secondary;
        long b;
        synchronized (adjuster) {
            b = adjuster.timestampOffset;
        }
        // Long.MIN_VALUE + 1 marks an unset time or offset. In that case the payload is dropped,
        // not written.
        if (d != -9223372036854775807L && b != -9223372036854775807L) {
            // When the offset changes, a rebuilt format carrying the new subsampleOffsetUs is
            // published before the sample, so the track reads the sample with the matching offset.
            if (b != ((MediaFormat2) this.primary).subsampleOffsetUs) {
                FormatBuilder formatBuilder = ((MediaFormat2) this.primary).buildUpon();
                formatBuilder.subsampleOffsetUs = b;
                MediaFormat2 mediaFormat2 = new MediaFormat2(formatBuilder);
                this.primary = mediaFormat2;
                ((OggTrackOutput) this.tertiary).format(mediaFormat2);
            }
            // All remaining bytes form one sample: the data is written first, then metadata at
            // time d with flags 1 and size bytesLeft.
            int bytesLeft = dataReader.bytesLeft();
            ((OggTrackOutput) this.tertiary).sampleData(bytesLeft, dataReader);
            ((OggTrackOutput) this.tertiary).sampleMetadata(d, 1, bytesLeft, 0, null);
        }
    }

    /**
     * Stores the adjuster, advances the id generator before reading the format id, opens track 5
     * of the output, and publishes the format built in the constructor.
     */
    @Override
    public final void onRequest(TimestampAdjuster timestampAdjuster, Context3 context3, QuadNode quadNode) {
        this.secondary = timestampAdjuster;
        quadNode.nextId();
        quadNode.getFormatId();
        OggTrackOutput trackOutput = context3.track(quadNode.trackId, 5);
        this.tertiary = trackOutput;
        trackOutput.format((MediaFormat2) this.primary);
    }

    private void onReset() {
    }

    private void onRelease() {
    }

    private void onDetach(Event2 videoMetadata) {
    }

    /**
     * Removes the request's priority and decrements that priority's reference count under the
     * holder's lock. An unregistered request yields a null priority, and getClass then throws
     * NullPointerException; a missing holder is ignored.
     */
    public final void releaseRequest(StreamEventHolder streamEventHolder) {
        Priority priority = (Priority) ((HashMap) this.primary).remove(streamEventHolder);
        priority.getClass();
        Holder2 holder2 = (Holder2) ((Holder3) this.tertiary).holders.get(priority);
        if (holder2 != null) {
            synchronized (holder2) {
                holder2.refCount--;
            }
            return;
        }
    }

    /**
     * Only a codec that was tracked in the set is removed from the loudness controller, and only
     * when a controller exists.
     */
    public final void removeMediaCodec(MediaCodec mediaCodec) {
        if (((HashSet) this.secondary).remove(mediaCodec)) {
            LoudnessCodecController loudnessCodecController = (LoudnessCodecController) this.tertiary;
            if (loudnessCodecController != null) {
                loudnessCodecController.removeMediaCodec(mediaCodec);
            }
        }
    }

    /**
     * Pops the Canvas state that restoreSave pushed; each save needs a matching restore.
     */
    public final void restoreCanvas() {
        ((Canvas) this.tertiary).restore();
    }

    /**
     * restoreSave pushes Canvas state with Canvas.save, so saveCanvas and save both push state.
     */
    public final void saveCanvas() {
        restoreSave();
    }

    public final void save() {
        restoreSave();
    }

    public final void restore() {
        restoreCanvas();
    }

    public final void translate(float dx, float dy) {
        translateCanvas(dx, dy);
    }

    public final void drawLine(float startX, float startY, float stopX, float stopY, PaintConfig paint) {
        drawLine2(startX, startY, stopX, stopY, paint);
    }

    public final void drawText(String text, float x, float y, PaintConfig paint) {
        drawTextString(text, x, y, paint);
    }

    public final void drawPath(ValueHolder path, PaintConfig paint) {
        drawPath2(path, paint);
    }

    public final void drawCircle(float cx, float cy, float radius, PaintConfig paint) {
        drawCircle2(cx, cy, radius, paint);
    }

    public final void clipTo(BoundsRect bounds) {
        clipCanvas(bounds);
    }

    /**
     * A negative offset appends after the last child; otherwise the visible offset is mapped to a
     * raw index. The hidden bit is inserted at that index before the view is added so the bit set
     * stays aligned with child indices.
     */
    public final void addViewAt(View view, int i, boolean z) {
        int childCount;
        int i2;
        switch (this.type) {
            case 8: {
                RecyclerView2 recyclerView2 = (RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView;
                if (i < 0) {
                    childCount = recyclerView2.getChildCount();
                } else {
                    childCount = offsetToPosition(i);
                }
                ((BitSetInput) this.secondary).insert(childCount, z);
                // A hidden view goes through hideView before addView, so its accessibility
                // importance is already handled when it joins the recycler.
                if (z) {
                    hideView(view);
                }
                recyclerView2.addView(view, childCount);
                RecyclerView2.getChildViewHolder(view);
                return;
            }
            default: {
                RecyclerView recyclerView = (RecyclerView) ((ItemFactory) this.primary).recyclerView;
                if (i < 0) {
                    childCount = recyclerView.getChildCount();
                } else {
                    childCount = offsetToPosition(i);
                }
                ((BitSetInput) this.secondary).insert(childCount, z);
                if (z) {
                    hideView(view);
                }
                recyclerView.addView(view, childCount);
                ItemViewHolder holder = RecyclerView.getChildViewHolderInt(view);
                // The standard RecyclerView branch also tells the adapter the holder is attached
                // when both the adapter and the holder exist.
                BaseRecyclerAdapter itemAdapter2 = recyclerView.getAdapter();
                if (!(itemAdapter2 == null || holder == null)) {
                    itemAdapter2.onViewAttachedToWindow(holder);
                }
                ArrayList arrayList = recyclerView.mOnChildAttachStateListeners;
                if (arrayList != null) {
                    // For each registered child-attach listener, from last to first, the added
                    // view's layout params must be -1 (MATCH_PARENT) in both width and height.
                    // Otherwise the pager error is raised and the loop stops.
                    for (i2 = arrayList.size() - 1; i2 >= 0; i2--) {
                        ((Listener3) recyclerView.mOnChildAttachStateListeners.get(i2)).getClass();
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewLayoutParams) view.getLayoutParams();
                        if (marginLayoutParams.width != -1 || marginLayoutParams.height != -1) {
                            CommonUtil.raise("Pages must fill the whole ViewPager2 (use match_parent)");
                            break;
                        }
                    }
                }
                return;
            }
        }
    }

    public final void restoreSave() {
        ((Canvas) this.tertiary).save();
    }

    /**
     * Job ids come from an Adler32 checksum, truncated to int, of the package name, backend name,
     * priority as 4 big-endian bytes, and extras when present. The same upload context therefore
     * always maps to the same job id.
     */
    public final void scheduleUpload(DialogParams assetPack, int i, boolean z) {
        UploadScheduleConfig config = (UploadScheduleConfig) this.secondary;
        Context context = (Context) this.tertiary;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String str = assetPack.backendName;
        adler32.update(str.getBytes(Charset.forName("UTF-8")));
        adler32.update(ByteBuffer.allocate(4).putInt(PriorityMapping.toInt(assetPack.priority)).array());
        byte[] bArr = assetPack.extras;
        if (bArr != null) {
            adler32.update(bArr);
        }
        int value = (int) adler32.getValue();
        // Unless z forces it, a pending job with the same id and an attempt number of at least i
        // causes an early return. A lower attempt number falls through and is replaced, because
        // scheduling with an existing id replaces that job.
        if (!z) {
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                // getInt returns 0 when the key is missing, so a job without the extra counts as
                // attempt 0.
                int attemptNumber = ((BaseBundle) jobInfo.getExtras()).getInt("attemptNumber");
                if (jobInfo.getId() == value) {
                    if (attemptNumber >= i) {
                        Logging.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", assetPack);
                        return;
                    }
                    break;
                }
            }
        }
        // The backend's next allowed request time for this priority, or 0 when no row exists. The
        // cursor is closed in finally even if reading fails.
        Cursor rawQuery = ((EventStore) this.primary).getDatabase().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", new String[]{str, String.valueOf(PriorityMapping.toInt(assetPack.priority))});
        Long l;
        try {
            if (rawQuery.moveToNext()) {
                l = rawQuery.getLong(0);
            } else {
                l = 0L;
            }
        } finally {
            rawQuery.close();
        }
        long nextRequestMs = l;
        JobInfo.Builder minimumLatency = new JobInfo.Builder(value, componentName);
        // The delay is computed from priority, the stored next-request time and the attempt
        // number.
        minimumLatency.setMinimumLatency(config.getScheduleDelay(assetPack.priority, nextRequestMs, i));
        Set set = ((PriorityConfig) config.configs.get(assetPack.priority)).flags;
        // Network type 2 is unmetered only; type 1 is any network.
        if (set.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            minimumLatency.setRequiredNetworkType(2);
        } else {
            minimumLatency.setRequiredNetworkType(1);
        }
        if (set.contains(SchedulerFlag.DEVICE_CHARGING)) {
            minimumLatency.setRequiresCharging(true);
        }
        if (set.contains(SchedulerFlag.DEVICE_IDLE)) {
            minimumLatency.setRequiresDeviceIdle(true);
        }
        // Attempt, backend, priority and Base64 extras are stored on the job so it can be rebuilt
        // and matched against pending jobs by scheduleUpload.
        PersistableBundle persistableBundle = new PersistableBundle();
        ((BaseBundle) persistableBundle).putInt("attemptNumber", i);
        ((BaseBundle) persistableBundle).putString("backendName", str);
        ((BaseBundle) persistableBundle).putInt("priority", PriorityMapping.toInt(assetPack.priority));
        if (bArr != null) {
            ((BaseBundle) persistableBundle).putString("extras", Base64.encodeToString(bArr, 0));
        }
        minimumLatency.setExtras(persistableBundle);
        Object[] objArr = new Object[]{assetPack, value, config.getScheduleDelay(assetPack.priority, nextRequestMs, i), l, i};
        if (Log.isLoggable("TRuntime.".concat("JobInfoScheduler"), 3)) {
            String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", objArr);
        }
        jobScheduler.schedule(minimumLatency.build());
    }

    /**
     * Reattaches a child that detachViewAt set aside. Index mapping, bit insertion and hiding
     * follow the same rules as addViewAt.
     */
    public final void attachViewAt(View view, int i, ViewGroup.LayoutParams p2, boolean z) {
        switch (this.type) {
            case 8: {
                RecyclerView2 recyclerView2 = (RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView;
                int childCount;
                if (i < 0) {
                    childCount = recyclerView2.getChildCount();
                } else {
                    childCount = offsetToPosition(i);
                }
                ((BitSetInput) this.secondary).insert(childCount, z);
                if (z) {
                    hideView(view);
                }
                ItemHolder holder = RecyclerView2.getChildViewHolder(view);
                if (holder != null) {
                    // The holder must be temporarily detached or ignored; otherwise the error is
                    // raised and the method returns before attaching.
                    if (!holder.isTmpDetached()) {
                        if (!holder.shouldIgnore()) {
                            CommonUtil.raiseArgument(new StringBuilder("Called attach on a child which is not detached: ").append(holder), recyclerView2.exceptionLabel());
                            return;
                        }
                    }
                    // The mask -257 is ~256, which clears the bit detachViewAt set with
                    // addFlags(256). For example, flags 0x101 become 0x001.
                    holder.flags &= -257;
                }
                RecyclerView2.a(recyclerView2, view, childCount, p2);
                return;
            }
            default: {
                RecyclerView recyclerView = (RecyclerView) ((ItemFactory) this.primary).recyclerView;
                int childCount;
                if (i < 0) {
                    childCount = recyclerView.getChildCount();
                } else {
                    childCount = offsetToPosition(i);
                }
                ((BitSetInput) this.secondary).insert(childCount, z);
                if (z) {
                    hideView(view);
                }
                ItemViewHolder holder = RecyclerView.getChildViewHolderInt(view);
                if (holder != null) {
                    if (!holder.isTmpDetached()) {
                        if (!holder.shouldIgnore()) {
                            CommonUtil.raiseArgument(new StringBuilder("Called attach on a child which is not detached: ").append(holder), recyclerView.exceptionLabel());
                            return;
                        }
                    }
                    if (RecyclerView.sVerboseLoggingEnabled) {
                        holder.toString();
                    }
                    holder.flags &= -257;
                } else if (RecyclerView.sDebugAssertionsEnabled) {
                    throw new IllegalArgumentException("No ViewHolder found for child: " + view + ", index: " + childCount + recyclerView.exceptionLabel());
                }
                RecyclerView.a(recyclerView, view, childCount, p2);
                return;
            }
        }
    }

    /**
     * Replaces the loudness controller for session id i. The old one is closed and the slot
     * cleared first, so a failing create leaves no closed controller referenced.
     */
    public final void recreateLoudnessController(int i) {
        LoudnessCodecController controller = (LoudnessCodecController) this.tertiary;
        if (controller != null) {
            controller.close();
            this.tertiary = null;
        }
        LoudnessCodecController controller2 = LoudnessCodecFactory.createLoudnessCodecController(i, new LoudnessListener(this));
        this.tertiary = controller2;
        // Every tracked codec is offered to the new controller. Codecs it refuses are dropped from
        // the set, so the set only holds codecs the current controller accepted.
        Iterator it = ((HashSet) this.secondary).iterator();
        while (it.hasNext()) {
            if (!controller2.addMediaCodec((MediaCodec) it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Builder role: primary is the backend name, secondary the optional extras bytes, and tertiary
     * the priority; a null name is reported instead of stored.
     */
    public final void setBackendName(String backendName) {
        if (backendName != null) {
            this.primary = backendName;
            return;
        }
        Failures.nullValue("Null backendName");
    }

    /**
     * Role 27 returns the camera event to the caller. Its fields go into a save state under fixed
     * keys, and the navigator then finishes with that result.
     */
    @Override
    public final void apply() {
        switch (this.type) {
            case 27: {
                CameraFilePresenter component5 = (CameraFilePresenter) this.primary;
                EventData eventData = (EventData) this.tertiary;
                CoStateBundle state = component5.app.createSaveState();
                state.putString("cameraProviderUid", component5.cameraUid);
                state.putString("videoFileId", eventData.videoFileId);
                state.putString("downloadUrl", eventData.downloadUrl);
                state.putString("playbackUrl", eventData.playbackUrl);
                state.putString("thumbnailUrl", eventData.thumbnailUrl);
                state.putString("folder", eventData.folder);
                state.putString("name", eventData.name);
                state.putLong("fileSize", eventData.size);
                state.putLong("modifiedDate", eventData.modifiedDate);
                state.putBoolean("isChapterFile", eventData.chapterFile);
                ActivityNavigator viewContext = component5.navigator;
                viewContext.setResult(state);
                viewContext.finish();
                return;
            }
            default: {
                FileListAdapter2 fileListAdapter2 = (FileListAdapter2) this.primary;
                ChannelWrapper channelWrapper = (ChannelWrapper) this.secondary;
                ActivityNavigator viewContext2 = fileListAdapter2.listener;
                MediaFile mediaFile = channelWrapper.file;
                // A directory is pushed onto the adapter's path stack and the list refreshed; a
                // plain file finishes the screen with its path under "selectedFile".
                if (mediaFile.isDirectory()) {
                    ItemList3 pathEntry = new ItemList3(mediaFile);
                    fileListAdapter2.stack.add(pathEntry);
                    fileListAdapter2.refresh();
                } else {
                    CoStateBundle preset = fileListAdapter2.repository.createSaveState();
                    preset.putString("selectedFile", mediaFile.getPath());
                    viewContext2.setResult(preset);
                    viewContext2.finish();
                }
                return;
            }
        }
    }

    public final void translateCanvas(float dx, float dy) {
        ((Canvas) this.tertiary).translate(dx, dy);
    }

    /**
     * Acts only if the view was in the hidden list. The saved importance is restored at once, or
     * queued while layout is being computed, and then reset to 0. Bits in the hidden bit set are
     * not changed here.
     */
    public final void unhideView(View view) {
        switch (this.type) {
            case 8:
                if (((ArrayList) this.tertiary).remove(view)) {
                    ItemHolder holder = RecyclerView2.getChildViewHolder(view);
                    if (holder != null) {
                        RecyclerView2 recyclerView = (RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView;
                        int saved = holder.savedImportance;
                        if (recyclerView.isComputingLayout()) {
                            holder.pendingImportance = saved;
                            recyclerView.pendingAccessibilityChanges.add(holder);
                        } else {
                            View itemView = holder.itemView;
                            WeakHashMap cache = ViewCompat.viewInfos;
                            itemView.setImportantForAccessibility(saved);
                        }
                        holder.savedImportance = 0;
                    }
                }
                return;
            default:
                if (((ArrayList) this.tertiary).remove(view)) {
                    ItemViewHolder holder = RecyclerView.getChildViewHolderInt(view);
                    if (holder != null) {
                        RecyclerView recyclerView = (RecyclerView) ((ItemFactory) this.primary).recyclerView;
                        int saved = holder.savedImportance;
                        if (recyclerView.isComputingLayout()) {
                            holder.pendingImportance = saved;
                            recyclerView.mPendingAccessibilityImportanceChange.add(holder);
                        } else {
                            View itemView = holder.itemView;
                            WeakHashMap cache = ViewCompat.viewInfos;
                            itemView.setImportantForAccessibility(saved);
                        }
                        holder.savedImportance = 0;
                    }
                }
                return;
        }
    }

    /**
     * Backend name and priority are required and extras are optional. When both are missing, the
     * message is "Missing required properties: backendName priority".
     */
    public final DialogParams build() {
        String missing;
        if ((String) this.primary == null) {
            missing = " backendName";
        } else {
            missing = "";
        }
        if ((Priority) this.tertiary == null) {
            missing = missing.concat(" priority");
        }
        if (missing.isEmpty()) {
            return new DialogParams((String) this.primary, (byte[]) this.secondary, (Priority) this.tertiary);
        }
        CommonUtil.raise("Missing required properties:".concat(missing));
        return null;
    }

    public final void clipCanvas(BoundsRect bounds) {
        ((Canvas) this.tertiary).clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Type 21: closes the three monitors in slot order.
     */
    public final void closeAll() {
        ((ResourceMonitor) this.primary).close();
        ((ResourceMonitor) this.secondary).close();
        ((ResourceMonitor) this.tertiary).close();
    }

    /**
     * Maps the visible position to a raw index and removes its hidden bit, shifting later bits to
     * match the removed child. The holder is then flagged with 256 before the recycler detaches
     * the child at that index.
     */
    public final void detachViewAt(int position) {
        switch (this.type) {
            case 8: {
                int index = offsetToPosition(position);
                ((BitSetInput) this.secondary).remove(index);
                RecyclerView2 recyclerView = (RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView;
                View childAt = recyclerView.getChildAt(index);
                if (childAt != null) {
                    ItemHolder recyclerView2Holder = RecyclerView2.getChildViewHolder(childAt);
                    if (recyclerView2Holder != null) {
                        // Detaching a child that is already temporarily detached and not ignored
                        // raises an error and returns without detaching.
                        if (recyclerView2Holder.isTmpDetached() && !recyclerView2Holder.shouldIgnore()) {
                            CommonUtil.raiseArgument(
                                    new StringBuilder("called detach on an already detached child ").append(recyclerView2Holder), recyclerView.exceptionLabel());
                            return;
                        }
                        recyclerView2Holder.addFlags(256);
                    }
                }
                RecyclerView2.b(recyclerView, index);
                break;
            }
            default: {
                int offsetToPosition = offsetToPosition(position);
                ((BitSetInput) this.secondary).remove(offsetToPosition);
                RecyclerView recyclerView2 = (RecyclerView) ((ItemFactory) this.primary).recyclerView;
                View childAt2 = recyclerView2.getChildAt(offsetToPosition);
                if (childAt2 != null) {
                    ItemViewHolder itemViewHolder = RecyclerView.getChildViewHolderInt(childAt2);
                    if (itemViewHolder != null) {
                        if (itemViewHolder.isTmpDetached() && !itemViewHolder.shouldIgnore()) {
                            CommonUtil.raiseArgument(
                                    new StringBuilder("called detach on an already detached child ").append(itemViewHolder), recyclerView2.exceptionLabel());
                            return;
                        }
                        if (RecyclerView.sVerboseLoggingEnabled) {
                            itemViewHolder.toString();
                        }
                        itemViewHolder.addFlags(256);
                    }
                } else if (RecyclerView.sDebugAssertionsEnabled) {
                    CommonUtil.raiseIndexed(recyclerView2.exceptionLabel(), "No view at offset ", offsetToPosition);
                    return;
                }
                RecyclerView.b(recyclerView2, offsetToPosition);
                break;
            }
        }
    }

    /**
     * Each bundle key whose value equals the startup marker string is loaded as a class, and those
     * assignable to Component7 join the discovered set. All discovered classes are then
     * initialized with one shared in-progress set, and a null bundle does nothing.
     */
    public final void discoverStartupComponents(Bundle bundle) {
        HashSet hashSet = (HashSet) this.secondary;
        String string = ((Context) this.tertiary).getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet2 = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<Component7> componentClass = Component7.class;
                        Class<?> cast = Class.forName(str);
                        if (componentClass.isAssignableFrom(cast)) {
                            hashSet.add(cast);
                        }
                    }
                }
                for (Class cls : (HashSet<Class>) hashSet) {
                    initializeComponent(cls, hashSet2);
                }
            } catch (ClassNotFoundException e) {
                // A class named in the bundle that cannot be loaded aborts discovery, wrapped in
                // FontException.
                throw new FontException(e);
            }
        }
    }

    /**
     * Depth-first initialization. A class already in the in-progress set is a cycle; a cached
     * instance is returned as is. Otherwise the class is built with its no-arg constructor, its
     * uncached dependencies are initialized first, and then it is created and cached.
     */
    public final Object initializeComponent(Class cls, HashSet set) {
        HashMap components = (HashMap) this.primary;
        boolean tracing = AnnotationMapBuilder.isTraceEnabled();
        Object constructNewComponent;
        try {
            if (tracing) {
                AnnotationMapBuilder.beginTraceSection(cls.getSimpleName());
            }
            // Example cycle: A depends on B and B depends on A. The set becomes {A}, then {A, B},
            // then A is found again and IllegalStateException is thrown. The call for B wraps it
            // in FontException, and the call for A wraps it again.
            if (set.contains(cls)) {
                String message = "Cannot initialize " + cls.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            if (!components.containsKey(cls)) {
                set.add(cls);
                try {
                    Component7 component7 = (Component7) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = component7.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : (List<Class>) dependencies) {
                            if (!components.containsKey(cls2)) {
                                initializeComponent(cls2, set);
                            }
                        }
                    }
                    constructNewComponent = component7.create((Context) this.tertiary);
                    // The class leaves the in-progress set only after a successful create, and
                    // then its instance is cached so later requests reuse it.
                    set.remove(cls);
                    components.put(cls, constructNewComponent);
                } catch (Throwable th) {
                    throw new FontException(th);
                }
            } else {
                constructNewComponent = components.get(cls);
            }
        } finally {
            Trace.endSection();
        }
        return constructNewComponent;
    }

    /**
     * Maps a visible offset to a raw child index that skips hidden children, or returns -1 for a
     * negative offset or one past the children.
     */
    public final int offsetToPosition(int i) {
        switch (this.type) {
            case 8: {
                BitSetInput bucket = (BitSetInput) this.secondary;
                if (i >= 0) {
                    int childCount = ((RecyclerView2) ((RecyclerView2Holder2) this.primary).recyclerView).getChildCount();
                    int i2 = i;
                    while (i2 < childCount) {
                        // i2 - countBitsBefore(i2) counts visible children before i2 when
                        // countBitsBefore gives the hidden ones. The difference from i says how
                        // far to jump. For example, with index 1 hidden, offset 1 gives difference
                        // 0 at i2 = 1, then the skip over hidden bits moves to 2.
                        int countBitsBefore = i - (i2 - bucket.countBitsBefore(i2));
                        if (countBitsBefore == 0) {
                            // Once the count matches, hidden children sitting at i2 are skipped so
                            // the result is a visible child.
                            while (bucket.getBit(i2)) {
                                i2++;
                            }
                            return i2;
                        }
                        i2 += countBitsBefore;
                    }
                    return -1;
                }
                return -1;
            }
            default: {
                BitSetInput bucket2 = (BitSetInput) this.secondary;
                if (i >= 0) {
                    int childCount2 = ((RecyclerView) ((ItemFactory) this.primary).recyclerView).getChildCount();
                    int i3 = i;
                    // Same mapping as the RecyclerView2 branch, using the standard RecyclerView's
                    // child count.
                    while (i3 < childCount2) {
                        int countBitsBefore2 = i - (i3 - bucket2.countBitsBefore(i3));
                        if (countBitsBefore2 == 0) {
                            while (bucket2.getBit(i3)) {
                                i3++;
                            }
                            return i3;
                        }
                        i3 += countBitsBefore2;
                    }
                    return -1;
                }
                return -1;
            }
        }
    }

    @Override
    public final String toString() {
        switch (type) {
            case 8:
                return ((BitSetInput) this.secondary).toString() + ", hidden list:" + ((ArrayList) this.tertiary).size();

            case 9:
                return ((BitSetInput) this.secondary).toString() + ", hidden list:" + ((ArrayList) this.tertiary).size();

            // Prints the frame chain from this frame outward, for example "[ClassStack (self-refs:
            // 0) Inner Outer]". A null tertiary list counts as 0.
            case 10:
                StringBuilder sb = new StringBuilder("[ClassStack (self-refs: ");
                ArrayList arrayList = (ArrayList) this.tertiary;
                sb.append(arrayList == null ? "0" : String.valueOf(arrayList.size()));
                sb.append(')');
                TypedHolder typedHolder = this;
                while (typedHolder != null) {
                    sb.append(' ');
                    sb.append(((Class) typedHolder.secondary).getName());
                    typedHolder = (TypedHolder) typedHolder.primary;
                }
                sb.append(']');
                return sb.toString();

            // Prints the name followed by the values after the head node in braces, for example
            // "name{1, x}".
            case 24:
                StringBuilder sb2 = new StringBuilder(32);
                sb2.append((String) this.primary);
                sb2.append('{');
                CharacteristicHolder characteristicHolder = (CharacteristicHolder) ((CharacteristicHolder) this.secondary).next;
                String separator = "";
                while (characteristicHolder != null) {
                    Object value = characteristicHolder.value;
                    sb2.append(separator);
                    if (value == null || !value.getClass().isArray()) {
                        sb2.append(value);
                    } else {
                        // An array is wrapped in Object[] for deepToString, and the outer brackets
                        // are cut off. For example, int[]{1, 2} gives "[[1, 2]]" and then "[1,
                        // 2]".
                        String deepToString = Arrays.deepToString(new Object[]{value});
                        sb2.append(deepToString, 1, deepToString.length() - 1);
                    }
                    characteristicHolder = (CharacteristicHolder) characteristicHolder.next;
                    separator = ", ";
                }
                sb2.append('}');
                return sb2.toString();

            default:
                return super.toString();
        }
    }
}
