package unnamed;

import java.util.Iterator;

public interface RegexMatcher {
   Iterator findMatches(MessageDescriptor descriptor, CharSequence input);
}
