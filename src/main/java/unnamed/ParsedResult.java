/*
 * Groups a header, an item list, a metadata holder and a title in final fields. The list is stored
 * as given, without a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParsedResult {
    public static final int DEFAULT_FLAGS;
    public final Header header;
    public final List items;
    public final SourceHolder metadata;
    public final String title;

    public ParsedResult(Header header, List items, SourceHolder mediaMetadata, String title) {
        this.header = header;
        this.items = items;
        this.metadata = mediaMetadata;
        this.title = title;
    }

    static {
        List<Object> arrayList = new ArrayList<>();
        Collections.unmodifiableList(arrayList);
        DEFAULT_FLAGS = 0;
    }
}
