package unnamed;

/**
 * The client information of a log request: its client type and the Android details.
 */
public abstract class cx {
}
