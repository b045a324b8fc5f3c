/*
 * Holds the routed audio device and its last capabilities, replacing them only when update
 * receives a value that differs by equals.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

/** Watches where audio is routed and keeps the capabilities of that device. */
public final class AudioDeviceCallback {
    public final Context context;
    public AudioAttributes attributes;
    public AudioDeviceInfo routedDevice;
    public AudioCapabilityResolver capabilities;

    public AudioDeviceCallback(Context context, AudioAttributes attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    public void update(AudioCapabilityResolver newCapabilities) {
        // capabilities starts null, and equals(null) is false, so the first update always stores
        // its value.
        if (!newCapabilities.equals(capabilities)) {
            capabilities = newCapabilities;
        }
    }
}
