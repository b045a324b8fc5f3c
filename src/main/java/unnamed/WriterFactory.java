package unnamed;

import java.util.function.Supplier;

/** Makes the per-thread helpers of a ThreadLocal; kind 0 makes a DecimalWriter. */
public final class WriterFactory implements Supplier {
    public final int kind;

    public WriterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new DecimalWriter();
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
