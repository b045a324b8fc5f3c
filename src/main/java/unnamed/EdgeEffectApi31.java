/*
 * Static pass-throughs to EdgeEffect methods that exist from API 31; callers must check the SDK
 * level before calling them.
 */
package unnamed;

import android.widget.EdgeEffect;

/**
 * EdgeEffect calls that exist from API 31.
 */
public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {
    }

    public static float getDistance(EdgeEffect edge) {
        return edge.getDistance();
    }

    public static float onPullDistance(EdgeEffect edge, float deltaDistance, float displacement) {
        return edge.onPullDistance(deltaDistance, displacement);
    }
}
