package unnamed;

/** requested is set when the audio sink asks for its output to be released after being idle. */
public final class PlayerState {
    public boolean requested;
}
