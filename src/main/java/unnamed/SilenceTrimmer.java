/*
 * PCM converter that drops trimStartFrames frames at the start and holds back the most recent
 * trimEndFrames frames in pendingBytes. convertFormat checks the encoding and sets active.
 * resetBuffers then sizes pendingBytes and the start countdown, and it must run before queueInput,
 * since pendingBytes is allocated only there. Held-back bytes are either counted as trimmed by
 * drainPending or emitted by getOutput once the base converter has ended.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** A {@link FormatConverter} that trims a number of frames from the start and end. */
public final class SilenceTrimmer extends FormatConverter {
  
  public int trimStartFrames;
  public int trimEndFrames;
  public boolean active;
  /**
   * Bytes still to drop at the start; this counts down across queueInput calls.
   */
  public int remainingBytes;
  /**
   * Sized to trimEndFrames frames; only the first pendingLength bytes are valid.
   */
  public byte[] pendingBytes;
  public int pendingLength;
  /**
   * Running count of frames dropped at the start or discarded from the held-back tail.
   */
  public long trimmedFrames;
  
  @Override
  public final AudioFormat convertFormat(AudioFormat inputFormat) throws FormatException {
    if (!Tags.isPcmEncoding(inputFormat.encoding)) {
      throw new FormatException(inputFormat);
    }
    active = true;
    // With nothing to trim, NOT_SET is returned, but active is still set.
    return trimStartFrames == 0 && trimEndFrames == 0 ? AudioFormat.NOT_SET : inputFormat;
  }
  
  @Override
  public final boolean isEnded() {
    return super.isEnded() && pendingLength == 0;
  }
  
  @Override
  public final ByteBuffer getOutput() {
    // Once the base converter has ended, the held bytes are copied into a new output buffer and
    // emitted as one last chunk.
    if (super.isEnded() && pendingLength > 0) {
      ByteBuffer buffer = replaceOutputBuffer(pendingLength);
      buffer.put(pendingBytes, 0, pendingLength);
      ((Buffer) buffer).flip();
      pendingLength = 0;
    }
    return super.getOutput();
  }
  
  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int remaining = limit - position;
    if (remaining == 0) return;
    
    // Input goes to the start countdown first; while the countdown is unfinished, the whole buffer
    // has been consumed and nothing is output.
    int trimmed = Math.min(remaining, remainingBytes);
    trimmedFrames += trimmed / inputAudioFormat.bytesPerFrame;
    remainingBytes -= trimmed;
    ((Buffer) inputBuffer).position(position + trimmed);
    if (remainingBytes > 0) return;
    
    int keeping = remaining - trimmed;
    // adjacentBytes is how much can be output while still holding pendingBytes.length bytes back:
    // x bytes come from the held bytes, y from the input, and the last z input bytes become held.
    // With 4-byte frames, trimEndFrames 2, 8 bytes held and 20 new bytes, that gives 20 out with x
    // 8, y 12 and z 8.
    int adjacentBytes = pendingLength + keeping - pendingBytes.length;
    ByteBuffer buffer = replaceOutputBuffer(adjacentBytes);
    int x = Tags.clamp(adjacentBytes, 0, pendingLength);
    buffer.put(pendingBytes, 0, x);
    int y = Tags.clamp(adjacentBytes - x, 0, keeping);
    ((Buffer) inputBuffer).limit(inputBuffer.position() + y);
    buffer.put(inputBuffer);
    ((Buffer) inputBuffer).limit(limit);
    int z = keeping - y;
    pendingLength -= x;
    // Surviving held bytes are moved to the front before the new tail is appended.
    System.arraycopy(pendingBytes, x, pendingBytes, 0, pendingLength);
    inputBuffer.get(pendingBytes, pendingLength, z);
    pendingLength += z;
    ((Buffer) buffer).flip();
  }
  
  @Override
  public final long getAdjustedTimeUs(long inputTimeUs) {
    // Subtracts the duration of both trims from the input time, with a floor of zero.
    long trimTotal = trimEndFrames + trimStartFrames;
    long startUs = Tags.framesToUs(inputAudioFormat.sampleRate, trimTotal);
    return Math.max(0L, inputTimeUs - startUs);
  }
  
  @Override
  public final void resetBuffers() {
    if (active) {
      active = false;
      int bytesPerFrame = inputAudioFormat.bytesPerFrame;
      // Buffers are reallocated only after convertFormat has set active; otherwise a reset just
      // clears pendingLength and leaves the start countdown as it was.
      pendingBytes = new byte[trimEndFrames * bytesPerFrame];
      remainingBytes = trimStartFrames * bytesPerFrame;
    }
    pendingLength = 0;
  }
  
  @Override
  public final void drainPending() {
    // Held-back tail bytes are counted as trimmed frames and discarded.
    if (active) {
      if (pendingLength > 0) {
        trimmedFrames += pendingLength / inputAudioFormat.bytesPerFrame;
      }
      pendingLength = 0;
    }
  }
  
  @Override
  public final void clearBuffer() {
    pendingBytes = Tags.EMPTY;
  }
}
