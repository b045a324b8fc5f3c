/*
 * Serves extractor reads, skips and peeks from one data source and tracks the absolute read
 * position. The first peekBufferLength bytes of peekBuffer are the next unread bytes, so reads and
 * skips use them up before the source is asked for more, and peekPosition marks how far peeking
 * has gone into them. Peeking pulls more source bytes into that buffer, and resetPeekPosition
 * rewinds peeking to the read position. Source reads go through readFromSource, which turns
 * interruption and a premature end into thrown IOExceptions, while position moves only through
 * commitBytesRead.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * An extractor input over a data source that starts at position and holds length bytes (-1 when
 * unknown). Peeked bytes are kept in peekBuffer, from the read position, until they are read.
 * Reaching the end where it is not allowed throws EOFException.
 */
public final class DefaultExtractorInput implements ExtractorInput, DataReader {
    public final StreamReader source;
    public final long length;
    public long position;
    /**
     * Starts at 64 KiB; ensureSpaceForPeek grows it and updatePeekBuffer shrinks it again once
     * much of it is spare.
     */
    public byte[] peekBuffer = new byte[65536];
    public int peekPosition;
    public int peekBufferLength;
    public final byte[] scratch = new byte[4096];

    public DefaultExtractorInput(StreamReader source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // Bytes already peeked come first, and the source is read only when none are buffered, so
        // one call never mixes the two.
        int bytesRead = readFromPeekBuffer(buffer, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromSource(buffer, offset, length, 0, true);
        }
        commitBytesRead(bytesRead);
        return bytesRead;
    }

