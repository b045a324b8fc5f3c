package unnamed;

/** Logs a billing event of a category with its result. */
public interface ProgressReporter {
    void report(int event, int category, Status2 status);
}
