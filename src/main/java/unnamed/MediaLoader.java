/*
 * Holds untyped Object fields whose meaning depends on which of three constructors ran, and each
 * method casts them to that constructor's types. Built from a ClassIntrospection, it collects
 * property writers and builds a BeanSerializer. Built from a Context and an AppContainer, it
 * manages video files. fetchMetadata resolves a MediaFile, searching storage folders by name when
 * needed, and probes its duration, size, frame rate and rotation; it caches the result per file in
 * valueSerializer, and the async methods run this work on the ChannelCache in settings. Built from
 * a Context and a Decimals, it only wires shared components and exposes them under alias fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Size;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;
import com.valrinia.lib.nativeapi.impl.StandInNativeApiFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaLoader {

    /**
     * Shared empty writer array that buildSerializer uses when there are no properties but an
     * any-getter or a MuxerSession in context still needs a serializer.
     */
    public static final BaseSerializer[] NO_PROPERTIES = new BaseSerializer[0];
    public final Object _beanDesc;
    public Object _anyGetter;
    public Object valueSerializer;
    public Object loader;
    public Object cache;
    public Object registry;
    public Object context;
    public Object settings;
    /**
     * The components' objects under the names their readers use: the AnnotationMap, the JsonStore,
     * the JavaNativeApiFactory, the Scheduler of the components' ChannelCache, the TrackStorage,
     * and the media Scheduler that AppContainer sets.
     */
    public Object annotations;
    public Object annotationMap;
    public Object jsonStore;
    public Object memoryCache;
    public Object storage;
    public Object nativeFactory;
    public Object nativeApiFactory;
    public Object scheduler;
    public Object trackStorage;
    public Object owner;
    public Object mediaScheduler;

    /**
     * Serializer-builder constructor: cache starts as an empty immutable list, so buildSerializer
     * returns null until cache holds writers or _anyGetter or context is set.
     */
    public MediaLoader(ClassIntrospection classIntrospection) {
        this.cache = Collections.EMPTY_LIST;
        this._beanDesc = classIntrospection;
    }

    /**
     * Turns the writers collected in cache into a BeanSerializer. It first makes members
     * accessible: the registry member and each writer's member only when settings allows
     * overriding access modifiers, and the any-getter's member always. It returns null when there
     * are no writers and neither _anyGetter nor context is set. The filtered array in loader must
     * be null or exactly as long as cache, so 3 writers with 2 filtered ones throws
     * IllegalStateException.
     */
    public final BeanSerializer buildSerializer() {
        if ((AnnotatedMember) registry != null) {
            SubjectSpec mapperConfig = (SubjectSpec) this.settings;
            if (mapperConfig.k(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
                ((AnnotatedMember) registry).fixAccess(mapperConfig.k(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            }
        }
        Document bidirectionalPropertyManager = (Document) this._anyGetter;
        if (bidirectionalPropertyManager != null) {
            SubjectSpec mapperConfig2 = (SubjectSpec) this.settings;
            ((AnnotatedMember) bidirectionalPropertyManager.member).fixAccess(mapperConfig2.k(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
        }
        BaseSerializer[] beanPropertyWriterArr = null;
        List list = (List) this.cache;
        if (list == null || list.isEmpty()) {
            if ((Document) this._anyGetter == null && (MuxerSession) this.context == null) {
                return null;
            }
            beanPropertyWriterArr = NO_PROPERTIES;
        } else {
            List list2 = (List) this.cache;
            // The array is sized to the list, so the writers handed to the serializer stay fixed
            // even if cache changes later.
            beanPropertyWriterArr = (BaseSerializer[]) list2.toArray(new BaseSerializer[list2.size()]);
            SubjectSpec mapperConfig3 = (SubjectSpec) this.settings;
            if (mapperConfig3.k(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
                for (BaseSerializer beanPropertyWriter : beanPropertyWriterArr) {
                    beanPropertyWriter.member.fixAccess(((SubjectSpec) this.settings).k(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
                }
            }
        }
        BaseSerializer[] beanPropertyWriterArr2 = (BaseSerializer[]) this.loader;
        if (beanPropertyWriterArr2 == null || beanPropertyWriterArr2.length == ((List) this.cache).size()) {
            return new BeanSerializer((ResolvedType) ((ClassIntrospection) this._beanDesc).type, this, beanPropertyWriterArr, (BaseSerializer[]) this.loader);
        }
        throw new IllegalStateException(String.format("Mismatch between `properties` size (%d), `filteredProperties` (%s): should have as many (or `null` for latter)", Integer.valueOf(((List) this.cache).size()), Integer.valueOf(((BaseSerializer[]) this.loader).length)));
    }

    /**
     * Media-manager constructor: valueSerializer gets a metadata Cache built with 300, cache gets
     * the map of per-folder listers, registry gets a concurrent map, and loader gets an HttpClient
     * that shares the same scheduler.
     */
    public MediaLoader(Context appContext, AppContainer config) {
        this._beanDesc = config;
        this.valueSerializer = new Cache(300);
        this.cache = new HashMap();
        // The scheduler is taken from the app's components under the key "cn". Every async method
        // below submits its work to it or resolves on it.
        ChannelCache tqScheduler = ChannelCache.create(config.components, "cn", true);
        this.settings = tqScheduler;
        this.loader = new HttpClient(config, tqScheduler, 15000, 10000);
        this.registry = new ConcurrentHashMap();
        this.context = appContext;
    }

    /** resolveMetadata under the name the exporters call it by. */
    public final ArrayList filter(ArrayList roots, ArrayList spans) {
        return resolveMetadata(roots, spans);
    }

    public final ValueHolder createParser() {
        Context context = (Context) this.context;
        return new ValueHolder(context, null, false, false);
    }

    /**
     * Attaches metadata to each cue span in order, updating the spans in place, and returns them
     * in a new list. A span whose duration is not fixed takes the file's duration, or 60.0 when
     * the file is unavailable, so a missing file gives 60.0. Each span goes through a full
     * fetchMetadata, which first builds the listers for the root folders.
     */
    public final ArrayList resolveMetadata(ArrayList arrayList, List list) {
        ArrayList arrayList2 = new ArrayList();
        for (CueSpan chartTimeCueSpan : (List<CueSpan>) list) {
            Event2 fetchMetadata = fetchMetadata(arrayList, chartTimeCueSpan.source);
            chartTimeCueSpan.metadata = fetchMetadata;
            if (!chartTimeCueSpan.durationFixed) {
                chartTimeCueSpan.duration = fetchMetadata.available ? fetchMetadata.duration : 60.0d;
            }
            arrayList2.add(chartTimeCueSpan);
        }
        return arrayList2;
    }

    /**
     * getClass() makes a null manager throw at once. The result stays true only if every local
     * file is deleted and, for each custom-folder lister that matches some of the files by path,
     * at least one of its documents is deleted. This relies on cache holding the HashMap that the
     * AppContainer constructor sets.
     */
    public static boolean deleteFiles(MediaLoader mediaManager, List list) {
        mediaManager.getClass();
        boolean allDeleted = true;
        for (MediaFile remoteMediaFile : (List<MediaFile>) list) {
            if (remoteMediaFile.isLocalFile()) {
                if (!((FileMediaItem) remoteMediaFile).file.delete()) {
                    allDeleted = false;
                }
            }
        }
        // FileEntry items are grouped by matching their path to each lister key, then deleted
        // through the content resolver of that lister's context.
        for (String str : (Set<String>) ((HashMap) mediaManager.cache).keySet()) {
            ExportFolderLister lister = mediaManager.getCacheEntry(str);
            if (lister != null && lister.hasCustomFolder()) {
                ArrayList arrayList = new ArrayList();
                for (MediaFile remoteMediaFile : (List<MediaFile>) list) {
                    if ((remoteMediaFile instanceof FileEntry) && ((FileEntry) remoteMediaFile).path.equals(str)) {
                        arrayList.add(remoteMediaFile);
                    }
                }
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    boolean deletedAny = false;
                    while (it.hasNext()) {
                        MediaFile remoteMediaFile2 = (MediaFile) it.next();
                        if (remoteMediaFile2 instanceof FileEntry) {
                            Uri uri = ((FileEntry) remoteMediaFile2).uri;
                            // A delete that throws counts the same as one that returns false.
                            try {
                                if (DocumentsContract.deleteDocument(lister.context.getContentResolver(), uri)) {
                                    deletedAny = true;
                                }
                            } catch (Exception unused) {
                            }
                        }
                    }
                    if (!deletedAny) {
                        allDeleted = false;
                    }
                }
            }
        }
        return allDeleted;
    }

    public final ExportFolderLister getCacheEntry(String str) {
        // Locks on the map itself, the same monitor that createCacheEntries holds while reading
        // and writing it.
        synchronized ((HashMap) this.cache) {
            return (ExportFolderLister) ((HashMap) this.cache).get(str);
        }
    }

    /**
     * A local file is opened directly, and a file that cannot be opened gives a null stream. A
     * FileEntry is read on the scheduler through FileLoadTask. Any other kind resolves to null.
     * All three results then pass through a MediaLoaderFactory built with 2.
     */
    public final AsyncResult loadData(MediaFile mediaFile) {
        ChannelCache scheduler = (ChannelCache) this.settings;
        if (mediaFile instanceof FileMediaItem) {
            FileMediaItem localMediaFileData = (FileMediaItem) mediaFile;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(localMediaFileData.file);
            } catch (IOException unused) {
            }
            return scheduler.resolved(fileInputStream).then(new MediaLoaderFactory(this, 2));
        } else if (mediaFile instanceof FileEntry) {
            return AsyncResult.submit(scheduler, new FileLoadTask(mediaFile, 3)).then(new MediaLoaderFactory(this, 2));
        } else {
            return scheduler.resolved(null).then(new MediaLoaderFactory(this, 2));
        }
    }

    public final AsyncResult loadMetadataAsync(List list, MediaFile mediaFile) {
        ChannelCache scheduler = (ChannelCache) this.settings;
        // The folder list and the file go to a CancellableTask on the scheduler, and the result
        // passes through a MediaLoaderFactory built with 1.
        return AsyncResult.submit(scheduler, new CancellableTask(this, list, mediaFile, 4)).then(new MediaLoaderFactory(this, 1));
    }

    /**
     * Builds or reuses the Event2 for a file. Listers for the given folders are set up first, so
     * that a name lookup can also search custom folders. For local files, a cached entry is
     * returned only if the file still exists and its length is unchanged; otherwise it is dropped
     * and rebuilt. For local files, every branch below caches the new entry again.
     */
    public final Event2 fetchMetadata(List list, MediaFile mediaFile) {
        ArrayList collectFileNames = collectFileNames(list);
        createCacheEntries(collectFileNames, false);
        // A file that needs lookup is replaced by the first match findFile returns; with no match
        // the original file is kept.
        if (mediaFile.needsLookup()) {
            MediaFile found = findFile(mediaFile.getName(), list);
            if (found != null) {
                mediaFile = found;
            }
        }
        Event2 remoteEntryMetadata = new Event2();
        remoteEntryMetadata.file = mediaFile;
        remoteEntryMetadata.label = mediaFile.getLabel();
        boolean allowExport = remoteEntryMetadata.file.isLocalFile();
        if (allowExport) {
            Event2 cached = (Event2) ((Cache) this.valueSerializer).get(remoteEntryMetadata.file);
            if (cached != null) {
                MediaFile metadata = cached.file;
                boolean exists = metadata != null && metadata.exists();
                // available is written back onto the cached object even when that entry is then
                // dropped.
                cached.available = exists;
                if (exists && cached.length == cached.file.length()) {
                    return cached;
                }
                // the cached entry is stale, drop it
                Cache metadataCache = (Cache) this.valueSerializer;
                // Removes the entry under the cache's own lock and subtracts its size, keeping
                // metadataCache.size in step with the entries left in map, because this removal
                // goes around the Cache's own methods.
                synchronized (metadataCache) {
                    Object removed = ((LinkedHashMap) metadataCache.map).remove(remoteEntryMetadata.file);
                    if (removed != null) {
                        metadataCache.size -= metadataCache.sizeOf(remoteEntryMetadata.file, removed);
                    }
                }
            }
        }
        // Event data is described by the camera task found by cameraUid. Without a task the entry
        // is only marked unavailable and gets no length or modification time.
        if (remoteEntryMetadata.file instanceof EventData) {
            EventData stageData = (EventData) remoteEntryMetadata.file;
            CameraDevice2 track = ((AppContainer) this._beanDesc).trackRepository.getTask(stageData.cameraUid);
            if (track != null) {
                remoteEntryMetadata.available = remoteEntryMetadata.file.exists();
                remoteEntryMetadata.length = remoteEntryMetadata.file.length();
                remoteEntryMetadata.lastModified = remoteEntryMetadata.file.lastModified();
                track.fillMetadata(remoteEntryMetadata, stageData);
            } else {
                remoteEntryMetadata.available = false;
            }
            if (allowExport) {
                ((Cache) this.valueSerializer).put(remoteEntryMetadata.file, remoteEntryMetadata);
            }
            return remoteEntryMetadata;
        } else if (remoteEntryMetadata.file instanceof RemoteEntry) {
            // Remote entries are not probed here: only the file and label are set before caching.
            if (allowExport) {
                ((Cache) this.valueSerializer).put(remoteEntryMetadata.file, remoteEntryMetadata);
            }
            return remoteEntryMetadata;
        } else {
            remoteEntryMetadata.available = remoteEntryMetadata.file.exists();
            remoteEntryMetadata.length = remoteEntryMetadata.file.length();
            remoteEntryMetadata.lastModified = remoteEntryMetadata.file.lastModified();
            // Stays 0 when no frame-rate value is read or the value fails to parse.
            double frameRate = 0.0d;
            if (remoteEntryMetadata.file instanceof FileMediaItem) {
                try {
                    FileMediaItem localMediaFileData = (FileMediaItem) remoteEntryMetadata.file;
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(localMediaFileData.file);
                    } catch (IOException unused) {
                    }
                    // FileUtils reads the duration from the stream first. Only a NaN result falls
                    // back to the retriever's millisecond string, so "83500" becomes 83.5, while a
                    // missing or unparsable string gives 0.0.
                    remoteEntryMetadata.duration = FileUtils.readDuration(fileInputStream);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(((FileMediaItem) remoteEntryMetadata.file).file.getAbsolutePath());
                    if (Double.isNaN(remoteEntryMetadata.duration)) {
                        String extractMetadata = retriever.extractMetadata(9);
                        long durationMs = 0;
                        if (extractMetadata != null) {
                            try {
                                durationMs = Long.parseLong(extractMetadata);
                            } catch (NumberFormatException unused2) {
                            }
                        }
                        remoteEntryMetadata.duration = durationMs / 1000.0d;
                    }
                    // Width, height and rotation are parsed with 0 passed as IntParser's default.
                    remoteEntryMetadata.width = IntParser.parse(retriever.extractMetadata(18), 0);
                    remoteEntryMetadata.height = IntParser.parse(retriever.extractMetadata(19), 0);
                    String extractMetadata2 = retriever.extractMetadata(25);
                    if (extractMetadata2 != null) {
                        try {
                            frameRate = Double.parseDouble(extractMetadata2);
                        } catch (NumberFormatException unused3) {
                        }
                    }
                    remoteEntryMetadata.frameRate = frameRate;
                    remoteEntryMetadata.rotation = IntParser.parse(retriever.extractMetadata(24), 0);
                    retriever.release();
                } catch (Exception unused4) {
                }
            } else if (Build.VERSION.SDK_INT >= 29) {
                if (remoteEntryMetadata.file instanceof FileEntry) {
                    try {
                        FileEntry localMediaUriData = (FileEntry) remoteEntryMetadata.file;
                        remoteEntryMetadata.duration = FileUtils.readDuration(localMediaUriData.openInputStream());
                        MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
                        retriever2.setDataSource((Context) this.context, localMediaUriData.uri);
                        if (Double.isNaN(remoteEntryMetadata.duration)) {
                            String extractMetadata3 = retriever2.extractMetadata(9);
                            long durationMs = 0;
                            if (extractMetadata3 != null) {
                                try {
                                    durationMs = Long.parseLong(extractMetadata3);
                                } catch (NumberFormatException unused5) {
                                }
                            }
                            remoteEntryMetadata.duration = durationMs / 1000.0d;
                        }
                        remoteEntryMetadata.width = IntParser.parse(retriever2.extractMetadata(18), 0);
                        remoteEntryMetadata.height = IntParser.parse(retriever2.extractMetadata(19), 0);
                        String extractMetadata4 = retriever2.extractMetadata(25);
                        if (extractMetadata4 != null) {
                            try {
                                frameRate = Double.parseDouble(extractMetadata4);
                            } catch (NumberFormatException unused6) {
                            }
                        }
                        remoteEntryMetadata.frameRate = frameRate;
                        remoteEntryMetadata.rotation = IntParser.parse(retriever2.extractMetadata(24), 0);
                        retriever2.release();
                        // The URI entry's own modification time and size replace the values read
                        // from the file above, but only when probing reached this point without an
                        // exception.
                        remoteEntryMetadata.lastModified = localMediaUriData.lastModified;
                        remoteEntryMetadata.length = localMediaUriData.size;
                    } catch (Exception unused7) {
                    }
                }
            }
            if (allowExport) {
                ((Cache) this.valueSerializer).put(remoteEntryMetadata.file, remoteEntryMetadata);
            }
            return remoteEntryMetadata;
        }
    }

    /**
     * A RemoteEntry with a parsable URL is requested through the HttpClient, with whether it is
     * EventData as the last flag; a null or malformed URL resolves to null. Any other file is
     * handled by a MetadataLoadTask on the scheduler.
     */
    public final AsyncResult fetchFromUrl(MediaFile mediaFile) {
        ChannelCache scheduler = (ChannelCache) this.settings;
        if (mediaFile instanceof RemoteEntry) {
            RemoteEntry remoteMediaFile = (RemoteEntry) mediaFile;
            String str = remoteMediaFile.url;
            if (str != null) {
                try {
                    URL url = new URL(str);
                    return ((HttpClient) this.loader).request(1, url, null, null, null, remoteMediaFile instanceof EventData).then(new MediaLoaderFactory(this, 0));
                } catch (MalformedURLException unused) {
                }
            }
            return scheduler.resolved(null);
        }
        return AsyncResult.submit(scheduler, new MetadataLoadTask(this, mediaFile));
    }

    public final AsyncResult prefetchMetadata(List list, boolean force) {
        return AsyncResult.submit((ChannelCache) this.settings, new DispatchTask2(1, this, list, force));
    }

    /**
     * With force set, every key needs a lister. Otherwise only keys with no lister, or with one
     * lacking a custom folder, need one. If at least one key does, new listers are built for every
     * key in the list, not only the ones needing them, and they replace existing entries. Below
     * API 29 nothing is built and the map stays unchanged. Listers are built outside the lock, and
     * only the final puts hold it.
     */
    public final void createCacheEntries(List list, boolean force) {
        ArrayList arrayList = new ArrayList();
        if (force) {
            arrayList.addAll(list);
        } else {
            synchronized ((HashMap) this.cache) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    ExportFolderLister lister = (ExportFolderLister) ((HashMap) this.cache).get(str);
                    if (lister == null || !lister.hasCustomFolder()) {
                        arrayList.add(str);
                    }
                }
            }
        }
        if (arrayList.size() <= 0) {
            return;
        }
        HashMap hashMap = new HashMap();
        if (Build.VERSION.SDK_INT >= 29) {
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                hashMap.put(str2, new ExportFolderLister((Context) this.context, str2));
            }
        }
        synchronized ((HashMap) this.cache) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                ((HashMap) this.cache).put((String) entry.getKey(), (ExportFolderLister) entry.getValue());
            }
        }
    }

    /**
     * Local files use the platform video thumbnail. Content URIs on API 29 and later try
     * loadThumbnail at 1280x720 first, then the retriever's frame. Other file kinds, or cases
     * where nothing decodes, return null.
     */
    public final AspectSize getThumbnail(MediaFile mediaFile) {
        Context context = (Context) this.context;
        if (mediaFile instanceof FileMediaItem) {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(((FileMediaItem) mediaFile).file.getAbsolutePath(), 1);
            if (thumbnail != null) {
                return new AspectSize(thumbnail);
            }
            return null;
        } else if (Build.VERSION.SDK_INT >= 29 && (mediaFile instanceof FileEntry)) {
            Uri uri = ((FileEntry) mediaFile).uri;
            try {
                Bitmap videoThumbnail = ThumbnailFetcher.loadThumbnail(context.getContentResolver(), uri, new Size(1280, 720));
                if (videoThumbnail != null) {
                    return new AspectSize(videoThumbnail);
                }
            } catch (Exception unused) {
            }
            // fall back to the first frame of the video
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(context, uri);
                Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
                if (frameAtTime != null) {
                    return new AspectSize(frameAtTime);
                }
            } catch (Exception unused2) {
            } finally {
                if (mediaMetadataRetriever != null) {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException unused3) {
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Searches the folders in list order. Within each folder it tries two directories, then the
     * folder's lister, then the items of an owner track of type 6, and the first match wins.
     * Lister lookups only find folders already registered by createCacheEntries, which
     * fetchMetadata calls first. Returns null when no folder matches.
     */
    public final MediaFile findFile(String str, List<StorageFolder> list) {
        for (StorageFolder folder : list) {
            File dir = folder.getDirectory(0);
            if (dir != null) {
                File file = new File(dir, str);
                if (file.exists()) {
                    return new FileMediaItem(file);
                }
            }
            File dir2 = folder.getDirectory(14);
            if (dir2 != null) {
                File file2 = new File(dir2, str);
                if (file2.exists()) {
                    return new FileMediaItem(file2);
                }
            }
            if (folder.getKey() != null) {
                ExportFolderLister lister = getCacheEntry(folder.getKey());
                if (lister != null && lister.hasCustomFolder()) {
                    // listVideos gets null and the name, and only its first result is used.
                    ArrayList found = lister.listVideos(null, str);
                    MediaFile mediaFile = null;
                    if (found.size() > 0) {
                        mediaFile = (MediaFile) found.get(0);
                    }
                    if (mediaFile != null) {
                        return mediaFile;
                    }
                }
            }
            if (folder instanceof ReadOnlyEntry) {
                CameraDevice2 track = ((ReadOnlyEntry) folder).owner;
                if (track.getType() == 6 && track.getList() != null) {
                    Iterator it = track.getList().items.iterator();
                    while (it.hasNext()) {
                        EventData stageData = (EventData) it.next();
                        if (stageData.name.equals(str)) {
                            return stageData;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects each folder's non-null key in list order. These are the same keys that
     * createCacheEntries registers and getCacheEntry looks up.
     */
    public static ArrayList collectFileNames(List<StorageFolder> list) {
        ArrayList arrayList = new ArrayList();
        for (StorageFolder folder : list) {
            String key = folder.getKey();
            if (key != null) {
                arrayList.add(key);
            }
        }
        return arrayList;
    }

    /**
     * Accepts a file only if it is non-empty, ThemeUtils reports a video name, and its name does
     * not start with a dot, so a name like ".clip" is rejected whatever follows.
     */
    public static boolean isValidMediaFile(File file) {
        boolean isVideoExtension = ThemeUtils.isVideoFile(file.getName());
        boolean isHidden = file.getName().startsWith(".");
        return file.length() > 0 && isVideoExtension && !isHidden;
    }

    /**
     * Component-holder constructor. Here the fields take unrelated types, for example settings
     * holds a Scheduler rather than a ChannelCache, so the serializer and media methods that cast
     * these fields cannot be used on this instance.
     */
    public MediaLoader(Context context, Decimals deserializer) {
        this._beanDesc = new TrackStorage(this);
        Object holder = new Scheduler(this);
        this.settings = holder;
        this.cache = deserializer;
        this.loader = new AnnotationMap(1);
        this.context = context;
        this.valueSerializer = new JsonStore(2);
        // Uses JavaNativeApiFactory only when AppContainer.nativeLibraryLoaded is true, and the
        // other factory class otherwise.
        this.registry = AppContainer.nativeLibraryLoaded ? new JavaNativeApiFactory(context) : new StandInNativeApiFactory();
        // The aliases copy the primary fields, so these assignments must come after the primaries
        // are set; both names then refer to the same objects.
        this.annotations = this.annotationMap = this.loader;
        this.jsonStore = this.memoryCache = this.storage = this.valueSerializer;
        this.nativeFactory = this.nativeApiFactory = this.registry;
        this.scheduler = this.settings;
        this.trackStorage = this.owner = this._beanDesc;
    }

    /** A new Scheduler that posts to the main thread. */
    public final Scheduler getScheduler() {
        return new Scheduler((Context) this.context, null, false, false);
    }

    /**
     * This accessor and the others below all delegate to getScheduler, so each call returns a
     * separate Scheduler.
     */
    public final Scheduler scheduler() {
        return getScheduler();
    }

    public final Scheduler getHandler() {
        return getScheduler();
    }

    public final Scheduler createHandler() {
        return getScheduler();
    }

    public final Scheduler createHolder() {
        return getScheduler();
    }

    public final Scheduler getHolder() {
        return getScheduler();
    }

    public final Scheduler getEventBus() {
        return getScheduler();
    }

    public final Scheduler getValueHolder() {
        return getScheduler();
    }

    public final Scheduler getTaskQueue() {
        return getScheduler();
    }

    public final Scheduler createMessageQueue() {
        return getScheduler();
    }

    public final Scheduler createExecutor() {
        return getScheduler();
    }

    public final Scheduler createPreferences() {
        return getScheduler();
    }

    /** Everything the components hold is built by the constructor and AppContainer; nothing is left to start. */
    public final void initialize() {
    }
}
