package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

/** A discovered GATT service: its UUID and its characteristics by UUID. */
public final class CharacteristicEntry {
    public final UuidKey uuid;
    public final BluetoothGattService service;

    public CharacteristicEntry(BluetoothGattService service) {
        this.uuid = new UuidKey(service.getUuid());
        this.service = service;
    }

    /** The service's characteristic with this UUID, or null. */
    public CharacteristicHolder find(UuidKey key) {
        if (key == null) {
            return null;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(key.uuid);
        return characteristic == null ? null : new CharacteristicHolder(key, characteristic);
    }
}
