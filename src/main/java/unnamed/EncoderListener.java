package unnamed;

/** Told about an encoder's progress; the wrapper holds one. */
public interface EncoderListener {
}
