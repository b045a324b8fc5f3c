package unnamed;

/** Records the steps of a billing call: a plain value, or an event with its result. */
public interface StatusWriter {
    void writeInt(int value);

    void writeStatus(int event, Status2 status);
}
