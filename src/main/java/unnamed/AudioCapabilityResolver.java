/*
 * Describes an audio output's accepted encodings and top channel count as a value object; resolve
 * reads them from a platform device with fallbacks, and equality compares both, so callers can
 * tell whether a device's capabilities really changed.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import java.util.Arrays;

/** The encodings and the largest channel count an audio output device accepts. */
public final class AudioCapabilityResolver {
    public final int[] supportedEncodings;
    public final int maxChannelCount;

    public AudioCapabilityResolver(int[] supportedEncodings, int maxChannelCount) {
        // Cloned then sorted so the caller's array is not reordered and equal sets in any order
        // compare equal, e.g. {5, 2} and {2, 5} both become {2, 5}.
        this.supportedEncodings = supportedEncodings.clone();
        Arrays.sort(this.supportedEncodings);
        this.maxChannelCount = maxChannelCount;
    }

    /** The capabilities of device; with no device (or one that reports none), 16-bit PCM stereo. */
    public static AudioCapabilityResolver resolve(Context context, AudioAttributes attributes, AudioDeviceInfo device) {
        int[] encodings = device != null ? device.getEncodings() : new int[0];
        int maxChannels = 0;
        if (device != null) {
            for (int count : device.getChannelCounts()) {
                maxChannels = Math.max(maxChannels, count);
            }
        }
        // With a null device, or one reporting no encodings or channels, the values fall back to
        // {16-bit PCM} and 2 channels.
        return new AudioCapabilityResolver(encodings.length > 0 ? encodings : new int[] {AudioFormat.ENCODING_PCM_16BIT},
                maxChannels > 0 ? maxChannels : 2);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioCapabilityResolver)) {
            return false;
        }
        AudioCapabilityResolver that = (AudioCapabilityResolver) other;
        return maxChannelCount == that.maxChannelCount && Arrays.equals(supportedEncodings, that.supportedEncodings);
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
    }
}
