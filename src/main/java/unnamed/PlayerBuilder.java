package unnamed;

import android.content.Context;
import android.os.Looper;

/** What a {@link Core} is built with; a builder builds once. */
public final class PlayerBuilder {
    public final Context context;
    public Looper looper;
    public boolean useLazyPreparation = true;
    public boolean buildCalled;

    public PlayerBuilder(Context context) {
        this.context = context;
        Looper current = Looper.myLooper();
        this.looper = current != null ? current : Looper.getMainLooper();
    }
}
