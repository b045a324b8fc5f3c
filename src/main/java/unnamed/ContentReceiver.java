package unnamed;

/** Takes the part of payload it can use and returns the rest, or null when nothing is left. */
public interface ContentReceiver {
    ContentPayload onReceive(ContentPayload payload);
}
