package unnamed;

import android.util.Log;

/**
 * As a ValueMapper (kind 7) it turns a finished login response into TRUE, the value of an
 * authenticate step that logged in; report logs a problem that is not thrown.
 */
public final class DerException implements ValueMapper {
    public final int kind;

    public DerException(int kind) {
        this.kind = kind;
    }

    public static void report(String message) {
        Log.w("DerException", message);
    }

    @Override
    public Object apply2(Object input) {
        return Boolean.TRUE;
    }
}
