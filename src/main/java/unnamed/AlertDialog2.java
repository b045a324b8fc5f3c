/*
 * An AlertDialog that keeps its list view and, once created, its three buttons in one
 * AlertController, which alert and buttons both name.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/** An alert dialog built by AlertDialogBuilder; alert and buttons give its views. */
public final class AlertDialog2 extends AlertDialog {
    public final AlertController alert = new AlertController();
    public final AlertController buttons = alert;

    public AlertDialog2(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only after super.onCreate, because until the platform builds the dialog's content
        // the button views do not exist.
        alert.positiveButton = getButton(BUTTON_POSITIVE);
        alert.negativeButton = getButton(BUTTON_NEGATIVE);
        alert.neutralButton = getButton(BUTTON_NEUTRAL);
    }
}
