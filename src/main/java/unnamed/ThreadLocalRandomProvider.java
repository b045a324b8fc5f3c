/*
 * Returns the calling thread's ThreadLocalRandom on each getRandom call, so callers on different
 * threads get separate generators.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomProvider {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom rand = ThreadLocalRandom.current();

        return rand;
    }
}
