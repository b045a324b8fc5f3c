package unnamed;

/** A named service feature at a version, as a client asks the remote service for it. */
public final class Feature2 {
    public final String name;
    public final long version;

    public Feature2(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return name + " (" + version + ")";
    }
}
