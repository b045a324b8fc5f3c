/*
 * Reads the bytes behind a resolver URI through an AssetFileDescriptor. open resolves the URI to a
 * descriptor, moves a FileInputStream to the requested position and works out how many bytes
 * remain. read then serves bytes until that count reaches zero, and close releases the stream and
 * descriptor. Failures come out as ContentSourceException: 2000 for general I/O, 2005 for a
 * missing file and 2008 for a position outside the data.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

public final class ContentDataSource extends BaseDataSource2 {
  public final ContentResolver resolver;
  public Uri uri;
  public AssetFileDescriptor assetFileDescriptor;
  public FileInputStream inputStream;
  /**
   * Bytes still allowed to be read; -1 means the length is unknown, so reads continue until the
   * stream ends.
   */
  public long bytesRemaining;
  /**
   * Set only after a successful open, so close reports transferEnded once and only for a started
   * transfer.
   */
  public boolean opened;

  public ContentDataSource(Context context) {
    super(false);
    this.resolver = context.getContentResolver();
  }

  @Override
  public final void close() throws ContentSourceException {
    this.uri = null;

    try {
      if (this.inputStream != null) {
        this.inputStream.close();
      }
    } catch (IOException e) {
      throw new ContentSourceException(2000, e);
    } finally {
      this.inputStream = null;

      // The nested finally blocks clear both references and end the transfer even when a close
      // throws. If both closes fail, the descriptor's exception is the one thrown.
      try {
        if (this.assetFileDescriptor != null) {
          this.assetFileDescriptor.close();
        }
      } catch (IOException e) {
        throw new ContentSourceException(2000, e);
      } finally {
        this.assetFileDescriptor = null;
        // The flag is cleared before transferEnded, so a second close does not report the end
        // again.
        if (this.opened) {
          this.opened = false;
          this.transferEnded();
        }
      }

    }
  }

  @Override
  public final long open(DataSpec dataSpec) throws ContentSourceException {
    try {
      Uri requestedUri = dataSpec.uri;
      long length = dataSpec.length;
      long position = dataSpec.position;
      // normalizeScheme lower-cases the scheme, so a URI written with an upper-case content scheme
      // still takes the typed path below.
      Uri normalizedUri = requestedUri.normalizeScheme();
      this.uri = normalizedUri;
      this.transferInitializing();
      boolean isContent = Objects.equals(normalizedUri.getScheme(), "content");
      AssetFileDescriptor descriptor;
      ContentResolver contentResolver;
      if (isContent) {
        Bundle extras = new Bundle();
        // Content URIs are opened as a typed asset of any MIME type, with the extra asking the
        // provider for the media in its original format.
        extras.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
        contentResolver = this.resolver;
        descriptor = contentResolver.openTypedAssetFileDescriptor(normalizedUri, "*/*", extras);
      } else {
        contentResolver = this.resolver;
        descriptor = contentResolver.openAssetFileDescriptor(normalizedUri, "r");
      }

      this.assetFileDescriptor = descriptor;
      if (descriptor == null) {
        String uriText = String.valueOf(normalizedUri);
        IOException cause = new IOException("Could not open file descriptor for: " + uriText);
        throw new ContentSourceException(2000, cause);
      } else {
        long assetLength = descriptor.getLength();
        FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
        FileInputStream stream = new FileInputStream(fileDescriptor);
        this.inputStream = stream;
        // With a known length, a position past the end fails at once with 2008; a position equal
        // to the length is allowed and leaves zero bytes.
        if (assetLength != -1L) {
          if (position > assetLength) {
            throw new ContentSourceException(2008, null);
          }
        }

        long startOffset = descriptor.getStartOffset();
        // The skip covers the descriptor's start offset plus the position, and subtracting the
        // offset leaves the part inside the asset. For example, offset 100 and position 50 skip
        // 150, giving 50, which matches. A short skip fails with 2008.
        long skipped = stream.skip(startOffset + position) - startOffset;
        if (skipped != position) {
          throw new ContentSourceException(2008, null);
        } else {
          // Length unknown: the channel size is used instead. Size 0 is treated as unknown (-1);
          // otherwise remaining is size minus channel position, e.g. 1000 minus 150 gives 850.
          if (assetLength == -1L) {
            FileChannel channel = stream.getChannel();
            long channelSize = channel.size();
            if (channelSize == 0L) {
              this.bytesRemaining = -1L;
            } else {
              this.bytesRemaining = channelSize - channel.position();
              if (this.bytesRemaining < 0L) {
                throw new ContentSourceException(2008, null);
              }
            }
          } else {
            // Known length: e.g. asset length 500 with 50 skipped leaves 450.
            this.bytesRemaining = assetLength - skipped;
            if (this.bytesRemaining < 0L) {
              throw new ContentSourceException(2008, null);
            }
          }

          // A requested length caps the remaining count, or replaces it when that count is
          // unknown.
          if (length != -1L) {
            long remaining = this.bytesRemaining;
            if (remaining == -1L) {
              this.bytesRemaining = length;
            } else {
              this.bytesRemaining = Math.min(remaining, length);
            }
          }

          this.opened = true;
          this.transferStarted(dataSpec);
          // When a length was requested, that value is returned; otherwise the computed count is
          // returned, which is -1 when unknown.
          if (length != -1L) {
            return length;
          } else {
            return this.bytesRemaining;
          }
        }
      }
    } catch (ContentSourceException e) {
      // ContentSourceException passes through unchanged. Other I/O failures become 2005 when the file is not found,
      // and 2000 otherwise.
      throw e;
    } catch (IOException e) {
      throw new ContentSourceException(e instanceof FileNotFoundException ? 2005 : 2000, e);
    }
  }

  @Override
  public final Uri getUri() {
    return this.uri;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws ContentSourceException {
    // A zero-length read returns 0 without touching the stream, even at the end of the data.
    if (length == 0) {
      return 0;
    } else {
      long remaining = this.bytesRemaining;
      // No bytes left means end of data, reported as -1.
      if (remaining == 0L) {
        return -1;
      } else {
        int bytesRead;
        try {
          int toRead = length;
          if (remaining != -1L) {
            // The request is clamped to the bytes left, e.g. 300 left and 4096 asked gives 300.
            // The min never exceeds length, so the int cast keeps its value.
            toRead = (int)Math.min(remaining, (long)length);
          }

          FileInputStream stream = this.inputStream;
          String deviceName = Tags.DEVICE_NAME;
          bytesRead = stream.read(buffer, offset, toRead);
        } catch (IOException e) {
          throw new ContentSourceException(2000, e);
        }

        if (bytesRead == -1) {
          return -1;
        } else {
          // An unknown (-1) count is left as it is and never decremented.
          if ((remaining = this.bytesRemaining) != -1L) {
            this.bytesRemaining = remaining - (long)bytesRead;
          }

          this.bytesTransferred(bytesRead);
          return bytesRead;
        }
      }
    }
  }
}
