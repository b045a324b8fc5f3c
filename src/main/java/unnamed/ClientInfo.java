package unnamed;

/**
 * The client information sent with a log batch.
 */
public abstract class ClientInfo {
}
