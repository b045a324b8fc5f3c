/*
 * Scores one video format for track selection. The constructor turns the format, the renderer
 * support bits and the parameters into flags and ranks. compareCandidates orders two candidates by
 * those values in a fixed sequence, and getKind reports the selectionType computed at
 * construction. matches groups two candidates when they share a sample MIME type and the same two
 * support bits.
 */
package unnamed;

import java.util.Objects;

public final class VideoTrackCandidate extends SlotItem {
    public final androidx.media3.exoplayer.trackselection.a parameters;
    public final boolean forceMatch;
    public final boolean withinMaxLimits;
    public final boolean nonNegative;
    public final boolean isSupported;
    public final boolean highFrameRate;
    public final int bitrate;
    public final int pixelCount;
    public final int preferredLanguageIndex;
    public final int labelScore;
    public final int decoderSupportRank;
    public final boolean isMainTrack;
    public final int codecScore;
    public final int preferredRoleIndex;
    public final int hdrScore;
    public final boolean hasHdrSupport;
    public final boolean isAdaptiveSupported;
    public final int codecRank;
    public final int selectionType;

    public VideoTrackCandidate(int rendererIndex, SelectionBounds mediaFormat2, int trackIndex, androidx.media3.exoplayer.trackselection.a parameters, int support, String language, int mixedSupport, boolean suitable) {
        super(rendererIndex, mediaFormat2, trackIndex);
        this.parameters = parameters;
        boolean allowMixed = parameters.y;
        ImmutableList mimeTypes = parameters.speedFilter;
        ImmutableList languages = parameters.altitudeFilter;
        // The mask is 24 (values 8 and 16) when y is set and only 16 otherwise; it is tested
        // against support when deciding selectionType 2.
        int adaptiveMask = allowMixed ? 24 : 16;
        int noSelection = 0;
        // forceMatch is always false here, so matches depends on the MIME types being equal.
        this.forceMatch = false;
        MediaFormat2 format = this.definition;
        boolean withinMax = false;
        if (suitable) {
            // Each limit is an upper bound, and an unknown value (-1) passes. For example, a
            // 1920-wide format fails when startIndex is 1280, and a track that is not suitable is
            // never within limits.
            if ((format.width == -1 || format.width <= parameters.startIndex)
                    && (format.height == -1 || format.height <= parameters.endIndex)
                    && (format.frameRate == -1.0F || format.frameRate <= parameters.bufferSize)
                    && (format.bitrate == -1 || format.bitrate <= parameters.displayMode)) {
                withinMax = true;
            }
        }
        this.withinMaxLimits = withinMax;
        boolean withinMin = false;
        if (suitable) {
            // This has the same shape as the maximum check, with zero as every lower bound.
            if ((format.width == -1 || format.width >= 0)
                    && (format.height == -1 || format.height >= 0)
                    && (format.frameRate == -1.0F || format.frameRate >= 0)
                    && (format.bitrate == -1 || format.bitrate >= 0)) {
                withinMin = true;
            }
        }
        this.nonNegative = withinMin;
        this.isSupported = RendererSupport.isSupported(support, false);
        // Only a known frame rate of at least 10 counts: 30 gives true, and an unknown -1 gives
        // false.
        this.highFrameRate = format.frameRate != -1.0F && format.frameRate >= 10.0F;
        this.bitrate = format.bitrate;
        if (format.width != -1 && format.height != -1) {
            // For example, 1920 by 1080 gives 2073600; the count is -1 when either side is
            // unknown.
            this.pixelCount = format.width * format.height;
        } else {
            this.pixelCount = -1;
        }
        // first language entry that scores above zero
        int languageIndex = Integer.MAX_VALUE;
        int languageScore = 0;
        for (int index = 0; index < languages.size(); index++) {
            int score = DefaultOrder.score(format, (String) languages.get(index), false);
            if (score > 0) {
                languageIndex = index;
                languageScore = score;
                break;
            }
        }
        // When no entry matches, the index stays Integer.MAX_VALUE and the score stays 0.
        this.preferredLanguageIndex = languageIndex;
        this.labelScore = languageScore;
        int roleFlags = format.roleFlags;
        ReversibleComparator2 formatOrder = DefaultOrder.formatOrder;
        this.decoderSupportRank = roleFlags != 0 && roleFlags == 0 ? Integer.MAX_VALUE : Integer.bitCount(0);
        // A track counts as main when roleFlags is 0 or has bit 0 set.
        this.isMainTrack = roleFlags == 0 || (roleFlags & 1) != 0;
        // When the language does not normalize, true is passed to score for it.
        boolean notNormalized = DefaultOrder.normalize(language) == null;
        this.codecScore = DefaultOrder.score(format, language, notNormalized);
        int mimeIndex = Integer.MAX_VALUE;
        // Finds the first position in mimeTypes equal to the format's MIME type. With [video/avc,
        // video/hevc], an HEVC format gets 1; a null or unlisted type keeps Integer.MAX_VALUE.
        for (int index = 0; index < mimeTypes.size(); index++) {
            String mimeType = format.sampleMimeType;
            if (mimeType != null && mimeType.equals(mimeTypes.get(index))) {
                mimeIndex = index;
                break;
            }
        }
        this.preferredRoleIndex = mimeIndex;
        this.hdrScore = DefaultOrder.roleScore(format, parameters.sampleRate);
        // Of bits 0x80 and 0x100, only 0x80 may be set: support 0x80 gives true, while 0x180 gives
        // false.
        this.hasHdrSupport = (support & 0x180) == 128;
        // Bit 0x40 alone decides this flag.
        this.isAdaptiveSupported = (support & 0x40) == 64;
        this.codecRank = getCodecRank(format.sampleMimeType);
        // selectionType requires bit 0x4000 of roleFlags to be clear, support to be accepted under
        // C, and either the format within limits or x set. Reaching 2 also needs plain support,
        // nonNegative, a known bitrate and a support bit inside adaptiveMask.
        boolean within = this.withinMaxLimits;
        // 2 when fully supported within the limits, 1 when still selectable, else 0
        this.selectionType = (format.roleFlags & 0x4000) == 0 && RendererSupport.isSupported(support, parameters.C) && (within || parameters.x)
                ? RendererSupport.isSupported(support, false) && this.nonNegative && within && format.bitrate != -1 && (adaptiveMask & support) != 0 ? 2 : 1
                : noSelection;
    }

