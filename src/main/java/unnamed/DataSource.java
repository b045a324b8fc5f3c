/*
 * Readable source that is opened with a DataSpec, reports its Uri, accepts transfer listeners and
 * is closed; response headers default to an empty map unless an implementation overrides them.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public interface DataSource extends StreamReader {
    void addTransferListener(TransferListener transferListener);

    void close() throws AssetDataSourceException, ContentSourceException, RawResourceDataSourceException, FileDataSourceException, DataSourceException;

    default Map getResponseHeaders() {
        return Collections.EMPTY_MAP;
    }

    Uri getUri();

    long open(DataSpec dataSpec) throws UnsupportedEncodingException, ErrorCodeException, ParsingException;
}
