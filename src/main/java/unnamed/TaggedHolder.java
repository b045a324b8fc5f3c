/*
 * Wraps one tagged value whose type depends on the constructor used, and most methods cast value
 * to the type they need. A holder therefore serves only the roles its constructor set up, and a
 * cast to any other type fails with a ClassCastException. The roles include a 3x3 row-major matrix
 * of doubles (tag 25), a SparseArrayMap of numbers filled from binary records or keyframe tracks,
 * an int-keyed color table, a ContentInfo.Builder and a preference store behind a process-wide
 * singleton. Other roles are adapters that forward callbacks to a held menu popup, fragment
 * manager, task or animation state. The SparseArrayMap readers and writers synchronize on this
 * holder, so a read never sees a half-applied batch.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class TaggedHolder implements tj1, ProgressCallback, ValueMapper, ToggleTarget, MediaItemBuilder, ResultCallback5, TwoArgAction, ResultCallback3, ResultCallback {
    /**
     * Only getInstance writes this field; after the first call it is reused.
     */
    public static TaggedHolder instance = null;
    public final int tag;
    public Object value;

    @Override
    public String toString() {
        // Only tag 25 has its own form: three rows separated by "; ", each value with three
        // decimals, so an identity matrix prints as [1.000 0.000 0.000; 0.000 1.000 0.000; 0.000
        // 0.000 1.000]. Every other tag falls back to Object.toString.
        switch (tag) {
            default: {
                return super.toString();
            }
            case 25: {
                StringBuilder sb = new StringBuilder();
                sb.append('[');
                for (int i = 0; i < 3; i++) {
                    if (i > 0) {
                        sb.append("; ");
                    }
                    for (int j = 0; j < 3; j++) {
                        if (j > 0) {
                            sb.append(' ');
                        }
                        sb.append(String.format(Locale.US, "%.3f", new Object[]{((double[]) value)[(i * 3) + j]}));
                    }
                }
                sb.append(']');
                return sb.toString();
            }
        }
    }

    public TaggedHolder(final int tag) {
        this.tag = tag;
        // Tags other than 24 and 11 get an AccessibilityDelegateProvider that refers back to this
        // holder. Tag 24 gets an access-ordered LinkedHashMap (third argument true), where a get
        // moves the entry to the end. Tag 11 gets the empty SparseArrayMap that the numeric
        // getters and setters expect.
        switch (tag) {
            default: {
                value = new AccessibilityDelegateProvider(this);
            }
            break;
            case 24: {
                value = new LinkedHashMap(0, 0.75f, true);
            }
            break;
            case 11: {
                value = new SparseArrayMap();
            }
            break;
        }
    }

    /**
     * Leaves value null, so value must be set before any method that casts it.
     */
    public TaggedHolder(final int tag, final boolean flag) {
        this.tag = tag;
    }

    public TaggedHolder(Object value, final int tag) {
        this.tag = tag;
        this.value = value;
    }

    public static TaggedHolder getInstance(Context context) {
        // Locking on the class makes the check and the creation one step, so concurrent first
        // calls still build a single instance. The instance is built from the application context,
        // whatever context the caller passes.
        synchronized (TaggedHolder.class) {
            final Context applicationContext = context.getApplicationContext();
            TaggedHolder instance;
            if ((instance = TaggedHolder.instance) == null) {
                instance = new TaggedHolder(applicationContext);
                TaggedHolder.instance = instance;
            }
            return instance;
        }
    }

    public CodedIOException getOwner() {
        return (CodedIOException) this.value;
    }

    public double get2(final int n, final int n2) {
        // Row-major, with row n and column n2 each expected in 0..2; get2(1, 2) reads index 5.
        return ((double[]) this.value)[n * 3 + n2];
    }

    @Override
    public void onFailure(final Object o) {
        ((CancellableTask) this.value).complete(null, (Message2) o);
    }

    /**
     * Removes only work posted with menuBuilder as its token, which is how onHover posts its
     * delayed task.
     */
    @Override
    public void cancelPending(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        ((NestedMenuPopup) this.value).handler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public void onHover(final MenuBuilder menuBuilder, final MenuItem menuEntry) {
        final NestedMenuPopup presenter = (NestedMenuPopup) this.value;
        final Handler handler = presenter.handler;
        final TrackHolder none = null;
        // A null token drops every pending callback and message on this handler, including delayed
        // hovers posted for other menus.
        handler.removeCallbacksAndMessages(null);
        final ArrayList shownMenus = presenter.showingPopups;
        final int size = shownMenus.size();
        int i = 0;
        while (true) {
            // Linear search for the shown popup whose menu is the hovered one. i becomes -1 when
            // the hover comes from a menu that is no longer shown, and then nothing is scheduled.
            if (i >= size) {
                i = -1;
                break;
            }
            if (menuBuilder == ((TrackHolder) shownMenus.get(i)).menu) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        // Picks the popup after the hovered one, or null when it is the last one shown; with
        // popups A, B and C and a hover in A, next is B.
        i++;
        final TrackHolder next = i < shownMenus.size() ? (TrackHolder) shownMenus.get(i) : none;
        // The task runs 200 ms later and carries menuBuilder as its token, so cancelPending can
        // remove it before it runs.
        handler.postAtTime(new FileMoveTask(this, next, menuEntry, menuBuilder, 1), menuBuilder, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void onResult(final int n, final Object o) {
        if (n == 6 || n == 7 || n == 8) {
            final Throwable t = (Throwable) o;
        }
        ((ProfileInstallReceiver) this.value).setResultCode(n);
    }

    @Override
    public void setArtwork(final Uri uri) {
        ((ContentInfo.Builder) this.value).setLinkUri(uri);
    }

    public void onStart(final EventDispatcher dispatcher) {
    }

    public boolean handleCommand(final int n, final int n2, final Bundle bundle) {
        return false;
    }

    public void onStop(final EventDispatcher dispatcher) {
    }

    @Override
    public void setExtras(final Bundle bundle) {
        ((ContentInfo.Builder) this.value).setExtras(bundle);
    }

    @Override
    public void setActive(final boolean b) {
        final AnimationState animationState = (AnimationState) this.value;
        // Only a change from running to stopped sends message 16 with the state's id and the
        // track's target. running is then cleared, so repeated false calls send nothing more, and
        // a true call changes nothing.
        if (animationState.running && !b) {
            final AnimationTrack animationTrack = (AnimationTrack) animationState.track;
            animationTrack.notifier.obtainMessage(16, animationState.id, 0, animationTrack.target).sendToTarget();
            animationState.running = false;
        }
    }

    /**
     * The key is n2 and the value is n.
     */
    public synchronized void putDouble(final double n, final int n2) {
        ((SparseArrayMap) this.value).put(n2, n);
    }

    @Override
    public void setIndex(final int n) {
        ((ContentInfo.Builder) this.value).setFlags(n);
    }

    @Override
    public Object
    apply2(
        final Object obj
    ) {
        switch (this.tag) {
            case 5: {
                final OptionalVector3 secondary = (OptionalVector3) obj;
                final LocationUpdater locationUpdater = (LocationUpdater) this.value;
                AsyncResult asyncResult;

                // A present value becomes an already completed result. A null or empty one submits
                // a LocationFixTask for "gps" on the same provider, so the caller gets an
                // AsyncResult either way.
                if (secondary != null && secondary.hasValue)
                    asyncResult = locationUpdater.provider.completed(secondary);

                else {
                    final ChannelCache client = locationUpdater.provider;
                    final LocationFixTask task = new LocationFixTask(locationUpdater, "gps", 120000);
                    asyncResult = AsyncResult.submit(client, task);
                }

                return asyncResult;
            }
            default: {
                final Boolean b = (Boolean) obj;
                final ClassIntrospection classIntrospection = (ClassIntrospection) this.value;
                final ValueHolder valueHolder = (ValueHolder) classIntrospection.requester;
                // Every tag other than 5 ignores the Boolean, sends the restart request built from
                // the introspection's URL and chains a MenuActionHandler onto its result.
                return valueHolder.downloadUrl(4, 3000, classIntrospection.buildUrl("gp/gpControl/execute?p1=gpStream&c1=restart"), false).chain(new MenuActionHandler(valueHolder, false, 2));
            }
        }
    }

    @Override
    public ContentPayload build() {
        return ContentPayload.of(((ContentInfo.Builder) this.value).build());
    }

    public Object getDefaultTrack() {
        return null;
    }

    public AccessibilityNodeInfoCompat getTrack(final int n) {
        return null;
    }

    public AccessibilityNodeInfoCompat getTrackById(final int n) {
        return null;
    }

    public UUID getUuid() {
        return new UUID(0L, 0L);
    }

    public int getVersion() {
        return 1;
    }

    public synchronized double getDouble(final int n) {
        return this.getDoubleOrDefault(n, Double.NaN);
    }

    public synchronized Double getDoubleOrDefault(final int n, final Double n2) {
        // Stored Integer and Long values are converted through AnnotatedBase. Any other type, or a
        // missing key, yields n2, so getDouble gives NaN for a key that holds a String.
        final Object d = ((SparseArrayMap) this.value).get(n, null);
        if (d instanceof Double) {
            return (Double) d;
        }
        if (d instanceof Integer) {
            return AnnotatedBase.ofInt((Integer) d);
        }
        if (d instanceof Long) {
            return AnnotatedBase.ofLong((Long) d);
        }
        return n2;
    }

    public synchronized long getLong(final int n) {
        return this.getLongOrDefault(n, Long.MAX_VALUE);
    }

    public synchronized Long getLongOrDefault(final int n, final Long n2) {
        // Only Long and Double values are returned. An Integer, as copyEntry stores for type 0,
        // falls through to n2, so getLong gives Long.MAX_VALUE for it.
        final Object d = ((SparseArrayMap) this.value).get(n, null);
        if (d instanceof Long) {
            return (Long) d;
        }
        if (d instanceof Double) {
            return AnnotatedBase.ofDouble((Double) d);
        }
        return n2;
    }

    public int getColor(final int n) {
        // A key with no entry gives 0 instead of failing. The cast requires each stored value to
        // be an Integer.
        final Integer n2 = (Integer) ((HashMap) this.value).get(n);
        if (n2 == null) {
            return 0;
        }
        return n2;
    }

    @Override
    public void onResult3(final Object o) {
        final ActivityResultParcel activityResultParcel = (ActivityResultParcel) o;
        final FragmentManager mgr = (FragmentManager) this.value;
        // Results are matched first in, first out: the oldest launched request is removed before
        // the lookup. A result whose fragment is no longer found is dropped and not retried.
        final PendingFragment pendingFragment = (PendingFragment) mgr.launchedFragments.pollFirst();
        if (pendingFragment == null) {
            return;
        }
        final String who = pendingFragment.who;
        final int requestCode = pendingFragment.requestCode;
        final FragmentRef fragment = mgr.fragmentStore.findByWho(who);
        if (fragment == null) {
            return;
        }
        fragment.onActivityResult(requestCode, activityResultParcel.resultCode, activityResultParcel.data);
    }

    @Override
    public void onResult2(final OverlayView event, final Object o) {
        final ItemPayload payload = (ItemPayload) event.getPayload();
        final ChannelRowBinder binding = (ChannelRowBinder) this.value;
        binding.onChannelSet.onEvent(payload.channel, o);
    }

    public void applyEntries(final BinaryRecordBuffer buffer) {
        synchronized (this) {
            // Reading starts from position 0, and nextRecord returns Integer.MAX_VALUE when no
            // record is left. The whole pass holds this monitor, so the synchronized getters see
            // either none or all of the batch.
            for (int position = buffer.nextRecord(0); position != Integer.MAX_VALUE; position = buffer.nextRecord(position)) {
                this.copyEntry(buffer, position);
            }
        }
    }

    /**
     * applyKeyframe takes no lock itself. Here it runs under this object's monitor. Each value lands
     * under its channel's index in group.
     */
    public synchronized void updateAll(final Flinger group, final double n, final boolean b) {
        for (final ChannelState channel : ChannelState.groupsOf(group)) {
            this.applyKeyframe(channel, n, b);
        }
    }

    public void applyKeyframe(final ChannelState channel, final double n, final boolean b) {
        final SparseArrayMap sparseArrayMap = (SparseArrayMap) this.value;
        channel.prepare();
        final HashMap tracks = channel.tracks;
        final ChannelVector timeline = channel.timeline;
        if (timeline == null) {
            return;
        }
        final int index = n > timeline.lastTime ? Integer.MAX_VALUE : timeline.findIndex(n, true);
        // Integer.MAX_VALUE marks n past the last time, or no times. Each track then holds its
        // last keyframe value.
        if (index == Integer.MAX_VALUE) {
            if (b) {
                channel.prepare();
                for (final ChannelVector track : (Collection<ChannelVector>) tracks.values()) {
                    sparseArrayMap.put(track.order, track.valueAt(track.count - 1));
                }
            }
        } else {
            final double time = timeline.valueAt(index);
            // An exact keyframe time writes each track's value at index whether b is set or not.
            // Times between keyframes, and times past the end, are written only when b is true, so
            // with b false such times leave the map untouched.
            if (n == time) {
                channel.prepare();
                for (final ChannelVector track : (Collection<ChannelVector>) tracks.values()) {
                    sparseArrayMap.put(track.order, track.valueAt(index));
                }
            } else if (b) {
                channel.prepare();
                for (final ChannelVector track : (Collection<ChannelVector>) tracks.values()) {
                    // Index 0 has no earlier keyframe to step from or blend with, so NaN is
                    // stored.
                    if (index == 0) {
                        sparseArrayMap.put(track.order, Double.NaN);
                        continue;
                    }
                    // Mode 0 steps: it holds the previous keyframe's value until the next time
                    // is reached.
                    if (track.mode == 0) {
                        sparseArrayMap.put(track.order, track.valueAt(index - 1));
                        continue;
                    }
                    final double previous = timeline.valueAt(index - 1);
                    // The fraction is the share of the gap covered: keyframes at 2.0 and 4.0 with
                    // n = 3.0 give (3.0 - 2.0) / (4.0 - 2.0) = 0.5, which is passed with index to
                    // the track's interpolate.
                    sparseArrayMap.put(track.order, track.interpolate((n - previous) / (time - previous), index));
                }
            }
        }
    }

    public void copyEntry(final BinaryRecordBuffer buffer, int n) {
        final SparseArrayMap sparseArrayMap = (SparseArrayMap) this.value;
        // Types 0 to 3 read a tag to use as the map key, while any other type, or a tag of
        // Integer.MAX_VALUE, skips the record. Values start 6 bytes into the record: type 0 is an
        // int, type 1 a long, type 2 a long built from two ints, and type 3 a double.
        final int o = buffer.readType(n);
        final ByteBuffer bytes = buffer.buffer;
        int m;
        if (o != 0 && o != 1 && o != 2 && o != 3) {
            m = Integer.MAX_VALUE;
        } else {
            m = buffer.readTag(n);
        }
        if (m == Integer.MAX_VALUE) {
            return;
        }
        if (o != 0) {
            if (o != 1) {
                if (o != 2) {
                    if (o != 3) {
                        return;
                    }
                    if (buffer.readType(n) == 0) {
                        n = bytes.getInt(n + 6);
                        sparseArrayMap.put(m, AnnotatedBase.ofInt(n));
                        return;
                    }
                    sparseArrayMap.put(m, bytes.getDouble(n + 6));
                } else {
                    // The high half is the int at offset 10 and the low half the int at offset 6.
                    // Masking each with 0xFFFFFFFFL stops sign extension, so a high of 1 and a low
                    // of -1 give 0x1FFFFFFFF instead of -1.
                    sparseArrayMap.put(m, (bytes.getInt(n + 10) & 0xFFFFFFFFL) << 32 | (bytes.getInt(6 + n) & 0xFFFFFFFFL));
                }
            } else {
                sparseArrayMap.put(m, bytes.getLong(n + 6));
            }
        } else {
            sparseArrayMap.put(m, bytes.getInt(n + 6));
        }
    }

    public synchronized void clearPreferences() {
        final PrefStore prefStore = (PrefStore) this.value;
        // The store's own lock is taken inside this monitor, so the clear cannot overlap other
        // holders of that lock. The unlock sits in finally, so a failing edit cannot leave the
        // lock held.
        final ReentrantLock lock = prefStore.lock;
        lock.lock();
        try {
            prefStore.prefs.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    public TaggedHolder transpose() {
        // Element (i, j) moves to (j, i), so index 1 (row 0, column 1) lands at index 3. The
        // result is a new holder, and this one is left unchanged.
        final double[] array = new double[9];
        int i = 0;
        while (i < 3) {
            int j = 0;
            while (j < 3) {
                array[j * 3 + i] = ((double[]) this.value)[i * 3 + j];
                ++j;
            }
            ++i;
        }
        return new TaggedHolder(array);
    }

    public TaggedHolder multiply(final TaggedHolder b) {
        final double[] array = new double[9];
        // Each entry is the dot product of row i of this matrix with column j of b. The new array
        // starts at zero, so the sums need no reset, and neither operand changes.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                for (int k = 0; k < 3; ++k) {
                    array[i * 3 + j] += this.get2(i, k) * b.get2(k, j);
                }
            }
        }
        return new TaggedHolder(array);
    }

    @Override
    public void onResult(final Object o) {
        try {
            final ResultWrapper result = (ResultWrapper) o;
            final CancellableTask task = (CancellableTask) this.value;
            final Pair2 credential = result.credential;
            // Only the ID token credential type is parsed; any other type completes the task with
            // two nulls.
            if (((String) credential.first).equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                final Bundle data = (Bundle) credential.second;
                CredentialData idCredential;
                try {
                    final String id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
                    final String idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                    final String displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
                    final String familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
                    final String givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
                    final Uri profilePicture = Build.VERSION.SDK_INT >= 33 ? data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class)
                            : (Uri) data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
                    final String phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");
                    // id and idToken are required. A missing one makes requireNonNull throw, and
                    // that, like any failure reading the bundle, becomes a
                    // CredentialParseException.
                    idCredential = new CredentialData(Objects.requireNonNull(id), displayName, null, Objects.requireNonNull(idToken));
                } catch (final Exception e) {
                    throw new CredentialParseException(e);
                }
                // The task completes with a map that holds the account type, the credential id
                // under email and the token under googleTokenId.
                final HashMap params = new HashMap();
                params.put("accountType", "Google");
                params.put("email", idCredential.id);
                params.put("googleTokenId", idCredential.idToken);
                task.complete(params, null);
                return;
            }
            task.complete(null, null);
        } catch (final Throwable thrown) {
            // sneakyThrow rethrows the original throwable as is, so checked exceptions leave this
            // callback unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public List parseCaptions(final EsInfo descriptor) {
        // Without a descriptor tagged 134, the list already held in value is returned. When
        // several are present, the last one wins.
        List captions = (List) this.value;
        final ParsableByteArray data = new ParsableByteArray((byte[]) descriptor.payload);
        while (data.bytesLeft() > 0) {
            final int type = data.readUnsignedByte();
            final int length = data.readUnsignedByte();
            // end is fixed before parsing, and setPosition(end) runs for every descriptor, so
            // unknown tags and unread trailing bytes are skipped by their declared length.
            final int end = data.position + length;
            if (type == 134) {
                final ArrayList<MediaFormat2> formats = new ArrayList<MediaFormat2>();
                // The low five bits give the service count, at most 31.
                final int count = data.readUnsignedByte() & 0x1F;
                for (int i = 0; i < count; ++i) {
                    final String language = data.readString(3, StandardCharsets.UTF_8);
                    final int flags = data.readUnsignedByte();
                    final boolean digital = (flags & 0x80) != 0;
                    int channel;
                    String mimeType;
                    // Bit 7 of flags selects CEA-708, with the channel in the low six bits, so
                    // flags 0x85 give channel 5. A clear bit 7 means CEA-608 on channel 1.
                    if (digital) {
                        channel = flags & 0x3F;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    final byte options = (byte) data.readUnsignedByte();
                    // Each service entry takes six bytes: three for the language, then flags,
                    // options and one skipped byte.
                    data.skipBytes(1);
                    List<byte[]> singletonList;
                    // A 708 service carries one byte of init data, which is 1 when bit 6 of
                    // options is set and 0 otherwise; a 608 service carries none.
                    if (digital) {
                        final boolean optionSet = (options & 0x40) != 0;
                        final byte[] shared = ByteArrays.EMPTY;
                        singletonList = Collections.singletonList(optionSet ? new byte[] { 1 } : new byte[] { 0 });
                    } else {
                        singletonList = null;
                    }
                    final FormatBuilder builder = new FormatBuilder();
                    builder.mimeType = MimeTypes.normalize(mimeType);
                    builder.language = language;
                    builder.channel = channel;
                    builder.initData = singletonList;
                    formats.add(new MediaFormat2(builder));
                }
                captions = formats;
            }
            data.setPosition(end);
        }
        return captions;
    }

    public synchronized void clearValues() {
        ((SparseArrayMap) value).clear();
    }

    @Override
    public void
    accept(final Object o, final Object o2) {
        try {
            final ParcelWriter parcelWriter = (ParcelWriter) this.value;
            final com.google.android.gms.common.internal.a client = (RestoreCredentialServiceClient) o;
            final ConnectionRecord connectionRecord = (ConnectionRecord) o2;
            final CallbackBinder callback = new CallbackBinder(connectionRecord);
            final CredentialServiceProxy service = (CredentialServiceProxy) client.h();
            final Parcel request = Parcel.obtain();
            // The request holds the interface token, then a 1 that marks a non-null parcelable,
            // then what parcelWriter writes, then the callback binder.
            request.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
            final int marker = BoundedCache.marker;
            request.writeInt(1);
            parcelWriter.writeToParcel(request, 0);
            request.writeStrongBinder(callback);
            final Parcel reply = Parcel.obtain();
            try {
                // Flags 0 make transaction 4 a blocking call. readException rethrows any exception
                // the service wrote into the reply, and both parcels are recycled even then.
                service.remote.transact(4, request, reply, 0);
                reply.readException();
            } finally {
                request.recycle();
                reply.recycle();
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public TaggedHolder(final Context context) {
        this.tag = 0;
        // The store is loaded before any read. Only a non-empty default account leads to a lookup
        // of its stored options, whose JSON is parsed, and parse errors are ignored.
        final PrefStore prefStore = PrefStore.getInstance(context);
        this.value = prefStore;
        prefStore.load();
        final String string = prefStore.getString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty((CharSequence) string)) {
            final String string2 = prefStore.getString(PrefStore.keyFor("googleSignInOptions", string));
            if (string2 != null) {
                try {
                    GoogleSignInOptions.b(string2);
                } catch (final JSONException ex) {
                }
            }
        }
    }

    public TaggedHolder(final boolean b, final FetchPolicy fetchPolicy) {
        // Tag 12 color table: entries 20 and 21 depend first on fetchPolicy and then on b, and
        // entry 1012 depends on b alone. getColor reads this map and returns 0 for any key not
        // filled here.
        this.tag = 12;
        final HashMap<Integer, Integer> value = new HashMap<Integer, Integer>();
        value.put(2, -1);
        value.put(3, -16777216);
        value.put(4, -7829368);
        value.put(5, 1728053247);
        value.put(6, -1);
        value.put(7, -8947849);
        value.put(11, 1996488704);
        value.put(14, -1);
        value.put(10, -1);
        value.put(13, 1996488704);
        value.put(15, -16777216);
        if (fetchPolicy == FetchPolicy.VideoOverlay) {
            value.put(20, -16777216);
            value.put(21, -16777046);
        } else if (b) {
            value.put(20, -15790321);
            value.put(21, -16777097);
        } else {
            value.put(20, -14737633);
            value.put(21, -16777046);
        }
        value.put(22, -8947849);
        value.put(23, -4473925);
        value.put(24, -8323200);
        value.put(25, -8355585);
        value.put(101, -7829368);
        value.put(102, -11184811);
        value.put(103, -5592406);
        value.put(201, -13421773);
        value.put(202, -5592406);
        value.put(203, -1);
        value.put(301, -6710887);
        value.put(302, -4473925);
        value.put(303, -8947849);
        value.put(304, -5592406);
        value.put(401, -1342242816);
        value.put(402, -1157627904);
        value.put(501, -65536);
        value.put(502, -16776961);
        value.put(503, -16777216);
        value.put(601, -7829368);
        value.put(602, -3145728);
        value.put(603, -3145728);
        value.put(701, -1);
        value.put(702, -11184811);
        value.put(703, -16744704);
        value.put(704, -8454144);
        value.put(801, -7829368);
        value.put(802, -5592406);
        value.put(803, -16777216);
        value.put(1001, -13421773);
        value.put(1002, -13421773);
        value.put(1003, -13421773);
        value.put(1004, -11184811);
        value.put(1005, -16740608);
        value.put(1006, -7405568);
        value.put(1007, -16777073);
        value.put(1008, 1996488704);
        value.put(1009, -1);
        value.put(1010, -7829368);
        value.put(1011, -1);
        int n;
        if (b) {
            n = -1;
        } else {
            n = -16777216;
        }
        value.put(1012, n);
        value.put(1013, -1);
        this.value = value;
    }

    public TaggedHolder(final Context context, final String s) {
        this.tag = 6;
        // Tag 6: the wake lock is created with s as its tag and is not acquired here.
        this.value = ((PowerManager) context.getSystemService("power")).newWakeLock(1, s);
    }

    public TaggedHolder(final double[] value) {
        this.tag = 25;
        // Cloning keeps later writes to the caller's array from changing this matrix.
        this.value = value.clone();
    }

    public TaggedHolder(final ViewWrapper held) {
        this.tag = 8;
        // Null is rejected before it can be stored.
        Checks.checkNotNull(held);
        this.value = held;
    }

    public TaggedHolder(final ClipData clipData, final int n) {
        this.tag = 13;
        // Tag 13 holds the ContentInfo.Builder that setArtwork, setExtras, setIndex and build work
        // on; build wraps the built result in a ContentPayload.
        this.value = new ContentInfo.Builder(clipData, n);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
