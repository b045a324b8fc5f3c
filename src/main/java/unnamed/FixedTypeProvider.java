/*
 * Type provider that ignores its delegate and always returns one fixed type id.
 */
package unnamed;

public final class FixedTypeProvider implements TypeProvider {
	public final MediaFormat2 delegate;
	public FixedTypeProvider(final MediaFormat2 delegate) {
		this.delegate = delegate;
	}
	@Override
	public final int getTypeId() {
		return 1718776947;
	}
}
