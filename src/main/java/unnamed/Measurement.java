package unnamed;

import java.util.Set;

/**
 * Value source with a timestamp, validity and completion state.
 */
public interface Measurement extends ResponseListener {

	long getTimestamp();

	boolean isValid();

	boolean isDone();

	double getValue();

	void collectInto(final Set set);

	boolean isActive();

	/** Takes the latest value; true when it changed. */
	boolean update();

}
