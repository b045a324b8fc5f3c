/*
 * Mutable pair of name and value strings, both null until set.
 */
package unnamed;

public final class NameValue {
   public String name;
   public String value;
}
