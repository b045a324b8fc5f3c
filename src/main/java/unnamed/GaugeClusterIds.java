package unnamed;

import java.util.ArrayList;

/**
 * The ids of the gauge clusters of older versions, each stored under the setting "gaugeCluster"
 * followed by its id.
 */
public final class GaugeClusterIds {

    public static ArrayList all() {
        ArrayList ids = new ArrayList();
        ids.add(100);
        ids.add(101);
        ids.add(102);
        return ids;
    }
}
