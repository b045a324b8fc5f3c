package unnamed;

/** The shared instance of the Base64 encoder's companion; loading it sets up the encoder tables. */
public final class EncoderCompanion {
    public static final EncoderCompanion INSTANCE = new EncoderCompanion();
}
