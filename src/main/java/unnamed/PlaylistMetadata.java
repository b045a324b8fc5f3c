package unnamed;

/** The metadata of the whole playlist, such as its title. */
public final class PlaylistMetadata {
    public final CharSequence title;

    public PlaylistMetadata(CharSequence title) {
        this.title = title;
    }
}
