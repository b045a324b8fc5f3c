/*
 * Mutable set of public track-format fields that callers assign directly and then pass, as the
 * builder itself, to the MediaFormat2 constructor through build. The no-argument constructor marks
 * unknown numeric values with -1, while the int constructor leaves every field at its Java
 * default, so zero and null there do not mean unknown.
 */
package unnamed;

import java.util.List;

public final class FormatBuilder {
   public byte[] projectionData;
   public VideoColorInfo colorInfo;
   public int encoderDelay;
   public int encoderPadding;
   public String id;
   public String label;
   public String language;
   public int selectionFlags;
   public int roleFlags;
   public String codecs;
   public MediaMetadata metadata;
   public String containerMimeType;
   public String sampleMimeType;
   public List initializationData;
   public SchemeDataArray drmInitData;
   public boolean hasPrerollSamples;
   public int rotationDegrees;
   public ImmutableList labels;
   public int averageBitrate;
   public int peakBitrate;
   public int maxInputSize;
   public int maxReorderSamples;
   public long subsampleOffsetUs;
   public int width;
   public int height;
   public int decodedWidth;
   public int decodedHeight;
   public float frameRate;
   public float pixelWidthHeightRatio;
   public int stereoMode;
   public int maxSubLayers;
   public int channelCount;
   public int sampleRate;
   public int pcmEncoding;
   public int accessibilityChannel;
   public int cueReplacementBehavior;
   public int tileCountHorizontal;
   public int tileCountVertical;
   public int cryptoType;
   public int auxiliaryTrackType;
   // sampleMimeType, accessibilityChannel and initializationData as caption readers name them
   public String mimeType;
   public int channel;
   public List initData;

   public FormatBuilder() {
      // Unset markers: -1 for unknown sizes, rates and counts, Long.MAX_VALUE for
      // subsampleOffsetUs and 1.0 for the pixel aspect ratio; labels starts as the shared empty
      // list rather than null.
      this.labels = EmptyGroups.EMPTY;
      this.averageBitrate = -1;
      this.peakBitrate = -1;
      this.maxInputSize = -1;
      this.maxReorderSamples = -1;
      this.subsampleOffsetUs = Long.MAX_VALUE;
      this.width = -1;
      this.height = -1;
      this.decodedWidth = -1;
      this.decodedHeight = -1;
      this.frameRate = -1.0F;
      this.pixelWidthHeightRatio = 1.0F;
      this.stereoMode = -1;
      this.maxSubLayers = -1;
      this.channelCount = -1;
      this.sampleRate = -1;
      this.pcmEncoding = -1;
      this.accessibilityChannel = -1;
      this.cueReplacementBehavior = 1;
      this.tileCountHorizontal = -1;
      this.tileCountVertical = -1;
      this.cryptoType = 0;
      this.auxiliaryTrackType = 0;
   }

   public final MediaFormat2 build() {
      // The constructor receives this builder, not a snapshot, so every field has to be set before
      // build is called.
      return new MediaFormat2(this);
   }

   // leaves every field at its Java default
   public FormatBuilder(int ignored) {
   }
}
