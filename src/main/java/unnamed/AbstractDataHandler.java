package unnamed;

/** A parser that a data session feeds and that reports to the session's input. */
public abstract class AbstractDataHandler extends DataParser {
}
