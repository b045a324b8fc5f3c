package unnamed;

import android.os.IBinder;

/** Carries a local object across a binder call as an opaque handle. */
public final class ByteWrapper extends BaseStub3 implements RemoteObject {
    public final Object value;

    public ByteWrapper(Object value) {
        super(RemoteObjectStub.DESCRIPTOR, 0);
        this.value = value;
    }

    public static ViewWrapper wrap(IBinder binder) {
        return RemoteObjectStub.asInterface(binder);
    }

    /** Only a handle made in this process can be opened; a null handle gives null. */
    public static Object unwrap(ViewWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof ByteWrapper) {
            return ((ByteWrapper) wrapper).value;
        }
        IBinder binder = wrapper.asBinder();
        if (binder instanceof ByteWrapper) {
            return ((ByteWrapper) binder).value;
        }
        throw new IllegalArgumentException("Could not unwrap a handle from another process");
    }
}
