package unnamed;

import java.util.List;

/** The ids of the assets that the overlay's captions now show. */
public final class CaptionsUpdate {
    public final List ids;

    public CaptionsUpdate(List ids) {
        this.ids = ids;
    }
}
