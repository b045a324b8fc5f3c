package unnamed;

import android.util.Base64;

/** Supplies values made fresh on each get; kind 26: a random playback session id. */
public final class IdSupplier implements ValueProvider {
    public final int kind;

    public IdSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 26: {
                byte[] bytes = new byte[12];
                SlotTable.RANDOM.nextBytes(bytes);
                return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
            }
            default:
                throw new IllegalStateException(String.valueOf(kind));
        }
    }
}
