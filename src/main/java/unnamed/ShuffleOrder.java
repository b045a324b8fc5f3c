/*
 * Holds a permutation of indices and a Random. withLength returns a new ShuffleOrder with a fresh
 * permutation and a Random seeded from this one, leaving this instance unchanged.
 */
package unnamed;

import java.util.Random;

/** A random order of a playlist's entries. */
public final class ShuffleOrder {
    public final Random random;
    public final int[] shuffled;

    public ShuffleOrder(Random random) {
        this(random, new int[0]);
    }

    public ShuffleOrder(Random random, int[] shuffled) {
        this.random = random;
        this.shuffled = shuffled;
    }

    /** A new random order of length entries. */
    public ShuffleOrder withLength(int length) {
        int[] order = new int[length];
        for (int i = 0; i < length; i++) {
            // This is an inside-out Fisher-Yates shuffle: for length 3 with draws 0, 1, 0, the
            // array goes [0], then [0,1], then [2,1,0].
            int j = random.nextInt(i + 1);
            order[i] = order[j];
            order[j] = i;
        }
        return new ShuffleOrder(new Random(random.nextLong()), order);
    }

    public int getLength() {
        return shuffled.length;
    }

    public int getFirstIndex() {
        return shuffled.length > 0 ? shuffled[0] : -1;
    }
}
