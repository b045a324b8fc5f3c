/*
 * Copies every value out of a FormatBuilder at construction, turning the builder's unset markers
 * into usable defaults and merging its alternative fields. buildUpon copies the result back into a
 * fresh builder, so a changed format can be built from an existing one. The alias fields repeat
 * computed values under second names for the readers that use them. Values taken from the builder,
 * such as the lists and the projection array, are stored as the same objects, without copying.
 */
package unnamed;

import java.util.List;

/** The immutable description of a media track, made from a {@link FormatBuilder}. */
public final class MediaFormat2 extends TrackFormat {
    public final String id;
    public final String label;
    public final List labels;
    public final String language;
    public final int selectionFlags;
    public final int roleFlags;
    public final int averageBitrate;
    public final int peakBitrate;
    /** The peak bitrate where known, else the average one; -1 when neither is. */
    public final int bitrate;
    public final String codecs;
    public final MediaMetadata metadata;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int maxInputSize;
    public final int maxReorderSamples;
    public final List initializationData;
    public final SchemeDataArray drmInitData;
    public final long subsampleOffsetUs;
    public final boolean hasPrerollSamples;
    public final int width;
    public final int height;
    public final int decodedWidth;
    public final int decodedHeight;
    public final float frameRate;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;
    public final byte[] projectionData;
    public final int stereoMode;
    public final VideoColorInfo colorInfo;
    public final int maxSubLayers;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int encoderDelay;
    public final int encoderPadding;
    public final int accessibilityChannel;
    public final int cueReplacementBehavior;
    public final int tileCountHorizontal;
    public final int tileCountVertical;
    public final int cryptoType;
    public final int auxiliaryTrackType;
    /** The sample MIME type, as some readers name it. */
    public final String mimeType;
    /** The initialization data, as some readers name it. */
    public final List initData;
    /** The bitrate, by which formats are ranked highest first. */
    public final int score;
    /** The tile counts across and down, by which an image decoder scales its size limit. */
    public final int widthScale;
    public final int heightScale;

    public MediaFormat2(FormatBuilder builder) {
        this.id = builder.id;
        this.label = builder.label;
        this.labels = builder.labels;
        this.language = builder.language;
        this.selectionFlags = builder.selectionFlags;
        this.roleFlags = builder.roleFlags;
        this.averageBitrate = builder.averageBitrate;
        this.peakBitrate = builder.peakBitrate;
        // Peak 800000 and average 500000 give 800000; peak -1 and average 500000 give 500000.
        this.bitrate = builder.peakBitrate != -1 ? builder.peakBitrate : builder.averageBitrate;
        this.codecs = builder.codecs;
        this.metadata = builder.metadata;
        this.containerMimeType = builder.containerMimeType;
        // A null sample type falls back to the builder's mimeType field.
        this.sampleMimeType = builder.sampleMimeType != null ? builder.sampleMimeType : builder.mimeType;
        this.maxInputSize = builder.maxInputSize;
        this.maxReorderSamples = builder.maxReorderSamples;
        List initialization = builder.initializationData != null ? builder.initializationData : builder.initData;
        // Either builder list may supply the data; with both null the list is empty, never null.
        this.initializationData = initialization == null ? java.util.Collections.emptyList() : initialization;
        this.drmInitData = builder.drmInitData;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
        this.hasPrerollSamples = builder.hasPrerollSamples;
        this.width = builder.width;
        this.height = builder.height;
        this.decodedWidth = builder.decodedWidth;
        this.decodedHeight = builder.decodedHeight;
        this.frameRate = builder.frameRate;
        // The -1 marker means unset and becomes 0 degrees; likewise, below, an unset ratio becomes
        // 1 and an unset delay or padding becomes 0.
        this.rotationDegrees = builder.rotationDegrees == -1 ? 0 : builder.rotationDegrees;
        this.pixelWidthHeightRatio = builder.pixelWidthHeightRatio == -1.0F ? 1.0F : builder.pixelWidthHeightRatio;
        this.projectionData = builder.projectionData;
        this.stereoMode = builder.stereoMode;
        this.colorInfo = builder.colorInfo;
        this.maxSubLayers = builder.maxSubLayers;
        this.channelCount = builder.channelCount;
        this.sampleRate = builder.sampleRate;
        this.pcmEncoding = builder.pcmEncoding;
        this.encoderDelay = builder.encoderDelay == -1 ? 0 : builder.encoderDelay;
        this.encoderPadding = builder.encoderPadding == -1 ? 0 : builder.encoderPadding;
        // A nonzero builder channel wins over its accessibilityChannel.
        this.accessibilityChannel = builder.channel != 0 ? builder.channel : builder.accessibilityChannel;
        this.cueReplacementBehavior = builder.cueReplacementBehavior;
        this.tileCountHorizontal = builder.tileCountHorizontal;
        this.tileCountVertical = builder.tileCountVertical;
        // A format with DRM data but crypto type 0 is stored as type 1; any nonzero type is kept.
        this.cryptoType = builder.cryptoType == 0 && builder.drmInitData != null ? 1 : builder.cryptoType;
        this.auxiliaryTrackType = builder.auxiliaryTrackType;
        // These aliases read the values set above, so they repeat the normalised results, not the
        // builder's raw ones.
        this.mimeType = sampleMimeType;
        this.initData = initializationData;
        this.score = bitrate;
        this.widthScale = tileCountHorizontal;
        this.heightScale = tileCountVertical;
    }

