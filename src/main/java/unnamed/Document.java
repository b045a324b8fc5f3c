package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.view.Surface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holder whose fields serve the class that builds it: an emoji metadata repository (typeface,
 * table, chars, root), a decoder codec with its buffer queues, an EGL input surface, a
 * duplicate-name detector for JSON objects, a bandwidth-meter builder, and a session download
 * store. Each constructor sets up one of them.
 */
public final class Document {
    public final int kind;
    public Object cache, channelCache, characteristics, chars, clock, codec, context, dispatchLoop, dispatcher,
            display, eglSurface, executor, firstName, holder, httpClient, idMap, infoMap, inputQueue, itemIdMap,
            listener, listenerHolder, member, nameMap, outputQueue, pending, references, root, runner, secondName,
            seen, services, source, surface, table, task, typeface, viewMap;
    public Object handler, outputHolder;

    private Document(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /** Kind 5: a pool with nothing set up; kind 12: a decoder with nothing set up. */
    public Document(int kind) {
        this.kind = kind;
    }

    /** Builder state on the application context, or on none when context is null. */
    public Document(Context context) {
        this.kind = 0;
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Session download store: requests go through the network client's session. */
    public Document(AppContainer container) {
        this.kind = 1;
        this.context = container;
        this.httpClient = container.networkClient.session;
        this.channelCache = ChannelCache.forContainer(container.components);
        this.cache = this.channelCache;
    }

    /** Subtitle decoder over the format's initialization data. */
    public Document(List initData) {
        this.kind = 2;
        this.source = initData;
    }

    /** Emoji metadata repository: one char pair per entry of table, each put into the tree. */
    public Document(Typeface typeface, EmojiMetadataReader table) {
        this.kind = 3;
        this.typeface = typeface;
        this.table = table;
        EmojiNode rootNode = new EmojiNode(1024);
        this.root = rootNode;
        int o = table.getOffset(6);
        int count = o != 0 ? ((ByteBuffer) table.byteBuffer).getInt(((ByteBuffer) table.byteBuffer).getInt(o + table.index) + o + table.index) : 0;
        char[] glyphs = new char[count * 2];
        this.chars = glyphs;
        for (int i = 0; i < count; i++) {
            EmojiMetadata metadata = new EmojiMetadata(this, i);
            PlaceholderView reader = metadata.getReader();
            int idOffset = reader.getOffset(4);
            Character.toChars(idOffset != 0 ? ((ByteBuffer) reader.byteBuffer).getInt(idOffset + reader.index) : 0, glyphs, i * 2);
            int cpOffset = reader.getOffset(16);
            int length = 0;
            if (cpOffset != 0) {
                int vector = cpOffset + reader.index;
                length = ((ByteBuffer) reader.byteBuffer).getInt(((ByteBuffer) reader.byteBuffer).getInt(vector) + vector);
            }
            if (length > 0) {
                rootNode.put(metadata, 0, length - 1);
            }
        }
    }

    /** A started decoder; its free input buffers and ready output buffers are queued by drainCodec. */
    public Document(MediaCodec codec) {
        this.kind = 4;
        this.codec = codec;
        this.inputQueue = new ArrayDeque();
        this.outputQueue = new ArrayDeque();
        this.infoMap = new HashMap();
        codec.start();
    }

    /** A recordable EGL window surface on an encoder's input surface. */
    public Document(Surface surface) {
        this.kind = 6;
        this.surface = surface;
        android.opengl.EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(eglDisplay, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, 0x3142, 1, EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
        this.display = eglDisplay;
        this.context = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        this.eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
    }

    /** True when name was already seen in this JSON object. */
    public final boolean isDuplicate(String name) {
        if (this.firstName == null) {
            this.firstName = name;
            return false;
        }
        if (name.equals(this.firstName)) {
            return true;
        }
        if (this.secondName == null) {
            this.secondName = name;
            return false;
        }
        if (name.equals(this.secondName)) {
            return true;
        }
        if (this.seen == null) {
            HashSet names = new HashSet(16);
            names.add(this.firstName);
            names.add(this.secondName);
            this.seen = names;
        }
        return !((HashSet) this.seen).add(name);
    }

    /** A fresh detector for a nested object, reporting against the same source. */
    public final Document child() {
        return new Document(this.kind, this.source);
    }

    public final Document createChild() {
        return child();
    }

    /** Queues the codec's free input buffers and its ready output buffers. */
    public final void drainCodec() {
        MediaCodec mediaCodec = (MediaCodec) this.codec;
        int index;
        while ((index = mediaCodec.dequeueInputBuffer(0L)) >= 0) {
            ((ArrayDeque) this.inputQueue).add(index);
        }
        while (true) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            index = mediaCodec.dequeueOutputBuffer(info, 0L);
            if (index >= 0) {
                ((ArrayDeque) this.outputQueue).add(index);
                ((HashMap) this.infoMap).put(index, info);
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
        }
    }

    /** Releases the first ready output buffer, rendering it to the surface when render is true. */
    public final void setPlaying(boolean render) {
        Integer index = (Integer) ((ArrayDeque) this.outputQueue).poll();
        if (index != null) {
            ((HashMap) this.infoMap).remove(index);
            ((MediaCodec) this.codec).releaseOutputBuffer(index, render);
        }
    }

    /** Writes data as name in dir (fragment 0) or in dir/resume_id. */
    public static void writeFile(File dir, int id, String name, byte[] data, boolean append) throws IOException {
        File folder = id == 0 ? dir : new File(dir, "resume_" + id);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name), append)) {
            out.write(data);
        }
    }

    /** Writes one downloaded channel's data as channel_channelId of the fragment. */
    public static void writeChunk(File dir, int id, int channelId, byte[] data, boolean append) throws IOException {
        writeFile(dir, id, "channel_" + channelId, data, append);
    }
}
