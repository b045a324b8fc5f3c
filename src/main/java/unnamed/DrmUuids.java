package unnamed;

import java.util.UUID;

/**
 * System ids of the DRM schemes that the playback metrics tell apart.
 */
public final class DrmUuids {
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    public static final UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);
    public static final UUID CLEARKEY_UUID = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);

    private DrmUuids() {
    }
}
