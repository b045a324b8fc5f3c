package unnamed;

/** Receives a map view's touch and size events; the map view hands them to its presenter. */
public interface MapListener {
}
