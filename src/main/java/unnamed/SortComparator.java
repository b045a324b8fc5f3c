/*
 * One Comparator whose ordering is picked by the type given at construction, with compare
 * switching on it and casting both arguments to that case's class. Cases 6 and 10 build new
 * instances with types 9 and 10 to pick list maxima and compare them. Case 6 uses Collections.max
 * and cases 5 and 8 read element 0, so an empty list throws. Any type without its own case orders
 * Timestamped objects by timestamp.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    /**
     * Fixed at construction; values 0 to 23 have their own case and any other value uses the
     * default.
     */
    public final int type;

    public SortComparator(int i) {
        this.type = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                MediaFormat2 mediaFormat2 = (MediaFormat2) obj;
                // Descending score: scores 5 and 3 give 3 - 5 = -2, so 5 sorts first.
                return ((MediaFormat2) obj2).score - mediaFormat2.score;
            }
            case 1: {
                CameraDevice2 first = (CameraDevice2) obj;
                CameraDevice2 second = (CameraDevice2) obj2;
                // An unavailable first device sorts before; otherwise an unavailable second device
                // sorts before; two available devices order by label.
                return !first.isAvailable() ? -1 : !second.isAvailable() ? 1 : StringUtil.compareStrings(first.getLabel(), second.getLabel());
            }
            case 2: {
                StyledTextLayout layout = (StyledTextLayout) obj;
                // Arguments swapped, so larger indent sorts first.
                return Integer.compare(((StyledTextLayout) obj2).indent, layout.indent);
            }
            case 3:
                return ((Integer) obj).compareTo((Integer) obj2);
            case 4: {
                // -1 sorts first; two -1 values are equal
                Integer id = (Integer) obj;
                Integer id1 = (Integer) obj2;
                int id2 = -1;
                if (id.intValue() != -1) {
                    id2 = 1;
                    if (id1.intValue() != -1) {
                        // Neither is -1: ascending by difference, so 7 and 3 give 4 and 3 sorts
                        // first.
                        id2 = id.intValue() - id1.intValue();
                    }
                } else if (id1.intValue() == -1) {
                    id2 = 0;
                }
                return id2;
            }
            case 5: {
                List keyframes1 = (List) obj;
                List keyframes2 = (List) obj2;
                // Lists order by the score of their first element, ascending.
                ScoredItem first = (ScoredItem) keyframes1.get(0);
                ScoredItem second = (ScoredItem) keyframes2.get(0);
                return Integer.compare(first.score, second.score);
            }
            case 6: {
                List candidates1 = (List) obj;
                List candidates2 = (List) obj2;
                // Chains three comparisons in turn: each list's largest candidate under type 9,
                // then the list sizes, then each list's largest candidate under type 10, compared
                // with type 10.
                return ComparisonResults.fromSign(
                        VideoTrackCandidate.compareCandidates(
                                (VideoTrackCandidate)Collections.max(candidates1, new SortComparator(9)),
                                (VideoTrackCandidate)Collections.max(candidates2, new SortComparator(9))))
                                .compareInts(candidates1.size(), candidates2.size())
                                .compareObjects(
                                        (VideoTrackCandidate)Collections.max(candidates1, new SortComparator(10)),
                                        (VideoTrackCandidate)Collections.max(candidates2, new SortComparator(10)),
                                        new SortComparator(10)
                                ).sign();
            }
            case 7: {
                List drawables1 = (List) obj;
                List drawables2 = (List) obj2;
                // Each list's natural maximum is found first, so its elements must be mutually
                // comparable; the two maxima then decide through compareWith.
                return ((Rankable)Collections.max(drawables1)).compareWith((Rankable)Collections.max(drawables2));
            }
            case 8: {
                List list = (List) obj;
                List list2 = (List) obj2;
                // Only the first element of each list decides.
                return ((AudioTrackCandidate)list.get(0)).compareWith((AudioTrackCandidate)list2.get(0));
            }
            case 9:
                return VideoTrackCandidate.compareCandidates((VideoTrackCandidate)obj, (VideoTrackCandidate)obj2);
            case 10: {
                VideoTrackCandidate candidate = (VideoTrackCandidate)obj;
                VideoTrackCandidate other = (VideoTrackCandidate)obj2;
                int bitrate = candidate.bitrate;
                boolean withinLimits = candidate.withinMaxLimits;
                // Direction depends only on the first argument: natural order when it is both
                // within limits and supported, reversed otherwise.
                ReversibleComparator2 comparator
                        = (withinLimits && candidate.isSupported)
                        ? DefaultOrder.ORDER
                        : DefaultOrder.ORDER.reversed();

                // Pixel count decides first, bitrate next, both in the direction chosen above.
                return ComparatorFactory.START
                        .compareObjects(candidate.pixelCount, other.pixelCount, comparator)
                        .compareObjects(bitrate, other.bitrate, comparator)
                        .sign();
            }
            case 11: {
                byte[] bytes1 = (byte[]) obj;
                byte[] bytes2 = (byte[]) obj2;
                // Shorter arrays sort first, e.g. length 2 before length 3.
                if (bytes1.length != bytes2.length) {
                    return bytes1.length - bytes2.length;
                }
                for ( int i = 0; i < bytes1.length; i++) {
                    byte a = bytes1[i];
                    byte b = bytes2[i];
                    if (a != b) {
                        // Bytes are signed, so -1 sorts before 1.
                        return a - b;
                    }
                }

                return 0;
            }
            case 12: {
                LapSegments t1 = (LapSegments)obj;
                LapSegments t2 = (LapSegments)obj2;
                return Integer.compare(t1.getFirstValue(), t2.getFirstValue());
            }
            case 13: {
                ChannelWrapper first = (ChannelWrapper) obj;
                ChannelWrapper second = (ChannelWrapper) obj2;
                boolean firstLocal = first.file.isLocal();
                boolean secondLocal = second.file.isLocal();
                MediaFile file = first.file;
                // Local files sort before non-local ones; files on the same side order by name.
                return firstLocal != secondLocal ? file.isLocal() ? -1 : 1 : file.getName().compareTo(second.file.getName());
            }
            case 14: {
                ChannelInfo2 first = (ChannelInfo2) obj;
                ChannelInfo2 second = (ChannelInfo2) obj2;
                int compare = Long.compare(first.timestamp, second.timestamp);
                // Earlier timestamp first; on a tie, the order field decides when both are
                // ordered, else names without extension.
                return compare == 0 ? (first.ordered && second.ordered) ? Integer.compare(first.order, second.order) : StringUtil.compareStrings(ThemeUtils.stripExtension(first.getFileName()), ThemeUtils.stripExtension(second.getFileName())) : compare;
            }
            case 15: {
                ChannelInfo2 first = (ChannelInfo2) obj;
                ChannelInfo2 second = (ChannelInfo2) obj2;
                // Names without extension only, ignoring timestamps.
                return StringUtil.compareStrings(ThemeUtils.stripExtension(first.getFileName()), ThemeUtils.stripExtension(second.getFileName()));
            }
            case 16: {
                Point2 point3 = (Point2)obj;
                Point2 point4 = (Point2)obj2;
                // Ascending index.
                return point3.index - point4.index;
            }
            case 17: {
                Point2 point1 = (Point2)obj;
                Point2 point2 = (Point2)obj2;
                // Ascending weight using Float.compare, which gives NaN a fixed place after all
                // other values.
                return Float.compare(point1.weight, point2.weight);
            }
            case 18: {
                Descriptor first = (Descriptor)obj;
                Descriptor second = (Descriptor)obj2;
                // Higher priority first, then ascending name, then ascending key.
                int result = Integer.compare(second.priority, first.priority);

                return (result == 0)
                        ?((result = first.name.compareTo(second.name)) == 0)
                            ?first.key.compareTo(second.key)
                            :result
                        :result;
            }
            case 19: {
                Descriptor first = (Descriptor)obj;
                Descriptor second = (Descriptor)obj2;
                // Higher weight first, then name and key both descending, as the operands are
                // swapped.
                int result = Integer.compare(second.weight, first.weight);
                return (result == 0)
                        ?((result = second.name.compareTo(first.name)) == 0)
                            ?second.key.compareTo(first.key)
                            :result
                        :result;
            }
            case 20: {
                CueSpan first = (CueSpan)obj;
                CueSpan second = (CueSpan)obj2;
                // Earlier start time first.
                return Double.compare(first.getStartTime(), second.getStartTime());
            }
            case 21: {
                Measurement2 first = (Measurement2)obj;
                Measurement2 second = (Measurement2)obj2;
                return Double.compare(first.start, second.start);
            }
            case 22: {
                Measurement2 first = (Measurement2)obj;
                Measurement2 second = (Measurement2)obj2;
                return Double.compare(first.start, second.start);
            }
            case 23: {
                KeyedPosition first = (KeyedPosition)obj;
                KeyedPosition second = (KeyedPosition)obj2;
                // Ascending by the position of each referenced item.
                return Integer.compare(first.ref.position, second.ref.position);
            }
            default: {
                // Reached for every type not listed above; earlier timestamp first.
                Timestamped first = (Timestamped)obj;
                Timestamped second = (Timestamped) obj2;
                return Long.compare(first.timestamp, second.timestamp);
            }
        }
    }
}
