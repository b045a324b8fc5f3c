package unnamed;

import java.util.Arrays;

/** The ad groups of a period (obfuscated name): a is their count, a(i) the group at i. */
public final class c3 {
    /** No ad groups. */
    public static final c3 c = new c3(new a3[0]);

    public final int a;
    public final a3[] b;

    public c3(a3[] adGroups) {
        this.a = adGroups.length;
        this.b = adGroups;
    }

    public final a3 a(int adGroupIndex) {
        return b[adGroupIndex];
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof c3 && Arrays.equals(b, ((c3) obj).b));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(b);
    }
}