    public static int compareCandidates(VideoTrackCandidate videoTrackCandidate, VideoTrackCandidate videoTrackCandidate2) {
        // The fields are chained in order from isSupported to isAdaptiveSupported, and only the
        // sign of the outcome is returned.
        ComparatorFactory compare = ComparatorFactory.defaultInstance.compareBooleans(videoTrackCandidate.isSupported, videoTrackCandidate2.isSupported).compareObjects(videoTrackCandidate.preferredLanguageIndex, videoTrackCandidate2.preferredLanguageIndex, FieldSpec.nullOrder).compareInts(videoTrackCandidate.labelScore, videoTrackCandidate2.labelScore).compareInts(videoTrackCandidate.decoderSupportRank, videoTrackCandidate2.decoderSupportRank).compareObjects(videoTrackCandidate.hdrScore, videoTrackCandidate2.hdrScore, FieldSpec.nullOrder).compareBooleans(videoTrackCandidate.isMainTrack, videoTrackCandidate2.isMainTrack).compareInts(videoTrackCandidate.codecScore, videoTrackCandidate2.codecScore).compareBooleans(videoTrackCandidate.highFrameRate, videoTrackCandidate2.highFrameRate).compareBooleans(videoTrackCandidate.withinMaxLimits, videoTrackCandidate2.withinMaxLimits).compareBooleans(videoTrackCandidate.nonNegative, videoTrackCandidate2.nonNegative).compareObjects(videoTrackCandidate.preferredRoleIndex, videoTrackCandidate2.preferredRoleIndex, FieldSpec.nullOrder).compareBooleans(videoTrackCandidate.hasHdrSupport, videoTrackCandidate2.hasHdrSupport).compareBooleans(videoTrackCandidate.isAdaptiveSupported, videoTrackCandidate2.isAdaptiveSupported);
        // codecRank is compared only when the first candidate has both support flags; the second
        // candidate's flags are not checked here.
        if (videoTrackCandidate.hasHdrSupport && videoTrackCandidate.isAdaptiveSupported) {
            compare = compare.compareInts(videoTrackCandidate.codecRank, videoTrackCandidate2.codecRank);
        }
        return compare.sign();
    }

    /**
     * Maps dolby-vision to 5, av01 to 4, hevc to 3, vp9 to 2 and avc to 1, and null or any other
     * type to 0.
     */
    private static int getCodecRank(String mimeType) {
        if (mimeType == null) {
            return 0;
        }
        switch (mimeType) {
            case "video/dolby-vision":
                return 5;
            case "video/av01":
                return 4;
            case "video/hevc":
                return 3;
            case "video/x-vnd.on2.vp9":
                return 2;
            case "video/avc":
                return 1;
            default:
                return 0;
        }
    }

    @Override // unnamed.SlotItem
    public final int getKind() {
        return this.selectionType;
    }

    @Override // unnamed.SlotItem
    public final boolean matches(SlotItem slotItem) {
        VideoTrackCandidate videoTrackCandidate = (VideoTrackCandidate) slotItem;
        if (this.forceMatch || Objects.equals(this.definition.sampleMimeType, videoTrackCandidate.definition.sampleMimeType)) {
            this.parameters.getClass();
            // Candidates that differ in either support bit do not match, even when their MIME type
            // is the same.
            if (this.hasHdrSupport == videoTrackCandidate.hasHdrSupport && this.isAdaptiveSupported == videoTrackCandidate.isAdaptiveSupported) {
                return true;
            }
        }
        return false;
    }
}
