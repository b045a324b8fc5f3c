package unnamed;

/** How far the running export of one queue entry is: current of total steps. */
public final class ExportProgress {
    public int current;
    public int total;
}
