package unnamed;

public final class TaskHelper {
}
