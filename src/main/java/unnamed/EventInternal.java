/*
 * Value object whose fields are final: a transport name, an optional integer code, an encoded
 * payload, two timestamps and a metadata map of strings. getMetadata and getMetadataInt treat an
 * absent key as empty text or zero. toBuilder copies every field into a new Request with its own
 * copy of the map, and passes a message to ThrowHelper.throwNullPointer when transportName or
 * encodedPayload is null. equals and hashCode use the same six fields, and code is the only field
 * they handle as nullable.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map autoMetadata;

    /**
     * The map is stored as given, not copied, so later changes the caller makes to it show through
     * this event.
     */
    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    public final String getMetadata(String metadataKey) {
        String value = (String) this.autoMetadata.get(metadataKey);
        // A missing key and a key mapped to null both give the empty string.
        return value == null ? "" : value;
    }

    public final int getMetadataInt(String metadataKey) {
        String value = (String) this.autoMetadata.get(metadataKey);
        if (value == null) {
            return 0;
        }
        // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc". The
        // Integer is unboxed to int on return.
        return Integer.valueOf(value);
    }

    public final Request toBuilder() {
        Request request = new Request(1);
        String name = this.transportName;
        if (name != null) {
            request.url = name;
            request.method = this.code;
            EncodedPayload encodedPayload = this.encodedPayload;
            if (encodedPayload != null) {
                request.headers = encodedPayload;
                request.body = this.eventMillis;
                request.tags = this.uptimeMillis;
                // Copying the map keeps later edits to the request from reaching this event's
                // metadata.
                request.autoMetadata = new HashMap(this.autoMetadata);
                return request;
            }
            ThrowHelper.throwNullPointer("Null encodedPayload");
            return null;
        }
        ThrowHelper.throwNullPointer("Null transportName");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventInternal) {
            EventInternal eventInternal = (EventInternal) obj;
            if (this.transportName.equals(eventInternal.transportName)) {
                Integer otherCode = eventInternal.code;
                Integer ownCode = this.code;
                // code may be null on either side, so it is compared null-safely. The other fields
                // are dereferenced directly.
                if ((ownCode == null ? otherCode == null : ownCode.equals(otherCode)) && this.encodedPayload.equals(eventInternal.encodedPayload) && this.eventMillis == eventInternal.eventMillis && this.uptimeMillis == eventInternal.uptimeMillis && this.autoMetadata.equals(eventInternal.autoMetadata)) {
                    return result;
                }
            }
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running value and then multiplied by 1000003. Each long is
        // folded to an int by XORing its high and low 32 bits, as Long.hashCode does.
        int hashCode = ((this.transportName.hashCode() ^ 1000003) * 1000003);
        Integer codeValue = this.code;
        int hashCode2 = ((hashCode ^ (codeValue == null ? 0 : codeValue.hashCode())) * 1000003) ^ this.encodedPayload.hashCode();
        long eventTime = this.eventMillis;
        int hashCode3 = (hashCode2 * 1000003) ^ ((int) (eventTime ^ (eventTime >>> 32)));
        long uptime = this.uptimeMillis;
        return ((hashCode3 * 1000003) ^ ((int) ((uptime >>> 32) ^ uptime))) * 1000003 ^ this.autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
