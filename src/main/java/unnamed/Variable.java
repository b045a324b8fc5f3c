/*
 * Node in a tree of typed variables stored in a byte buffer; siblings chain through nextSibling,
 * and each node's children start at firstChild. A leaf holds a one-character type code, an element
 * count and a number of dimensions. Its data is laid out as one block of count elements per
 * dimension, starting at offset. For type '?', element types vary and are read as type codes from
 * dimensionRef's integer values. The getters find a position through computeOffset and decode it
 * with BinaryUtil, and dump renders the subtree as indented text.
 */
package unnamed;

import java.util.Locale;

public final class Variable {

	public Variable nextSibling; // 同层次
	public Variable firstChild; // 子集

	// 内容
	public String name; // 变量名称
	public int type; // 变量类型
	public byte[] data;
	public int offset; // 偏移量
	public Variable dimensionRef;
	public int count; // 个数 char类型时代表字符串长度
	public int extra;
	public int dimensions; // 维度

	/**
	 * Size in bytes for each code; unknown codes, including '?' and 'U', count as 1.
	 */
	public static int typeSize(int type) {
		switch (type) {
		case 'B':
		case 'b':
		case 'c':
			return 1;
		case 'S':
		case 's':
			return 2;
		case 'L':
		case 'f':
		case 'l':
			return 4;
		case 'J':
		case 'd':
		case 'j':
			return 8;
		}
		return 1;
	}

	public static boolean isSupportedType(int t) {
		switch (t) {
		case 'c':
		case 'b':
		case 'B':
		case 'j':
		case 'J':
		case 'L':
		case 'l':
		case 's':
		case 'S':
		case 'f':
		case 'd':
			return true;
		}
		return false;
	}

	public final Variable findChild(String name) {
		for (Variable v = firstChild; v != null; v = v.nextSibling)
			if (v.name.equals(name))
				return v;
		return null;
	}

	
	public final double getDouble(int index, int dimension) {
		int ofs = computeOffset(index, dimension);
		// NaN signals an element or dimension that is out of range.
		if (ofs < 0)
			return Double.NaN;
		int t = type;
		if (t == '?' && dimensionRef != null)
			t = dimensionRef.getInt(index);
		switch (t) {
		case '?':
		case 'b':
		case 'c':
			return data[ofs];
		case 'B':
			return data[ofs] & 0xFF;
		case 'l':
			return BinaryUtil.readInt(ofs, data);
		case 'd':
			return Double.longBitsToDouble(BinaryUtil.readLong(ofs, data));
		case 'j':
		case 'J':
			return BinaryUtil.readLong(ofs, data);
		case 'f':
			return Float.intBitsToFloat(BinaryUtil.readInt(ofs, data));
		case 's':
			return (int) BinaryUtil.readNumber(data, ofs, 2,
					true);
		case 'S':
			return BinaryUtil.readShort(ofs, data);
		case 'L':
			return BinaryUtil.readNumber(data, ofs, 4,
					false);
		}
		return Double.NaN;
	}

	public final int getInt(int index) {
		int ofs = computeOffset(index, 0);
		// Integer.MAX_VALUE marks an index out of range or a type with no int conversion here
		// ('f', 'd', 'j', 'J', 'L').
		if (ofs < 0)
			return Integer.MAX_VALUE;
		int t = type;
		if (t == '?' && dimensionRef != null)
			t = dimensionRef.getInt(index);
		switch (t) {
		case '?':
		case 'b':
		case 'c':
			return data[ofs];
		case 'B':
			return data[ofs] & 0xFF;
		case 'l':
			return BinaryUtil.readInt(ofs, data);
		case 's':
			return (int) BinaryUtil.readNumber(data, ofs, 2,
					true);
		case 'S':
			return BinaryUtil.readShort(ofs, data);
		}
		return Integer.MAX_VALUE;
	}

	public final int computeOffset(int element, int dimension) {
		if (dimension >= dimensions)
			return -1;
		// Worked example: type 'l' (4 bytes), count 3, offset 100; dimension 1, element 2 gives
		// 100 + 4*3*1 + 2*4 = 120.
		int ofs = typeSize(type) * count * dimension + offset;
		// For '?', the element's position is the sum of the byte sizes of the elements before it,
		// using type codes read from dimensionRef. The loop also stops at the number of
		// dimensions.
		if (type == '?') {
			if (dimensionRef == null || element >= dimensionRef.count)
				return -1;
			for (int i = 0; i < dimensions && i < element; i++)
				ofs += typeSize(dimensionRef.getInt(i));
			return ofs;
		}
		if (element >= count)
			return -1;
		return ofs + element * typeSize(type);
	}

	public final String getString(int element) {
		// The argument selects the dimension, not the element, so each dimension holds one string.
		int ofs = computeOffset(0, element);
		if (ofs < 0)
			return null;
		switch (type) {
		case 'c':
		case 'U':
			int len = count;
			// Trailing zero bytes are trimmed: count 8 holding "abc" and five zeros yields "abc".
			// The bytes are decoded with the platform default charset.
			while (len > 0 && data[ofs + len - 1] == 0)
				len--;
			return new String(data, ofs, len);
		}
		return null;
	}

	@Override
	public final String toString() {
		return dump(0);
	}

	public final String dump(int indent) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < indent; i++)
			s.append("  ");
		Locale locale = Locale.US;
		// Header: name, type character ("null" when the type is 0), count and dimensions.
		s.append(String.format(locale, "%s %s %d %d", name, type == 0 ? "null"
			: String.format("%c", type), count, dimensions));
		if (firstChild == null) {
			s.append(" ");
			for (int dimension = 0; dimension < dimensions; dimension++) {
				if (dimension > 0)
					s.append(", ");
				if (dimensions > 1)
					s.append(dimension).append(": ");
				int t = type;
				int n = (t == '?' && dimensionRef != null)
					? dimensionRef.count
					: count;
				if (t != 'c' && t != 'U') {
					if (n > 1)
						s.append("[");
					for (int element = 0; element < n; element++) {
						if (element > 0)
							s.append(", ");
						t = type;
						if (t == '?' && dimensionRef != null)
							t = dimensionRef.getInt(element);
						if (isSupportedType(t))
							s.append(String.format(Locale.US, "%.2f", getDouble(element, dimension)));
					}
					if (n > 1)
						s.append("]");
				} else {
					s.append("\"").append(getString(dimension)).append("\"");
				}
				s.append(" ~ (");
				// Raw bytes of this dimension's block as unsigned values; for '?' this covers
				// count bytes, since typeSize('?') is 1.
				int size = typeSize(type) * count;
				for (int i = 0; i < size; i++) {
					if (i > 0)
						s.append(", ");
					s.append(data[offset + dimension * count * typeSize(type) + i]&0xff);
				}
				s.append(") ");
				// The check runs after a dimension is printed, so at most 12 dimensions (0 to 11)
				// appear before " ...".
				if (dimension > 10) {
					s.append(" ...");
					break;
				}
			}
			s.append("\n");
		} else {
			s.append("\n").append(firstChild.dump(indent + 1));
		}
		// Siblings are appended at the same indent, so dumping the first child covers its whole
		// level. The recursion goes one call deeper per sibling and per child level.
		return s.append((nextSibling != null) ? nextSibling.dump(indent) : "")
				.toString();
	}
}
