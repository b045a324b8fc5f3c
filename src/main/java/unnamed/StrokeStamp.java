package unnamed;

import java.io.Serializable;

/** An image repeated along a stroke. */
public class StrokeStamp implements Serializable {
}
