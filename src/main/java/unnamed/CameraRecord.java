package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a camera offers: for a device type, whether it records video and whether it is the phone's
 * own camera; for an open camera, its options, the values each may take and the value set.
 */
public final class CameraRecord {
    public final boolean supported;
    public final boolean builtIn;
    public final HashMap<String, List<String>> options = new HashMap<>();
    public final HashMap<String, String> values = new HashMap<>();

    public CameraRecord(boolean supported, boolean builtIn) {
        this.supported = supported;
        this.builtIn = builtIn;
    }

    /**
     * Device type 300 is the phone's camera; 307 and 308 are the external cameras. Any other type
     * records no video.
     */
    public static CameraRecord forType(int type) {
        switch (type) {
            case 300:
                return new CameraRecord(true, true);
            case 307:
            case 308:
                return new CameraRecord(true, false);
            default:
                return new CameraRecord(false, false);
        }
    }

    public List getOptions(String key) {
        List<String> list = options.get(key);
        return list != null ? new ArrayList<>(list) : null;
    }

    public boolean isSupported(String key) {
        return options.containsKey(key);
    }

    /** An option is available when the camera lists at least one value for it. */
    public boolean isAvailable(String key) {
        List<String> list = options.get(key);
        return list != null && !list.isEmpty();
    }

    public String getValue(String key) {
        return values.get(key);
    }

    /** Sets an offered value; returns false when the value is not offered or already set. */
    public boolean setOption(String key, String value) {
        List<String> list = options.get(key);
        if (list == null || !list.contains(value) || value.equals(values.get(key))) {
            return false;
        }
        values.put(key, value);
        return true;
    }

    public String formatOption(String key, String value) {
        return value;
    }
}
