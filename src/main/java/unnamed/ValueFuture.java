package unnamed;

/** A Timeline under the name the playback session code gives it; every timeline here is one. */
public abstract class ValueFuture extends Timeline {
}
