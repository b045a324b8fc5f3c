package unnamed;

import java.util.UUID;

/** DRM system ids. */
public final class UuidConstants {
    /** The id of the common PSSH box, which every DRM system may read. */
    public static final UUID common = new UUID(0x1077EFECC0B24D02L, 0xACE33C1E52E2FB4BL);

    private UuidConstants() {
    }
}
