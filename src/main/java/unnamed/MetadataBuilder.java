package unnamed;

/** Collects what metadata entries tell about a media item; here the artwork picture. */
public final class MetadataBuilder {
    public byte[] artworkData;
    public int artworkDataType;

    /**
     * Takes the picture unless one is held already; a front cover (type 3) replaces any picture
     * that is not a front cover itself.
     */
    public MetadataBuilder putPicture(int pictureType, byte[] data) {
        if (this.artworkData == null || pictureType == 3 || this.artworkDataType != 3) {
            this.artworkData = data.clone();
            this.artworkDataType = pictureType;
        }
        return this;
    }
}
