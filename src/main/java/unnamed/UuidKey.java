/*
 * Wraps a UUID for use as a key, with equality and hash both taken from the UUID.
 */
package unnamed;

import java.util.UUID;

public final class UuidKey
{
    public final UUID uuid;

    public UuidKey(final UUID uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Returns false when either side is null, including when both are null.
     */
    public static boolean areEqual(final UuidKey lhs, final UuidKey rhs)
    {
        return ((null != lhs) && (null != rhs)) && lhs.equals(rhs);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (null == o)
        {
            return false;
        }

        if (!(o instanceof UuidKey))
        {
            return false;
        }

        if (o == this)
        {
            return true;
        }

        UuidKey objKey = (UuidKey) o;

        // Both uuids must be non-null: a null uuid in the other key throws here, and hashCode
        // throws on a null uuid as well.
        return objKey.uuid.equals(this.uuid);
    }

    @Override
    public final int hashCode()
    {
        return this.uuid.hashCode();
    }
}
