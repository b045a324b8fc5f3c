/*
 * Holds a permutation, its inverse and a random source, and builds a longer permutation by
 * inserting n new values at random positions.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class RandomPermutation {

    public final int[] permutation;
    public final Random random;
    public final int[] inverse;

    public RandomPermutation() {
        this(new Random());
    }

    public RandomPermutation(Random random) {
        this(new int[0], random);
    }

    public RandomPermutation(int[] permutation, Random random) {
        this.permutation = permutation;
        this.random = random;
        int[] inverse = new int[permutation.length];
        for (int i = 0; i < permutation.length; i++) {
            inverse[permutation[i]] = i;
        }
        this.inverse = inverse;
    }

    public final RandomPermutation insertRandom(int n) {
        int[] insertionIndices = new int[n];
        int[] insertionValues = new int[n];

        for (int i = 0; i < n; i++) {
            insertionIndices[i] = random.nextInt(permutation.length + 1);
            // Inside-out shuffle: after step i, insertionValues holds 0..i in random order.
            int swapIdx = random.nextInt(i + 1);
            insertionValues[i] = insertionValues[swapIdx];
            insertionValues[swapIdx] = i;
        }

        // Sorting lets the merge below use insertion points left to right; equal indices place
        // several new values before the same old element.
        Arrays.sort(insertionIndices);

        int[] newPermutation = new int[permutation.length + n];

        for (int i = 0, insIdx = 0, oldIdx = 0; i < permutation.length + n; i++) {
            if (insIdx < n && oldIdx == insertionIndices[insIdx]) {
                newPermutation[i] = insertionValues[insIdx++];
            } else {
                int oldV = permutation[oldIdx++];
                // New values take 0..n-1, so non-negative old values shift up by n. For example,
                // with old [1,0], n = 2, indices [0,2] and values [1,0], the result is [1,3,2,0].
                newPermutation[i] = oldV < 0 ? oldV : oldV + n;
            }
        }
        // Seeding the new Random from this one advances this instance's stream by one long.
        return new RandomPermutation(
                newPermutation,
                new Random(random.nextLong()));
    }

}
