package unnamed;

/**
 * Marks an emoji as an exclusion (bit 4 of its cachedCount) when the match covers the whole of
 * sequence, so that no span is added for it; matched tells whether that happened.
 */
public final class MatchCallback implements CharSequenceMatcher {
    public final String sequence;
    public boolean matched;

    public MatchCallback(String sequence, boolean matched) {
        this.sequence = sequence;
        this.matched = matched;
    }

    @Override
    public final boolean acceptSpan(CharSequence charSequence, int start, int end, EmojiMetadata metadata) {
        if (start == 0 && end == this.sequence.length()) {
            metadata.cachedCount |= 4;
            this.matched = true;
        }
        return false;
    }

    @Override
    public final Object obtainValue() {
        return this;
    }
}
