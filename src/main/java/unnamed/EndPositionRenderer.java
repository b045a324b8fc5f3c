package unnamed;

/** A renderer that is told where its final stream ends (as the text renderer is). */
public abstract class EndPositionRenderer extends Renderer {
    public long endPosition = -9223372036854775807L;
}
