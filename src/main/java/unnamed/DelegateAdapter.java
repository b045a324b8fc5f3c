/*
 * Wraps one untyped delegate and serves many unrelated interfaces from it. Each method casts
 * delegate to the type it needs: a RecyclerView for holder bookkeeping, a DecimalFormat for
 * trimming decimals, an ArrayDeque of Long scopes, an InputStream for little-endian binary reads,
 * session and track screens for menus and analysis requests, a billing proxy activity and a
 * sign-in client. The constructor that is used decides which methods can work. Calling a method
 * whose cast does not match the delegate throws ClassCastException. The groups share nothing
 * beyond that one field.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.valrinia.app.R;
import com.valrinia.app.ui.session.SessionActivity;
import com.valrinia.app.ui.track.TrackActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public final class DelegateAdapter implements ChildAccessor, ChangeCallback, RegexMatcher, SessionSettings, ActionModeCallback, ValueMapper, ValueSupplier, TwoArgAction, ResultCallback5 {
    /**
     * Declared as Object and read through casts, so it must hold the type that the called method
     * expects.
     */
    public Object delegate;

    /**
     * Marks each attached and cached holder whose position lies in [positionStart, positionStart +
     * itemCount) as changed. The end is exclusive, so start 3 with count 2 touches positions 3 and
     * 4 only. Attached holders get flags 2 and 1024, and their layout params are marked
     * insetsDirty. Cached holders get flag 2 and are passed to recycleCachedAt.
     */
    public void markRangeChanged(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.o.getChildCount();
        int endPositionStart = positionStart + itemCount;
        for (int index = 0; index < childCount; index++) {
            View childAt = recyclerView.o.getChildViewAt(index);
            ViewHolder holderForPosition = RecyclerView.L(childAt);
            // Holders that report shouldIgnore are left untouched.
            if (holderForPosition != null && !holderForPosition.shouldIgnore()) {
                int position = holderForPosition.position;
                if (position >= positionStart && position < endPositionStart) {
                    holderForPosition.addFlags(2);
                    holderForPosition.addFlags(1024);
                    ((ViewLayoutParams) childAt.getLayoutParams()).insetsDirty = true;
                }
            }
        }
        ChildState childState = recyclerView.l;
        ArrayList arrayList = (ArrayList) childState.cachedHolders;
        // Walks the cache from the end, so if recycleCachedAt removes the entry at the current
        // index, no unvisited holder shifts into an index that was already passed.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(size);
            if (viewHolder != null) {
                int position = viewHolder.position;
                if (position >= positionStart && position < endPositionStart) {
                    viewHolder.addFlags(2);
                    childState.recycleCachedAt(size);
                }
            }
        }
        recyclerView.u0 = true;
    }

    /**
     * Shifts each holder, attached or cached, whose position is at or after positionStart by
     * itemCount. With positionStart 5 and itemCount 2, a holder at 7 moves to 9 and one at 4
     * stays. Attached shifts set structureChanged on q0, and a layout is requested at the end.
     */
    public void offsetPositions(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.o.getChildCount();
        for (int index = 0; index < childCount; index++) {
            ViewHolder holderForPosition = RecyclerView.L(recyclerView.o.getChildViewAt(index));
            if (holderForPosition != null && !holderForPosition.shouldIgnore()) {
                int position = holderForPosition.position;
                if (position >= positionStart) {
                    if (RecyclerView.K0) {
                        holderForPosition.toString();
                    }
                    holderForPosition.offset(itemCount, false);
                    recyclerView.q0.structureChanged = true;
                }
            }
        }
        ArrayList arrayList = (ArrayList) recyclerView.l.cachedHolders;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(index);
            if (viewHolder != null) {
                int position = viewHolder.position;
                if (position >= positionStart) {
                    if (RecyclerView.K0) {
                        viewHolder.toString();
                    }
                    viewHolder.offset(itemCount, false);
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    /**
     * Moves the holder at fromPosition to toPosition and shifts each holder in the inclusive range
     * between them by one, toward the gap it left. Moving 2 to 5 gives 2→5 and 3, 4, 5→2, 3, 4.
     * Moving 5 to 2 gives 5→2 and 2, 3, 4→3, 4, 5.
     */
    public void moveItemPositions(int fromPosition, int toPosition) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.o.getChildCount();
        int cachedOffset = -1;
        int start = toPosition;
        int end = fromPosition;
        int offset = 1;
        // Orders start and end so that the range test works in either direction. When fromPosition
        // is the smaller one, the items in between slide back, so offset becomes -1.
        if (fromPosition < start) {
            start = fromPosition;
            end = toPosition;
            offset = -1;
        }
        for (int index = 0; index < childCount; index++) {
            ViewHolder holderForPosition = RecyclerView.L(recyclerView.o.getChildViewAt(index));
            if (holderForPosition != null) {
                int position = holderForPosition.position;
                if (position >= start && position <= end) {
                    if (RecyclerView.K0) {
                        holderForPosition.toString();
                    }
                    if (holderForPosition.position == fromPosition) {
                        holderForPosition.offset(toPosition - fromPosition, false);
                    } else {
                        holderForPosition.offset(offset, false);
                    }
                    recyclerView.q0.structureChanged = true;
                }
            }
        }
        ArrayList arrayList = (ArrayList) recyclerView.l.cachedHolders;
        int cachedStart;
        int cachedEnd;
        // Recomputes the same bounds for the cache, with cachedOffset -1 for a move to a later
        // position and 1 otherwise, so cached holders shift exactly like attached ones.
        if (fromPosition < toPosition) {
            cachedStart = fromPosition;
            cachedEnd = toPosition;
        } else {
            cachedEnd = fromPosition;
            cachedStart = toPosition;
            cachedOffset = 1;
        }
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(index);
            if (viewHolder != null) {
                int position = viewHolder.position;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == fromPosition) {
                        viewHolder.offset(toPosition - fromPosition, false);
                    } else {
                        viewHolder.offset(cachedOffset, false);
                    }
                    if (RecyclerView.K0) {
                        viewHolder.toString();
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    /**
     * Returns the first attached, non-removed holder at position whose itemView is not in the
     * tertiary list of o. Matches whose view is in that list are only remembered, and the closing
     * check turns them into null, so such a holder is never returned. It also returns null when
     * nothing matches.
     */
    public ViewHolder findViewHolderAtPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.o.getChildCount();
        ViewHolder viewHolder = null;
        for (int index = 0; index < childCount; index++) {
            ViewHolder holderForPosition = RecyclerView.L(recyclerView.o.getChildViewAt(index));
            if (holderForPosition != null && !holderForPosition.isRemoved() && holderForPosition.position == position) {
                if (((ArrayList) recyclerView.o.tertiary).contains(holderForPosition.itemView)) {
                    viewHolder = holderForPosition;
                } else {
                    return holderForPosition;
                }
            }
        }
        if (viewHolder == null) {
            return null;
        }
        if (((ArrayList) recyclerView.o.tertiary).contains(viewHolder.itemView)) {
            return null;
        }
        return viewHolder;
    }

    /**
     * Resets the child and clears its animation before removing it. removeViewAt still runs when
     * getChildAt returns null for that index.
     */
    public void removeChildAt(int position) {
        AnimatedView animatedView = (AnimatedView) this.delegate;
        View childAt = animatedView.getChildAt(position);
        if (childAt != null) {
            AnimatedView.resetChild(childAt);
            Adapter2 adapter2 = animatedView.adapter;
            childAt.clearAnimation();
        }
        animatedView.removeViewAt(position);
    }

    /**
     * Builds the pattern "#0.0" plus decimalDigits - 1 more zeros, so 3 gives "#0.000"; a value of
     * 1 or less keeps a single decimal digit. countDecimals and formatDecimal use the formatter
     * made from this pattern.
     */
    public DelegateAdapter(int decimalDigits) {
        StringBuilder sb = new StringBuilder("#0.0");
        for (int i = 0; i < decimalDigits - 1; i++) {
            sb.append('0');
        }
        this.delegate = NumberFormats.newFormat(sb.toString());
    }

    public DelegateAdapter(SideSheetBehavior behavior) {
        this.delegate = behavior;
        new EventRunnable(this, 8);
    }

    /**
     * The caller picks the delegate, which must match the methods called later.
     */
    public DelegateAdapter(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Compares the top of the scope stack with expected; an empty stack reads as 0. It returns
     * normally on a match, and also when the top is any value other than -1 or -2. It throws
     * IOException when the top is -1 or -2 and differs from expected.
     */
    public void expectScope(long expected) throws IOException {
        long peekScope = peekScope();
        if (peekScope != expected) {
            if (peekScope != -1) {
                if (peekScope == -2) {
                    peekScope = -2;
                } else {
                    return;
                }
            }
            throw new IOException("expected non-string scope or scope " + expected + " but found " + peekScope);
        }
    }

    /**
     * Throws while any scope is still on the stack, so call it only after every opened scope has
     * been popped. The message reports the depth and the top scope.
     */
    public void checkScopeClosed() throws IOException {
        if (!((ArrayDeque) this.delegate).isEmpty()) {
            throw new IOException("data item not completed, stackSize: " + ((ArrayDeque) this.delegate).size() + " scope: " + peekScope());
        }
    }

    /**
     * Opens analysis with a request built with 2, the channel index and value, with
     * Integer.MAX_VALUE in the other int slots. A missing or excluded channel opens analysis with
     * a null request instead.
     */
    @Override
    public void onDoubleEvent(TransferManager transferManager, Channel channel, double value, DeviceSelector stats) {
        SessionPresenter sessionPresenter = (SessionPresenter) this.delegate;
        ActivityNavigator navigator = sessionPresenter.navigator;
        AppContainer services = sessionPresenter.services;
        navigator.openAnalysis(channel != null && !channel.excluded
                ? ReplayController.buildRequest(services, transferManager.mode, transferManager.config.directory, 2, Integer.MAX_VALUE, channel.index, Integer.MAX_VALUE, Integer.MAX_VALUE, null, value, stats)
                : null);
    }

    /**
     * Unlike onDoubleEvent, it always builds a request: 4 and the category, with Integer.MAX_VALUE
     * in the remaining int slots.
     */
    @Override
    public void onNumericEvent(TransferManager transferManager, int category, double accumulator, DeviceSelector stats) {
        SessionPresenter sessionPresenter = (SessionPresenter) this.delegate;
        sessionPresenter.navigator.openAnalysis(ReplayController.buildRequest(sessionPresenter.services, transferManager.mode, transferManager.config.directory, 4, category, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, null, accumulator, stats));
    }

    /**
     * Shows a popup at anchor with six entries in a fixed order: compare with selected, compare
     * with best, export, mark invalid, mark valid, remove reference lap. Every action is bound to
     * the presenter in the activity's fragment field. All of them except compare with best also
     * carry the channel.
     */
    @Override
    public void onEvent(Channel channel, Object anchor) {
        SessionActivity fragment = ((SessionPresenter) this.delegate).activity;
        ArrayList entries = new ArrayList();
        SessionPresenter presenter = (SessionPresenter) fragment.fragment;
        // Each getClass() call throws NullPointerException right away when the fragment field
        // holds null, before the entry is built.
        presenter.getClass();
        entries.add(RequestSpec.of(0, R.string.menu_comparison_selected, new SessionCommand(presenter, 1, channel)));
        SessionPresenter presenter2 = (SessionPresenter) fragment.fragment;
        presenter2.getClass();
        entries.add(RequestSpec.of(0, R.string.menu_comparison_best, new SessionMenuItem(presenter2, 7)));
        SessionPresenter presenter3 = (SessionPresenter) fragment.fragment;
        presenter3.getClass();
        entries.add(RequestSpec.of(0, R.string.menu_export, new SessionCommand(presenter3, 2, channel)));
        SessionPresenter presenter4 = (SessionPresenter) fragment.fragment;
        presenter4.getClass();
        entries.add(RequestSpec.of(0, R.string.menu_mark_invalid, new MarkLapCommand(presenter4, channel, true)));
        SessionPresenter presenter5 = (SessionPresenter) fragment.fragment;
        presenter5.getClass();
        entries.add(RequestSpec.of(0, R.string.menu_mark_valid, new MarkLapCommand(presenter5, channel, false)));
        SessionPresenter presenter6 = (SessionPresenter) fragment.fragment;
        presenter6.getClass();
        entries.add(RequestSpec.of(0, R.string.menu_remove_reference_lap, new SessionCommand(presenter6, 0, channel)));
        AnnotatedBase.showPopupMenu(fragment.themedContext, (View) anchor, entries, false, false);
    }

    @Override
    public void onRangeChanged(TransferManager transferManager, LegStats start, LegStats end) {
        ActivityNavigator navigator = ((SessionPresenter) this.delegate).navigator;
        AppContainer services = ((SessionPresenter) this.delegate).services;
        CoStateBundle reference = null;
        // Without a start leg or a current track, analysis opens with a null request. A missing end leg
        // gives an end index of Integer.MAX_VALUE.
        if (start != null) {
            Track2 errorSource = (Track2) transferManager.tracker.tracksByName;
            if (errorSource != null) {
                // indexOfTrap turns each leg's position into an index on the current track. The
                // request uses 3 and the index of the start leg's owner.
                int startIndex = errorSource.indexOfTrap(start.position);
                int endIndex = end != null ? errorSource.indexOfTrap(end.position) : Integer.MAX_VALUE;
                reference = ReplayController.buildRequest(services, transferManager.mode, transferManager.config.directory, 3, Integer.MAX_VALUE, start.owner.index, startIndex, endIndex, null, Double.NaN, null);
            }
        }
        navigator.openAnalysis(reference);
    }

    /**
     * Reads the label from the wrapped SharedPreferences; a missing key gives null.
     */
    @Override
    public String translateLabel(String key) {
        return ((SharedPreferences) ((SessionPresenter) this.delegate).prefs.target).getString(key, null);
    }

    /**
     * Each call creates its own editor and applies a single string.
     */
    @Override
    public void onPropertySet(String key, String value) {
        PrefsEditor editor = ((SessionPresenter) this.delegate).prefs.createEditor();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public boolean isVisible() {
        return ((SessionPresenter) this.delegate).services.settings.getBoolean("isInvalidLapsVisible");
    }

    @Override
    public boolean isEnabled() {
        return ((SessionPresenter) this.delegate).isRelativeTimes;
    }

    /**
     * Top scope as a long, or 0 when the stack is empty, so an empty stack and a pushed 0 read the
     * same.
     */
    public long peekScope() {
        if (((ArrayDeque) this.delegate).isEmpty()) {
            return 0L;
        }
        return (Long) ((ArrayDeque) this.delegate).peek();
    }

    /**
     * Fills the action menu with four trap tools in order (type, move, rotate, width), each a
     * RouteMenuAction on the track controller with ids 0 to 3, and returns true.
     */
    @Override
    public boolean onCreateActionMode(Animator2 mode, Menu menu) {
        ArrayList entries = new ArrayList();
        TrackActivity fragment = (TrackActivity) this.delegate;
        TrackController presenter = (TrackController) fragment.fragment;
        presenter.getClass();
        entries.add(RequestSpec.ofFlagged(R.drawable.edit_info_white_24dp, R.string.menu_type_trap, true, new RouteMenuAction(presenter, 0)));
        TrackController presenter2 = (TrackController) fragment.fragment;
        presenter2.getClass();
        entries.add(RequestSpec.ofFlagged(R.drawable.move_white_24dp, R.string.menu_move_trap, true, new RouteMenuAction(presenter2, 1)));
        TrackController presenter3 = (TrackController) fragment.fragment;
        presenter3.getClass();
        entries.add(RequestSpec.ofFlagged(R.drawable.ic_rotate_right_white_24dp, R.string.menu_rotate_trap, true, new RouteMenuAction(presenter3, 2)));
        TrackController presenter4 = (TrackController) fragment.fragment;
        presenter4.getClass();
        entries.add(RequestSpec.ofFlagged(R.drawable.width_white_24dp, R.string.menu_width_trap, true, new RouteMenuAction(presenter4, 3)));
        AnnotatedBase.populateMenu(fragment, menu, entries, false);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(Animator2 mode, Menu menu) {
        return false;
    }

    /**
     * Assembles four bytes least significant first: 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513.
     */
    public int readInt32() throws IOException {
        return readByte() | (readByte() << 8) | (readByte() << 16) | (readByte() << 24);
    }

    /**
     * Throws at end of stream instead of returning -1, so every multi-byte read either completes
     * or fails.
     */
    public int readByte() throws IOException {
        int readByte = ((InputStream) this.delegate).read();
        if (readByte == -1) {
            throw new IOException();
        }
        return readByte;
    }

    @Override
    public boolean onActionItemClicked(Animator2 mode, MenuItem item) {
        return false;
    }

    @Override
    public Object get() {
        Object source = ((SourceProvider) this.delegate).get();
        // Stand-in: the class that wrapped the provided source is not in the app, so the source goes out as is.
        return source;
    }

    /**
     * Two bytes, least significant first, giving 0 to 65535: 0x34 then 0x12 gives 0x1234.
     */
    public int readUnsignedShort() throws IOException {
        return readByte() | (readByte() << 8);
    }

    /**
     * Reads the long at key 1 of the TaggedHolder made by the mode 7 constructor.
     */
    public long readLong() {
        return ((TaggedHolder) this.delegate).getLong(1);
    }

    /** A session clock's (mode 7) start, in milliseconds; Long.MAX_VALUE when unknown. */
    public long getStartTime() {
        return readLong();
    }

    /** The time of a point seconds into the session; Long.MAX_VALUE when either is unknown. */
    public long toTimestamp(double seconds) {
        long start = getStartTime();
        return start == Long.MAX_VALUE || Double.isNaN(seconds) ? Long.MAX_VALUE : start + AnnotatedBase.toMillis(seconds);
    }

    /**
     * On leaving the action mode, clears the permission launcher, hides the keyboard, then commits
     * the trap being edited.
     */
    @Override
    public void onDestroyActionMode(Animator2 mode) {
        TrackActivity fragment = (TrackActivity) this.delegate;
        fragment.permissionLauncher = null;
        ThemeUtils.hideKeyboard(fragment);
        ((TrackController) fragment.fragment).commitEditorTrap();
    }

    /**
     * Reads a two-byte little-endian length, then that many bytes decoded as UTF-8. It returns
     * null when read reports a different count than the length. A zero length gives an empty
     * string.
     */
    public String readUtf8() throws IOException {
        int readUnsignedShort = readUnsignedShort();
        byte[] bArr = new byte[readUnsignedShort];
        if (((InputStream) this.delegate).read(bArr) != readUnsignedShort) {
            return null;
        }
        return new String(bArr, "UTF-8");
    }

    /**
     * Picks the delegate by mode: 7 gives the TaggedHolder read by readLong; 23 gives the
     * ArrayDeque used as the scope stack by peekScope, expectScope and checkScopeClosed; any other
     * mode gives a LinkedHashSet.
     */
    public DelegateAdapter(int mode, boolean value) {
        switch (mode) {
            case 7:
                this.delegate = new TaggedHolder(11);
                return;
            case 23:
                this.delegate = new ArrayDeque(16);
                return;
            default:
                this.delegate = new LinkedHashSet();
                return;
        }
    }

    @Override
    public void onResult3(Object item) {
        ProxyBillingActivityV2 presenter = (ProxyBillingActivityV2) this.delegate;
        ActivityResultParcel result = (ActivityResultParcel) item;
        Intent data = result.data;
        int resultCode = result.resultCode;
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        // Any result code other than -1, Android's RESULT_OK, adds an error reason and a message
        // with the code to the extras. A bundle is created when the intent carried none.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
        }
        // The response code is read from the intent even when data is null. It goes with the
        // bundle to the receiver when one is set, and the activity finishes in every case.
        int responseCode = BillingIntents.resultFromIntent(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver receiver = presenter.H;
        if (receiver != null) {
            receiver.send(responseCode, bundle);
        }
        presenter.finish();
    }

    @Override
    public Iterator findMatches(FieldDescriptor field, CharSequence value) {
        return new SplitIterator(this, field, value, 0);
    }

    public void setStateObserver(RingState state) {
        DialogHost host = (DialogHost) this.delegate;
        host.state = state;
        Iterator iterator = ((LinkedList) host.pendingTicks).iterator();
        while (iterator.hasNext()) {
            ((TickSource) iterator.next()).reset();
        }
        ((LinkedList) host.pendingTicks).clear();
        host.current = null;
    }

    @Override
    public View getChildAt(int index) {
        return ((HostActivity) this.delegate).getChildAt(index);
    }

    @Override
    public int getChildCount() {
        HostActivity host = (HostActivity) this.delegate;
        return host.width - host.getPaddingRight();
    }

    /**
     * Right edge plus the right inset and margin: right 100, inset 4, margin 8 give 112.
     */
    @Override
    public int getEndOf(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ViewLayoutParams) view.getLayoutParams()).insets.right + layoutParams.rightMargin;
    }

    @Override
    public int getItemCount() {
        return ((HostActivity) this.delegate).getPaddingLeft();
    }

    /**
     * Left edge minus the left inset and margin, the mirror of getEndOf: left 20, inset 4, margin
     * 8 give 8.
     */
    @Override
    public int getPositionOf(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ViewLayoutParams) view.getLayoutParams()).insets.left - layoutParams.leftMargin;
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2 (the length-delimited type in the
     * protobuf encoding), then the size from serializedSize, then the body through schema.write
     * using this adapter. The body must produce exactly that many bytes, or later fields are read
     * at the wrong offset.
     */
    public void writeMessage(int fieldNumber, Object value, MessageCodec schema) throws IntegerOverflowException {
        ProtoWriter remoteInput = (ProtoWriter) this.delegate;
        SerializableMessage writable = (SerializableMessage) value;
        remoteInput.writeTag(fieldNumber, 2);
        remoteInput.writeLength(writable.serializedSize(schema));
        schema.write(writable, this);
    }

    /**
     * Counts the digits after '.' in the formatted value, dropping trailing zeros but keeping one.
     * With "#0.000", 1.5 formats as 1.500 and gives 1, 2.0 gives 1, and 1.25 gives 2. If no '.'
     * appears past the first character, the result is 0.
     */
    public int countDecimals(double value) {
        String formatted = ((DecimalFormat) this.delegate).format(value);
        int length = formatted.length();
        int indexOfDecimal = formatted.indexOf(46);
        if (indexOfDecimal <= 0) {
            return 0;
        }
        int firstDecimalIdx = indexOfDecimal + 1;
        // Trailing zeros are dropped, but the first decimal digit is always kept.
        for (int minLength = firstDecimalIdx + 1; length > minLength; minLength = firstDecimalIdx + 1) {
            if (formatted.charAt(length - 1) != '0') {
                break;
            }
            length--;
        }
        return Math.max(0, length - firstDecimalIdx);
    }

    /**
     * Applies the same trimming but returns the text: 1.500 becomes 1.5 and 2.000 becomes 2.0.
     * Output without a '.' past the first character is returned as formatted.
     */
    public String formatDecimal(double value) {
        String format = ((DecimalFormat) this.delegate).format(value);
        int length = format.length();
        int decimalIdx = format.indexOf(46);
        if (decimalIdx <= 0) {
            return format;
        }
        int firstDecimalIdx = decimalIdx + 1;
        // Trailing zeros are dropped, but the first decimal digit is always kept.
        for (int minLength = firstDecimalIdx + 1; length > minLength; minLength = firstDecimalIdx + 1) {
            char ch = format.charAt(length - 1);
            if (ch != '0') {
                break;
            }
            length--;
        }
        return format.substring(0, Math.max(firstDecimalIdx, length));
    }

    /**
     * Forwards the update's range to one of four methods on w, chosen by cmd 1, 2, 4 or 8. Any
     * other cmd is ignored.
     */
    public void dispatchUpdate(AdapterUpdate update) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int cmd = update.cmd;
        if (cmd == 1) {
            recyclerView.w.Y(update.positionStart, update.itemCount);
        } else if (cmd == 2) {
            recyclerView.w.b0(update.positionStart, update.itemCount);
        } else if (cmd == 4) {
            recyclerView.w.c0(update.positionStart, update.itemCount);
        } else if (cmd != 8) {
        } else {
            recyclerView.w.a0(update.positionStart, update.itemCount);
        }
    }

    /**
     * Ignores the incoming Boolean, starts the purchase manager's connection and chains a
     * TaskDispatcher with the allNames list. The getClass calls throw early when settings or the
     * manager is null.
     */
    @Override
    public Object apply2(Object child) {
        Boolean number = (Boolean) child;
        LayoutSettings settings = ((UpgradePresenter) this.delegate).appRoot.cameraController;
        settings.getClass();
        BillingClient manager = settings.purchaseManager;
        manager.getClass();
        List products = TextConstants.allNames;
        return manager.startConnection().then(new TaskDispatcher(manager, 2, products));
    }

    /**
     * Reads a length header whose low two bits choose the format. 0 keeps the length in the upper
     * six bits, so 0x28 gives 10 characters. 1 adds bits 3 to 7 to the next byte shifted left by
     * 5, so 0x09 then 0x02 gives 1 + 64 = 65. 2 or 3 returns an empty string without reading more.
     */
    public String readString() throws IOException {
        int readByte = readByte();
        int charCount = readByte & 3;
        if (charCount != 0) {
            if (charCount != 1) {
                return "";
            }
            charCount = (readByte >> 3) + (readByte() << 5);
        } else {
            charCount = readByte >> 2;
        }
        char[] cArr = new char[charCount];
        for (int index = 0; index < charCount; index++) {
            int readByte2 = readByte();
            // 14 marks a two-byte character, high byte first.
            if (readByte2 == 14) {
                cArr[index] = (char) ((readByte() << 8) | readByte());
            } else {
                // Any other byte is the character code itself, so a one-byte character can only be
                // 0 to 255.
                cArr[index] = (char) readByte2;
            }
        }
        return new String(cArr, 0, charCount);
    }

    /**
     * Sends one binder transaction with code 2 that carries the callback binder wrapping record,
     * then the session id. Parcel values must be read back in the order they were written.
     */
    @Override
    public void accept(Object item, Object other) throws android.os.RemoteException {
        SignInClient presenter = (SignInClient) this.delegate;
        com.google.android.gms.common.internal.a client = (SignInClient2) item;
        ConnectionRecord record = (ConnectionRecord) other;
        CallbackBinder callback = new CallbackBinder(record);
        SignInServiceProxy service = (SignInServiceProxy) client.h();
        String sessionId = presenter.sessionId;
        Parcel transaction = service.obtainData();
        transaction.writeStrongBinder(callback);
        transaction.writeString(sessionId);
        service.transact(transaction, 2);
    }

    public DelegateAdapter() {
    }
}
