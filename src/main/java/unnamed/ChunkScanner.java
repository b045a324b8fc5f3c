/*
 * Splits a ReusableBuffer's bytes into units separated by the markers findNextMarker finds, and
 * stores each unit's type with its SectionRange in the buffer's regions map. It then hands one
 * region to the variant's parser and sets the buffer dirty when a key-frame type is present.
 * Variant 0 reads the type from the low five bits and uses BasicPayloadParser. Variant 1 reads
 * bits 1 to 6 and uses HeaderParser. parse returns true once the scan completes.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public final class ChunkScanner extends IntParser {
    public final int variant;
    public final Object parser;

    public ChunkScanner(int variant) {
        super(0);
        this.variant = variant;
        // The parser built here must match the cast in parse: variant 1 gets the HeaderParser used
        // by the default branch, and variant 0 gets the BasicPayloadParser used by case 0.
        switch (variant) {
            case 1:
                this.parser = new HeaderParser();
                break;
            default:
                this.parser = new BasicPayloadParser();
                break;
        }
    }

    @Override
    public final boolean parse(ReusableBuffer reusableBuffer) {
        switch (variant) {
            case 0: {
                boolean hasKeyFrame = false;
                try {
                    ByteBuffer byteBuffer = reusableBuffer.buffer;
                    HashMap regions = reusableBuffer.regions;
                    int marker = findNextMarker(byteBuffer);
                    while (marker != -1) {
                        ((Buffer) byteBuffer).mark();
                        int position = byteBuffer.position();
                        // The look-ahead moves the position, so the reset below returns to the
                        // mark at the unit start before its type byte is read.
                        int end = findNextMarker(byteBuffer);
                        // The last unit has no following marker, so it runs to the buffer's limit;
                        // a unit starting at 40 in a 100-byte buffer gets length 60.
                        if (end == -1) {
                            end = byteBuffer.limit();
                        }
                        ((Buffer) byteBuffer).reset();
                        int length = end - position;
                        // A unit must hold more than its one header byte; put replaces any earlier
                        // unit of the same type, so the last one wins.
                        if (length > 1) {
                            // the unit type sits in the low five bits of the first byte
                            regions.put(Integer.valueOf(byteBuffer.get() & 31), new SectionRange(position, length));
                        }
                        ((Buffer) byteBuffer).position(end);
                        marker = findNextMarker(byteBuffer);
                    }
                    byte[] region = reusableBuffer.getRegion(7);
                    if (region != null) {
                        ((BasicPayloadParser) this.parser).parse(region, reusableBuffer);
                    }
                    if (regions.get(5) != null) {
                        hasKeyFrame = true;
                    }
                    if (hasKeyFrame) {
                        reusableBuffer.dirty = true;
                    }
                    return true;
                } catch (IOException unused) {
                    // Every call that can throw runs before the key-frame flag is set, so a failed
                    // scan returns false.
                    return hasKeyFrame;
                }
            }
            default: {
                boolean hasKeyFrame = false;
                try {
                    ByteBuffer byteBuffer = reusableBuffer.buffer;
                    HashMap regions = reusableBuffer.regions;
                    int marker = findNextMarker(byteBuffer);
                    while (marker != -1) {
                        ((Buffer) byteBuffer).mark();
                        int position = byteBuffer.position();
                        int end = findNextMarker(byteBuffer);
                        if (end == -1) {
                            end = byteBuffer.limit();
                        }
                        ((Buffer) byteBuffer).reset();
                        int length = end - position;
                        // Here the header takes two bytes, so units of two bytes or fewer are
                        // skipped.
                        if (length > 2) {
                            // the unit type sits in bits 1..6 of the first byte
                            regions.put(Integer.valueOf((byteBuffer.get() >> 1) & 63), new SectionRange(position, length));
                        }
                        ((Buffer) byteBuffer).position(end);
                        marker = findNextMarker(byteBuffer);
                    }
                    byte[] region = reusableBuffer.getRegion(33);
                    if (region != null) {
                        ((HeaderParser) this.parser).parse(region, reusableBuffer);
                    }
                    // Both type 19 and type 20 count as key frames in this variant.
                    if (regions.get(19) != null || regions.get(20) != null) {
                        hasKeyFrame = true;
                    }
                    if (hasKeyFrame) {
                        reusableBuffer.dirty = true;
                    }
                    return true;
                } catch (IOException unused) {
                    return hasKeyFrame;
                }
            }
        }
    }
}
