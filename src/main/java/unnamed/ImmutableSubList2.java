/*
 * Read-only view over a slice of another immutable list: it shifts indexes by offset into the
 * source and shares the source's backing array instead of copying it.
 */
package unnamed;

public final class ImmutableSubList2 extends ImmutableListBase {
	public final transient int offset;
	public final transient int length;
	public final ImmutableListBase source;

	public ImmutableSubList2(ImmutableListBase list, int fromIndex, int toIndex) {
		super(1);
		source = list;
		offset = fromIndex;
		// The third argument is used as the slice length, because get, size and arrayEnd all treat
		// it that way.
		length = toIndex;
	}

	@Override
	public final int arrayEnd() {
		return source.arrayStart() + offset + length;
	}

	@Override
	public final int arrayStart() {
		return source.arrayStart() + offset;
	}

	@Override
	public final Object get(int index) {
		StringUtil.checkElementIndex(index, length);
		return source.get(index + offset);
	}

	@Override
	public final Object[] backingArray() {
		return source.backingArray();
	}

	@Override
	public final ImmutableListBase subList(int fromIndex, int toIndex) {
		StringUtil.checkPositionIndexes(fromIndex, toIndex, length);
		int start = offset;
		// Nested slices map straight back to the source, so with offset 2, subList(1, 3) asks the
		// source for 3 to 5.
		return source.subList(fromIndex + start, toIndex + start);
	}

	@Override
	public final int size() {
		return length;
	}
}
