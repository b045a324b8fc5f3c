package unnamed;

import java.util.ArrayList;

/**
 * A shape outline being built: the path operations, their shadows, and where the outline and its
 * shadow currently end.
 */
public final class PathBuilder {
    public final ArrayList operations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float currentShadowAngle;
    public float endShadowAngle;

    /** Starts again at (0, startY), with the shadow facing startShadowAngle. */
    public void reset(float startY, float startShadowAngle, float endShadowAngle) {
        this.startX = 0;
        this.startY = startY;
        this.endX = 0;
        this.endY = startY;
        this.currentShadowAngle = startShadowAngle;
        this.endShadowAngle = (startShadowAngle + endShadowAngle) % 360;
        operations.clear();
        shadowOperations.clear();
    }

    /**
     * Turns the shadow from its current angle to nextShadowAngle with a zero-radius arc at the
     * current end, unless that turn is over 180 degrees.
     */
    public void addConnectingShadow(float nextShadowAngle) {
        if (currentShadowAngle == nextShadowAngle) {
            return;
        }
        float sweep = (nextShadowAngle - currentShadowAngle + 360) % 360;
        if (sweep > 180) {
            return;
        }
        ArcShape arc = new ArcShape(endX, endY, endX, endY);
        arc.startAngle = currentShadowAngle;
        arc.sweepAngle = sweep;
        shadowOperations.add(new ArcShadow(arc));
        currentShadowAngle = nextShadowAngle;
    }
}
