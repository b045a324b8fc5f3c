package unnamed;

/** Encodes a value as one primitive into a {@link ValueEncoderContext}. */
public interface ow2 extends xe0 {
}
