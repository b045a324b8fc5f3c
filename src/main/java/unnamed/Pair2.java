/*
 * Holds two values compared by value: equals checks both members with objectsEqual. hashCode is 31
 * times the first member's hash plus the second's, with null hashing to 0; for example, hashes 2
 * and 5 give 67.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2
implements Serializable {
	public final Object first;
	public final Object second;
	
	public Pair2(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		if (!(other instanceof Pair2)) {
			return false;
		}
		Pair2 pair = (Pair2) other;
		if(!AnnotationMapBuilder.objectsEqual(first, pair.first)) {
			return false;
		}
		return AnnotationMapBuilder.objectsEqual(second, pair.second);
	}
	
	@Override
	public int hashCode() {
		int result;
		int firstHash;
		if(first == null) {
			firstHash = 0;
		} else {
			firstHash = this.first.hashCode();
		}
		result = firstHash;
		result *= 31;
		return result + (this.second != null ? this.second.hashCode() : 0);
	}
	
	@Override
	public String toString() {
		// Null members print as "null".
		return "(" + first + ", " + second + ")";
	}
}
