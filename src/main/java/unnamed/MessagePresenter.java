package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 */
public final class MessagePresenter {
    public final Context context;

    public MessagePresenter(Context context) {
        this.context = context;
    }

    public void show(String message, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
