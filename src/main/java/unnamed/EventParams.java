/*
 * Collects an analytics event's string parameters in one Bundle, where a repeated key replaces the
 * earlier value.
 */
package unnamed;

import android.os.Bundle;

/** The parameters of an analytics event. */
public final class EventParams {
    public final Bundle bundle = new Bundle();

    public final void put(String key, String value) {
        bundle.putString(key, value);
    }

    public final void putString(String key, String value) {
        bundle.putString(key, value);
    }
}
