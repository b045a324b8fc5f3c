package unnamed;

import android.text.Editable;

/**
 * A factory for Editable instances that builds a {@link CustomEditable} when an editable class
 * has been set, and otherwise falls back to the default implementation.
 */
public final class EditableFactory extends Editable.Factory
{
	public static volatile EditableFactory instance;
	public static Class editableClass;
	public static final Object lock = new Object();

	/**
	 * Returns a new Editable instance initialized to the text from the given
	 * CharSequence.
	 *
	 * @param source source CharSequence
	 * @return the Editable
	 */
	@Override
	public final Editable newEditable(CharSequence source)
	{
		// Read once into a local so the null check and the construction see the same class, even
		// if another thread changes it.
		Class<? extends Editable> cls = editableClass;
		return (cls != null) ? new CustomEditable(cls, source) : super.newEditable(source);
	}
}
