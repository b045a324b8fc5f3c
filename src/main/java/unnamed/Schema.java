package unnamed;

/**
 * The message layout a value belongs to; the value kinds that have one override getSchema.
 */
public final class Schema {
}
