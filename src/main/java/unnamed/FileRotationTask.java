/*
 * A startup step that opens a fresh session: after an integrity check it closes any live session,
 * creates a session folder from the current time, and installs a new TransferManager built from
 * that folder's SessionInfo and the camera controller's session key. Success ends with
 * advanceStep, a failed check with resetCurrent.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;

public final class FileRotationTask extends DialogDelegate {
    public static final String tag;
    public final AppStartupState host;

    static {
        // Decoded through a substitution table.
        byte[] indices = {-71, -71, -104};
        int[] table = {67, 47, 241, 135, 174, 181, 141, 93, 132, 77, 188, 58, 172, 252, 118, 129, 0, 212, 184, 244, 207,
                40, 122, 51, 115, 12, 144, 134, 73, 65, 253, 22, 117, 100, 24, 218, 53, 216, 90, 55, 147, 25, 192, 152,
                16, 29, 88, 217, 157, 57, 20, 2, 183, 145, 138, 230, 39, 69, 4, 143, 249, 158, 178, 223, 238, 7, 82,
                232, 102, 86, 228, 62, 92, 98, 36, 140, 26, 75, 221, 167, 146, 99, 220, 210, 64, 79, 45, 112, 37, 198,
                197, 54, 229, 5, 231, 131, 142, 175, 28, 200, 21, 242, 170, 34, 48, 155, 101, 35, 237, 38, 61, 94, 49,
                171, 89, 204, 209, 226, 85, 186, 211, 150, 126, 52, 19, 3, 14, 185, 208, 74, 156, 250, 105, 81, 68, 251,
                166, 180, 41, 247, 17, 234, 225, 46, 206, 78, 110, 120, 243, 66, 18, 205, 84, 215, 71, 173, 27, 233, 10,
                107, 165, 196, 32, 246, 91, 161, 235, 72, 43, 104, 224, 108, 127, 111, 95, 60, 162, 153, 121, 15, 80,
                124, 163, 159, 169, 83, 164, 201, 214, 130, 189, 177, 63, 254, 203, 6, 240, 96, 255, 103, 137, 113, 154,
                114, 97, 160, 149, 219, 148, 191, 248, 56, 182, 125, 151, 168, 9, 202, 245, 76, 119, 106, 236, 44, 11,
                199, 136, 42, 33, 13, 59, 222, 179, 133, 176, 139, 50, 30, 194, 213, 116, 1, 227, 87, 239, 23, 187, 109,
                128, 31, 193, 8, 195, 70, 190, 123};
        byte[] decoded = new byte[3];
        for (int i = 0; i < 3; i++) {
            // The & 0xff turns each signed index byte into 0..255 before it selects a table entry,
            // so bytes below zero do not become negative indices.
            decoded[i] = (byte) table[indices[i] & 0xff];
        }
        // The three-byte result becomes the name this task passes to its superclass.
        tag = new String(decoded, StandardCharsets.UTF_8);
    }

    public FileRotationTask(AppStartupState appStartupState) {
        super(appStartupState, tag);
        host = appStartupState;
    }

    @Override
    public void start() {
        AppStartupState state = host;
        // On a failed check nothing about the session changes; the step is reset and start
        // returns.
        if (!state.checkIntegrity()) {
            state.resetCurrent();
            return;
        }

        ProfileManager profileManager = state.container.profileManager;
        DeviceStorage context = profileManager.owner.deviceStorage;

        TransferManager manager = (TransferManager) context.transferManager;
        if (manager != null) { // Close old session if any.
            profileManager.closeSession();
        }

        // Cleared whether or not an old session existed.
        profileManager.sessionOpen = false;

        // One Date is passed to both sessionFolder and setStartDate, so the folder and the start
        // date use the same instant.
        Date now = new Date();
        File folder = FileUtils.sessionFolder(((File) context.primaryDir), now);

        JsonStore store = ((AppContainer) context.owner).getJsonStore();
        SessionInfo info = new SessionInfo(store, folder.getAbsolutePath() + File.separator);
        info.dirty = true;
        info.setStartDate(now);

        AppContainer container = ((AppContainer) context.owner);
        MediaLoader loader = container.components;

        LayoutSettings controller = container.cameraController;
        // update runs before sessionKey is read, so the new TransferManager gets the key as it
        // stands after the update.
        controller.update();
        SessionKey key = controller.sessionKey;

        TransferManager m = new TransferManager(loader, info, 0, key);
        // The old manager is replaced before reload, so reload runs on the one stored in the
        // context.
        context.transferManager = m;
        m.reload((HashMap) context.cache);
        // Reached only on the success path.
        state.advanceStep();
    }
}
