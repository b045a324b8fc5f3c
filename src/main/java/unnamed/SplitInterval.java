package unnamed;

/**
 * One channel a device offers: its id (pid), the sub-device it comes from, and its flags.
 */
public final class SplitInterval {
    public int pid;
    public int subDeviceId = Integer.MAX_VALUE;
    public int flags;
    public boolean hidden;
}
