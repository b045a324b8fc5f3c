package unnamed;

import android.os.Bundle;

/** Gives the bundle saved under its key. */
public interface StateProvider {
    Bundle saveState();
}
