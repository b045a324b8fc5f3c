package unnamed;

/** A DRM session: its state (1 means it failed) and, once failed, its error. */
public interface DrmSession {
    int getState();

    DrmSessionException getError();
}
