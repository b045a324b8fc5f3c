package unnamed;

import java.io.IOException;

/**
 * A request that failed for want of a usable network.
 */
public final class NetworkException extends IOException {
}
