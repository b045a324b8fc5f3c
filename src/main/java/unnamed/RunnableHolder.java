package unnamed;

public final class RunnableHolder {
}
