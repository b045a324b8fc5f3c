package unnamed;

import java.io.Serializable;

/** One user verification method that an authenticator used, and its protection type. */
public final class UvmEntry implements Serializable {
    public final int value;
    public final int type;

    public UvmEntry(int value, int type) {
        this.value = value;
        this.type = type;
    }
}
