/*
 * Abstract base that leaves the whole Spannable contract to subclasses.
 */
package unnamed;

import android.text.Spannable;

public abstract class AbstractSpannableText implements Spannable {}
