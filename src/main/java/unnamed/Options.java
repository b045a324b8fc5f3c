/*
 * Plain mutable holder for a label, an enabled flag and a count.
 */
package unnamed;

public final class Options {
    public String label;
    public boolean enabled;
    public int count;
}
