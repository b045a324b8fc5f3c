package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset that text is read and written in. */
public final class Charsets {
    public static final Charset VALUE = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
