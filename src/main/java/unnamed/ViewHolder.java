package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of one list item with its adapter position and state flags: 1 bound, 2 update,
 * 4 invalid, 8 removed, 0x10 not recyclable, 0x80 ignored, 0x100 temporarily detached,
 * 0x400 full rebind (payloads are then not kept).
 */
public abstract class ViewHolder {
    public final View itemView;
    public int flags;
    /** The adapter position, -1 when unknown. */
    public int position = -1;
    public RecyclerView ownerRecyclerView;
    /** During a change, the old holder this one replaces and the new holder that replaces it. */
    public ViewHolder shadowedHolder;
    public ViewHolder shadowingHolder;
    /** The partial-update payloads since the last bind, and the read-only view of them. */
    public ArrayList<Object> payloads;
    public List<Object> unmodifiablePayloads;
    /** The accessibility importance to set once layout allows, -1 when none waits. */
    public int pendingImportance = -1;
    /** The importance the item view had before it was hidden. */
    public int savedImportance;
    private int recyclableCount;

    public ViewHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    public final void addFlags(int flags) {
        this.flags |= flags;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isBound() {
        return (flags & 1) != 0;
    }

    public final boolean isInvalid() {
        return (flags & 4) != 0;
    }

    public final boolean isRemoved() {
        return (flags & 8) != 0;
    }

    /** Moves the position by offset; applyToPreLayout is for a pre-layout pass, which no list here runs. */
    public final void offset(int offset, boolean applyToPreLayout) {
        position += offset;
    }

    public final boolean shouldIgnore() {
        return (flags & 0x80) != 0;
    }

    public final boolean isTmpDetached() {
        return (flags & 0x100) != 0;
    }

    /** Calls nest: a holder is recyclable again once each false is matched by a true. */
    public final void setIsRecyclable(boolean recyclable) {
        recyclableCount = recyclable ? recyclableCount - 1 : recyclableCount + 1;
        if (recyclableCount < 0) {
            recyclableCount = 0;
        }
        if (recyclableCount > 0) {
            flags |= 0x10;
        } else {
            flags &= ~0x10;
        }
    }
}
