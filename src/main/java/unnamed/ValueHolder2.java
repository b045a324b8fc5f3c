package unnamed;

/**
 * The options an API client is built with; DefaultSettings is the one shared instance for none.
 */
public interface ValueHolder2 {
}
