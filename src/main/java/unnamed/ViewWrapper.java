package unnamed;

import android.os.IInterface;

/** An object handed across a binder as an opaque handle; {@link ByteWrapper#unwrap} reads it. */
public interface ViewWrapper extends IInterface {
}
