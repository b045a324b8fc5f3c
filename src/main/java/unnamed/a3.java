package unnamed;

import java.util.Arrays;

/**
 * One ad group (obfuscated name): a is the ad count (-1 while unknown), e the state of each ad
 * (0 unavailable, 1 available, 2 skipped, 3 played, 4 failed), f the duration of each ad.
 */
public final class a3 {
    public final int a;
    public final int[] e;
    public final long[] f;

    public a3(int count, int[] states, long[] durationsUs) {
        this.a = count;
        this.e = states;
        this.f = durationsUs;
    }

    /** The index of the first ad after lastPlayedAdIndex still to be played, or the count. */
    public final int a(int lastPlayedAdIndex) {
        int next = lastPlayedAdIndex + 1;
        while (next < e.length && e[next] != 0 && e[next] != 1) {
            next++;
        }
        return next;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof a3)) {
            return false;
        }
        a3 that = (a3) obj;
        return a == that.a && Arrays.equals(e, that.e) && Arrays.equals(f, that.f);
    }

    @Override
    public final int hashCode() {
        return 31 * (31 * a + Arrays.hashCode(e)) + Arrays.hashCode(f);
    }
}