    /** A builder that starts from every value of this format. */
    public FormatBuilder buildUpon() {
        FormatBuilder b = new FormatBuilder(0);
        b.id = id;
        b.label = label;
        // The labels list must be an ImmutableList, or the cast throws ClassCastException.
        b.labels = (ImmutableList) labels;
        b.language = language;
        b.selectionFlags = selectionFlags;
        b.roleFlags = roleFlags;
        // Only the average and peak are copied; bitrate is computed again when the builder builds.
        b.averageBitrate = averageBitrate;
        b.peakBitrate = peakBitrate;
        b.codecs = codecs;
        b.metadata = metadata;
        b.containerMimeType = containerMimeType;
        // Only the sample type is set; the builder's mimeType alias is left as the builder starts
        // it.
        b.sampleMimeType = sampleMimeType;
        b.maxInputSize = maxInputSize;
        b.maxReorderSamples = maxReorderSamples;
        // The normalised list goes back under initializationData, so a rebuild takes it ahead of
        // initData.
        b.initializationData = initializationData;
        b.drmInitData = drmInitData;
        b.subsampleOffsetUs = subsampleOffsetUs;
        b.hasPrerollSamples = hasPrerollSamples;
        b.width = width;
        b.height = height;
        b.decodedWidth = decodedWidth;
        b.decodedHeight = decodedHeight;
        b.frameRate = frameRate;
        // Normalised values are copied, so an unset rotation comes back as 0, not -1.
        b.rotationDegrees = rotationDegrees;
        b.pixelWidthHeightRatio = pixelWidthHeightRatio;
        b.projectionData = projectionData;
        b.stereoMode = stereoMode;
        b.colorInfo = colorInfo;
        b.maxSubLayers = maxSubLayers;
        b.channelCount = channelCount;
        b.sampleRate = sampleRate;
        b.pcmEncoding = pcmEncoding;
        b.encoderDelay = encoderDelay;
        b.encoderPadding = encoderPadding;
        // A rebuild keeps this value unless the builder's channel is made nonzero.
        b.accessibilityChannel = accessibilityChannel;
        b.cueReplacementBehavior = cueReplacementBehavior;
        b.tileCountHorizontal = tileCountHorizontal;
        b.tileCountVertical = tileCountVertical;
        // Copied after normalisation, so a format with DRM data stays at type 1.
        b.cryptoType = cryptoType;
        b.auxiliaryTrackType = auxiliaryTrackType;
        return b;
    }
}
