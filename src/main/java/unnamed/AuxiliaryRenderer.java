package unnamed;

/** A renderer of side data, such as metadata, that may leave its stream before the end. */
public abstract class AuxiliaryRenderer extends Renderer {
}
