package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * An export option kept in the export preferences under key: kind 0 the video resolution,
 * kind 1 the video frame rate in frames per second. The super constructor reads the stored value
 * before kind is set, so the options follow the frame-rate key rather than kind.
 */
public final class PreferenceOption extends PersistedChoice {
    public final int kind;

    public PreferenceOption(InputContentHolder preferences, String key, int kind) {
        super(preferences, key);
        this.kind = kind;
    }

    private boolean isFrameRate() {
        return "exportVideoFrameRate".equals(key);
    }

    @Override
    public final List loadOptions() {
        if (!isFrameRate()) {
            return Arrays.asList(VideoResolution.values());
        }
        return Arrays.asList(30, 60);
    }

    @Override
    public final Object defaultValue() {
        return isFrameRate() ? (Object) Integer.valueOf(30) : VideoResolution.HD_1080;
    }

    @Override
    public final String formatOption(Object option) {
        if (!isFrameRate()) {
            FrameSize size = ((VideoResolution) option).size;
            return size.width + " × " + size.height;
        }
        return option + " fps";
    }
}
