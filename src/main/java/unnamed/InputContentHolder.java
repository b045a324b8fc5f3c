/*
 * Single adapter that serves many unrelated callback interfaces through one untyped target field.
 * Each method casts target to the type it needs, so the constructor used decides which methods
 * work without a ClassCastException: an AtomReader target supports read, a MenuActionHandler
 * supports setSelectedIndex, SharedPreferences support createEditor, and Resources support the
 * track-label methods. Apart from target the methods share no state and do not call one another,
 * except that getTrackLabel and getRoleFlagsLabel build their text through joinNonEmpty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrinia.app.R;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class InputContentHolder implements MenuDelegate, MenuPresenterCallback, DialogShower, ValueSupplier, ResultCallback5, ValueMapper, CancelableCallback, ResultCallback3, SampleReader, ResultMapper, Iterable {
    /**
     * Shared by all instances; it is the second descriptor of the ItemFactory built by the default
     * int constructor.
     */
    public static final Placeholder helper = new Placeholder();
    /**
     * Holds whatever object the chosen constructor supplies; the no-argument constructor leaves it
     * null.
     */
    public Object target;

    public InputContentHolder(Object o) {
        this.target = o;
    }

    public InputContentHolder(StreamHandle handle) {
        Preconditions3.checkNotNull(handle);
        this.target = handle;
    }

    public InputContentHolder(Context context, String name) {
        // Opens the named preferences in private mode; createEditor needs a target built this way.
        this.target = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public InputContentHolder(BottomSheetBehavior behavior) {
        this.target = behavior;
        new DispatchRunnable3(this, 19);
    }


    public InputContentHolder(int i) {
        // 24 prepares the AtomReader that read uses, 27 the MenuActionHandler for
        // setSelectedIndex, and any other value an ItemFactory over two descriptors.
        switch (i) {
            case 24: {
                this.target = new AtomReader();
                break;
            }
            case 27: {
                this.target = new MenuActionHandler(1);
                break;
            }
            default: {
                final ItemDescriptor[] cgs = {SessionsResponse.DEFAULT, helper};
                this.target = new ItemFactory(cgs, 15);
                final Charset charset = Charsets.VALUE;
                break;
            }
        }
    }

    public InputContentHolder() {
        super();
    }

    public static void validateFirst(List list) {
        Iterator iterator = list.iterator();
        // An empty list returns at once. Otherwise only the first element is touched, and it
        // throws if null, before trace is called.
        if (!iterator.hasNext()) {
            return;
        }
        iterator.next().getClass();
        DebugLog.trace();
    }

    @Override
    public void onMenuClosed(final MenuBuilder menu, final boolean closeAll) {
        final Refreshable3 refreshable3 = (Refreshable3) target;
        refreshable3.refresh(menu);
    }

    public void onEvent(ConnectionResult result) {
        // Status code 0 counts as success; any other code goes to the failure listener.
        final boolean success = result.statusCode == 0;
        final com.google.android.gms.common.internal.a client = (com.google.android.gms.common.internal.a) target;
        if (success) {
            client.g(null, client.x);
            return;
        }
        final DelegateAdapter o = client.o;
        // With no adapter in client.o the failure is reported nowhere.
        if (o != null){
            final ConnectionFailedListener connectionFailedListener = (ConnectionFailedListener) o.delegate;
            connectionFailedListener.onConnectionFailed(result);
        }
    }

    public void runTask() {
        final Runnable runnable = (Runnable) target;
        runnable.run();
    }

    @Override
    public void showDialogView(final Object result) {
        final DialogResult dialogResult = (DialogResult) result;
        // 保存外层的AppDialogFragment
        final AppDialogFragment appDialogFragment = (AppDialogFragment) target;
        // Nothing happens for a null result or when the fragment is no longer added.
        if (dialogResult != null && appDialogFragment.isAdded()) {
            // 布局视图
            final View contentView = appDialogFragment.getContentView();
            // 该视图是否有父容器 onCreateView()中不能显式添加容器
            if (contentView.getParent() != null) {
                Preconditions.fail("DialogFragment can not be attached to a container view");
            } else if (appDialogFragment.dialog != null) {
                if (FragmentManager.isLoggable(3)) {
                    Objects.toString(appDialogFragment.dialog);
                }
                // The content view goes into the dialog only when it has no parent and the dialog
                // exists.
                appDialogFragment.dialog.setContentView(contentView);
            }
        }
    }

    @Override
    public void onResult2(OverlayView overlayView, Object value) {
        // The row's payload channelId is the key under which the value is stored in the binder's
        // channelSet.
        final ChannelPayload payload = (ChannelPayload) overlayView.getPayload();
        ((ChannelRowBinder) target).channelSet.set(payload.channelId, value);
    }

    /**
     * 解析Mp4Webvtt样本，把得到的cue列表交给output
     */
    @Override
    public void read(byte[] data, int offset, int size, Function2 output) {
        final byte[] data2 = data;
        int position = offset;
        // The reader is limited to offset + size, so bytes after this sample are never read.
        final int n = offset + size;

        final AtomReader atomReader = (AtomReader) target;
        atomReader.setData(n, data2);
        atomReader.setPosition(position);

        final List list = new ArrayList<>();
        // Each pass consumes one top-level box whose size field counts its own 8-byte header.
        while (atomReader.bytesLeft() > 0) {
            boolean b = true;
            // A box needs at least 8 bytes for its size and type, otherwise checkArgument throws.
            UnstableApi.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", atomReader.bytesLeft() >= 8);

            final int int3 = atomReader.readInt();
            // 'vttc'盒
            if (atomReader.readInt() == 1987343459) {
                // Bytes left for child boxes. A 40-byte vttc box leaves 32; one 32-byte payl child
                // then takes 8 header bytes and 24 text bytes, leaving 0.
                int n2 = int3 - 8;
                CharSequence parseText = null;
                Cue.Builder cueBuilder = null;
                while (n2 > 0) {
                    // Once fewer than 8 bytes remain, b stays false and the next checkArgument
                    // throws.
                    if (n2 < 8) {
                        b = false;
                    }
                    UnstableApi.checkArgument("Incomplete vtt cue box header found.", b);
                    final int int2 = atomReader.readInt();
                    final int int4 = atomReader.readInt();
                    final int n4 = n2 - 8;
                    final int n3 = int2 - 8;
                    final String tag = Tags.TAG;
                    // Each child's body is decoded as UTF-8 and skipped before its type is
                    // checked, so unknown children are passed over without extra work.
                    final String s = new String(atomReader.data, atomReader.position, n3, StandardCharsets.UTF_8);
                    atomReader.skipBytes(n3);
                    n2 = n4 - n3;
                    // 'sttg'盒
                    if (int4 == 1937011815) {
                        WebvttCueInfoBuilder webvttCueInfoBuilder = new WebvttCueInfoBuilder();
                        WebvttParser.parseCue(s, webvttCueInfoBuilder);
                        cueBuilder = webvttCueInfoBuilder.build();
                    }
                    else {
                        // 'payl'盒
                        if (int4 != 1885436268) {
                            // Unknown children are ignored; their bytes were already skipped
                            // above.
                            continue;
                        }
                        parseText = WebvttParser.parseText(null, s.trim(), Collections.emptyList());
                    }
                }
                if (parseText == null) {
                    // A cue with no text child still gets empty text.
                    parseText = "";
                }
                Cue cue;
                if (cueBuilder != null) {
                    // Text is set only after all children are read, so a payl box that comes
                    // before its sttg box still supplies the text.
                    cueBuilder.text = parseText;
                    cueBuilder.lineInfo = null;
                    cue = cueBuilder.build();
                }
                else {
                    final Pattern cue_PATTERN = WebvttParser.CUE_PATTERN;
                    // With no settings box the cue uses the builder's default layout and carries
                    // only the text.
                    final WebvttCueInfoBuilder webvttCueInfoBuilder2 = new WebvttCueInfoBuilder();
                    webvttCueInfoBuilder2.text = parseText;
                    cue = webvttCueInfoBuilder2.build().build();
                }
                list.add(cue);
            }
            else {
                // Boxes other than cues are skipped whole, using their declared size.
                atomReader.skipBytes(int3 - 8);
            }
        }
        // All cues of the sample go out together in one segment, with the same constant passed for
        // both times.
        output.accept(new Segment(-9223372036854775807L, -9223372036854775807L, list));
    }


    @Override
    public Object apply(AnnotatedMember member) {
        ResolverOwner source = (ResolverOwner) target;
        // Member resolution is delegated to the owner's filter.
        return source.filter.resolveValue(member);
    }

    @Override
    public Object get() {
        Context context = (Context) ((ConstantSupplier)target).value;
        DynamiteLoader dynamiteLoader = new DynamiteLoader(1);
        DynamiteLoader dynamiteLoader2 = new DynamiteLoader(0);
        // Each call builds a new TypedHolder with new loaders, so callers never share an instance.
        return new TypedHolder(context, dynamiteLoader, dynamiteLoader2, 12, false);
    }

    @Override
    public boolean dispatchMenuItem(MenuBuilder menuBuilder, MenuItem menuItem) {
        // With no holder on the menu view, the item is reported as unhandled.
        final MenuPresenterHolder holder = ((ActionMenuView) target).J;

        if (holder != null) {
            final Toolbar toolbar = ((Toolbar) ((ItemFactory) holder).view);
            // A CopyOnWriteArrayList iterator walks a snapshot, so actions added or removed during
            // the loop do not disturb it.
            final CopyOnWriteArrayList items = ((CopyOnWriteArrayList)toolbar.P.m);
            final Iterator iterator = items.iterator();
            boolean b;
            while (true) {
                if (!iterator.hasNext()) {
                    // If no action handled the item, it goes to the window callback reached
                    // through toolbar.R with feature id 0; with no such host it stays unhandled.
                    final Object menuHost = toolbar.R;
                    if (menuHost != null){
                        final WindowCallbackHolder windowCallbackHolder = (WindowCallbackHolder) ((DelegateAdapter) menuHost).delegate;
                        b = windowCallbackHolder.callback.onMenuItemSelected(0, menuItem);
                    }
                    else {
                        b = false;
                    }
                    break;
                }

                // Actions are tried in list order, and the first that returns true ends the
                // search.
                b = ((ActionItemHolder) iterator.next()).action.handle();
                if (b) {
                    b = true;
                    break;
                }
            }
            if (b) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResult3(final Object o) {
        final Map map = (Map)o;
        final FragmentManager fragmentManager = (FragmentManager) target;
        final String[] keyTemplate = new String[0];
        final ArrayList list = new ArrayList(map.values());
        final int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            int n;
            // True becomes 0 and false -1, so {x=true, y=false} yields codes [0, -1] beside keys
            // [x, y]; keys and codes line up because both arrays come from iterating the same map.
            if ((boolean) list.get(i)) {
                n = 0;
            }
            else {
                n = -1;
            }
            array[i] = n;
        }
        // The oldest pending request is removed from the queue even when its fragment can no
        // longer be found, and the result is then dropped.
        final PendingRequest pendingRequest = (PendingRequest) fragmentManager.pendingRequests.pollFirst();
        final String[] resultKeys = (String[]) map.keySet().toArray(keyTemplate);
        if (pendingRequest != null) {
            final String who = pendingRequest.who;
            final int requestCode = pendingRequest.requestCode;
            final FragmentRef fragmentById = fragmentManager.fragments.findFragment(who);
            if (fragmentById != null) {
                fragmentById.deliverResult(requestCode, resultKeys, array);
            }
        }
    }

    @Override
    public Iterator iterator() {
        return ((List) target).iterator();
    }

    @Override
    public boolean onMenuOpened(final MenuBuilder menu) {
        final Window.Callback callback = ((Refreshable3) target).window.getCallback();
        if (callback != null) {
            // 108
            callback.onMenuOpened(0x6C, menu);
        }
        // Always reports the menu as opened, whether or not a window callback exists.
        return true;
    }

    public void setSelectedIndex(int index, boolean enabled) {
        final MenuActionHandler menuActionHandler = (MenuActionHandler) target;
        if (enabled) {
            menuActionHandler.addBit(index);
        }
        else {
            menuActionHandler.getClass();
        }
    }


    @Override
    public Object apply2(final Object value) {
        final ClassIntrospection classIntrospection = (ClassIntrospection) target;
        // Marks the introspection active and arms both timers: the timeout with a delay of 10000
        // and the poll with 2000, in postDelayed2's units.
        classIntrospection.active = true;
        final ScheduledAction timeoutTask = (ScheduledAction) classIntrospection.timeoutTask;
        final ScheduledAction pollTask = (ScheduledAction) classIntrospection.pollTask;
        final ValueHolder scheduler = (ValueHolder) classIntrospection.scheduler;

        scheduler.postDelayed2(timeoutTask, 10000);

        // pollTask is removed before it is posted again, while timeoutTask is posted without
        // removal.
        scheduler.removeCallback(pollTask);
        scheduler.postDelayed2(pollTask, 2000);
        return Boolean.TRUE;
    }

    @Override
    public void onCancel() {
        // Cancellation runs the target runnable directly on the calling thread.
        final Runnable runnable = (Runnable) target;
        runnable.run();
    }

    @Override
    public void forwardMenuEvent(final MenuBuilder menu) {
        final MenuDelegate e = ((ActionMenuView) target).E;
        if (e != null) {
            // Forwarded only when the menu view has a delegate in E.
            e.forwardMenuEvent(menu);
        }
    }

    public PrefsEditor createEditor() {
        // Each call opens a new editor on the preferences from the Context constructor.
        return new PrefsEditor(((SharedPreferences)target).edit(), 6);
    }

    public String getTrackLabel(MediaFormat2 format) {
        final String language = format.language;
        final String label = format.label;
        String trackName2;
        // An empty tag or "und" gives no language name, so the label then rests on role flags or
        // format.label.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            trackName2 = "";
        }
        else {
            final Locale forLanguageTag = Locale.forLanguageTag(language);
            final String tag = Tags.TAG;
            // Display name in the user's display locale; for example "fr" shows as "French" under
            // an English locale.
            String trackName = forLanguageTag.getDisplayName(Locale.getDefault(Locale.Category.DISPLAY));
            if (!TextUtils.isEmpty(trackName)) {
                try {
                    // Only the first code point is upper-cased, which keeps a surrogate pair
                    // whole: "français" becomes "Français".
                    final int offsetByCodePoints = trackName.offsetByCodePoints(0, 1);
                    trackName = trackName.substring(0, offsetByCodePoints).toUpperCase(Locale.getDefault(Locale.Category.DISPLAY)) + trackName.substring(offsetByCodePoints);
                }
                catch (IndexOutOfBoundsException ex) {}
            }
            else {
                trackName = "";
            }
            trackName2 = trackName;
        }
        // Language name and role labels are merged. format.label is used only when both are empty,
        // and "" is returned when it is empty too.
        final String joinNonEmpty = joinNonEmpty(trackName2, getRoleFlagsLabel(format));
        String emptyString;
        if (TextUtils.isEmpty(joinNonEmpty)) {
            if (TextUtils.isEmpty(label)) {
                emptyString = "";
            }
            else {
                emptyString = label;
            }
        }
        else {
            emptyString = joinNonEmpty;
        }
        return emptyString;
    }

    public String getRoleFlagsLabel(MediaFormat2 format) {
        Resources resources = (Resources) target;
        int roleFlags = format.roleFlags;

        String s2;
        // Bits 2, 4 and 8 each add one role string; roleFlags 6 gives the alternate and
        // supplementary strings joined by exo_item_list.
        if ((roleFlags & 2) != 0) {
            s2 = resources.getString(R.string.exo_track_role_alternate);
        } else {
            s2 = "";
        }

        if ((roleFlags & 4) != 0) {
            s2 = joinNonEmpty(s2, resources.getString(R.string.exo_track_role_supplementary));
        }

        if ((roleFlags & 8) != 0) {
            s2 = joinNonEmpty(s2, resources.getString(R.string.exo_track_role_commentary));
        }

        String string;
        // 1088 tests bits 64 and 1024 together, so either one adds the closed-captions label.
        if ((roleFlags & 1088) == 0) {
            string = s2;
        } else {
            string = joinNonEmpty(s2, resources.getString(R.string.exo_track_role_closed_captions));
        }

        return string;
    }


    /**
     * Left fold over the non-empty parts: parts a, b, c produce item_list(item_list(a, b), c), and
     * empty parts leave no separator.
     */
    public String joinNonEmpty(String... parts) {
        String string = "";

        for (String part : parts) {
            if (!part.isEmpty()) {
                if (TextUtils.isEmpty(string)) {
                    string = part;
                }
                else {
                    string = ((Resources) target).getString(R.string.exo_item_list, string, part);
                }
            }
        }
        return string;
    }


    public void onAudioSinkError(final Exception p1) {
        LogUtil.d("MediaCodecAudioRenderer", "Audio sink error", p1);
        // The error is always logged, but it reaches the dispatcher only when that dispatcher has
        // a handler.
        final HandlerPoster dispatcher = ((AudioRendererHost) target).eventDispatcher;
        final Handler handler = dispatcher.handler;
        if (handler == null) {
            return;
        }
        // Posted as event type 8, which EventRunnable2 sends as event 1014; the exception itself
        // is not kept.
        handler.post(new EventRunnable2(dispatcher, p1, 8));
    }
}
