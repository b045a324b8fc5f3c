package unnamed;

import java.util.ArrayList;

/** A group of the channel's layers. */
public class LayerGroup {
    public final ArrayList layers = new ArrayList();
}
