package unnamed;

/** The state of gathering a TrueHD track's samples into chunks of syncframes. */
public final class TrueHdRechunker {
}
