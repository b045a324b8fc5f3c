/*
 * Checked throwable that carries an integer code next to its message and never records a stack
 * trace.
 */
package unnamed;

public final class CodedException extends Throwable {
    public final int code;

    public CodedException(String str, int i) {
        super(str);
        this.code = i;
    }

    /**
     * Returns itself without calling the superclass, so no frames are captured, whatever the code
     * is.
     */
    @Override
    public final Throwable fillInStackTrace() {
        switch (this.code) {
            case 0:
                synchronized (this) {
                }
                break;
            default:
                synchronized (this) {
                }
                break;
        }
        return this;
    }
}
