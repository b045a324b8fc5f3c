/*
 * A FramedMessage whose header length can shrink for a limited number of calls; mode is 0 for the
 * retry constructors and 1 for the length constructor.
 */
package unnamed;

public final class RetryLimiter extends FramedMessage {
    public int mode;
    public int remaining;

    public RetryLimiter(final int channel, byte[] data, final int retry) {
        super(channel, channel, data);
        this.remaining = retry;
        this.mode = 0;
    }

    public RetryLimiter(final int channel, final int length, final byte[] data) {
        super(channel, length, data);
        this.mode = 1;
    }

    public RetryLimiter(final int channel, final int reason, final int retry) {
        // The payload is two bytes: 1, followed by reason cut to a byte.
        this(channel, new byte[]{1, (byte) reason}, retry);
        this.mode = 0;
    }

    @Override
    public final int getHeaderLength() {
        switch (this.mode) {
            case 0:
            default:
                // Every mode takes this path; with retry 2 and a nonzero position, calls return 3,
                // 3, then 4.
                if (this.position != 0 && this.remaining > 0) {
                    --this.remaining;
                    return 3;
                }
                return 4;

        }
    }
}
