// Stand-in for AndroidX Activity's OnBackPressedDispatcher (obfuscated name b): the back callbacks, the last enabled one in charge.
package androidx.activity;

import unnamed.ListenerHolder;
import unnamed.TaskCollection;

public class b {
    /** The registered callbacks, in order. */
    public final TaskCollection b = new TaskCollection();
    /** The callback handling the back gesture under way, or null. */
    public ListenerHolder c;
}
