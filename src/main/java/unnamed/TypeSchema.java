package unnamed;

/**
 * The schema of a message type, as SchemaRegistry keeps it per class.
 */
public interface TypeSchema {
}
