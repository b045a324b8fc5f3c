package unnamed;

/**
 * An equation that failed to compile, with the error code and where in the text it was found.
 */
public final class EquationException extends RuntimeException {
    public final int errorCode;
    public final int errorLine;
    public final int errorColumn;

    public EquationException(int errorCode, int errorLine, int errorColumn) {
        super("Equation error " + errorCode + " at " + errorLine + ":" + errorColumn);
        this.errorCode = errorCode;
        this.errorLine = errorLine;
        this.errorColumn = errorColumn;
    }
}
