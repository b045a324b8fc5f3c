/*
 * Declares an abstract subtype of PlaceholderResources that adds no members of its own.
 */
package unnamed;

public abstract class AbstractArrayDeserializer extends PlaceholderResources
{
}
