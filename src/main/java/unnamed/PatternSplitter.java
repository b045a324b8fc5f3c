/*
 * A Splitter subtype that passes its text and string to Splitter unchanged and adds nothing.
 */
package unnamed;

public final class PatternSplitter extends Splitter {
    public PatternSplitter(CharSequence charSequence, String str) {
        super(charSequence, str);
    }
}
