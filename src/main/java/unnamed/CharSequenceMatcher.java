/*
 * Receives spans of a CharSequence together with their metadata, then yields a result value
 * through obtainValue.
 */
package unnamed;

public interface CharSequenceMatcher {

  boolean acceptSpan(CharSequence charSequence, int start, int end, EmojiMetadata metadata);

  Object obtainValue();
}
