/*
 * Declares a one-argument function and redeclares equals to mark its parameter CheckForNull.
 */
package unnamed;

import javax.annotation.CheckForNull;

public interface Transformer {
    Object apply(Object object);

    @Override
    boolean equals(@CheckForNull Object object);
}
