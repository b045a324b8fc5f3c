package unnamed;

/** The audio session id that the player generated, and where its users are told of it. */
public final class AudioSessionHolder {
    public final Object poster;
    public Integer audioSessionId;

    public AudioSessionHolder(MessagePoster poster) {
        this.poster = poster;
    }
}
