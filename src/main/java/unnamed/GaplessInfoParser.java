/*
 * Reads encoder delay and padding from iTunSMPB metadata into the two fields. applyGaplessInfo
 * first tries each TextInfoFrame described as iTunSMPB. Only if none of those parses does it try
 * each PrivateInfoFrame with domain com.apple.iTunes and that description. It stops at the first
 * frame that parse accepts.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 从提取的元数据中解析无间隙播放信息
public final class GaplessInfoParser {
    /**
     * The text must begin with a space and one 8-hex-digit word; the next two words are captured
     * as delay and padding, and find allows anything after them.
     */
    public static final Pattern PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay;
    public int paddingSamples;

    public GaplessInfoParser() {
        // Both stay -1 until a parse succeeds.
        this.encoderDelay = -1;
        this.paddingSamples = -1;
    }

    // 解析 iTunSMPB 文本中的编码延迟与填充样本数
    public final boolean parse(String data) {
        Matcher matcher = PATTERN.matcher(data);
        if (matcher.find()) {
            try {
                // Example: " 00000000 00000840 000001CA" gives delay 0x840 = 2112 and padding
                // 0x1CA = 458. A word above 7FFFFFFF makes parseInt throw, and the catch turns
                // that into a false result.
                int delay = Integer.parseInt(matcher.group(1), 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                // When both values are zero, the fields keep their previous values and false is
                // returned.
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    this.paddingSamples = padding;
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    // 从媒体元数据中应用无缝播放设置
    public final void applyGaplessInfo(MediaMetadata metadata) {
        PrivateInfoFrame priv = null;
        int index = 0;
        FutureListBuilder builder = ImmutableList.builder();
        MetadataItem[] entries = metadata.entries;
        int length = entries.length;
        MetadataItem entry = null;
        int i = 0;
        for (; i < length; i = index) {
            if (TextInfoFrame.class.isAssignableFrom(entries[i].getClass())) {
                entry = TextInfoFrame.class.cast(entries[i]);
                if (!((TextInfoFrame) entry).description.equals("iTunSMPB")) {
                    entry = null;
                }
            } else {
                entry = null;
            }
            if (entry != null) {
                builder.add(entry);
            }
            index = i + 1;
        }
        // Text frames are tried in metadata order; a successful parse returns at once, so private
        // frames are never examined.
        ReadOnlyListIterator iterator = builder.buildFuture().listIterator(0);
        while (iterator.hasNext()) {
            if (parse(((TextInfoFrame) iterator.next()).text)) {
                return;
            }
        }
        FutureListBuilder privateBuilder = ImmutableList.builder();
        int length2 = entries.length;
        for (int i1 = 0; i1 < length2; i1++) {
            if (!PrivateInfoFrame.class.isAssignableFrom(entries[i1].getClass())) {
                priv = null;
            } else {
                priv = PrivateInfoFrame.class.cast(entries[i1]);
                if (!priv.domain.equals("com.apple.iTunes")) {
                    priv = null;
                } else if (!priv.description.equals("iTunSMPB")) {
                    priv = null;
                }
            }
            if (priv != null) {
                privateBuilder.add(priv);
            }
        }

        ReadOnlyListIterator privateIterator = privateBuilder.buildFuture().listIterator(0);
        // The loop body is empty because the condition itself parses each private frame and stops
        // at the first success.
        while (privateIterator.hasNext() && !parse(((PrivateInfoFrame) privateIterator.next()).text)) {
        }
    }
}
