/*
 * Pairs each track of a TrackSource with an optional override selector and an injectable value
 * looked up through an AnnotationFilter. create builds one TypedHolder per track in track order,
 * and each getter reads the holder at that same index, so indexes run from 0 to count - 1.
 */
package unnamed;

public final class TrackStates {
    public final TrackSource source;
    public final TypedHolder[] holders;
    public final int count;

    /**
     * owner is not stored; when built by create, count equals the holder array length.
     */
    public TrackStates(AnnotationFilter owner, TrackSource source, TypedHolder[] holders, int count) {
        this.source = source;
        this.holders = holders;
        this.count = count;
    }

    public static TrackStates create(AnnotationFilter annotationFilter, TrackSource trackSource, AbstractSelector[] trackOverrideList) {
        int trackCount = trackSource.getTrackCount();
        TypedHolder[] holders = new TypedHolder[trackCount];

        for (int i = 0; i < trackCount; i++) {
            ParameterLink trackInfo = (ParameterLink) trackSource.tracks.get(i);
            InjectValue prefTrackSelect = annotationFilter.findInjectableValue(trackInfo);
            // A null override list gives every track a null override; a non-null list needs at
            // least trackCount entries or indexing throws.
            AbstractSelector trackOverride = trackOverrideList == null ? null : trackOverrideList[i];
            holders[i] = new TypedHolder(trackInfo, trackOverride, prefTrackSelect, 13);
        }

        return new TrackStates(annotationFilter, trackSource, holders, trackCount);
    }

    public final TypeDescriptor getFormat(int i) {
        Object primary = holders[i].primary;
        return null;
    }

    public final TypeDescriptor getTrackInfo(int i) {
        // secondary holds the AbstractSelector stored by create, possibly null.
        AbstractSelector trackOverride = (AbstractSelector) holders[i].secondary;
        if (trackOverride != null) {
            // Returns the override's spec, or null when the track has no override.
            return trackOverride.getSpec();
        }
        return null;
    }

    public final AbstractSelector getTrack(int i) {
        // Throws ArrayIndexOutOfBoundsException for an index outside the holders.
        return (AbstractSelector) holders[i].secondary;
    }

    @Override
    public final String toString() {
        return source.toString();
    }

}
