/*
 * Holds one raw, mutable sample list in a public field.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleList {
    public ArrayList items;
}
