package unnamed;

/** A screen that shows a busy indicator while a job of its presenter runs. */
public interface LoadingIndicator {
    void setLoading(boolean loading);
}
