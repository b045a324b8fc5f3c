package unnamed;

import java.util.ArrayList;

/** Samples recorded but not yet written to the session fragment; guarded by its own lock. */
public final class SampleBuffer {
    public ArrayList samples = new ArrayList();
}
