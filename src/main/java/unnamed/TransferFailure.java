package unnamed;

import java.io.IOException;

/**
 * A framed message that ended before all its data arrived.
 */
public final class TransferFailure extends IOException {
}
