package unnamed;

import android.content.Context;

/**
 * Told about media loads that failed, and about recorder events a user should notice. Both
 * callbacks do nothing unless an implementation overrides them.
 */
public interface Notifier {
    default void dispatch(int windowIndex, MediaPeriodKey periodId, IOErrorInfo error) {
    }

    default void signal(int event) {
    }

    /** The notifier of the given context: the context itself when it is one, else a silent one. */
    static Notifier from(Context context) {
        return context instanceof Notifier ? (Notifier) context : new Notifier() {
        };
    }
}
