/*
 * Immutable record of a named range given by start and end indices plus flags; the three-argument
 * constructor stores -1 as flags.
 */
package unnamed;

public final class ScanRange {
    public final int startIndex;
    public final int endIndex;
    public final String name;
    public final int flags;

    public ScanRange(String name, int startIndex, int endIndex, int flags) {
        this.name = name;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.flags = flags;
    }

    public ScanRange(String name, int startIndex, int endIndex) {
        this.name = name;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.flags = -1;
    }
}
