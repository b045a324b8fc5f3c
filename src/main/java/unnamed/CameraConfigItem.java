package unnamed;

import java.util.List;

/** One setting of the live camera: its key, the values it takes and the one it has. */
public final class CameraConfigItem {
    public final CameraDevice2 camera;
    public final String key;

    public CameraConfigItem(CameraDevice2 camera, String key) {
        this.camera = camera;
        this.key = key;
    }

    public final List getValues() {
        return camera.getOptions(key);
    }

    public final String getValue() {
        return camera.getOption(key);
    }

    public final String getLabel(String value) {
        return camera.getDisplayValue(key, value);
    }

    public final boolean setValue(String value) {
        return camera.setSettingValue(key, value);
    }
}
