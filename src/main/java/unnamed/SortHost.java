package unnamed;

/**
 * The owner of a title sort: it gives the container whose labels are compared.
 */
public class SortHost {
    public final AppContainer appContainer;

    public SortHost(AppContainer appContainer) {
        this.appContainer = appContainer;
    }
}
