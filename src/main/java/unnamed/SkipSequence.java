package unnamed;

import java.util.Iterator;

/** The elements of a sequence after its first skipCount ones. */
public final class SkipSequence implements Iterable {
    public final Iterable sequence;
    public final int skipCount;

    public SkipSequence(Iterable sequence, int skipCount) {
        this.sequence = sequence;
        this.skipCount = skipCount;
    }

    @Override
    public Iterator iterator() {
        return new ArrayViewIterator(this);
    }
}
