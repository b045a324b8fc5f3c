/*
 * Declares the handlers a provider supplies, one accessor per role. By default there are no
 * extensions, and each getFallback call builds a new FallbackHandler with 0.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public interface ProviderSet {
    BaseHandler2 getReader();
    BaseHandler2 getDecoder();
    BaseHandler2 getRenderer();
    BaseHandler2 getWriter();
    BaseHandler2 getUpdater();
    BaseHandler2 getCodec();
    BaseHandler2 getPipe();
    BaseHandler2 getSerializer();
    BaseHandler2 getTransformer();

    default List getExtensions() {
        return Collections.emptyList();
    }

    default BaseHandler2 getFallback() {
        return new FallbackHandler(0);
    }
}
