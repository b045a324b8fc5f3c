package unnamed;

public final class Track {
    public String name;
    public int kind;
    public int id;

    /**
     * size and id2 are accepted but never stored.
     */
    public Track(String name, int kind, int id, int size, long id2)
    {
        this.name = name;
        this.kind = kind;
        this.id = id;
    }

    /**
     * Only id, kind and name carry over into the new Status2.
     */
    public Status2 toStatus() {
        Status2 status = new Status2();
        status.id = id;
        status.kind = kind;
        status.name = name;
        return status;
    }

    public Track() {}
}
