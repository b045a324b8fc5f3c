package unnamed;

/** Told when a load is reset. */
public interface ResetListener {
    void reset(boolean released);
}
