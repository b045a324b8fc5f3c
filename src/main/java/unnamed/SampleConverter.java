/*
 * Converts incoming audio samples to encoding 2, the output format it reports. convertFormat
 * accepts eight input encodings, answers NOT_SET when the input is already encoding 2, and throws
 * FormatException for anything else. queueInput first sizes the output from the input byte count
 * and encoding, then fetches an output buffer of that size. It then converts frame by frame, marks
 * the whole input consumed and flips the output for reading.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SampleConverter extends FormatConverter {
    @Override
    public final AudioFormat convertFormat(AudioFormat audioFormat) throws FormatException {
        int encoding = audioFormat.encoding;
        if (encoding == 3 || audioFormat.encoding == 2 || audioFormat.encoding == 268435456 || audioFormat.encoding == 21 || audioFormat.encoding == 1342177280 || audioFormat.encoding == 22 || audioFormat.encoding == 1610612736 || audioFormat.encoding == 4) {
            return encoding != 2 ? new AudioFormat(audioFormat.sampleRate, audioFormat.channelCount, 2) : AudioFormat.NOT_SET;
        }

        throw new FormatException(audioFormat);
    }

    @Override
    public final void queueInput(ByteBuffer buffer) {
        final int position = buffer.position();
        final int limit = buffer.limit();
        // Output sizes match the loops below: 3-byte frames keep 2 bytes (12 input bytes give 8),
        // 4-byte frames keep 2, 2-byte frames stay the same size, and single bytes double. Any
        // other encoding reaches throwIllegalState and nothing is written.
        int i = limit - position;

        int encoding = inputAudioFormat.encoding;

        switch (encoding) {
            case 21 -> i = i / 3 * 2;
            case 1342177280 -> i = i / 3 * 2;
            case 22 -> i /= 2;
            case 1610612736 -> i /= 2;
            case 268435456 -> {
            }
            case 3 -> i *= 2;
            case 4 -> i /= 2;
            default -> {
                ThrowHelper.throwIllegalState();
                return;
            }
        }

        var smallBuffer = replaceOutputBuffer(i);

        // The conversion reads with absolute gets, so the input position only moves at the end.
        encoding = inputAudioFormat.encoding;
        switch (encoding) {
            // Encodings 21 and 22 keep the last two bytes of each 3- or 4-byte frame in their
            // original order.
            case 21:
                for (int k = position; k < limit; k += 3) {
                    smallBuffer.put(buffer.get(k + 1));
                    smallBuffer.put(buffer.get(k + 2));
                }
                break;
            case 22:
                for (int k = position; k < limit; k += 4) {
                    smallBuffer.put(buffer.get(k + 2));
                    smallBuffer.put(buffer.get(k + 3));
                }
                break;
            // These three encodings take the first two bytes of each 2-, 3- or 4-byte frame and
            // write them swapped.
            case 268435456:
                for (int k = position; k < limit; k += 2) {
                    smallBuffer.put(buffer.get(k + 1));
                    smallBuffer.put(buffer.get(k));
                }
                break;
            case 1342177280:
                for (int k = position; k < limit; k += 3) {
                    smallBuffer.put(buffer.get(k + 1));
                    smallBuffer.put(buffer.get(k));
                }
                break;
            case 1610612736:
                for (int k = position; k < limit; k += 4) {
                    smallBuffer.put(buffer.get(k + 1));
                    smallBuffer.put(buffer.get(k));
                }
                break;
            // Each unsigned byte becomes a zero low byte followed by the byte minus 128, e.g. 0xFF
            // gives 0x00 0x7F and 0x00 gives 0x00 0x80.
            case 3:
                for (int k = position; k < limit; k++) {
                    smallBuffer.put((byte) 0);
                    smallBuffer.put((byte) ((buffer.get(k) & 0xFF) - 128));
                }
                break;
            case 4:
                // Floats are clamped to [-1, 1], scaled by 32767, truncated and written low byte
                // first, e.g. 0.5 gives 16383, written as 0xFF 0x3F.
                for (int k = position; k < limit; k += 4) {
                    float value = buffer.getFloat(k);
                    short s = (short) (Tags.clamp(value, -1.0F, 1.0F) * 32767.0F);
                    smallBuffer.put((byte) (s & 0xFF));
                    smallBuffer.put((byte) (s >> 8 & 0xFF));
                }
                break;
            default:
                ThrowHelper.throwIllegalState();
                return;
        }

        // Draining the input tells the caller every byte was used; flipping makes the output
        // readable from its start.
        buffer.position(buffer.limit());
        smallBuffer.flip();
    }
}
