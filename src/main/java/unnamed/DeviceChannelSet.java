package unnamed;

import java.util.ArrayList;

/**
 * The channels one device offers.
 */
public final class DeviceChannelSet {
    public final ArrayList channels = new ArrayList();
}
