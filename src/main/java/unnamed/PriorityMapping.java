package unnamed;

/** The number stored for each priority in the database and in job extras. */
public final class PriorityMapping {
    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
