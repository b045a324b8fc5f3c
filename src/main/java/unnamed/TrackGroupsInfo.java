/*
 * Holds an immutable list of track groups and answers whether any selected group has a given track
 * type; equality and hashing follow the list.
 */
package unnamed;

public final class TrackGroupsInfo {
    public final ImmutableList groups;
    public static final TrackGroupsInfo DEFAULT;
    public TrackGroupsInfo(final EmptyGroups trackGroups){
        groups = ImmutableList.k(trackGroups);
    }
    /**
     * A group matches when any of its flags is set and its track type equals trackIndex;
     * which flag is set does not matter.
     */
    public final boolean isTrackSelected(int trackIndex){
        int i = 0;
        for (; i < groups.size(); i++) {
            TrackGroupKey key = (TrackGroupKey) groups.get(i);
            boolean[] groupSelected = key.selected;
            int j = 0;
            int nSelected = groupSelected.length;

            // Skips unset flags. At the first set flag the group's type decides, and break moves
            // on to the next group. Example: flags {false, true} with type 2 and trackIndex 2
            // return true.
            while (j < nSelected) {
                if (!groupSelected[j]) {
                    j++;
                    continue;
                }
                if (key.trackGroup.type == trackIndex) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object o2) {
        // Equality needs the exact class, not a subclass.
        return this == o2
                || o2 != null
                && TrackGroupsInfo.class == o2.getClass()
                && groups.equals(((TrackGroupsInfo)o2).groups);
    }
    @Override
    public final int hashCode() {return groups.hashCode();}
    static {
        Object listFactory = ImmutableList.k;
        DEFAULT = new TrackGroupsInfo(EmptyGroups.EMPTY);
        int i = 0;
        Tags.keyFor(i);
    }
}
