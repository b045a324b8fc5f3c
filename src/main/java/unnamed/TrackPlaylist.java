package unnamed;

import com.valrinia.lib.json.impl.JsonObjectWriter;
import java.io.ByteArrayOutputStream;

/**
 * Makes the JSON writers of a store. Kind 2 writes into a byte array stream with the store's
 * serializers; its flag is kept for the caller and changes nothing in the output.
 */
public final class TrackPlaylist {
    public final int kind;
    public final JsonStore store;
    public final ByteArrayOutputStream stream;
    public final boolean flag;

    public TrackPlaylist(int kind, JsonStore store, ByteArrayOutputStream stream, boolean flag) {
        this.kind = kind;
        this.store = store;
        this.stream = stream;
        this.flag = flag;
    }

    public JsonObjectWriter createWriter() {
        return new JsonObjectWriter(store.idIndex, stream);
    }
}
