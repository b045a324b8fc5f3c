package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Reads 3GPP timed text (tx3g) samples: a 16-bit length, then the text in UTF-8, or UTF-16 when
 * it starts with a byte order mark. The sample's own timing applies, so the cue has none; an
 * empty sample clears the text. Style boxes and the default style in initData are not applied.
 */
public final class Tx3gDecoder implements SampleReader {
    public Tx3gDecoder(List initData) {
    }

    @Override
    public void read(byte[] data, int offset, int length, Function2 callback) {
        AtomReader reader = new AtomReader(data, offset + length);
        reader.setPosition(offset);
        if (reader.bytesLeft() < 2) {
            throw new IllegalArgumentException("Unexpected subtitle format.");
        }
        int textLength = reader.readUnsignedShort();
        if (textLength == 0) {
            callback.accept(new Segment(-9223372036854775807L, -9223372036854775807L, Collections.emptyList()));
            return;
        }
        int first = reader.bytesLeft() >= 2 ? ((data[reader.position] & 0xFF) << 8) | (data[reader.position + 1] & 0xFF) : 0;
        String text = reader.readString(textLength, first == 0xFEFF || first == 0xFFFE ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
        Cue cue = WebVttParser.textCue(text);
        callback.accept(new Segment(-9223372036854775807L, -9223372036854775807L, Collections.singletonList(cue)));
    }
}
