package unnamed;

/** Decryption data of an encrypted sample; the callers here pass null, as their samples are clear. */
public final class TrackOutputMeta {
}
