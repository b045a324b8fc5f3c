/*
 * Serializable JSON value whose toString renders the value through JsonStringifier, while
 * subclasses supply serialize.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

public abstract class SerializableValue extends JsonValue implements Serializable {
	@Override
	public abstract void serialize(final JsonGenerator generator, final BindingSpec binding);

	@Override
	public final String toString() {
		try {
			if (false) {
				throw (IOException) null;
			}
			return JsonStringifier.INSTANCE.write(new TreeEmitter(this));
		}
		catch (IOException ex) {
			// On an IOException the error is reported and toString returns null instead of text.
			DebugLog.report(ex);
			return null;
		}
	}

	public SerializableValue() {
		super(0);
	}
}
