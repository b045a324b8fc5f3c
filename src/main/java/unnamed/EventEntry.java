/*
 * Holds one event message and compares it by value. equals and hashCode use all five fields, and
 * messageData counts by its contents. Two entries whose byte arrays hold the same bytes are
 * therefore equal and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * An event message: scheme, value, duration, id and the message bytes.
 */
public final class EventEntry implements MetadataItem {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventEntry(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, not instanceof, so only EventEntry objects can ever be
        // equal.
        if (obj == null || EventEntry.class != obj.getClass()) {
            return false;
        }
        EventEntry other = (EventEntry) obj;
        return durationMs == other.durationMs && id == other.id && Objects.equals(schemeIdUri, other.schemeIdUri)
                && Objects.equals(value, other.value) && Arrays.equals(messageData, other.messageData);
    }

    @Override
    public final int hashCode() {
        // The hash starts at 17 * 31 = 527 and a null string counts as 0. Each long is folded by
        // XOR-ing its high 32 bits into its low 32 bits before the cast.
        int hash = (527 + (schemeIdUri != null ? schemeIdUri.hashCode() : 0)) * 31 + (value != null ? value.hashCode() : 0);
        hash = (hash * 31 + (int) (durationMs ^ (durationMs >>> 32))) * 31 + (int) (id ^ (id >>> 32));
        return hash * 31 + Arrays.hashCode(messageData);
    }

    @Override
    public final String toString() {
        // messageData is left out of the text.
        return "EMSG: scheme=" + schemeIdUri + ", id=" + id + ", durationMs=" + durationMs + ", value=" + value;
    }
}
