package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the id that a camera's video file carries, which the camera's FIT log names in its
 * camera events: the text of the uuid box under moov/udta, after the box's 16-byte user type.
 */
public final class FileIdReader {
    private FileIdReader() {
    }

    /** The id, or null when the file has none. in must be a FileInputStream. */
    public static String readFileId(InputStream in) throws IOException {
        CharacteristicHolder holder = new CharacteristicHolder(in);
        GpmfTrack box = ((GpmfTrack) holder.root).findChild("moov/udta/uuid");
        if (box == null) {
            return null;
        }
        byte[] data = box.readData(holder, 4096);
        int end = 16;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        String id = end > 16 ? new String(data, 16, end - 16, StandardCharsets.US_ASCII).trim() : "";
        return id.isEmpty() ? null : id;
    }
}
