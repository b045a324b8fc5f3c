package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * A keyed metadata entry of an MP4 'mdta' list, such as "com.android.capture.fps".
 */
public final class FrameRateItem implements MetadataItem {
    public final String key;
    public final byte[] value;
    public final int localeIndicator;
    public final int typeIndicator;

    public FrameRateItem(String key, byte[] value, int localeIndicator, int typeIndicator) {
        this.key = key;
        this.value = value;
        this.localeIndicator = localeIndicator;
        this.typeIndicator = typeIndicator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FrameRateItem.class != obj.getClass()) {
            return false;
        }
        FrameRateItem other = (FrameRateItem) obj;
        return key.equals(other.key) && Arrays.equals(value, other.value) && localeIndicator == other.localeIndicator && typeIndicator == other.typeIndicator;
    }

    @Override
    public final int hashCode() {
        int hash = (527 + key.hashCode()) * 31 + Arrays.hashCode(value);
        return (hash * 31 + localeIndicator) * 31 + typeIndicator;
    }

    @Override
    public final String toString() {
        return "mdta: key=" + key;
    }
}
