/*
 * Builds trackGroups from a list with ImmutableList.q and a shared comparator. The static block
 * assigns defaultSerializer before creating EMPTY, because the constructor reads it.
 */
package unnamed;

import java.util.List;

public final class RecordSet {
    
    public static final ComparatorOnResultOf defaultSerializer;
    public static final RecordSet EMPTY;
    public final EmptyGroups trackGroups;

    public RecordSet(List list) {
        this.trackGroups = ImmutableList.q(defaultSerializer, list);
    }

    static {
        FieldSpec iDelegateStrongBox = FieldSpec.INSTANCE;
        EventParamInt iDelegateNoRefresh = new EventParamInt(1);
        defaultSerializer = new ComparatorOnResultOf(iDelegateNoRefresh, iDelegateStrongBox);
        ReadOnlyListIterator reverseIterator = ImmutableList.k;
        EMPTY = new RecordSet(EmptyGroups.EMPTY);
        Tags.toKey(0);
        Tags.toKey(1);
    }
}
