package unnamed;

/** The fragment that lists the live devices' status, one group view a session, from its manager. */
public final class LiveDeviceStatusFragment extends FragmentRef {
    /** The LiveDeviceManager whose sessions are listed. */
    public Object manager;
}
