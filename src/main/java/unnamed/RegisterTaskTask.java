package unnamed;

/** The marker made for options of type 1. */
public final class RegisterTaskTask extends LatLngDelegate {
    public RegisterTaskTask(MarkerDelegate delegate) {
        super(delegate);
    }
}
