/*
 * Mutable holder for four edge coordinates and a scale value.
 */
package unnamed;

public final class FloatBox {
	public float left;
	public float top;
	public float right;
	public float bottom;
	public float scale;
}
