package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A TLS cipher suite, by its Java name; suites holds every one made so far, by name. */
public final class CipherSuite {
    public static final Map suites = new LinkedHashMap();
    public final String javaName;

    public CipherSuite(String javaName) {
        this.javaName = javaName;
    }

    @Override
    public String toString() {
        return this.javaName;
    }
}
