/*
 * Mutable holder of text layout settings. Both spacing fields start as NaN rather than 0; since
 * NaN never equals itself, check them with `Float.isNaN`.
 */
package unnamed;

import java.util.List;

public final class TextLayoutParams {
	public float lineSpacing;
	public float letterSpacing;
	public BitmapSource typeface;
	public int alignment;
	public int startIndex;
	public int endIndex;
	public List spans;
	public List runs;
	public String familyName;
	public String styleName;
	public String locale;
	public List decorations;
	public TextLayoutParams() {
		this.lineSpacing = Float.NaN;
		this.letterSpacing = Float.NaN;
		this.alignment = 0;
	}
}
