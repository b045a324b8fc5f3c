package unnamed;

public final class ParseException {
}
