/*
 * Finds matches in an input sequence for a given field descriptor and returns them as an iterator.
 */
package unnamed;

import java.util.Iterator;

public interface RegexMatcher {
   Iterator findMatches(FieldDescriptor descriptor, CharSequence input);
}
