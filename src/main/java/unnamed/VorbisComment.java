/*
 * Holds one key and value pair; two comments are equal only when both parts match, with case
 * counted.
 */
package unnamed;

/** One "KEY=value" comment of a Vorbis comment header. */
public final class VorbisComment implements MetadataItem {
    public final String key;
    public final String value;

    public VorbisComment(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // A null key or value throws NullPointerException here.
        return obj instanceof VorbisComment && key.equals(((VorbisComment) obj).key) && value.equals(((VorbisComment) obj).value);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal comments hash alike.
        return 31 * key.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "VC: " + key + "=" + value;
    }
}
