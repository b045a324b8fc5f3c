package unnamed;

import android.widget.Button;
import android.widget.ListView;

/** The views of a built AlertDialog2: its list, if it has one, and its buttons once shown. */
public final class AlertController {
    public ListView listView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
}
