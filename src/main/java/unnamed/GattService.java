package unnamed;

import java.util.List;

/** A service of a connected BLE device: its UUID and its characteristics. */
public final class GattService {
    public final UuidKey uuid;
    public final List<CharacteristicHolder> characteristics;

    public GattService(UuidKey uuid, List<CharacteristicHolder> characteristics) {
        this.uuid = uuid;
        this.characteristics = characteristics;
    }

    /** The service's characteristic with the given UUID, or null. */
    public CharacteristicHolder getCharacteristic(UuidKey characteristicUuid) {
        for (CharacteristicHolder holder : characteristics) {
            if (characteristicUuid != null && characteristicUuid.equals(holder.uuid)) {
                return holder;
            }
        }
        return null;
    }
}
