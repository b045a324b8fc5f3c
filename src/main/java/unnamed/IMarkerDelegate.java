package unnamed;

import android.os.IInterface;

/** A map marker on the maps service side. */
public interface IMarkerDelegate extends IInterface {
}
