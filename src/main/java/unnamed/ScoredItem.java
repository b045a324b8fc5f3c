/*
 * Wraps one image track as a selection candidate, noting whether the renderer supports it and
 * ordering candidates by pixel area.
 */
package unnamed;

/** An image track as a selection candidate, ranked by its pixel count (score, -1 where unknown). */
public final class ScoredItem extends SlotItem implements Comparable {
    public final boolean withinRendererCapabilities;
    public final int score;

    public ScoredItem(int index, SelectionBounds group, int trackIndex, androidx.media3.exoplayer.trackselection.a parameters, int formatSupport) {
        super(index, group, trackIndex);
        // getKind turns this into 1 for a supported track and 0 otherwise.
        this.withinRendererCapabilities = RendererSupport.isSupported(formatSupport, parameters.C);
        MediaFormat2 format = this.definition;
        // A 1920x1080 format scores 2073600; a missing width or height gives -1, which sorts below
        // any known size.
        this.score = format.width != -1 && format.height != -1 ? format.width * format.height : -1;
    }

    @Override
    public int getKind() {
        return withinRendererCapabilities ? 1 : 0;
    }

    @Override
    public boolean matches(SlotItem item) {
        return false;
    }

    @Override
    public int compareTo(Object other) {
        // Ascending by score, so larger images compare greater; other must be a ScoredItem or the
        // cast throws.
        return Integer.compare(score, ((ScoredItem) other).score);
    }
}
