/*
 * An immutable list of SelectionBounds groups, with its size recorded at construction. Identical
 * groups are not rejected; each equal pair is only logged with an exception attached. Equality
 * requires the same class, size and group list. The hash code is computed from the groups on first
 * use and cached.
 */
package unnamed;

public final class TrackGroupList {
    public static final TrackGroupList EMPTY = new TrackGroupList();
    public final int size;
    public final EmptyGroups groups;
    public int cachedHash;

    static {
        Tags.defineKey(0);
    }

    public TrackGroupList(SelectionBounds... geoBounds) {
        this.groups = ImmutableList.copyOf(geoBounds);
        this.size = geoBounds.length;

        // Every pair is compared once, so construction work grows with the square of the group
        // count.
        for (int i = 0; i < this.groups.size; ++i) {
            for (int ii = i + 1; ii < this.groups.size; ++ii) {
                if (((SelectionBounds) this.groups.get(i)).equals(this.groups.get(ii))) {
                    IllegalArgumentException exception = new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray.");
                    // The exception is created only to carry a stack trace into the log and is
                    // never thrown.
                    LogUtil.d("TrackGroupArray", "", exception);
                }
            }
        }

    }

    public final SelectionBounds getGroup(int index) {
        return (SelectionBounds)this.groups.get(index);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class classOfThis = this.getClass();
                Class classOfO = o.getClass();
                if (classOfThis == classOfO) {
                    TrackGroupList trackGroupArray = (TrackGroupList)o;
                    int thatSize = trackGroupArray.size;
                    if (this.size == thatSize && this.groups.equals(trackGroupArray.groups)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Zero doubles as the not-yet-computed mark, so a list whose real hash is zero recomputes
        // it on each call. The result stays the same because the groups do not change.
        if (this.cachedHash == 0) {
            this.cachedHash = this.groups.hashCode();
        }

        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return this.groups.toString();
    }
}
