package unnamed;

/**
 * Describes an entry by name and key, with the priority and weight that lists of entries sort by.
 */
public final class Descriptor {
    public final String name;
    public final String key;
    public final int priority;
    public final int weight;

    public Descriptor(String name, String key, int priority, int weight) {
        this.name = name;
        this.key = key;
        this.priority = priority;
        this.weight = weight;
    }
}
