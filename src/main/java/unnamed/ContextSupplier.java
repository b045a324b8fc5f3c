/*
 * Supplier that returns the Context given at construction; when i is not 1, getClass first throws
 * NullPointerException for a null context.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements Supplier {
    public final Context context;

    public ContextSupplier(Context context, int i) {
        if (i == 1) {
            this.context = context;
        } else {
            context.getClass();
            this.context = context;
        }
    }

    @Override
    public Object get() {
        return this.context;
    }
}
