/*
 * Holds one attached picture frame under the label "APIC" and writes it into a metadata builder.
 * Only the picture type and the image bytes reach the builder; the MIME type and description stay
 * on the frame and show up only in equality, hashing and toString.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Attached picture frame: the image bytes with their MIME type, a description and the picture
 * type (3 is the front cover).
 */
public final class CoverArtFrame extends LabeledItem {
    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public CoverArtFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        // The label goes to LabeledItem, and toString prints it first.
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public final void write(MetadataBuilder builder) {
        // The MIME type and description are not passed on here.
        builder.putPicture(pictureType, pictureData);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CoverArtFrame.class != obj.getClass()) {
            return false;
        }
        CoverArtFrame other = (CoverArtFrame) obj;
        // Arrays.equals compares the bytes, so two frames holding separate arrays with the same
        // content are equal.
        return pictureType == other.pictureType && Objects.equals(mimeType, other.mimeType) && Objects.equals(description, other.description) && Arrays.equals(pictureData, other.pictureData);
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals so that equal frames hash alike. A null string
        // counts as 0, and 527 is 17 × 31.
        int hash = (527 + pictureType) * 31 + (mimeType != null ? mimeType.hashCode() : 0);
        hash = hash * 31 + (description != null ? description.hashCode() : 0);
        return hash * 31 + Arrays.hashCode(pictureData);
    }

    @Override
    public final String toString() {
        // The picture bytes and type are left out, so large images don't end up in logs.
        return label + ": mimeType=" + mimeType + ", description=" + description;
    }
}
