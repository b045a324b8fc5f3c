package unnamed;

/**
 * The result of a billing call: its response code (0 is OK), a debug message and a sub-response
 * level; a result made from a track descriptor also carries that track's id, kind and name.
 */
public final class Status2 {
    public int code;
    public String message;
    public int level;
    public int id;
    public int kind;
    public String name;

    public Status2() {
    }

    public Status2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
