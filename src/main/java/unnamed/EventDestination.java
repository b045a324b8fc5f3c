package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Where logged events are uploaded: the backend's name and its extras, which may be null. */
public final class EventDestination {
    public static final Set<PayloadEncoding> supportedEncodings = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(new PayloadEncoding("proto"), new PayloadEncoding("json"))));

    public final String name;
    public final String extras;

    public EventDestination(String name, String extras) {
        this.name = name;
        this.extras = extras;
    }
}
