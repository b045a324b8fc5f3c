/*
 * Builds media extractor instances for a numeric type code and appends them to a list the caller
 * supplies. All types share one SubtitleDecoderFactory, and a lazily set EmptyGroups value is kept
 * on the instance for TS extractors, so repeated calls on one factory share both. Two types go
 * through a CharacteristicHolder creator first: for one, a null result falls back to a built-in
 * extractor, and for the other it adds nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class ComponentFactory {
    public static final int[] ORDER = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    public static final CharacteristicHolder FIRST_CREATOR = new CharacteristicHolder(new ExtractorFactory(24));
    public static final CharacteristicHolder SECOND_CREATOR = new CharacteristicHolder(new ExtractorFactory(25));
    public final SubtitleDecoderFactory helper = new SubtitleDecoderFactory(13);
    public EmptyGroups cache;

    public final void createComponents(int type, ArrayList components) {
        SubtitleDecoderFactory subtitleDecoderFactory = this.helper;
        // Each case appends at most two extractors: type 8 adds two, fragmented before plain,
        // while type 13 and unknown codes add nothing.
        switch (type) {
            case 0:
                components.add(new Ac3StreamExtractor());
                break;
            case 1:
                components.add(new Ac4Extractor());
                break;
            case 2:
                components.add(new AdtsStreamExtractor());
                break;
            case 3:
                components.add(new AmrStreamExtractor());
                break;
            case 4: {
                Object[] args = new Object[]{0};
                // The holder's result is used when it is non-null; otherwise the built-in
                // FlacStreamExtractor is added, so this type always yields exactly one extractor.
                MediaExtractor2 flacLibraryLoader = FIRST_CREATOR.create(args);
                if (flacLibraryLoader != null) {
                    components.add(flacLibraryLoader);
                } else {
                    components.add(new FlacStreamExtractor());
                }
                break;
            }
            case 5:
                components.add(new FlvStreamExtractor());
                break;
            case 6:
                components.add(new MatroskaStreamExtractor(subtitleDecoderFactory, 0));
                break;
            case 7:
                components.add(new Mp3StreamExtractor());
                break;
            case 8:
                components.add(new FragmentedMp4StreamExtractor(subtitleDecoderFactory, 0));
                components.add(new Mp4StreamExtractor(subtitleDecoderFactory, 0));
                break;
            case 9:
                components.add(new BitstreamExtractor());
                break;
            case 10:
                components.add(new ProgramStreamExtractor());
                break;
            case 11:
                // The empty groups value is set on first use and then shared by every later
                // TsExtractor this factory builds.
                if (this.cache == null) {
                    ReadOnlyListIterator sharedList = ImmutableList.k;
                    this.cache = EmptyGroups.EMPTY;
                }

                // Each TS extractor gets its own TimestampAdjuster, created with 0.
                components.add(new TsExtractor(0, subtitleDecoderFactory, new TimestampAdjuster(0L), new TaggedHolder(this.cache, 14)));
                break;
            case 12: {
                WavStreamExtractor wavExtractor = new WavStreamExtractor();
                wavExtractor.state = 0;
                wavExtractor.startPosition = -1L;
                wavExtractor.pendingIndex = -1;
                wavExtractor.endPosition = -1L;
                components.add(wavExtractor);
                break;
            }
            default:
            case 13:
                break;
            case 14:
                components.add(new ImageStreamExtractor(2));
                break;
            case 15: {
                // Unlike type 4 there is no fallback: a null result leaves the list unchanged.
                MediaExtractor2 flacLibraryLoader = SECOND_CREATOR.create();
                if (flacLibraryLoader != null) {
                    components.add(flacLibraryLoader);
                }
                break;
            }
            case 16:
                components.add(new AviStreamExtractor(subtitleDecoderFactory));
                break;
            case 17:
                components.add(new ImageStreamExtractor(1));
                break;
            case 18:
                components.add(new ImageContainerStreamExtractor(1));
                break;
            case 19:
                components.add(new ImageStreamExtractor(0));
                break;
            case 20:
                components.add(new ProxyExtractor());
                break;
            case 21:
                components.add(new ImageContainerStreamExtractor(0));
        }

    }
}
