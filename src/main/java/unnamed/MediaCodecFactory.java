/*
 * One class whose two fields, owner and state, take a different meaning under each constructor.
 * With two HandlerThreadProviders it builds and configures MediaCodec instances. With a Context
 * and a MediaSeekIndex it checks and requests runtime permissions. With a plain lock object it
 * queues CodecTasks and drains them against a MuxerSession. With a SavedStateOwner and a
 * SavedStateRegistry it attaches, restores and saves bundle state. The attached flag is likewise
 * reused: it picks the codec enqueuer, marks a permission request in flight, guards a drain, or
 * records the registry attach. Each method casts the fields, so only the methods that match the
 * constructor used may be called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Trace;
import android.text.TextUtils;
import android.view.Surface;

import androidx.savedstate.Recreator;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MediaCodecFactory implements PayloadEncoderFactory {
    /**
     * Holds the thread provider for codec callbacks, the permission dispatcher, the queue lock, or
     * the saved-state owner, depending on the constructor.
     */
    public final Object owner;
    /**
     * Holds the enqueuer thread provider, the Context, the task queue, or the SavedStateRegistry,
     * depending on the constructor.
     */
    public Object state;
    /**
     * Read and written without a lock outside enqueue and drain; in drain it is touched only while
     * the owner lock is held.
     */
    public boolean attached;

    public MediaCodecFactory(SavedStateOwner owner) {
        this.owner = owner;
        this.state = new SavedStateRegistry();
    }

    public MediaCodecFactory(Context context) {
        this.owner = new MediaSeekIndex(2);
        this.state = context;
    }

    @Override
    public final CodecHolder createEncoder(Request config) throws IOException {
        CodecHolder codec = null;
        String name = ((CodecInfo) config.url).name;
        MediaCodec mediaCodec = null;
        try {
            // The trace section covers only codec creation and wrapping; it ends before
            // configuration starts.
            Trace.beginSection("createCodec:" + name);
            mediaCodec = MediaCodec.createByCodecName(name);
            RecordingSink synchronizer;
            int flags;
            // attached picks the enqueuer. With attached set on SDK 36+, a threadless enqueuer is used
            // with config flag 4. Otherwise a CodecBufferEnqueuer runs on the thread that state
            // supplies, with no flags.
            if (this.attached && Build.VERSION.SDK_INT >= 36) {
                synchronizer = new CodecBufferEnqueuer(mediaCodec, null);
                flags = 4;
            } else {
                // Here state must be the HandlerThreadProvider that supplies the enqueuer's
                // thread.
                synchronizer = new CodecBufferEnqueuer(mediaCodec, (HandlerThread) ((HandlerThreadProvider) this.state).get());
                flags = 0;
            }
            // The holder takes its own thread from owner, separate from the enqueuer's thread.
            codec = new CodecHolder(mediaCodec, (HandlerThread) ((HandlerThreadProvider) this.owner).get(), synchronizer, (TypedHolder) config.autoMetadata);
            Trace.endSection();
            Object renderTarget = config.body;
            // Flag 8 is only added when no surface is given and the codec allows it
            if (renderTarget == null && ((CodecInfo) config.url).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                flags |= 8;
            }
            // For example, with attached false, no surface, detached surface support and SDK 35,
            // the flags are 0 | 8 = 8.
            CodecHolder.configure(codec, (MediaFormat) config.method, (Surface) renderTarget, (MediaCrypto) config.tags, flags);
            return codec;
        } catch (Exception e) {
            // Releases the holder if it exists, or else the raw codec, so that a failure in
            // creation or configuration does not leave the codec open before the exception is
            // rethrown.
            if (codec == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                codec.release();
            }
            throw e;
        }
    }

    /**
     * Ends a permission request: attached is cleared and a ThrowHelper(6) is dispatched through
     * the MediaSeekIndex held in owner.
     */
    public final void resetState() {
        this.attached = false;
        ((MediaSeekIndex) this.owner).dispatch(new ThrowHelper(6));
    }

    /**
     * On SDK 29 and above, 1 reads the legacy folder setting and any other value reads the primary
     * one; below 29 the result is always null.
     */
    public final String getRawVideoFolder(int i) {
        if (Build.VERSION.SDK_INT >= 29) {
            return Preconditions2.getStringSetting((Context) this.state, i == 1 ? "legacyRawVideoFolder" : "primaryRawVideoFolder");
        }
        return null;
    }

    /**
     * Primary comes first, then legacy; nulls and duplicates are skipped, so the list has zero to
     * two entries.
     */
    public final ArrayList getRawVideoFolders() {
        ArrayList arrayList = new ArrayList();
        Integer[] numArr = {0, 1};
        for (int i = 0; i < 2; i++) {
            String rawVideoFolder = getRawVideoFolder(numArr[i].intValue());
            if (rawVideoFolder != null && !arrayList.contains(rawVideoFolder)) {
                arrayList.add(rawVideoFolder);
            }
        }
        return arrayList;
    }

    public final boolean isGranted(PermissionType permissionType) {
        // On SDK 29 and above, the legacy storage type counts as granted without any check.
        if (permissionType == PermissionType.LegacyAndroidWriteExternalStorage && Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        List<String> permissionsFor = permissionsFor(permissionType);
        // A type that maps to no permissions on this SDK counts as granted.
        if (permissionsFor.isEmpty()) {
            return true;
        }
        for (String str : permissionsFor) {
            // Any non-zero result, meaning not granted, makes the whole type count as not granted.
            if (PermissionChecker.checkSelfPermission((Context) this.state, str) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any permission of the type needs a rationale; a type with an empty list always gives
     * false.
     */
    public static boolean shouldShowRationale(ActivityNavigator navigator, PermissionType permissionType) {
        for (String permission : (List<String>) permissionsFor(permissionType)) {
            if (shouldShowRationale2(navigator, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale2(ActivityNavigator navigator, String requested) {
        Activity value = navigator.activity;
        // Below SDK 33 the notification permission never shows a rationale.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", requested)) {
            return false;
        }
        // With the check below, only SDK 31 reaches the reflective path; every other level asks
        // the activity directly.
        if (Build.VERSION.SDK_INT >= 32) {
            return value.shouldShowRequestPermissionRationale(requested);
        }
        if (Build.VERSION.SDK_INT != 31) {
            return value.shouldShowRequestPermissionRationale(requested);
        }
        // On SDK 31 the PackageManager method is looked up by reflection, and any reflective
        // failure falls back to the activity's own check.
        try {
            return (boolean)
                    PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class)
                            .invoke(value.getApplication().getPackageManager(), requested);
        } catch (NoSuchMethodException e) {
            return value.shouldShowRequestPermissionRationale(requested);
        } catch (InvocationTargetException e) {
            return value.shouldShowRequestPermissionRationale(requested);
        } catch (IllegalAccessException e) {
            return value.shouldShowRequestPermissionRationale(requested);
        }
    }

    public final void onRequestPermissionsResult(int requestCode, String[] strings, int[] ints) {
        // Only request code 8001, the one used by requestPermissions, is handled; any other code
        // is ignored and leaves attached as it is.
        if (requestCode == 8001) {
            HashSet<PermissionType> types = new HashSet<>();
            for (int i = 0; i < ints.length; ++i) {
                // A non-zero grant result marks a denial, which is mapped back to its type; names
                // that are not listed are skipped.
                if (ints[i] != 0) {
                    String s = strings[i];
                    switch (s) {
                        case "android.permission.ACCESS_FINE_LOCATION": {
                            types.add(PermissionType.Location);
                            break;
                        }
                        case "android.permission.ACCESS_BACKGROUND_LOCATION": {
                            types.add(PermissionType.BackgroundLocation);
                            break;
                        }
                        case "android.permission.READ_PHONE_STATE": {
                            types.add(PermissionType.AndroidPhoneState);
                            break;
                        }
                        case "android.permission.RECORD_AUDIO": {
                            types.add(PermissionType.RecordAudio);
                            break;
                        }
                        case "android.permission.CAMERA": {
                            types.add(PermissionType.Camera);
                            break;
                        }
                        case "android.permission.WRITE_EXTERNAL_STORAGE": {
                            types.add(PermissionType.LegacyAndroidWriteExternalStorage);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // The request counts as finished whatever was granted, so attached is cleared.
            resetState();
        }
    }

    public final void requestPermission(ActivityNavigator navigator, PermissionType permissionType) {
        // attached marks a request in flight until resetState runs, either at once when nothing is
        // missing or later from the result callback.
        attached = true;
        requestPermissions(navigator, Collections.singletonList(permissionType));
    }

    /**
     * Gathers every permission of each type that has at least one missing permission, then asks
     * for them all in one dialog under code 8001.
     */
    public void requestPermissions(ActivityNavigator navigator, List<PermissionType> list) {
        BaseAppCompatActivity activity = navigator.activity;
        HashSet<String> set = new HashSet<String>();
        for (PermissionType permissionType : list) {
            boolean missing = false;
            List<String> list2 = permissionsFor(permissionType);
            for (String permission : list2) {
                if (PermissionChecker.checkSelfPermission((Context) state, permission) != 0) {
                    // One missing permission pulls in the type's whole list; for example, if
                    // coarse location is granted but fine is not on SDK 31, both are requested.
                    missing = true;
                }
            }
            if (missing) {
                set.addAll(list2);
            }
        }
        // When nothing is missing no dialog opens, and resetState ends the request at once.
        if (set.isEmpty()) {
            new HashSet();
            resetState();
            return;
        }
        PermissionChecker.requestPermissions(activity, (String[]) new ArrayList(set).toArray(new String[0]), 8001);
    }

    /**
     * Maps a type's ordinal to the Android permissions it needs on the running SDK; an empty list
     * means there is nothing to request on this SDK.
     */
    public static List permissionsFor(PermissionType permissionType) {
        switch (permissionType.ordinal()) {
            case 0: {
                if (Build.VERSION.SDK_INT >= 29) {
                    return Collections.singletonList("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                return Collections.emptyList();
            }
            case 8: {
                if (Build.VERSION.SDK_INT < 31) {
                    return Collections.singletonList("android.permission.ACCESS_FINE_LOCATION");
                }
                return Collections.emptyList();
            }
            case 1: {
                if (Build.VERSION.SDK_INT >= 31) {
                    return Arrays.asList("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                }
                return Collections.singletonList("android.permission.ACCESS_FINE_LOCATION");
            }
            case 5: {
                if (Build.VERSION.SDK_INT >= 31) {
                    return Arrays.asList("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
                }
                return Collections.emptyList();
            }
            case 4: {
                return Collections.singletonList("android.permission.READ_PHONE_STATE");
            }
            case 3: {
                return Collections.singletonList("android.permission.RECORD_AUDIO");
            }
            case 2: {
                return Collections.singletonList("android.permission.CAMERA");
            }
            case 7: {
                if (Build.VERSION.SDK_INT < 29) {
                    return Collections.singletonList("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                return Collections.emptyList();
            }
            case 9: {
                if (Build.VERSION.SDK_INT >= 33) {
                    return Collections.singletonList("android.permission.POST_NOTIFICATIONS");
                }
                return Collections.emptyList();
            }
            default: {
                return Collections.emptyList();
            }
        }
    }

    public final void enqueue(CodecTask w) {
        synchronized (this.owner) {
            if (this.state == null) {
                // The queue is created lazily under the owner lock, on the first enqueue.
                this.state = new ArrayDeque();
            }
            ((ArrayDeque) this.state).add(w);
        }
    }

    /**
     * Runs queued tasks against the session until the queue is empty; attached marks a drain in
     * progress so that only one thread drains at a time.
     */
    public final void drain(MuxerSession s) {
        Object owner = this.owner;
        synchronized (owner) {
            // A drain that has nothing queued yet, or that overlaps with another drain, returns
            // without doing anything.
            if (this.state == null || this.attached) {
                return;
            }
            this.attached = true;
        }
        while (true) {
            final CodecTask task;
            synchronized (owner) {
                // Each task is taken under the lock but run outside it, so enqueue can add tasks
                // while a drain is in progress.
                task = (CodecTask) ((ArrayDeque) this.state).poll();
                if (task == null) {
                    // The flag is cleared under the same lock that saw the empty queue, so a task
                    // enqueued afterwards needs a new drain call.
                    this.attached = false;
                    return;
                }
            }
            switch (task.kind) {
                case 0: {
                    // This empty block acquires and releases the task's lock, waiting for any
                    // thread that holds it before the task is dispatched.
                    synchronized (((Object) task.lock)) {
                    }
                    task.executor.execute(new TaskRunnable2(11, task, s, false));
                    continue;
                }
                case 1: {
                    // Kind 1 tasks run only when the session did not succeed; other kinds, in the
                    // default branch, run only when it did.
                    if (!s.isSuccessful()) {
                        synchronized (((Object) task.lock)) {
                        }
                        task.executor.execute(new PendingTask(12, task, s, false));
                        continue;
                    }
                    continue;
                }
                default: {
                    if (s.isSuccessful()) {
                        synchronized (((Object) task.lock)) {
                        }
                        task.executor.execute(new TaskRunnable2(12, task, s, false));
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Lock-only form: state stays null until the first enqueue creates the queue.
     */
    public MediaCodecFactory() {
        this.owner = new Object();
    }

    public MediaCodecFactory(HostContext host, HostConfig config) {
        this.owner = new Object();
        this.state = new ArrayList();
    }

    public MediaCodecFactory(HandlerThreadProvider handlerThreadProvider, HandlerThreadProvider handlerThreadProvider2) {
        this.owner = handlerThreadProvider;
        this.state = handlerThreadProvider2;
        // Codec factories start with attached set, so on SDK 36 and above they use the threadless
        // enqueuer.
        this.attached = true;
    }

    /**
     * Attaches the registry to the owner's lifecycle; this is allowed only in the INITIALIZED
     * state and only once per registry.
     */
    public void performAttach2() {
        SavedStateOwner savedStateOwner = (SavedStateOwner) owner;
        androidx.lifecycle.a lifecycle = savedStateOwner.getLifecycle();
        if (lifecycle.c != LifecycleState.INITIALIZED) {
            Preconditions.checkFailed("Restarter must be created only during owner's initialization stage");
            return;
        }
        // The Recreator observer is added before the StartedStateObserver that serves the
        // registry.
        lifecycle.a(new Recreator(savedStateOwner));
        SavedStateRegistry savedStateRegistry = (SavedStateRegistry) state;
        if (savedStateRegistry.attached) {
            Preconditions.checkFailed("SavedStateRegistry was already attached.");
            return;
        }
        lifecycle.a(new StartedStateObserver(savedStateRegistry));
        savedStateRegistry.attached = true;
        // Both the registry's flag and this object's flag are set, so performRestore2 will not
        // attach a second time.
        this.attached = true;
    }

    /**
     * Attaches first if needed, then loads the saved sub-bundle once, and only before the owner
     * reaches STARTED.
     */
    public void performRestore2(Bundle savedState) {
        if (!this.attached) {
            performAttach2();
        }
        androidx.lifecycle.a lifecycle = ((SavedStateOwner) owner).getLifecycle();
        if (lifecycle.c.compareTo(LifecycleState.STARTED) >= 0) {
            ThrowHelper.failWithMessage(lifecycle.c, "performRestore cannot be called when owner is ");
            return;
        }
        SavedStateRegistry savedStateRegistry = (SavedStateRegistry) state;
        if (!savedStateRegistry.attached) {
            Preconditions.checkFailed("You must call performAttach() before calling performRestore(Bundle).");
            return;
        }
        if (savedStateRegistry.restored) {
            Preconditions.checkFailed("SavedStateRegistry was already restored.");
            return;
        }
        // With no saved state, or no entry under the key, restoredState is null, and the registry
        // still counts as restored.
        savedStateRegistry.restoredState = savedState != null ? savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
        savedStateRegistry.restored = true;
    }

    /**
     * Starts from the restored state, then writes each provider's bundle under its key, so a
     * provider's entry overrides a restored entry with the same key.
     */
    public void performSave(Bundle outBundle) {
        SavedStateRegistry savedStateRegistry = (SavedStateRegistry) state;
        Bundle bundle = new Bundle();
        Bundle bundle2 = (Bundle) savedStateRegistry.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        IterableLinkedMap iterableLinkedMap = (IterableLinkedMap) savedStateRegistry.components;
        LinkedNodeIterator linkedNodeIterator = new LinkedNodeIterator(iterableLinkedMap);
        iterableLinkedMap.activeIterators.put(linkedNodeIterator, Boolean.FALSE);
        while (linkedNodeIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) linkedNodeIterator.next();
            bundle.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
        }
        // The key is written only when there is something to save, so an empty registry leaves
        // outBundle untouched.
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }
}
