package unnamed;

/** A UDP socket could not be opened or read; the code tells why (2001 I/O, 2002 timeout, 2006 not allowed). */
public final class UdpSourceException extends ErrorCodeException {
    public UdpSourceException(int errorCode, Exception cause) {
        super(errorCode, cause);
    }
}
