package unnamed;

import java.util.ArrayList;

/** Sessions sharing one holder whose secondary slot is their media extractor. */
public final class SessionPool {
    public final ArrayList<SessionItem> sessions = new ArrayList<>();
    public final TypedHolder typedHolder;

    public SessionPool(TypedHolder typedHolder) {
        this.typedHolder = typedHolder;
    }
}
