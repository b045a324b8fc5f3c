package unnamed;

/** The pages of the track list, in tab order. */
public enum ViewType {
    MyTracks,
    Nearby,
    Library
}
