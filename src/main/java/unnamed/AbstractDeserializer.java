/*
 * Abstract deserializer base that adds nothing to ContextualDeserializer2.
 */
package unnamed;

public abstract class AbstractDeserializer extends ContextualDeserializer2 {
}
