package unnamed;

import android.os.IInterface;

/** Serves map tiles to the maps service. */
public interface TileProviderDelegate extends IInterface {
}
