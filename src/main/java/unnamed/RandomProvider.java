package unnamed;

import java.util.Random;

/** Gives the Random a caller should draw from. */
public abstract class RandomProvider {
    public abstract Random getRandom();
}
