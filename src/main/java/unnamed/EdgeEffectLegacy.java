/*
 * A static pass-through to EdgeEffect.onPull with a displacement, for releases before API 31.
 */
package unnamed;

import android.widget.EdgeEffect;

/**
 * EdgeEffect calls of releases before API 31.
 */
public final class EdgeEffectLegacy {
    private EdgeEffectLegacy() {
    }

    public static void onPull(EdgeEffect edge, float deltaDistance, float displacement) {
        edge.onPull(deltaDistance, displacement);
    }
}
