/*
 * A final BaseChunk subclass that adds no fields or methods.
 */
package unnamed;

public final class EmptyContainer extends BaseChunk
{
}
