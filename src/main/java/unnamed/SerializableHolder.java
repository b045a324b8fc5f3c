/*
 * Serializable form of HolderBase that adds no fields or behaviour of its own.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableHolder extends HolderBase implements Serializable {
}
