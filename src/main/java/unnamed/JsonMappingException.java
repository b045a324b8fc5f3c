package unnamed;

import java.util.LinkedList;

/**
 * A problem mapping JSON to or from Java values. path lists where it happened, outermost first:
 * a property name or an array index of each level.
 */
public class JsonMappingException extends DetailedIOException {
    public final transient JsonParser parser;
    public final LinkedList<String> pathEntries = new LinkedList<>();

    public JsonMappingException(JsonParser parser, String message) {
        super(message, parser == null ? null : parser.getLocation(), null);
        this.parser = parser;
    }

    public JsonMappingException(JsonParser parser, String message, Throwable cause) {
        super(message, parser == null ? null : parser.getLocation(), cause);
        this.parser = parser;
    }

    /** Adds the property name of an enclosing object in front of the path. */
    public final void prependPath(Class owner, String property) {
        pathEntries.addFirst((owner == null ? "" : owner.getName()) + "[\"" + property + "\"]");
    }

    /** Adds the index in an enclosing array in front of the path. */
    public final void prependPath(Object array, int index) {
        pathEntries.addFirst((array == null ? "" : array.getClass().getName()) + "[" + index + "]");
    }

    public final void e(Class owner, String property) {
        prependPath(owner, property);
    }

    @Override
    public String getDetails() {
        if (pathEntries.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" (through reference chain: ");
        for (int i = 0; i < pathEntries.size(); i++) {
            if (i > 0) {
                sb.append("->");
            }
            sb.append(pathEntries.get(i));
        }
        return sb.append(')').toString();
    }

    @Override
    public Object getSource() {
        return parser;
    }
}
