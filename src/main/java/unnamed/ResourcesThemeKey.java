/*
 * Value key combining a Resources object with an optional theme, so that both together can index
 * hash-based lookups.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ResourcesThemeKey.class == obj.getClass()) {
                ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey) obj;
                // resources must be non-null because equals is called on it directly. theme may be
                // null and is compared null-safely.
                if (this.resources.equals(resourcesThemeKey.resources) && Objects.equals(this.theme, resourcesThemeKey.theme)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal keys in the same bucket.
        return Objects.hash(new Object[]{this.resources, this.theme});
    }
}
