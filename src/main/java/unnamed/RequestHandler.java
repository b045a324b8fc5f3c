package unnamed;

/** The handler a service request is answered to. */
public interface RequestHandler {
}
