/*
 * Looks up an int id in a Context from a string, one variant also taking a boolean.
 */
package unnamed;

import android.content.Context;

public interface ResourceResolver {
    int resolveId(Context context, String str);

    int resolveIdWithFlag(Context context, String str, boolean def);
}