    @Override
    public boolean readOptionalFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        int bytesRead = readFromPeekBuffer(buffer, offset, length);
        // Stops once length bytes are in, or when the source ended before any byte and
        // allowEndOfInput is set; an end after partial data throws EOFException inside
        // readFromSource.
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(buffer, offset, length, bytesRead, allowEndOfInput);
        }
        commitBytesRead(bytesRead);
        return bytesRead != -1;
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        readOptionalFully(buffer, offset, length, false);
    }

    @Override
    public void readFromOffset(int offset, int length, byte[] buffer) {
        readFully(buffer, offset, length);
    }

    @Override
    public int getBufferedPosition() {
        // Skips at most 4096 bytes, taken from the peek buffer when it holds any, else from one
        // source read into scratch; returns the count, or -1 at the end.
        int bytesSkipped = Math.min(this.peekBufferLength, 4096);
        updatePeekBuffer(bytesSkipped);
        if (bytesSkipped == 0) {
            bytesSkipped = readFromSource(this.scratch, 0, 4096, 0, true);
        }
        commitBytesRead(bytesSkipped);
        return bytesSkipped;
    }

    @Override
    public int skipByte() {
        int bytesSkipped = Math.min(this.peekBufferLength, 1);
        updatePeekBuffer(bytesSkipped);
        if (bytesSkipped == 0) {
            bytesSkipped = readFromSource(this.scratch, 0, 1, 0, true);
        }
        commitBytesRead(bytesSkipped);
        return bytesSkipped;
    }

    /** Skips length bytes; false when the input ends first and allowEndOfInput. */
    public boolean skipFully(int length, boolean allowEndOfInput) {
        int bytesSkipped = Math.min(this.peekBufferLength, length);
        updatePeekBuffer(bytesSkipped);
        while (bytesSkipped < length && bytesSkipped != -1) {
            // The offset -bytesSkipped cancels the offset that readFromSource adds, so each chunk
            // lands at scratch[0]; for length 10000 it reads up to 4096 bytes, then with
            // bytesSkipped at 4096 up to 4096 more, and so on.
            bytesSkipped = readFromSource(this.scratch, -bytesSkipped, Math.min(length, bytesSkipped + 4096), bytesSkipped, allowEndOfInput);
        }
        commitBytesRead(bytesSkipped);
        return bytesSkipped != -1;
    }

    @Override
    public void skipFully(int length) {
        skipFully(length, false);
    }

    @Override
    public int peekBytes(int offset, int length, byte[] buffer) {
        // Peeked bytes are appended after peekPosition, so the buffer must hold peekPosition +
        // length.
        ensureSpaceForPeek(length);
        int peekBufferRemaining = this.peekBufferLength - this.peekPosition;
        int bytesPeeked;
        // With nothing buffered past peekPosition, one source read supplies the bytes; otherwise
        // only buffered bytes are returned, which may be fewer than length.
        if (peekBufferRemaining == 0) {
            bytesPeeked = readFromSource(this.peekBuffer, this.peekPosition, length, 0, true);
            if (bytesPeeked == -1) {
                return -1;
            }
            this.peekBufferLength += bytesPeeked;
        } else {
            bytesPeeked = Math.min(length, peekBufferRemaining);
        }
        System.arraycopy(this.peekBuffer, this.peekPosition, buffer, offset, bytesPeeked);
        this.peekPosition += bytesPeeked;
        return bytesPeeked;
    }

    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(this.peekBuffer, this.peekPosition - length, buffer, offset, length);
        return true;
    }

    /** Moves the peek position on by length; false when the input ends first and allowEndOfInput. */
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        ensureSpaceForPeek(length);
        int bytesPeeked = this.peekBufferLength - this.peekPosition;
        while (bytesPeeked < length) {
            // readFromSource continues at peekPosition + bytesPeeked and returns the running
            // total, so peekBufferLength tracks the end of everything fetched.
            bytesPeeked = readFromSource(this.peekBuffer, this.peekPosition, length, bytesPeeked, allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
            this.peekBufferLength = this.peekPosition + bytesPeeked;
        }
        this.peekPosition += length;
        return true;
    }

    @Override
    public boolean advanceIfAvailable(int length, boolean allowEndOfInput) {
        return advancePeekPosition(length, allowEndOfInput);
    }

    @Override
    public void advancePeek(int length) {
        advancePeekPosition(length, false);
    }

    @Override
    public void resetPeekPosition() {
        this.peekPosition = 0;
    }

    @Override
    public long getPeekPosition() {
        return this.position + this.peekPosition;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public long getLength() {
        return this.length;
    }

    private void ensureSpaceForPeek(int length) {
        int requiredLength = this.peekPosition + length;
        if (requiredLength > this.peekBuffer.length) {
            // Grows to at least 64 KiB past the need, or to double the size when that is more, but
            // never more than 512 KiB past the need; position 65000 plus length 1000 needs 66000,
            // so the size is max(131536, min(131072, 590288)) = 131536.
            this.peekBuffer = Arrays.copyOf(this.peekBuffer, Math.max(65536 + requiredLength, Math.min(this.peekBuffer.length * 2, requiredLength + 524288)));
        }
    }

    private int readFromPeekBuffer(byte[] target, int offset, int length) {
        if (this.peekBufferLength == 0) {
            return 0;
        }
        int peekBytes = Math.min(this.peekBufferLength, length);
        // Copies from index 0 because updatePeekBuffer shifts the remaining peeked bytes to the
        // front after each consume.
        System.arraycopy(this.peekBuffer, 0, target, offset, peekBytes);
        updatePeekBuffer(peekBytes);
        return peekBytes;
    }

    /** Drops bytesConsumed bytes from the front of the peek buffer. */
    private void updatePeekBuffer(int bytesConsumed) {
        this.peekBufferLength -= bytesConsumed;
        this.peekPosition = 0;
        byte[] newPeekBuffer = this.peekBuffer;
        // Keeps the array and shifts the rest down in place unless more than 512 KiB would be
        // spare; then it is replaced by one sized to the remainder plus 64 KiB.
        if (this.peekBufferLength < this.peekBuffer.length - 524288) {
            newPeekBuffer = new byte[this.peekBufferLength + 65536];
        }
        System.arraycopy(this.peekBuffer, bytesConsumed, newPeekBuffer, 0, this.peekBufferLength);
        this.peekBuffer = newPeekBuffer;
    }

    /**
     * Reads from the source into target at offset + bytesAlreadyRead until length bytes are there
     * in total; returns the total, or -1 when the source ends before any byte and allowEndOfInput.
     */
    private int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) {
        // Thread.interrupted also clears the flag, so the interruption is reported once, as an
        // InterruptedIOException.
        if (Thread.interrupted()) {
            throw sneaky(new InterruptedIOException());
        }
        int bytesRead;
        try {
            bytesRead = this.source.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        } catch (IOException e) {
            throw sneaky(e);
        }
        if (bytesRead == -1) {
            // An end is tolerated only when this call's total is still zero; reaching the end
            // partway through throws EOFException.
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw sneaky(new EOFException());
        }
        return bytesAlreadyRead + bytesRead;
    }

    private void commitBytesRead(int bytesRead) {
        // A -1 result means the end was reached with nothing consumed, so it must not be added to
        // position.
        if (bytesRead != -1) {
            this.position += bytesRead;
        }
    }

    /** Throws a checked IOException where the interfaces declare none, so EOFException reaches callers. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable e) throws T {
        throw (T) e;
    }
}
