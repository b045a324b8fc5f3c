package unnamed;

import android.content.Context;

import java.util.function.Supplier;

/** The event transport's parts for one application; the factory is made on first use. */
public final class RuntimeComponent {
    public final Context context;
    public final Supplier factoryProvider;

    public RuntimeComponent(Context context, Supplier factory) {
        this.context = context;
        Object[] made = new Object[1];
        this.factoryProvider = () -> {
            synchronized (made) {
                if (made[0] == null) {
                    made[0] = factory.get();
                }
                return made[0];
            }
        };
    }
}
