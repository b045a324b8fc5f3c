/*
 * Lazily splits a CharSequence into trimmed tokens, computing one token when none is buffered.
 * Mode 0 finds separators with a single-character matcher; any other mode searches for a literal
 * separator string. Characters the trimmer matches are stripped from both ends of each token, and
 * empty tokens are kept. The limit taken from the FieldDescriptor caps the token count, and the
 * last allowed token takes the rest of the input. The int state tracks whether a token is
 * buffered, the input is used up or a computation is running; next hands out the buffered token
 * and sets state back to 2.
 */
package unnamed;

import java.util.Iterator;

public final class SplitIterator implements Iterator {
    public int state;
    public int offset;
    public final RegexMatcher splitter;
    public final CharSequence input;
    public final CharMatcher trimmer;
    public int limit;
    public String nextToken;
    public final int mode;

    public SplitIterator(RegexMatcher regexMatcher, FieldDescriptor fieldDescriptor, CharSequence charSequence, int mode) {
        this.mode = mode;
        this.splitter = regexMatcher;
        this.state = 2;
        this.offset = 0;
        this.trimmer = (CharMatcher) fieldDescriptor.trimmer;
        this.limit = fieldDescriptor.limit;
        this.input = charSequence;
    }

    @Override
    public final boolean hasNext() {
        // Rejects a call made while state is 4, the value that is set only during the computation
        // below.
        Preconditions2.checkState(this.state != 4);
        // The state is mapped through PaintFactory.ordinal: one result returns true at once,
        // another returns false, and anything else computes the next token.
        int stateIndex = PaintFactory.ordinal(this.state);
        if (stateIndex != 0) {
            if (stateIndex != 2) {
                // Set before the work starts, so a failure partway leaves state at 4 and the check
                // above refuses later calls.
                this.state = 4;
                int start = this.offset;
                String token;
                while (true) {
                    int nextSeparatorPosition = this.offset;
                    // An offset of -1 means the previous token already ran to the end of the
                    // input, so iteration is finished.
                    if (nextSeparatorPosition == -1) {
                        this.state = 3;
                        token = null;
                        break;
                    }
                    // Finds the next separator at or after the current offset, or -1 if there is none
                    search:
                    switch (this.mode) {
                        case 0: {
                            SingleCharMatcher singleCharMatcher = (SingleCharMatcher) ((DelegateAdapter) this.splitter).delegate;
                            int length = this.input.length();
                            Preconditions2.checkPositionIndex(nextSeparatorPosition, length);
                            for (; nextSeparatorPosition < length; nextSeparatorPosition++) {
                                if (singleCharMatcher.matches(this.input.charAt(nextSeparatorPosition))) {
                                    break search;
                                }
                            }
                            nextSeparatorPosition = -1;
                            break;
                        }
                        default: {
                            String separator = ((Logger2) this.splitter).separator;
                            int separatorLength = separator.length();
                            // Last index where the whole separator still fits. For example, an
                            // input of length 10 with the separator ", " gives 8.
                            int lastStart = this.input.length() - separatorLength;
                            scan:
                            while (nextSeparatorPosition <= lastStart) {
                                for (int i = 0; i < separatorLength; i++) {
                                    if (this.input.charAt(i + nextSeparatorPosition) != separator.charAt(i)) {
                                        // On a mismatch, the candidate start moves one place right
                                        // and the comparison restarts.
                                        nextSeparatorPosition++;
                                        continue scan;
                                    }
                                }
                                break search;
                            }
                            nextSeparatorPosition = -1;
                            break;
                        }
                    }
                    if (nextSeparatorPosition == -1) {
                        // No separator is left, so this token runs to the end of the input, and
                        // the -1 offset ends iteration on the next call.
                        nextSeparatorPosition = this.input.length();
                        this.offset = -1;
                    } else {
                        switch (this.mode) {
                            case 0:
                                this.offset = nextSeparatorPosition + 1;
                                break;
                            default:
                                // Resumes just past the separator. A match at 3 with a
                                // two-character separator gives 5.
                                this.offset = ((Logger2) this.splitter).separator.length() + nextSeparatorPosition;
                                break;
                        }
                    }
                    // The search consumed nothing, which only a zero-length separator can cause.
                    // The offset steps one character on and the search repeats, while start stays
                    // put so the token still begins where it did.
                    if (this.offset == start) {
                        this.offset++;
                        // Going past the end sets -1, so the next pass of the loop ends iteration
                        // with no token.
                        if (this.offset > this.input.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    // Trims from the front without passing the separator position. With a trimmer
                    // that matches spaces, " a , b" yields "a" and then "b".
                    while (start < nextSeparatorPosition && this.trimmer.matches(this.input.charAt(start))) {
                        start++;
                    }
                    while (nextSeparatorPosition > start && this.trimmer.matches(this.input.charAt(nextSeparatorPosition - 1))) {
                        nextSeparatorPosition--;
                    }
                    // Last allowed token: it extends to the end of the input, ignores any further
                    // separators and has its tail trimmed again. With limit 2, "a,b,c" yields "a"
                    // and then "b,c".
                    if (this.limit == 1) {
                        nextSeparatorPosition = this.input.length();
                        this.offset = -1;
                        while (nextSeparatorPosition > start && this.trimmer.matches(this.input.charAt(nextSeparatorPosition - 1))) {
                            nextSeparatorPosition--;
                        }
                    } else {
                        this.limit--;
                    }
                    token = this.input.subSequence(start, nextSeparatorPosition).toString();
                    break;
                }
                nextToken = token;
                // State 3 is set above only when no token was found.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        // A token is already buffered, so no work is done.
        return true;
    }

    @Override
    public final Object next() {
        // next triggers the computation itself when needed, so callers don't need to call hasNext
        // first.
        if (hasNext()) {
            // Marks the buffer empty so the following hasNext computes a new token; the field is
            // cleared so it no longer holds the string.
            this.state = 2;
            String str = this.nextToken;
            this.nextToken = null;
            return str;
        }
        // Invoked when no token remains.
        DebugLog.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        // Removal is never supported.
        throw new UnsupportedOperationException();
    }
}
