/*
 * Wraps another DataSource and forwards every call to it, while totalling the bytes read and
 * keeping the URI and response headers seen at the last open.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements DataSource {
	public final DataSource upstream;
	/**
	 * Running total over every read since construction; open never resets it.
	 */
	public long bytesRead;
	public Uri uri;
	public Map responseHeaders;
	public CountingDataSource(final DataSource cacheDataSource) {
		cacheDataSource.getClass();
		upstream = cacheDataSource;
		this.uri = Uri.EMPTY;
		this.responseHeaders = Collections.EMPTY_MAP;
	}
	@Override
	public final Map getResponseHeaders() {
		return upstream.getResponseHeaders();
	}
	@Override
	public final void close() throws AssetDataSourceException, ContentSourceException, RawResourceDataSourceException, FileDataSourceException, DataSourceException {
		upstream.close();
	}
	@Override
	public final long open(final DataSpec dataSpec) throws UnsupportedEncodingException, ErrorCodeException, ParsingException {
		final DataSource upstreamDataSource = upstream;
		this.uri = dataSpec.uri;
		this.responseHeaders = Collections.EMPTY_MAP;
		// The finally block runs even when the upstream open throws, so uri and responseHeaders
		// still reflect what the upstream reports; a null upstream URI keeps the requested one.
		try {
			return upstreamDataSource.open(dataSpec);
		}
		finally {
			final Uri redirectedUri = upstreamDataSource.getUri();
			if (redirectedUri != null) {
				this.uri = redirectedUri;
			}
			this.responseHeaders = upstreamDataSource.getResponseHeaders();
		}
	}
	@Override
	public final Uri getUri() {
		// Asks upstream directly instead of returning the uri field.
		return upstream.getUri();
	}
	@Override
	public final void addTransferListener(final TransferListener listener) {
		listener.getClass();
		upstream.addTransferListener(listener);
	}
	@Override
	public final int read(final byte[] buffer, final int offset, final int length) throws ReadException, StreamException, SourceException, InputException, TransferException, DataReadException {
		final int read = upstream.read(buffer, offset, length);
		// A return of -1 is not added to the total, so end of input leaves the count unchanged.
		if (read != -1) {
			bytesRead += (long)read;
		}
		return read;
	}
}
