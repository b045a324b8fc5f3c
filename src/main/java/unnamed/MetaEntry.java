/*
 * A plain mutable record of seven public fields, with no behavior.
 */
package unnamed;

public final class MetaEntry {

    public int count;
    
    public String category;

    public long timestamp;

    public String name;

    public int rank;

    public String value;

    public String format;
}
