/*
 * Abstract Android Service base that exposes a zero flags constant.
 */
package unnamed;

import android.app.Service;

public abstract class BaseService extends Service {
    public static final int DEFAULT_FLAGS;

    public BaseService() {
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
