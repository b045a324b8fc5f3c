/*
 * Stateless key: every instance equals every other and shares one fixed hash code, and INSTANCE is
 * the shared value. Loading the class registers tags 1, 2 and 3 with Tags.
 */
package unnamed;

public final class ConstantKey {
	
	public static final ConstantKey INSTANCE = new ConstantKey();

    static {
        Tags.register(1);
        Tags.register(2);
        Tags.register(3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 31 * 31 * 31;
    }
}
