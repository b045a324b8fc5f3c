/*
 * Wraps one boolean as a data item that orders first by encoded size against other items, then
 * false before true.
 */
package unnamed;

import java.util.Arrays;

public final class TypeCode extends DataItem {
	public final boolean value;

	public TypeCode(boolean value) {
		super();
		this.value = value;
	}

	@Override
	public final int getEncodedSize() {
		return getMajorType((byte) 0xe0);
	}

	@Override
	public final int compareTo(Object other) {
		DataItem otherItem = (DataItem)other;
		int otherEncodedSize = otherItem.getEncodedSize();
		int encodedSize = getMajorType((byte) 0xe0);
		if (encodedSize != otherEncodedSize) {
			return encodedSize - otherItem.getEncodedSize();
		}
		// Items of equal size are cast to TypeCode, so another item type of the same size throws
		// ClassCastException here.
		TypeCode typeCode = (TypeCode)other;
		// false maps to 20 and true to 21, so false sorts first and equal values compare as 0.
		int byteValue = value == true ? 21 : 20;
		int otherValue = typeCode.value == true ? 21 : 20;
		return byteValue - otherValue;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TypeCode typeCode = (TypeCode)obj;
		return value == typeCode.value;
	}

	@Override
	public final int hashCode() {
		// Combines the same size value used by compareTo with the boolean that equals compares.
		return Arrays.hashCode(new Object[] { getMajorType((byte) 0xe0), value });
	}

	@Override
	public final String toString() {
		return Boolean.toString(value);
	}
}
