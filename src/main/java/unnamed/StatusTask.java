package unnamed;

/** A billing call that ends with a result, recorded through its writer. */
public abstract class StatusTask {
    public final StatusWriter writer;

    public StatusTask(StatusWriter writer) {
        this.writer = writer;
    }

    public abstract void complete(Status2 status);
}
