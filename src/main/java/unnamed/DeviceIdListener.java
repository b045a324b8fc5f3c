package unnamed;

import java.util.function.IntConsumer;

/** Keeps the id of the virtual device that the holder's context now belongs to. */
public final class DeviceIdListener implements IntConsumer {
    public final TypedHolder holder;
    public int deviceId;

    public DeviceIdListener(TypedHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(int deviceId) {
        this.deviceId = deviceId;
    }
}
