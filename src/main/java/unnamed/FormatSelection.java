package unnamed;

/** The tracks chosen from one group, with their formats in the same order. */
public final class FormatSelection {
    public final SelectionBounds group;
    public final int[] tracks;
    public final MediaFormat2[] formats;

    public FormatSelection(SelectionBounds group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
        this.formats = new MediaFormat2[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            formats[i] = group.formats[tracks[i]];
        }
    }
}
